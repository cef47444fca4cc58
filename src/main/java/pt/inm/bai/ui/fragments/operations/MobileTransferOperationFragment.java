/*
 * Drives a mobile-phone transfer screen on top of OperationBaseFragment: it sets up rows for phone
 * number, amount, beneficiary name, own and destination references and date, sends a
 * create-transfer request, and, once a challenge is answered, sends a challenge request. Input ids
 * 1 to 6 key every per-field structure here (labels, validators, saved values, the custom date
 * view and the third-step summary), so a new field needs one id used the same way in all of them.
 * The beneficiary picker is a separate fragment, and its choice returns through a local broadcast
 * that onCreate registers and onDestroy unregisters. A favourite in the arguments pre-fills the
 * fields and puts the screen one stack level deeper. The server's create or challenge response is
 * kept and later replaces the typed values on the third step.
 */
package pt.inm.bai.ui.fragments.operations;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import pt.inm.bai.R;
import pt.inm.bai.constant.Enums;
import pt.inm.bai.entities.beneficiary.Beneficiary;
import pt.inm.bai.entities.favourites.Favorite;
import pt.inm.bai.entities.favourites.FavoriteData;
import pt.inm.bai.entities.favourites.MobileTransferFavoriteData;
import pt.inm.bai.helpers.AccountHelper;
import pt.inm.bai.helpers.DataHelper;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.http.validators.BaiResponseValidator;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.ui.fragments.base.OperationBaseFragment;
import pt.inm.bai.ui.fragments.beneficiaries.BeneficiariesFragment;
import pt.inm.bai.validators.AmountInputValidator;
import pt.inm.bai.validators.IValidator;
import pt.inm.bai.validators.TextInputValidator;
import pt.inm.bai.views.CustomTextView;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.requests.challenge.ChallengeRequestData;
import pt.inm.banka.webrequests.entities.requests.transfers.CreateTransferCreateRequestData;
import pt.inm.banka.webrequests.entities.responses.account.balances.BalancesResponseData;
import pt.inm.banka.webrequests.entities.responses.account.balances.ListBalancesResponseData;
import pt.inm.banka.webrequests.entities.responses.challenge.ChallengeResponseData;
import pt.inm.banka.webrequests.entities.responses.transfers.CreateTransferResponseData;
import pt.inm.webrequests.RequestManager;

/**
 * Charge Mobile Phone Operation Fragment
 *
 */
@SuppressWarnings("ConstantConditions")
public class MobileTransferOperationFragment extends OperationBaseFragment {

    /**
     * Input ids are shared as keys by the label map, the validators, _viewsSparseArray and
     * _notGenericViewHashMap, so one id means the same field in all of them.
     */
    private static final int PHONE_NUMBER_INPUT_ID = 1;
    private static final int AMOUNT_INPUT_ID = 2;
    private static final int BENEFICIARY_NAME_INPUT_ID = 3;
    private static final int OWN_REF_INPUT_ID = 4;
    private static final int REF_DESTINATION_INPUT_ID = 5;
    private static final int TRANSF_DATE_INPUT_ID = 6;
    /**
     * SPACE is the separator executeService uses to cut the amount text at its first space.
     */
    private static final String HINT_PHONE_NUMBER = "ex: 999 999 999";
    private static final String HINT_AMOUNT = "00,00";
    private static final String SPACE = " ";


    /**
     * These are length limits passed to the matching validators in createInputValidators.
     * CHARGE_MOBILE_PHONE_WEB_REQUEST_ID tags the single BaiWebRequest used for both the create
     * call and the challenge call.
     */
    private final static int PHONE_NUMBER_MAX_LENGTH = 14;
    private final static int AMOUNT_MAX_LENGTH = 15;
    private final static int BENEFICIARY_NAME_MAX_LENGTH = 40;
    private final static int OWN_REF_MAX_LENGTH = 40;
    private final static int DEST_REF_MAX_LENGTH = 40;
    private final static int CHARGE_MOBILE_PHONE_WEB_REQUEST_ID = 1;

