/*
 * Runs the inter-bank transfer form inside the shared operation flow. It lays out the IBAN,
 * amount, beneficiary, reference, address, category and motive inputs, validates them, sends the
 * transfer request and fills the confirmation summary from the server reply. Categories are
 * fetched once per form. Motives are reloaded for every chosen category, either from
 * ResourcesManager's cache or remotely, and spinner positions index the arrays kept in _categories
 * and _motives. A beneficiary picked in BeneficiariesFragment arrives by local broadcast and locks
 * the name and IBAN fields until cleared. Favourite data passed in the arguments pre-fills fields
 * and preselects the account, category and motive.
 */
package pt.inm.bai.ui.fragments.operations;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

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
import pt.inm.bai.entities.favourites.InterBankTransferFavoriteData;
import pt.inm.bai.helpers.AccountHelper;
import pt.inm.bai.helpers.DataHelper;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.helpers.TextHelper;
import pt.inm.bai.http.validators.BaiResponseValidator;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.managers.ResourcesManager;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.ui.fragments.base.BaseFragment;
import pt.inm.bai.ui.fragments.base.OperationBaseFragment;
import pt.inm.bai.ui.fragments.beneficiaries.BeneficiariesFragment;
import pt.inm.bai.validators.AmountInputValidator;
import pt.inm.bai.validators.IValidator;
import pt.inm.bai.validators.SpinnerValidator;
import pt.inm.bai.validators.TextInputValidator;
import pt.inm.bai.views.CustomTextView;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.requests.challenge.ChallengeRequestData;
import pt.inm.banka.webrequests.entities.requests.transfers.CreateTransferCreateRequestData;
import pt.inm.banka.webrequests.entities.responses.account.balances.BalancesResponseData;
import pt.inm.banka.webrequests.entities.responses.account.balances.ListBalancesResponseData;
import pt.inm.banka.webrequests.entities.responses.challenge.ChallengeResponseData;
import pt.inm.banka.webrequests.entities.responses.transfers.CategoriesMotivesResponseData;
import pt.inm.banka.webrequests.entities.responses.transfers.CategoriesResponseData;
import pt.inm.banka.webrequests.entities.responses.transfers.CreateTransferResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;

public class InterBankOperationFragment extends OperationBaseFragment
{

    /* -------------------------------------------------------------------------------------------
    **                                        CONSTANTS
    ** ------------------------------------------------------------------------------------------*/

    private static final String HINT_IBAN = "AO06000000000000000000000";

    /**
     * Shown only as the empty amount field's hint; it is never parsed.
     */
    private static final String HINT_AMOUNT = "00,00";

    /**
     * The minimum allowed iban length.
     */
    private static final int DESTINATION_IBAN_MIN_LENGTH = 25;

    /**
     * The maximum allowed iban length.
     */
    private static final int DESTINATION_IBAN_MAX_LENGTH = 25;

    /**
     * Character limits handed to the matching TextInputValidator in createInputValidators.
     */
    private static final int BENEFICIARY_NAME_MAX_LENGTH = 20;

    private static final int OWN_REF_MAX_LENGTH = 20;

    private static final int DEST_REF_MAX_LENGTH = 14;

    /**
     * Length limit handed to the AmountInputValidator for the amount text.
     */
    private static final int AMOUNT_MAX_LENGTH = 15;

    /**
     * Fixed prefix the destination IBAN field starts with. IBANFieldTextWatcher puts it back
     * whenever the text stops starting with it, except while a selected beneficiary's IBAN is
     * shown, because the watcher is removed then.
     */
    private static final String IBAN_INIT = "AO06";

    /* -------------------------------------------------------------------------------------------
    **                                       DATA MEMBERS
    ** ------------------------------------------------------------------------------------------*/

    @Bind(R.id.interbank_fragment_dropdown_category)
    RelativeLayout _dropdownCategory;

    @Bind(R.id.interbank_fragment_dropdown_motive)
    RelativeLayout _dropdownMotive;

    /**
     * The spinners, error texts and progress bar are looked up inside the two dropdown rows in
     * initLayout. The error texts are the views the SpinnerValidators are given for the
     * required-field message.
     */
    private Spinner _spinnerCategory;

    private Spinner _spinnerMotive;

    private TextView _errorCategoryMessage;

    private TextView _errorMotiveMessage;

    /**
     * Made visible only while a remote motives request is in flight; both the success and failure
     * callbacks hide it again.
     */
    private ProgressBar _progressBarMotive;

    /**
     * Each handle carries its own request ID from initWebRequests. The transfer handle is shared
     * by createTransfer and the challenge call that may follow it.
     */
    private BaiWebRequest _interBankTransferWebRequest;

    private BaiWebRequest _interBankCategoryWebRequest;

    private BaiWebRequest _interBankMotiveWebRequest;

    /**
     * Edit texts found inside the bound rows in initLayout. executeService sends their text, and
     * getViewsToResumeLayout copies it into the summary.
     */
    private EditText _editTextIbanDestination;

    private CustomTextView _textAmount;

    private CustomTextView _textCurrency;

    private EditText _editTextAmount;

    private EditText _editTextBeneficiaryName;

    private EditText _editTextOwnRef;

    private EditText _editTextDestRef;

    private EditText _editTextAddress;

    @Bind(R.id.interbank_fragment_textinputlayout_dest_iban)
    RelativeLayout _inputIbanDestination;

    @Bind(R.id.interbank_fragment_textinputlayout_amount)
    LinearLayout _inputAmount;