    /**
     * Holds the display label for each input id and is returned by getInputNameMap. The amount
     * entry is replaced with a currency-specific label whenever an account is selected.
     */
    private final SparseArray<String> CHARGE_MOBILE_PHONE_INPUT_NAME_MAP;

    {
        // Filled in an instance initializer, so the labels are resolved while the fragment object
        // is being constructed, before any lifecycle method runs.
        CHARGE_MOBILE_PHONE_INPUT_NAME_MAP = new SparseArray<>();
        CHARGE_MOBILE_PHONE_INPUT_NAME_MAP.put(PHONE_NUMBER_INPUT_ID, getStringFrom(R.string.mobilephone_number));
        CHARGE_MOBILE_PHONE_INPUT_NAME_MAP.put(AMOUNT_INPUT_ID, getStringFrom(R.string.amount));
        CHARGE_MOBILE_PHONE_INPUT_NAME_MAP.put(BENEFICIARY_NAME_INPUT_ID, getStringFrom(R.string.beneficiary_name));
        CHARGE_MOBILE_PHONE_INPUT_NAME_MAP.put(OWN_REF_INPUT_ID, getStringFrom(R.string.own_ref));
        CHARGE_MOBILE_PHONE_INPUT_NAME_MAP.put(REF_DESTINATION_INPUT_ID, getStringFrom(R.string.destination_ref));
        CHARGE_MOBILE_PHONE_INPUT_NAME_MAP.put(TRANSF_DATE_INPUT_ID, getStringFrom(R.string.transf_date));
    }

    /**
     * Created in initWebRequests and reused by both executeService and onChallengeResponse.
     */
    private BaiWebRequest _chargeMobilePhoneWebRequest;

    private TextInputLayout _textInputEditTextPhoneNumber;
    private CustomTextView _textAmount;
    private CustomTextView _textCurrency;
    private TextInputLayout _textInputLayoutBeneficiaryName;
    private TextInputLayout _textInputLayoutOwnRef;
    private TextInputLayout _textInputLayoutDestRef;
    private TextInputLayout _textInputEditTextDescription;

    private EditText _editTextPhoneNumber;
    private EditText _editTextAmount;
    private EditText _editTextBeneficiaryName;
    private EditText _editTextOwnRef;
    private EditText _editTextDestRef;
    private EditText _editTextDescription;

    /**
     * Holds the latest server response, from either createTransfer or challenge, and a later
     * response overwrites an earlier one. populateThirdStepFields reads it to show the server's
     * values.
     */
    private CreateTransferResponseData _afterChallengeResponseData;
    /**
     * When null, executeService sends the current time as the execution date.
     */
    private CalendarDay _dateSelected;
    /**
     * Read from the arguments in onCreate. It is null unless the two-argument newInstance supplied
     * a favourite, and it decides both pre-filling and the stack level.
     */
    private MobileTransferFavoriteData _favouriteData;

    /**
     * Kept so that onDestroy unregisters the same instance that onCreate registered.
     */
    private ReceiverBeneficiarySelected _broadcastBeneficiarySelected;

    /******************
     * BIND VIEWS
     ******************/

    @Bind(R.id.charge_mobilephone_fragment_textinputlayout_phonenumber)
    RelativeLayout _inputPhoneNumber;

    @Bind(R.id.charge_mobilephone_fragment_textinputlayout_amount)
    LinearLayout _inputAmount;

    @Bind(R.id.charge_mobilephone_fragment_textinputlayout_benefeciaryname)
    LinearLayout _inputBeneficiaryName;

    @Bind(R.id.charge_mobilephone_fragment_textinputlayout_own_ref)
    LinearLayout _inputOwnRef;

    @Bind(R.id.charge_mobilephone_fragment_textinputlayout_destination_ref)
    LinearLayout _inputDestRef;

    @Bind(R.id.transfer_layout_date_text_transf_date)
    CustomTextView _textDate;

    @Bind(R.id.interbank_beneficiaries_layout_image_contacts)
    ImageView _buttonBeneficiaries;



    /******************
     * FRAGMENT LIFE CYCLE
     ******************/

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the receiver spans the
        // fragment's whole life rather than its view's. Only intents with this exact action string
        // reach it.
        LocalBroadcastManager localBroadcast = LocalBroadcastManager.getInstance(_screen);
        _broadcastBeneficiarySelected = new ReceiverBeneficiarySelected();
        localBroadcast.registerReceiver(_broadcastBeneficiarySelected, new IntentFilter("_broadcastBeneficiarySelected_"));
        // This key must match the one written by the two-argument newInstance, and with the
        // one-argument version the lookup yields null. The stored object must be a
        // MobileTransferFavoriteData, because it is assigned to a field of that type.
        _favouriteData = getArguments().getParcelable("ServiceBaseFragment:FavoriteData");
    }


    /**
     * Builds the fragment with only a toolbar name, so no favourite is present and the screen
     * opens empty at the first stack level.
     */
    public static MobileTransferOperationFragment newInstance(final String mToolbarName) {
        Bundle args = new Bundle();
        args.putString("AuthenticatedBaseFragment:ToolbarName", mToolbarName);
        MobileTransferOperationFragment fragment = new MobileTransferOperationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also stores the favourite under the key onCreate reads. Because of that, initLayout
     * pre-fills the fields and getStackLevel reports SECOND_LEVEL.
     */
    public static MobileTransferOperationFragment newInstance(final String mToolbarName, final FavoriteData favoriteData) {
        Bundle args = new Bundle();
        args.putString("AuthenticatedBaseFragment:ToolbarName", mToolbarName);
        args.putParcelable("ServiceBaseFragment:FavoriteData", favoriteData);
        MobileTransferOperationFragment fragment = new MobileTransferOperationFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /******************
     * OVERRIDING
     ******************/

    @Override
    protected ViewGroup getOperationLayout() {
        // Inflated without a parent, so the returned group is not yet attached to any view.
        return (ViewGroup) LayoutInflater.from(_screen).inflate(R.layout.charge_mobilephone_fragment, null);
    }

    @Override
    protected SparseArray<String> getInputNameMap() {
        return CHARGE_MOBILE_PHONE_INPUT_NAME_MAP;
    }

    /**
     * Every lookup here starts from a bound row, so the bound fields must already be set. The
     * method finds the inner widgets of each row, sets hints, input types and listeners, shows
     * today's date, registers a custom view for the date field, and pre-fills from the favourite
     * when one exists.
     */
    @Override
    protected void initLayout() {

        /*
        Initialize mobile phone number row
         */
        _textInputEditTextPhoneNumber = (TextInputLayout) _inputPhoneNumber.findViewById(R.id.interbank_beneficiaries_layout_input);
        _textInputEditTextPhoneNumber.setHint(getStringFrom(R.string.mobilephone_number));
        _editTextPhoneNumber = (EditText) _inputPhoneNumber.findViewById(R.id.interbank_beneficiaries_layout_edit);
        _editTextPhoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);

        _textInputEditTextPhoneNumber.refreshDrawableState();


        /*
        Initialize amount row
         */
        _textAmount = (CustomTextView) _inputAmount.findViewById(R.id.operation_generic_amount_row_textinput);
        _textAmount.setHint(getStringFrom(R.string.amount));

        _editTextAmount = (EditText) _inputAmount.findViewById(R.id.operation_generic_amount_row_edit_text);
        _editTextAmount.setHint(HINT_AMOUNT);
        // The watcher reformats the amount as currency while the user types, which is why
        // executeService parses it with FormatterHelper rather than a plain BigDecimal
        // constructor.
        _editTextAmount.addTextChangedListener(FormatterHelper.editTextCurrencyFormatWatcher(_editTextAmount));
        _editTextAmount.setInputType(InputType.TYPE_CLASS_NUMBER);


        _textAmount.refreshDrawableState();

        _textCurrency = (CustomTextView) _inputAmount.findViewById(R.id.operation_generic_amount_row_text_currency);

        // Tapping anywhere on the amount row moves focus to the amount field.
        _inputAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _editTextAmount.requestFocus();
            }
        });


        /*
        Initialize beneficiary name row
         */
        _textInputLayoutBeneficiaryName = (TextInputLayout) _inputBeneficiaryName.findViewById(R.id.generic_row_view_input);
        _textInputLayoutBeneficiaryName.setHint(getStringFrom(R.string.beneficiary_name));
        _editTextBeneficiaryName = (EditText) _inputBeneficiaryName.findViewById(R.id.generic_row_view_edit);


        /*
        Initialize own reference row
         */
        _textInputLayoutOwnRef = (TextInputLayout) _inputOwnRef.findViewById(R.id.generic_row_view_input);
        _textInputLayoutOwnRef.setHint(getStringFrom(R.string.own_ref));

        _editTextOwnRef = (EditText) _inputOwnRef.findViewById(R.id.generic_row_view_edit);


        /*
        Initialize destination reference row
         */
        _textInputLayoutDestRef = (TextInputLayout) _inputDestRef.findViewById(R.id.generic_row_view_input);
        _textInputLayoutDestRef.setHint(getStringFrom(R.string.destination_ref));

        _editTextDestRef = (EditText) _inputDestRef.findViewById(R.id.generic_row_view_edit);

        /*
        Initialize date
         */
        Calendar c = Calendar.getInstance();
        // This text is for display only, and the month name follows the device's default locale.
        // The request date comes from _dateSelected or the current time instead.
        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy");
        String formattedDate = df.format(c.getTime());
        _textDate.setText(formattedDate);


        // The date field is rendered by this generator instead of a generic row. It copies
        // _textDate's text at the moment getView is called.
        _notGenericViewHashMap.put(TRANSF_DATE_INPUT_ID, new GenerateView() {
            @Override
            public View getView() {
                RelativeLayout dateLayout = (RelativeLayout) _screen.getLayoutInflater().inflate(R.layout.transfer_date, null, false);

                CustomTextView dateText = (CustomTextView) dateLayout.findViewById(R.id.transfer_layout_date_text_transf_date);
                dateText.setText(_textDate.getText());

                return dateLayout;
            }
        });

        // Starts in contacts mode. A favourite then fills the fields but leaves them editable,
        // because fields are locked only when a beneficiary is picked.
        setBeneficiaryButtonAction(false);
        if (null != _favouriteData) {
            fillFieldsAccordingToFavourite();
        }

    }

    /**
     * Copies the favourite's values into the fields, with the own reference taken from the
     * favourite's description. The date is not taken from the favourite.
     */
    private void fillFieldsAccordingToFavourite() {
        _editTextPhoneNumber.setText(_favouriteData.getMobileNumber());
        _editTextAmount.setText(_favouriteData.getAmount());
        _editTextOwnRef.setText(_favouriteData.getDescription());
        _editTextBeneficiaryName.setText(_favouriteData.getBeneficiaryName());
        _editTextDestRef.setText(_favouriteData.getDescriptionDestination());
    }

    /**
     * Switches the image button between two modes. With delete true it shows a close icon that
     * clears and re-enables the name and phone fields and then returns to contacts mode. Otherwise
     * it shows a contacts icon that opens the beneficiary list, whose choice comes back through
     * ReceiverBeneficiarySelected, which in turn calls this method with true.
     */
    private void setBeneficiaryButtonAction(boolean delete){
        if (delete) {
            _buttonBeneficiaries.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_close));
            _buttonBeneficiaries.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _editTextBeneficiaryName.setText(null);
                    _editTextBeneficiaryName.setEnabled(true);
                    _editTextPhoneNumber.setText(null);
                    _editTextPhoneNumber.setEnabled(true);
                    setBeneficiaryButtonAction(false);
                }
            });
        }else {
            _buttonBeneficiaries.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_contacts));
            _buttonBeneficiaries.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _screen.addFragment(BeneficiariesFragment.newInstance(getStringFrom(R.string.beneficiaries), false));

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the instance created in onCreate, so no later broadcast reaches a destroyed
        // fragment.
        LocalBroadcastManager localBroadcast = LocalBroadcastManager.getInstance(_screen);
        localBroadcast.unregisterReceiver(_broadcastBeneficiarySelected);
    }

    @Override
    protected void onAccountsReceived(ListBalancesResponseData accountsResponse) {
        // The transfer-filtered account list is set before super runs, so it is already in place
        // when the base handling starts.
        setFilteredAccountList(AccountHelper.setupOriginalAccountEntityForTransfers(accountsResponse));

        super.onAccountsReceived(accountsResponse);
    }

    @Override
    protected void addFirstStepListenersAndWebRequests() {

    }

    /**
     * Reads every field, builds one CreateTransferCreateRequestData of type MOBILE and sends it
     * through createTransfer with the caller's validator.
     */
    @Override
    protected void executeService(final BaiResponseValidator responseValidator) {
        final String phoneNumber = _editTextPhoneNumber.getText().toString();
        // Only the text before the first space is kept, so "150,00 x" gives "150,00". An empty
        // field gives an empty string, because splitting "" yields one empty element.
        final String amount = _editTextAmount.getText().toString().split(SPACE)[0];
        final String beneficiaryName = _editTextBeneficiaryName.getText().toString();
        final String description = _editTextOwnRef.getText().toString();
        final String descriptionDest = _editTextDestRef.getText().toString();

        // Without a selected day, the current moment is sent. The pattern quotes Z, so that suffix
        // is literal text and does not trigger any time-zone conversion.
        String date = DataHelper.formatDate(_dateSelected == null ? new Date(Calendar.getInstance().getTimeInMillis()) : _dateSelected.getDate(), DataHelper.createSimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));

        CreateTransferCreateRequestData request = new CreateTransferCreateRequestData();


        // With an empty amount, neither the amount nor the currency is set on the request. The
        // currency text is the value that onAccountSelected put in _textCurrency.
        if (!TextUtils.isEmpty(amount)) {

            BigDecimal amountFormatted = FormatterHelper.formatAsBigDecimalFromFormattedString(amount);
            request.setAmount(amountFormatted.toString());
            request.setCurrency(_textCurrency.getText().toString());

        }

        request.setDescription(description);
        // _accountSelected must already hold an account at this point, since its id is read
        // without a null check.
        request.setOriginAccount(_accountSelected.getId());
        request.setBeneficiaryName(beneficiaryName);
        request.setMobileNumber(phoneNumber);
        // transfer type for mobile phone transfers
        request.setType(Enums.TransferType.MOBILE);
        request.setDescription(description);
        request.setDescriptionDestination(descriptionDest);
        request.setExecutionDate(date);


        WebRequestsContainer.getInstance().getTransfersWebRequests().createTransfer(_screen, _chargeMobilePhoneWebRequest, request, null, new RequestManager.RequestListener<CreateTransferResponseData>() {
            @Override
            public void onRequestSuccess(final CreateTransferResponseData jsonObject) {
                // Stored for populateThirdStepFields, because useServerInfoOnThirdStep makes the
                // summary come from the server. The operation id, or null when the response is
                // null, is then passed on to onExecutionServiceFinished.
                _afterChallengeResponseData = jsonObject;
                onExecutionServiceFinished(jsonObject == null ? null : jsonObject.getOperationId());
            }
        }, responseValidator);

    }

    @Override
    protected void onChallengeResponse(ChallengeResponseData challengeResponseData, String challengeResponse) {
        // Pairs the user's answer with the challenge id and sends it on the same web request
        // object. The reply is decoded as CreateTransferResponseData, overwrites the stored
        // response, and its operation id, or null, goes to onExecutionServiceFinished.
        final ChallengeRequestData challengeRequestData = new ChallengeRequestData(challengeResponse, challengeResponseData.getId());
        WebRequestsContainer.getInstance().getChallengesWebRequests().challenge(_screen, _chargeMobilePhoneWebRequest, challengeRequestData, new RequestManager.RequestListener<CreateTransferResponseData>() {
            @Override
            public void onRequestSuccess(final CreateTransferResponseData afterChallengeResponseData) {
                _afterChallengeResponseData = afterChallengeResponseData;
                onExecutionServiceFinished(afterChallengeResponseData == null ? null : afterChallengeResponseData.getOperationId());
            }
        }, CreateTransferResponseData.class, _challengeResponseValidator);
    }

    @Override
    protected void initWebRequests() {
        _chargeMobilePhoneWebRequest = new BaiWebRequest(getWebRequestsContext(), CHARGE_MOBILE_PHONE_WEB_REQUEST_ID);
    }

    @Override
    protected void createInputValidators(SparseArray<IValidator> inputValidators) {
        // Registers one validator per text input, keyed by input id, with the length limits from
        // the constants above. Each anonymous subclass overrides isValid to return true, so this
        // per-field check accepts any content. The date field gets no validator.
        inputValidators.put(PHONE_NUMBER_INPUT_ID, new TextInputValidator(_textInputEditTextPhoneNumber, _textAmount,
                true, PHONE_NUMBER_MAX_LENGTH, -1) {
            @Override
            protected boolean isValid(TextInputLayout input) {
                return true;
            }
        });

        inputValidators.put(AMOUNT_INPUT_ID, new AmountInputValidator(_screen, _inputAmount,
                true, AMOUNT_MAX_LENGTH, new AmountInputValidator.TextWatcherValidator(",", 0, "."),_inputBeneficiaryName) {
            @Override
            protected boolean isValid(LinearLayout input) {
                return true;
            }
        });

        inputValidators.put(BENEFICIARY_NAME_INPUT_ID, new TextInputValidator(_textInputLayoutBeneficiaryName, _inputOwnRef,
                true, BENEFICIARY_NAME_MAX_LENGTH, -1) {
            @Override
            protected boolean isValid(TextInputLayout input) {
                return true;
            }
        });

        inputValidators.put(OWN_REF_INPUT_ID, new TextInputValidator(_textInputLayoutOwnRef, OWN_REF_MAX_LENGTH, -1, _inputDestRef) {
            @Override
            protected boolean isValid(TextInputLayout input) {
                return true;
            }
        });

        inputValidators.put(REF_DESTINATION_INPUT_ID, new TextInputValidator(_textInputLayoutDestRef, _editTextDescription,
                true, DEST_REF_MAX_LENGTH, -1) {
            @Override
            protected boolean isValid(TextInputLayout input) {
                return true;
            }
        });
    }

    @Override
    protected Favorite getOperationFavorite() {
        final Favorite favorite = new Favorite();

        // Stores the amount text as displayed, formatting included, and stores the phone number as
        // the destination. The beneficiary name and the references are not saved in the favourite.
        favorite.setAmount(_editTextAmount.getText().toString());
        favorite.setDestination(_editTextPhoneNumber.getText().toString());
        favorite.setOperationName(getToolbarName());
        favorite.setTransfer(true);

        return favorite;
    }


    @Override
    public void onAccountSelected(BalancesResponseData accountResponse) {
        super.onAccountSelected(accountResponse);

        // The amount label now names the account's currency, and _textCurrency supplies the
        // currency that executeService sends.
        CHARGE_MOBILE_PHONE_INPUT_NAME_MAP.put(AMOUNT_INPUT_ID, getString(R.string.amount_x_currency, accountResponse.getCurrency()));
        _textCurrency.setText(accountResponse.getCurrency());
    }

    @Override
    public String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_phone_transfer_screen);
    }

    @Override
    public AuthenticatedBaseFragment.StackLevel getStackLevel() {
        // When opened from a favourite, the screen sits one level deeper.
        return _favouriteData != null ? AuthenticatedBaseFragment.StackLevel.SECOND_LEVEL : AuthenticatedBaseFragment.StackLevel.FIRST_LEVEL;
    }

    @Override
    protected void getViewsToResumeLayout() {
        // Snapshots the current text for each input id. Each null check gives an empty string when
        // initLayout has not run yet.
        _viewsSparseArray.put(PHONE_NUMBER_INPUT_ID, _editTextPhoneNumber != null ? _editTextPhoneNumber.getText().toString() : "");
        _viewsSparseArray.put(AMOUNT_INPUT_ID, _editTextAmount != null ? _editTextAmount.getText().toString() : "");
        _viewsSparseArray.put(BENEFICIARY_NAME_INPUT_ID, _editTextBeneficiaryName != null ? _editTextBeneficiaryName.getText().toString() : "");
        _viewsSparseArray.put(OWN_REF_INPUT_ID, _editTextOwnRef != null ? _editTextOwnRef.getText().toString() : "");
        _viewsSparseArray.put(REF_DESTINATION_INPUT_ID, _editTextDestRef != null ? _editTextDestRef.getText().toString() : "");
        _viewsSparseArray.put(TRANSF_DATE_INPUT_ID, _textDate != null ? _textDate.getText().toString() : "");
    }

    @Override
    protected int getOperationMenuId() {
        return getIntegerFrom(R.integer.menu_phone_transfer_id);
    }

    /**
     * In this fragment we should pick the information to show in third step from server
     */
    @Override
    protected boolean useServerInfoOnThirdStep() {
        return true;
    }

    /**
     * Rebuilds the summary labels and values from the stored server response rather than the typed
     * input, then lets the base class render them. The amount label here carries no currency. When
     * no response was stored, the values map stays empty after the clear.
     */
    @Override
    protected void populateThirdStepFields() {
        _inputNameMap.clear();
        _inputNameMap.put(PHONE_NUMBER_INPUT_ID, getStringFrom(R.string.mobilephone_number));
        _inputNameMap.put(AMOUNT_INPUT_ID, getStringFrom(R.string.amount));
        _inputNameMap.put(BENEFICIARY_NAME_INPUT_ID, getStringFrom(R.string.beneficiary_name));
        _inputNameMap.put(OWN_REF_INPUT_ID, getStringFrom(R.string.own_ref));
        _inputNameMap.put(REF_DESTINATION_INPUT_ID, getStringFrom(R.string.destination_ref));
        _inputNameMap.put(TRANSF_DATE_INPUT_ID, getStringFrom(R.string.transf_date));

        _viewsSparseArray.clear();
        if(_afterChallengeResponseData != null) {
            // The summary's account details also come from the response, with the currency taken
            // from its amount object.
            _accountBalance = _afterChallengeResponseData.getOriginAccountBalance();
            _accountLabel = _afterChallengeResponseData.getOriginAccountDescription();
            _accountCurrency = _afterChallengeResponseData.getAmount().getCurrency();
            _accountNumber = _afterChallengeResponseData.getOriginAccountNumber();
            _viewsSparseArray.put(PHONE_NUMBER_INPUT_ID, _afterChallengeResponseData.getMobileNumber());
            // The server's BigDecimal amount is formatted back into currency text for display.
            _viewsSparseArray.put(AMOUNT_INPUT_ID, FormatterHelper.formatCurrencyFromBigDecimal(_afterChallengeResponseData.getAmount().getAmount()));
            _viewsSparseArray.put(BENEFICIARY_NAME_INPUT_ID, _afterChallengeResponseData.getBeneficiaryName());
            _viewsSparseArray.put(OWN_REF_INPUT_ID, _afterChallengeResponseData.getDescription());
            _viewsSparseArray.put(REF_DESTINATION_INPUT_ID, _afterChallengeResponseData.getDescriptionDestination());
            _viewsSparseArray.put(TRANSF_DATE_INPUT_ID, _afterChallengeResponseData.getCreationDate());
        }
        super.populateThirdStepFields();
    }

    /******************
     * BROADCAST RECEIVER
     ******************/


    class ReceiverBeneficiarySelected extends BroadcastReceiver {

        /**
         * Handles a beneficiary chosen in the list: it fills the name and phone from the
         * Beneficiary parcelable under "beneficiarySelected", then disables both fields so they
         * keep the chosen values. It then switches the button to delete mode, whose click undoes
         * the choice.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            final Beneficiary beneficiarySelected  = intent.getParcelableExtra("beneficiarySelected");
            _editTextBeneficiaryName.setText(beneficiarySelected.getDisplayName());
            _editTextBeneficiaryName.setEnabled(false);
            _editTextPhoneNumber.setText(beneficiarySelected.getPhoneNumber());
            _editTextPhoneNumber.setEnabled(false);
            setBeneficiaryButtonAction(true);
        }

    }


}