    @Bind(R.id.interbank_fragment_textinputlayout_benefeciaryname)
    LinearLayout _inputBeneficiaryName;

    @Bind(R.id.interbank_fragment_textinputlayout_own_ref)
    LinearLayout _inputOwnRef;

    @Bind(R.id.interbank_fragment_textinputlayout_destination_ref)
    LinearLayout _inputDestRef;

    @Bind(R.id.interbank_fragment_textinputlayout_address)
    LinearLayout _inputAddress;

    @Bind(R.id.transfer_layout_date_text_transf_date)
    CustomTextView _textDate;

    @Bind(R.id.transfer_layout_date)
    RelativeLayout _layoutDate;

    @Bind(R.id.interbank_beneficiaries_layout_image_contacts)
    ImageView _buttonBeneficiaries;

    /**
     * Wrappers around the free-text fields; they are the objects the validators receive.
     */
    private TextInputLayout _textInputLayoutAccountDestination;

    private TextInputLayout _textInputLayoutBeneficiaryName;

    private TextInputLayout _textInputLayoutOwnRef;

    private TextInputLayout _textInputLayoutDestRef;

    private TextInputLayout _textInputLayoutAddress;

    /**
     * Kept as a field so the same instance can be removed when a beneficiary is selected and added
     * back when it is cleared.
     */
    private IBANFieldTextWatcher _ibanFieldTextWatcher;

    /**
     * Null when the fragment was created by the one-argument newInstance; the favourite branches
     * below test for that.
     */
    private InterBankTransferFavoriteData _favouriteData;

    /**
     * Array positions match the spinner adapters' positions because items are added in array
     * order, so a selected position indexes these arrays directly.
     */
    private CategoriesResponseData[] _categories;

    private CategoriesMotivesResponseData[] _motives;

    /**
     * Null until the matching spinner reports a selection. executeService and
     * getViewsToResumeLayout dereference both without a check, so the category and motive lists
     * must have loaded first.
     */
    private CategoriesResponseData _selectedCategory;

    private CategoriesMotivesResponseData _selectedMotive;

    private CalendarDay _dateSelected;

    /**
     * The latest reply from either the create call or the challenge call; populateThirdStepFields
     * builds the summary from it.
     */
    private CreateTransferResponseData _afterChallengeResponseData;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it stays active for the whole
     * fragment instance.
     */
    private ReceiverBeneficiarySelected _broadcastBeneficiarySelected;

    /* -------------------------------------------------------------------------------------------
    **                                   INPUT IDS
    ** ------------------------------------------------------------------------------------------*/

    private static final int DESTINATION_IBAN_INPUT_ID = 1;

    private static final int AMOUNT_INPUT_ID = 2;

    private static final int BENEFICIARY_NAME_INPUT_ID = 3;

    private static final int OWN_REF_INPUT_ID = 4;

    private static final int REF_DESTINATION_INPUT_ID = 5;

    private static final int ADDRESS_INPUT_ID = 6;

    /**
     * These IDs are keys, not screen order: the date is 9 while category and motive are 7 and 8.
     * The same key addresses the validator array, the name map and the summary values.
     */
    private static final int TRANSF_DATE_INPUT_ID = 9;

    private static final int CATEGORY_INPUT_ID = 7;

    private static final int MOTIVE_INPUT_ID = 8;

    /**
     * Keys for the two spinner validators, kept apart from the category and motive keys 7 and 8
     * used in the name map and summary.
     */
    private static final int CATEGORY_SPINNER_ID = 10;

    private static final int MOTIVE_SPINNER_ID = 11;

    /**
     * Request IDs form a separate numbering from the input IDs; they are only given to the
     * BaiWebRequest handles.
     */
    private static final int INTERBANK_TRANSFER_WEB_REQUEST_ID = 1;

    private static final int INTERBANK_CATEGORY_WEB_REQUEST_ID = 2;

    private static final int INTERBANK_MOTIVE_WEB_REQUEST_ID = 3;

    /* -------------------------------------------------------------------------------------------
    **                                  INPUT NAME MAP
    ** ------------------------------------------------------------------------------------------*/

    private final SparseArray<String> INTERBANK_INPUT_NAME_MAP = new SparseArray<>();

    /* -------------------------------------------------------------------------------------------
    **                                  CONSTRUCTORS
    ** ------------------------------------------------------------------------------------------*/

    public InterBankOperationFragment()
    {
        // Default field names keyed by input ID. getInputNameMap hands this map to the base, and
        // onAccountSelected later replaces the amount entry with a label that includes the
        // currency.
        INTERBANK_INPUT_NAME_MAP.put(DESTINATION_IBAN_INPUT_ID, getStringFrom(R.string.destination_iban));

        INTERBANK_INPUT_NAME_MAP.put(AMOUNT_INPUT_ID, getStringFrom(R.string.amount));

        INTERBANK_INPUT_NAME_MAP.put(BENEFICIARY_NAME_INPUT_ID, getStringFrom(R.string.beneficiary_name));

        INTERBANK_INPUT_NAME_MAP.put(OWN_REF_INPUT_ID, getStringFrom(R.string.own_ref));

        INTERBANK_INPUT_NAME_MAP.put(REF_DESTINATION_INPUT_ID, getStringFrom(R.string.destination_ref));

        INTERBANK_INPUT_NAME_MAP.put(ADDRESS_INPUT_ID, getStringFrom(R.string.address));
        INTERBANK_INPUT_NAME_MAP.put(TRANSF_DATE_INPUT_ID, getStringFrom(R.string.transf_date));
        INTERBANK_INPUT_NAME_MAP.put(CATEGORY_INPUT_ID, getStringFrom(R.string.category));
        INTERBANK_INPUT_NAME_MAP.put(MOTIVE_INPUT_ID, getStringFrom(R.string.motive));

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Missing when built by the one-argument newInstance, which leaves this key out, so
        // _favouriteData is null in that case.
        _favouriteData = getArguments().getParcelable("ServiceBaseFragment:FavoriteData");

        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(_screen);
        _broadcastBeneficiarySelected = new ReceiverBeneficiarySelected();
        // The action string must match the one the beneficiary picker broadcasts.
        // ReceiverBeneficiarySelected then writes into this fragment's fields.
        instance.registerReceiver(_broadcastBeneficiarySelected, new IntentFilter("_broadcastBeneficiarySelected_"));
    }

    public static InterBankOperationFragment newInstance(String toolbarName)
    {
        Bundle args = new Bundle();
        // Builds the argument bundle for a fragment that has no favourite to pre-fill.
        args.putString("AuthenticatedBaseFragment:ToolbarName", toolbarName);

        InterBankOperationFragment fragment = new InterBankOperationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static InterBankOperationFragment newInstance(String toolbarName, FavoriteData favoriteData)
    {
        Bundle args = new Bundle();
        args.putString("AuthenticatedBaseFragment:ToolbarName", toolbarName);
        // This key must match the one onCreate reads into _favouriteData.
        args.putParcelable("ServiceBaseFragment:FavoriteData", favoriteData);

        InterBankOperationFragment fragment = new InterBankOperationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(_screen);
        // Balances the registration in onCreate; without it the receiver would stay registered and
        // keep writing to this fragment after it is destroyed.
        instance.unregisterReceiver(_broadcastBeneficiarySelected);
    }

    /* -------------------------------------------------------------------------------------------
    **                                    CONCRETE OVERRIDES
    ** ------------------------------------------------------------------------------------------*/

    @Override
    protected SparseArray<String> getInputNameMap()
    {
        return INTERBANK_INPUT_NAME_MAP;
    }

    @Override
    protected boolean useServerInfoOnThirdStep()
    {
        // Answers true; populateThirdStepFields below fills the summary from
        // _afterChallengeResponseData rather than from the typed values.
        return true;
    }

    @Override
    protected void addFirstStepListenersAndWebRequests()
    {
        // Categories are the only load started for the first step; motives follow from each
        // category selection.
        getCategoriesList();
    }

    /**
     * Left empty because the two SpinnerValidators are put into the input validator array instead.
     */
    protected void createSpinnerValidators(SparseArray<SpinnerValidator> spinnerValidators)
    {
    }

    @Override
    protected void createInputValidators(SparseArray<IValidator> inputValidators) {

        // Only the IBAN validator overrides isValid with a real check: AccountHelper.validateIBAN
        // runs on the whole text, prefix included. The length bounds passed are both 25.
        inputValidators.put(DESTINATION_IBAN_INPUT_ID,
                new TextInputValidator(_textInputLayoutAccountDestination, (LinearLayout)_inputAmount, true, DESTINATION_IBAN_MIN_LENGTH, DESTINATION_IBAN_MAX_LENGTH)
                {
                    @Override
                    protected boolean isValid(TextInputLayout input)
                    {
                        String iban = input.getEditText().getText().toString();
                        return AccountHelper.validateIBAN(iban);
                    }
                });

        // This override of isValid returns true, so it adds no content check on top of
        // AmountInputValidator's own handling.
        inputValidators.put(AMOUNT_INPUT_ID, new AmountInputValidator(_screen, (LinearLayout)_inputAmount, true, AMOUNT_MAX_LENGTH, new AmountInputValidator.TextWatcherValidator(
                ",", 0, "."), (LinearLayout)_inputBeneficiaryName)
        {

            @Override
            protected boolean isValid(LinearLayout input)
            {
                return true;
            }

        });

        // The remaining text validators also return true from isValid. Each validator is given the
        // input that follows it in the chain IBAN, amount, beneficiary name, own reference,
        // destination reference, address, date. This method reads views assigned in initLayout, so
        // initLayout must run before it.
        inputValidators.put(BENEFICIARY_NAME_INPUT_ID,
                new TextInputValidator(_textInputLayoutBeneficiaryName, (LinearLayout)_inputOwnRef, true, BENEFICIARY_NAME_MAX_LENGTH, -1)
                {
                    @Override
                    protected boolean isValid(TextInputLayout input)
                    {
                        return true;
                    }
                });

        // Uses a different TextInputValidator constructor from its neighbours, with the next input
        // last and no boolean flag.
        inputValidators.put(OWN_REF_INPUT_ID,
                new TextInputValidator(_textInputLayoutOwnRef,OWN_REF_MAX_LENGTH,-1, (LinearLayout)_inputDestRef)
                {
                    @Override
                    protected boolean isValid(TextInputLayout input)
                    {
                        return true;
                    }
                });

        inputValidators.put(REF_DESTINATION_INPUT_ID,
                new TextInputValidator(_textInputLayoutDestRef, _editTextAddress, true, DEST_REF_MAX_LENGTH, -1)
                {
                    @Override
                    protected boolean isValid(TextInputLayout input)
                    {
                        return true;
                    }
                });

        inputValidators.put(ADDRESS_INPUT_ID,
                new TextInputValidator(_textInputLayoutAddress, true,_textDate)
                {
                    @Override
                    protected boolean isValid(TextInputLayout input)
                    {
                        return true;
                    }
                });

        // Keyed by the spinner IDs 10 and 11. Each shows the required-field text in its own row's
        // error view.
        inputValidators.put(CATEGORY_SPINNER_ID, new SpinnerValidator(_spinnerCategory, true, _errorCategoryMessage, getString(R.string.operation_required_field))
        {

        });

        inputValidators.put(MOTIVE_SPINNER_ID, new SpinnerValidator(_spinnerMotive, true, _errorMotiveMessage, getString(R.string.operation_required_field))
        {

        });
    }

    @Override
    protected ViewGroup getOperationLayout()
    {
        // Inflated with no parent; the caller decides where the returned layout is attached.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(_screen).inflate(R.layout.interbank_fragment, null);

        return layout;
    }

    @Override
    protected void initLayout()
    {
        // The IBAN row uses its own child IDs, unlike the generic rows below.
        _textInputLayoutAccountDestination = (TextInputLayout) _inputIbanDestination.findViewById(R.id.interbank_beneficiaries_layout_input);
        _textInputLayoutAccountDestination.setHint(INTERBANK_INPUT_NAME_MAP.get(DESTINATION_IBAN_INPUT_ID));
        _editTextIbanDestination = (EditText) _inputIbanDestination.findViewById(R.id.interbank_beneficiaries_layout_edit);

        _editTextIbanDestination.setInputType(InputType.TYPE_CLASS_NUMBER);
        _editTextIbanDestination.setHint(HINT_IBAN);
        // The prefix is set before the watcher is attached, so this first setText is not checked
        // by it. The cursor is then moved after the prefix so typing appends to it.
        _editTextIbanDestination.setText(IBAN_INIT);
        _editTextIbanDestination.refreshDrawableState();

        _ibanFieldTextWatcher = new IBANFieldTextWatcher();

        _editTextIbanDestination.addTextChangedListener(_ibanFieldTextWatcher);
        Selection.setSelection(_editTextIbanDestination.getText(), _editTextIbanDestination.getText().length());

        _textAmount =  (CustomTextView) _inputAmount.findViewById(R.id.operation_generic_amount_row_textinput);
        _textAmount.setText(getStringFrom(R.string.amount));
        _editTextAmount = (EditText) _inputAmount.findViewById(R.id.operation_generic_amount_row_edit_text);
        _editTextAmount.setHint(HINT_AMOUNT);
        // Attaches the currency-format watcher that reformats the amount text as it is typed.
        _editTextAmount.addTextChangedListener(FormatterHelper.editTextCurrencyFormatWatcher(_editTextAmount));
        _editTextAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        _textCurrency = (CustomTextView) _inputAmount.findViewById(R.id.operation_generic_amount_row_text_currency);

        // A tap anywhere on the amount row moves focus to its edit text.
        _inputAmount.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                _editTextAmount.requestFocus();
            }
        });

        // All generic rows share the same child IDs, so each lookup is scoped to its own row
        // container.
        _textInputLayoutBeneficiaryName = (TextInputLayout) _inputBeneficiaryName.findViewById(R.id.generic_row_view_input);
        _textInputLayoutBeneficiaryName.setHint(getStringFrom(R.string.beneficiary_name));
        _editTextBeneficiaryName = (EditText) _inputBeneficiaryName.findViewById(R.id.generic_row_view_edit);

        _textInputLayoutOwnRef =(TextInputLayout)_inputOwnRef.findViewById(R.id.generic_row_view_input);
        _textInputLayoutOwnRef.setHint(getStringFrom(R.string.own_ref));
        _editTextOwnRef = (EditText) _inputOwnRef.findViewById(R.id.generic_row_view_edit);

        _textInputLayoutDestRef =(TextInputLayout)_inputDestRef.findViewById(R.id.generic_row_view_input);
        _textInputLayoutDestRef.setHint(getStringFrom(R.string.destination_ref));
        _editTextDestRef = (EditText) _inputDestRef.findViewById(R.id.generic_row_view_edit);

        _textInputLayoutAddress = (TextInputLayout) _inputAddress.findViewById(R.id.generic_row_view_input);
        _textInputLayoutAddress.setHint(getStringFrom(R.string.address));
        _editTextAddress = (EditText) _inputAddress.findViewById(R.id.generic_row_view_edit);

        // Both dropdowns share child IDs too; only the motive row's progress bar is looked up,
        // because only motives load after the screen is shown.
        TextView category = (TextView) _dropdownCategory.findViewById(R.id.operation_base_generic_spinner_label);
        category.setText(getStringFrom(R.string.category));
        _spinnerCategory = (Spinner) _dropdownCategory.findViewById(R.id.operation_base_generic_spinner);
        _errorCategoryMessage = (TextView) _dropdownCategory.findViewById(R.id.operation_base_error_message);

        TextView motive = (TextView) _dropdownMotive.findViewById(R.id.operation_base_generic_spinner_label);
        motive.setText(getStringFrom(R.string.motive));

        _errorMotiveMessage = (TextView) _dropdownMotive.findViewById(R.id.operation_base_error_message);
        _progressBarMotive = (ProgressBar) _dropdownMotive.findViewById(R.id.operation_base_dropdown_generic_view_progressbar);
        _spinnerMotive = (Spinner) _dropdownMotive.findViewById(R.id.operation_base_generic_spinner);

        // The date row starts at today's date in the device's default locale. With the row made
        // unclickable below, it stays at that value.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy");
        String formattedDate = df.format(c.getTime());
        _textDate.setText(formattedDate);

        // Starts in picker mode; the button switches to clear mode once a beneficiary is filled
        // in.
        setBeneficiaryButtonAction(false);

        // Runs before the normalizer watchers below are attached, so the favourite's texts are set
        // without passing through them. The IBAN watcher is already attached at this point.
        if(_favouriteData != null)
        {
            fillFieldsAccordingToFavourite();
        }

        _layoutDate.setClickable(false);
        // The four free-text fields are normalised as they are edited.
        _editTextBeneficiaryName.addTextChangedListener(TextHelper.getStringNormalizerTextWatcher(_editTextBeneficiaryName));
        _editTextOwnRef.addTextChangedListener(TextHelper.getStringNormalizerTextWatcher(_editTextOwnRef));
        _editTextDestRef.addTextChangedListener(TextHelper.getStringNormalizerTextWatcher(_editTextDestRef));
        _editTextAddress.addTextChangedListener(TextHelper.getStringNormalizerTextWatcher(_editTextAddress));
    }

    @Override
    protected void getAccountListController() {

        // Only a favourite preselects an origin account; otherwise the account choice is left to
        // the base flow.
        if(_favouriteData != null)
        {
            BalancesResponseData accountResponseData = getAccountResponseDataById(_favouriteData.getOriginAccount());
            fillLabelAccount(accountResponseData);
        }
    }

    @Override
    protected void onAccountsReceived(ListBalancesResponseData accountsResponse)
    {
        // The transfer-specific account filter is set before delegating, so it is already in place
        // when the base handling runs.
        setFilteredAccountList(AccountHelper.setupOriginalAccountEntityForTransfers(accountsResponse));

        super.onAccountsReceived(accountsResponse);
    }

    @Override
    public void onAccountSelected(BalancesResponseData accountResponse)
    {
        super.onAccountSelected(accountResponse);

        // The currency shown next to the amount follows the selected account.
        _textCurrency.setText(accountResponse.getCurrency());

        // Replaces the default amount name so messages about the field include the account's
        // currency; every later account selection overwrites it again.
        INTERBANK_INPUT_NAME_MAP.put(AMOUNT_INPUT_ID, getString(R.string.amount_x_currency, accountResponse.getCurrency()));
    }

    @Override
    protected void executeService(BaiResponseValidator responseValidator)
    {
        // All field values are read at send time, so the request reflects the form exactly as it
        // is when the step is executed.
        String beneficiaryName = _editTextBeneficiaryName.getText().toString();
        String amountText = _editTextAmount.getText().toString();
        String description = _editTextOwnRef.getText().toString();
        String descriptionDest = _editTextDestRef.getText().toString();
        String iban = _editTextIbanDestination.getText().toString();
        String address = _editTextAddress.getText().toString();

        Date date = _dateSelected == null ? new Date(Calendar.getInstance().getTimeInMillis()) : _dateSelected.getDate();

        SimpleDateFormat dateFormat = DataHelper.createSimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        DataHelper.formatDate(date, dateFormat);

        CreateTransferCreateRequestData request = new CreateTransferCreateRequestData();

        // An empty amount leaves the amount unset on the request. Otherwise the formatted text is
        // parsed back to a BigDecimal, and its plain string form is what is sent.
        if(!TextUtils.isEmpty(amountText))
        {
            BigDecimal amountFormatted = FormatterHelper.formatAsBigDecimalFromFormattedString(amountText);
            request.setAmount(amountFormatted.toString());
        }

        request.setBeneficiaryName(beneficiaryName);
        // _accountCurrency and _accountSelected come from the base fragment's account selection.
        request.setCurrency(_accountCurrency);
        request.setDescription(description);
        request.setDescriptionDestination(descriptionDest);
        request.setOriginAccount(_accountSelected.getId());
        request.setGenericDestination(iban);
        request.setType(Enums.TransferType.NATIONAL);
        request.setAddressLine1(address);
        // Both selections must be non-null here, otherwise these calls throw.
        request.setCategory(_selectedCategory.getId());
        request.setMotive(_selectedMotive.getId());

        // The reply is stored for the summary step. Its operation ID, or null when the reply
        // itself is null, is passed on to onExecutionServiceFinished.
        WebRequestsContainer.getInstance().getTransfersWebRequests().createTransfer(_screen, _interBankTransferWebRequest, request, null, new RequestManager.RequestListener<CreateTransferResponseData>()
        {
            @Override
            public void onRequestSuccess(CreateTransferResponseData jsonObject)
            {
                _afterChallengeResponseData = jsonObject;
                onExecutionServiceFinished(jsonObject == null ? null : jsonObject.getOperationId());
            }
        }, responseValidator);
    }

    @Override
    protected void onChallengeResponse(final ChallengeResponseData challengeResponseData, String challengeResponse)
    {
        // Pairs the user's answer with the ID of the challenge it answers.
        final ChallengeRequestData challengeRequestData = new ChallengeRequestData(challengeResponse, challengeResponseData.getId());

        // Reuses the transfer request handle. A successful reply overwrites
        // _afterChallengeResponseData, so the summary shows the confirmed transfer.
        WebRequestsContainer.getInstance().getChallengesWebRequests().challenge(_screen, _interBankTransferWebRequest, challengeRequestData, new RequestManager.RequestListener<CreateTransferResponseData>()
        {
            @Override
            public void onRequestSuccess(CreateTransferResponseData afterChallengeResponseData)
            {
                _afterChallengeResponseData = afterChallengeResponseData;
                onExecutionServiceFinished(afterChallengeResponseData == null ? null : afterChallengeResponseData.getOperationId());
            }
        }, CreateTransferResponseData.class, _challengeResponseValidator);
    }

    @Override
    protected void initWebRequests() {
        // Each handle is tied to its own ID so the three requests can be told apart.
        _interBankTransferWebRequest = new BaiWebRequest(getWebRequestsContext(), INTERBANK_TRANSFER_WEB_REQUEST_ID);
        _interBankCategoryWebRequest = new BaiWebRequest(getWebRequestsContext(), INTERBANK_CATEGORY_WEB_REQUEST_ID,true,true);
        _interBankMotiveWebRequest = new BaiWebRequest(getWebRequestsContext(), INTERBANK_MOTIVE_WEB_REQUEST_ID,false,true);
    }

    @Override
    protected Favorite getOperationFavorite()
    {
        // Only the amount and destination text are taken from the form, plus the operation name
        // and two flags; the other fields are not set on the favourite here.
        Favorite favorite = new Favorite();
        favorite.setAmount(_editTextAmount.getText().toString());
        favorite.setDestination(_editTextIbanDestination.getText().toString());
        favorite.setOperationName(getToolbarName());
        favorite.setTransfer(true);
        favorite.setHasAccount(true);

        return favorite;
    }

    @Override
    protected int getOperationMenuId()
    {
        return getIntegerFrom(R.integer.menu_interbank_transfer_id);
    }

    @Override
    public String getAnalyticsScreenName()
    {
        return getStringFrom(R.string.analytics_inter_bank_transfer_screen);
    }

    @Override
    public AuthenticatedBaseFragment.StackLevel getStackLevel()
    {
        // Opening from a favourite places the screen one level deeper in the stack than opening it
        // directly.
        return (_favouriteData != null) ? AuthenticatedBaseFragment.StackLevel.SECOND_LEVEL : AuthenticatedBaseFragment.StackLevel.FIRST_LEVEL;
    }

    @Override
    public boolean needShowAmount()
    {
        return true;
    }

    /* -------------------------------------------------------------------------------------------
    **                                          METHODS
    ** ------------------------------------------------------------------------------------------*/

    private void showCalendarDialog() {

    }

    private void setBeneficiaryButtonAction(boolean delete)
    {
        // Clear mode: the button shows a close icon and undoes a beneficiary selection.
        if(delete)
        {
            _buttonBeneficiaries.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_close));
            _buttonBeneficiaries.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Unlocks both fields. The IBAN watcher is added back before the prefix is
                    // restored, so the prefix rule applies again from then on.
                    _editTextBeneficiaryName.setText(null);
                    _editTextBeneficiaryName.setEnabled(true);

                    _editTextIbanDestination.addTextChangedListener(_ibanFieldTextWatcher);
                    _editTextIbanDestination.setText(IBAN_INIT);
                    _editTextIbanDestination.setEnabled(true);

                    // Switches the button back to picker mode after clearing.
                    setBeneficiaryButtonAction(false);
                }
            });
        }
        else
        {
            // Picker mode opens BeneficiariesFragment; the choice comes back through
            // ReceiverBeneficiarySelected, not as a return value.
            _buttonBeneficiaries.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_contacts));
            _buttonBeneficiaries.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    _screen.addFragment(BeneficiariesFragment.newInstance(BaseFragment.getStringFrom(R.string.beneficiaries), false));
                }
            });
        }
    }

    private void getCategoriesList() {

        // The adapter is filled inside the callback, so the spinner stays empty until the
        // categories arrive.
        final ArrayAdapter<String> categorySpinnerAdapter = new ArrayAdapter<>(getContext(), R.layout.interbank_fragment_spinner_selected_item);
        categorySpinnerAdapter.setDropDownViewResource(R.layout.interbank_fragment_spinner_dropdown_item);

        WebRequestsContainer.getInstance().getTransfersWebRequests().getCategoriesList(getContext(), _interBankCategoryWebRequest, new RequestManager.RequestListener<CategoriesResponseData[]>() {
            @Override
            public void onRequestSuccess(CategoriesResponseData[] categoriesResponseDatas) {

                // The array is kept because spinner positions are later mapped back to it by
                // index.
                _categories = categoriesResponseDatas;

                for (CategoriesResponseData categoryData : categoriesResponseDatas) {
                    categorySpinnerAdapter.add(categoryData.getDescription());
                }

                _spinnerCategory.setAdapter(categorySpinnerAdapter);
                _spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Position maps to the same index in _categories because descriptions were
                        // added in array order. Every selection, including the one set below,
                        // starts a motives load for that category.
                        _selectedCategory = _categories[position];
                        getMotivesList(_selectedCategory.getId());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // Selects the favourite's category, or the first item when there is no favourite
                // or no match.
                _spinnerCategory.setSelection(categoryFromFavouriteIndex());
            }
        });
    }

    private void getMotivesList(final String categoryId)
    {
        // A new empty adapter is attached straight away, so the previous category's motives
        // disappear while the new ones load.
        final ArrayAdapter<String> motiveSpinnerAdapter = new ArrayAdapter<>(getContext(), R.layout.interbank_fragment_spinner_selected_item);
        motiveSpinnerAdapter.setDropDownViewResource(R.layout.interbank_fragment_spinner_dropdown_item);
        _spinnerMotive.setAdapter(motiveSpinnerAdapter);

        // A cache hit fills the adapter synchronously, with no request and no progress bar.
        if(ResourcesManager.isCategoryLoaded(_selectedCategory.getId()))
        {
            _motives = ResourcesManager.getMotives(_selectedCategory.getId());
            for (CategoriesMotivesResponseData categoriesMotivesResponseData : _motives)
            {
                motiveSpinnerAdapter.add(categoriesMotivesResponseData.getDescription());
            }
            // When cached, this selection runs after the adapter is attached above.
            _spinnerMotive.setSelection(motiveFromFavouriteIndex());
        }
        else
        {
            // Cache miss: the progress bar shows until the request succeeds or fails.
            _progressBarMotive.setVisibility(View.VISIBLE);
            WebRequestsContainer.getInstance().getTransfersWebRequests().getCategoriesMotivesList(getContext(), categoryId, _interBankMotiveWebRequest, new RequestManager.RequestListener<CategoriesMotivesResponseData[]>()
            {
                @Override
                public void onRequestSuccess(CategoriesMotivesResponseData[] motivesResponseDatas)
                {
                    // Caches the result under the requested categoryId, so reselecting this
                    // category takes the cached path above.
                    ResourcesManager.addCategoryAndMotives(categoryId, motivesResponseDatas);
                    _motives = motivesResponseDatas;
                    for (CategoriesMotivesResponseData motiveData : _motives)
                    {
                        motiveSpinnerAdapter.add(motiveData.getDescription());
                    }
                    // Spinner is refreshed through the adapter already attached above; only the
                    // selection is set here.
                    _progressBarMotive.setVisibility(View.GONE);
                    _spinnerMotive.setSelection(motiveFromFavouriteIndex());
                }

                @Override
                public void onRequestFail(WebRequest request)
                {
                    super.onRequestFail(request);
                    // On failure only the progress bar is hidden; the motive spinner stays empty
                    // and _selectedMotive is not updated.
                    _progressBarMotive.setVisibility(View.GONE);
                }
            });
        }

        // Set on every call. Positions index _motives, which on the remote path still holds the
        // previous category's array until the reply arrives, while the adapter is empty until
        // then.
        _spinnerMotive.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                _selectedMotive = _motives[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
    }

    private void fillFieldsAccordingToFavourite() {

        // The IBAN watcher is still attached here, so a stored destination not starting with
        // IBAN_INIT is replaced by the prefix.
        _editTextIbanDestination.setText(_favouriteData.getGenericDestination());
        _editTextAmount.setText(_favouriteData.getAmount());
        _editTextDestRef.setText(_favouriteData.getDescriptionDestination());
        _editTextOwnRef.setText(_favouriteData.getDescription());
        _editTextAddress.setText(_favouriteData.getAddressLine1());

        // A stored beneficiary name locks the name and IBAN fields and switches the button to
        // clear mode, as a broadcast selection does, but without removing the IBAN watcher.
        if(_favouriteData.getBeneficiaryName() != null)
        {
            _editTextBeneficiaryName.setText(_favouriteData.getBeneficiaryName());
            _editTextBeneficiaryName.setEnabled(false);
            _editTextIbanDestination.setEnabled(false);
            setBeneficiaryButtonAction(true);
        }
    }

    /**
     * Position of the favourite's category, or 0 without a favourite. With no match it returns 0,
     * the first item.
     */
    private int categoryFromFavouriteIndex()
    {
        // Linear search by ID, for example category IDs A, B, C with the favourite's category B
        // gives 1. _categories must already be set, which holds because this runs only from the
        // categories callback.
        int categoryIndex = 0;

        if (_favouriteData != null)
        {
            for( CategoriesResponseData category : _categories)
            {
                if(category.getId().equals(_favouriteData.getCategory()))
                {
                    return categoryIndex;
                }
                categoryIndex++;
            }
            return 0;
        }
        else
        {
            return categoryIndex;
        }
    }

    /**
     * Same search over motives; with no match it returns 0.
     */
    private int motiveFromFavouriteIndex()
    {
        // Same search over _motives, for example motive IDs X, Y with favourite motive Y gives 1.
        // Both paths of getMotivesList assign _motives before calling this.
        int motiveIndex = 0;

        if (_favouriteData != null)
        {
            for( CategoriesMotivesResponseData motive : _motives)
            {
                if(motive.getId().equals(_favouriteData.getMotive()))
                {
                    return motiveIndex;
                }
                motiveIndex++;
            }
            return 0;
        }
        else
        {
            return motiveIndex;
        }
    }

    @Override
    protected void populateThirdStepFields()
    {
        // Rebuilds the base's name map from scratch with the default names; the amount name is
        // replaced below when a reply is present.
        _inputNameMap.clear();
        _inputNameMap.put(DESTINATION_IBAN_INPUT_ID, getStringFrom(R.string.destination_iban));
        _inputNameMap.put(AMOUNT_INPUT_ID, getStringFrom(R.string.amount));
        _inputNameMap.put(BENEFICIARY_NAME_INPUT_ID, getStringFrom(R.string.beneficiary_name));
        _inputNameMap.put(OWN_REF_INPUT_ID, getStringFrom(R.string.own_ref));
        _inputNameMap.put(REF_DESTINATION_INPUT_ID, getStringFrom(R.string.destination_ref));
        _inputNameMap.put(ADDRESS_INPUT_ID, getStringFrom(R.string.address));
        _inputNameMap.put(CATEGORY_INPUT_ID, getStringFrom(R.string.category));
        _inputNameMap.put(MOTIVE_INPUT_ID, getStringFrom(R.string.motive));
        _inputNameMap.put(TRANSF_DATE_INPUT_ID, getStringFrom(R.string.transf_date));

        // Values are cleared first, so with no reply the summary receives no values from this
        // method.
        _viewsSparseArray.clear();
        if(_afterChallengeResponseData != null)
        {
            // The account fields are overwritten from the reply, so the summary shows the server's
            // view of the origin account.
            _accountBalance = _afterChallengeResponseData.getOriginAccountBalance();
            _accountLabel = _afterChallengeResponseData.getOriginAccountDescription();
            _accountCurrency = _afterChallengeResponseData.getAmount().getCurrency();
            _accountNumber = _afterChallengeResponseData.getOriginAccountNumber();

            // The amount name takes the reply's currency, not the one selected on the form.
            _inputNameMap.put(AMOUNT_INPUT_ID, getString(R.string.amount_x_currency, _afterChallengeResponseData.getAmount().getCurrency()));

            _viewsSparseArray.put(DESTINATION_IBAN_INPUT_ID, _afterChallengeResponseData.getIban());
            // The reply's BigDecimal amount is formatted back to display text.
            _viewsSparseArray.put(AMOUNT_INPUT_ID, FormatterHelper.formatCurrencyFromBigDecimal(_afterChallengeResponseData.getAmount().getAmount()));
            _viewsSparseArray.put(BENEFICIARY_NAME_INPUT_ID, _afterChallengeResponseData.getBeneficiaryName());
            _viewsSparseArray.put(OWN_REF_INPUT_ID, _afterChallengeResponseData.getDescription());
            _viewsSparseArray.put(REF_DESTINATION_INPUT_ID, _afterChallengeResponseData.getDescriptionDestination());
            _viewsSparseArray.put(ADDRESS_INPUT_ID, _afterChallengeResponseData.getAddressLine1());
            _viewsSparseArray.put(CATEGORY_INPUT_ID, _afterChallengeResponseData.getCategoryDescription());
            _viewsSparseArray.put(MOTIVE_INPUT_ID, _afterChallengeResponseData.getMotiveDescription());
            _viewsSparseArray.put(TRANSF_DATE_INPUT_ID, _afterChallengeResponseData.getCreationDate());
        }

        // The base is called only after both maps are filled, so it sees the complete summary
        // data.
        super.populateThirdStepFields();
    }

    @Override
    protected void getViewsToResumeLayout()
    {
        // Summary values come straight from the screen. Category and motive must have been
        // selected, since their descriptions are read without a null check.
        _viewsSparseArray.put(DESTINATION_IBAN_INPUT_ID,_editTextIbanDestination.getText().toString());
        _viewsSparseArray.put(AMOUNT_INPUT_ID,_editTextAmount.getText().toString());
        _viewsSparseArray.put(BENEFICIARY_NAME_INPUT_ID,_editTextBeneficiaryName.getText().toString());
        _viewsSparseArray.put(OWN_REF_INPUT_ID,_editTextOwnRef.getText().toString());
        _viewsSparseArray.put(REF_DESTINATION_INPUT_ID,_editTextDestRef.getText().toString());
        _viewsSparseArray.put(ADDRESS_INPUT_ID,_editTextAddress.getText().toString());
        _viewsSparseArray.put(CATEGORY_INPUT_ID,_selectedCategory.getDescription());
        _viewsSparseArray.put(MOTIVE_INPUT_ID,_selectedMotive.getDescription());
        _viewsSparseArray.put(TRANSF_DATE_INPUT_ID,_textDate.getText());

        // The date gets a custom view: each call inflates a new transfer_date layout with a copy
        // of the date text, rather than reusing _textDate, which already sits in the form.
        _notGenericViewHashMap.put(TRANSF_DATE_INPUT_ID, new GenerateView() {
            @Override
            public View getView() {
                RelativeLayout layoutDate = (RelativeLayout) _screen.getLayoutInflater().inflate(R.layout.transfer_date, null, false);
                CustomTextView textDate = (CustomTextView) layoutDate.findViewById(R.id.transfer_layout_date_text_transf_date);
                textDate.setText(_textDate.getText());
                return layoutDate;
            }
        });
    }

    /* -------------------------------------------------------------------------------------------
    **                                       INNER CLASSES
    ** ------------------------------------------------------------------------------------------*/

    class IBANFieldTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Restores the prefix whenever the text no longer starts with it, for example deleting
            // the last digit of AO06 leaves AO0, which becomes AO06 again with the cursor at the
            // end. The setText here re-enters this method, but the text then starts with the
            // prefix, so it stops after one round.
            if(!s.toString().startsWith(IBAN_INIT))
            {
                _editTextIbanDestination.setText(IBAN_INIT);
                Selection.setSelection(_editTextIbanDestination.getText(), _editTextIbanDestination.getText().length());
            }
        }
    }

    class ReceiverBeneficiarySelected extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Expects the beneficiary under the extra beneficiarySelected. The watcher is removed
            // before the IBAN is written, so the beneficiary's value is not forced to start with
            // the prefix.
            Beneficiary beneficiarySelected = intent.getParcelableExtra("beneficiarySelected");
            _editTextBeneficiaryName.setText(beneficiarySelected.getDisplayName());
            _editTextBeneficiaryName.setEnabled(false);
            _editTextIbanDestination.removeTextChangedListener(_ibanFieldTextWatcher);

            _editTextIbanDestination.setText(beneficiarySelected.getGenericDescription());
            _editTextIbanDestination.setEnabled(false);

            // Switches the button to clear mode so the selection can be undone.
            setBeneficiaryButtonAction(true);
        }
    }
}
