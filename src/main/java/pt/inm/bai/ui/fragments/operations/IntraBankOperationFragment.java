/*
 * Runs an intra-bank transfer form on top of the base operation flow, which calls the hooks here.
 * Those hooks inflate the layout, find the inner field views, install validators, capture the
 * entered values for review, send the transfer and fill the confirmation step from the server
 * reply. The same-owner checkbox flips mSameOwner, and ownerEvent then swaps the visible views and
 * the validator set. When mSameOwner is false, the user types a destination account and
 * beneficiary name. When it is true, a second selector lists the user's other accounts in the
 * origin account's currency. A local broadcast from the beneficiaries screen fills and locks the
 * destination fields, and a favourite passed in the arguments prefills the form. The replies from
 * createTransfer and from the challenge call are both kept in _afterChallengeResponseData, which
 * the third step displays.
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
import android.support.v7.widget.AppCompatCheckBox;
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
import android.widget.TextView;

import butterknife.Bind;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import pt.inm.bai.R;
import pt.inm.bai.constant.Enums;
import pt.inm.bai.controller.AccountListController;
import pt.inm.bai.entities.beneficiary.Beneficiary;
import pt.inm.bai.entities.favourites.Favorite;
import pt.inm.bai.entities.favourites.FavoriteData;
import pt.inm.bai.entities.favourites.IntraBankTransferFavoriteData;
import pt.inm.bai.helpers.AccountHelper;
import pt.inm.bai.helpers.DataHelper;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.http.validators.BaiResponseValidator;
import pt.inm.bai.http.validators.BaiWebRequest;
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
import pt.inm.webrequests.utils.DLog;

public class IntraBankOperationFragment extends OperationBaseFragment {

    /**
     * Keys shared by the label map, the validator array and _viewsSparseArray. Each field uses the
     * same id in all three, so its label, validator and captured value line up.
     */
    private static final int HOLDER_INPUT_ID = 1;
    private static final int DESTINATION_ACCOUNT_INPUT_ID = 2;
    private static final int AMOUNT_INPUT_ID = 3;
    private static final int BENEFICIARY_NAME_INPUT_ID = 4;
    private static final int OWN_REF_INPUT_ID = 5;
    private static final int REF_DESTINATION_INPUT_ID = 6;
    private static final int TRANSF_DATE_INPUT_ID = 7;

    /**
     * Maximum lengths passed to the validators built in the set*Validators methods.
     */
    private static final int DESTINATION_ACCOUNT_MAX_LENGTH = 25;
    private static final int AMOUNT_MAX_LENGTH = 15;
    private static final int BENEFICIARY_NAME_MAX_LENGTH = 20;
    private static final int OWN_REF_MAX_LENGTH = 40;
    private static final int DEST_REF_MAX_LENGTH = 40;

    /**
     * Placeholder hints shown in the empty destination and amount edit texts.
     */
    private static final String HINT_DEST_ACCOUNT = "000 000 000 00 00";
    private static final String HINT_AMOUNT = "00,00";

    private static final int ACCOUNT_REQUEST_ID = 2;
    /**
     * Id given to the BaiWebRequest created in initWebRequests. That one request object is used by
     * both executeService and onChallengeResponse.
     */
    private static final int INTRA_BANK_TRANSFER_WEB_REQUEST_ID = 1;

    /**
     * Labels per input id, returned by getInputNameMap. The amount entry is overwritten with a
     * currency-specific label each time an origin account is selected.
     */
    private final SparseArray<String> INTRA_BANK_INPUT_NAME_MAP = new SparseArray<>();

    @Bind(R.id.intrabank_fragment_textinputlayout_amount)
    LinearLayout _inputAmount;

    @Bind(R.id.intrabank_fragment_textinputlayout_benefeciaryname)
    LinearLayout _inputBeneficiaryName;

    @Bind(R.id.intrabank_fragment_textinputlayout_own_ref)
    LinearLayout _inputOwnRef;

    @Bind(R.id.intrabank_fragment_textinputlayout_destination_ref)
    LinearLayout _inputDestRef;

    @Bind(R.id.transfer_layout_date_text_transf_date)
    CustomTextView _textDate;

    @Bind(R.id.transfer_layout_date)
    RelativeLayout _layoutDate;

    @Bind(R.id.intrabank_fragment_checkbox_same_owner)
    AppCompatCheckBox _checkBoxSameOwner;

    @Bind(R.id.intrabank_fragment_account_selector)
    RelativeLayout _ownerAccountSelector;

    /**
     * Stays null unless onAccountsReceived got two or more accounts. Every same-owner branch that
     * uses it checks for null first.
     */
    private AccountListController _ownerAccountListController;
    /**
     * The processed account list kept from onAccountsReceived. getFilteredOwnAccountList builds
     * the same-owner destination choices from it.
     */
    private ListBalancesResponseData _ownerListAccountsResponseData;

    /**
     * Holds the most recent reply from either the transfer call or the challenge call.
     * populateThirdStepFields reads it.
     */
    private CreateTransferResponseData _afterChallengeResponseData;
    /**
     * Read from the arguments in onCreate. It is null when the screen was opened without a
     * favourite.
     */
    private IntraBankTransferFavoriteData _favouriteData;
    @Bind(R.id.interbank_beneficiaries_layout_image_contacts)
    ImageView _buttonBeneficiaries;
    @Bind(R.id.intrabank_fragment_textinputlayout_dest_iban)
    RelativeLayout _inputIbanDestination;
    @Bind(R.id.intra_ban_own_empty_state)
    CustomTextView _ownSpinnerEmptyState;
    @Bind(R.id.intrabank_fragment_own_divider)
    View _ownDivider;
    private ReceiverBeneficiarySelected _broadcastBeneficiarySelected;

    private TextInputLayout _textInputAccountDestination;
    private EditText _editTextAccountDestination;
    private CustomTextView _ownAccountSelected;
    private TextInputLayout _textInputRefOwn;
    private EditText _editTextOwnRef;
    private TextInputLayout _textInputRefDest;
    private EditText _editTextDestRef;
    private CustomTextView _textInputAmount;
    private EditText _editTextAmount;
    private CustomTextView _textCurrency;
    private TextInputLayout _textInputBeneficiaryName;
    private EditText _editTextBeneficiaryName;
    private BaiWebRequest _intraBankTransferWebRequest;
    /**
     * When this is null, executeService falls back to the current time.
     */
    private CalendarDay mDateSelected;
    /**
     * Starts false, so the other-owner fields and validators apply first. Each checkbox click
     * flips it instead of reading the checkbox state.
     */
    private boolean mSameOwner = false;
    /**
     * Currency of the current origin account. It is used in the empty-state text and in the amount
     * label and currency view.
     */
    private String _selectedCurrency;

    /**
     * Stores only the toolbar title, so onCreate reads a null favourite and the form starts blank.
     */
    public static IntraBankOperationFragment newInstance(String toolbarName) {
        IntraBankOperationFragment fragment = null;
        Bundle bundle = new Bundle();
        bundle.putString("AuthenticatedBaseFragment:ToolbarName", toolbarName);

        fragment = new IntraBankOperationFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Also stores the favourite under the key onCreate reads back. As a result, initLayout
     * prefills the form and getStackLevel reports the second level.
     */
    public static IntraBankOperationFragment newInstance(String toolbarName, FavoriteData favoriteData) {
        IntraBankOperationFragment fragment = null;
        Bundle bundle = new Bundle();
        bundle.putString("AuthenticatedBaseFragment:ToolbarName", toolbarName);
        bundle.putParcelable("ServiceBaseFragment:FavoriteData", favoriteData);

        fragment = new IntraBankOperationFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered here and removed in onDestroy. It therefore stays registered
        // while the fragment's views are recreated, for as long as the fragment itself lives.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(_screen);
        _broadcastBeneficiarySelected = new ReceiverBeneficiarySelected();
        localBroadcastManager.registerReceiver(_broadcastBeneficiarySelected, new IntentFilter("_broadcastBeneficiarySelected_"));
        // getParcelable returns null when the key is absent, which the non-favourite newInstance
        // causes.
        _favouriteData = getArguments().getParcelable("ServiceBaseFragment:FavoriteData");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(_screen);
        // Pairs with the registration in onCreate. Without it, a destroyed fragment would keep
        // receiving beneficiary broadcasts.
        localBroadcastManager.unregisterReceiver(_broadcastBeneficiarySelected);
    }

    public IntraBankOperationFragment() {

        // Every label key is filled in the constructor, so getInputNameMap has an entry for each
        // id even before any account is selected.
        INTRA_BANK_INPUT_NAME_MAP.put(HOLDER_INPUT_ID, getStringFrom(R.string.same_owner));
        INTRA_BANK_INPUT_NAME_MAP.put(DESTINATION_ACCOUNT_INPUT_ID, getStringFrom(R.string.destination_account_IBAN));
        INTRA_BANK_INPUT_NAME_MAP.put(AMOUNT_INPUT_ID, getStringFrom(R.string.amount));
        INTRA_BANK_INPUT_NAME_MAP.put(BENEFICIARY_NAME_INPUT_ID, getStringFrom(R.string.beneficiary_name));
        INTRA_BANK_INPUT_NAME_MAP.put(OWN_REF_INPUT_ID, getStringFrom(R.string.own_ref));
        INTRA_BANK_INPUT_NAME_MAP.put(REF_DESTINATION_INPUT_ID, getStringFrom(R.string.destination_ref));
        INTRA_BANK_INPUT_NAME_MAP.put(TRANSF_DATE_INPUT_ID, getStringFrom(R.string.transf_date));
    }

    @Override
    protected SparseArray<String> getInputNameMap() {
        return INTRA_BANK_INPUT_NAME_MAP;
    }

    @Override
    protected void addFirstStepListenersAndWebRequests() {
        // Nothing to add
    }

    @Override
    protected void goToSecondStep() {
        // Blocks the move to review while the empty-state notice is visible. That is the case when
        // same owner is chosen but no other account in the origin currency exists.
        if (_ownSpinnerEmptyState.getVisibility() == View.GONE)
            super.goToSecondStep();
    }

    @Override
    protected void onPreValidateInputs() {
        // Before validation, a visible notice gets an empty error set and a hidden one has its
        // error cleared, so only the shown notice is marked.
        if (_ownSpinnerEmptyState.getVisibility() == View.GONE) {
            _ownSpinnerEmptyState.setError(null);
        } else {
            _ownSpinnerEmptyState.setError("");
        }
    }

    @Override
    protected boolean useServerInfoOnThirdStep() {
        return true;
    }

    @Override
    protected void getViewsToResumeLayout() {

        _notGenericViewHashMap.put(HOLDER_INPUT_ID, new GenerateView() {
            @Override
            public View getView() {
                return null; // Not used
            }
        });

        /**
         * If mSameOwner true then text = selected account
         * else text = _editTextAccountDestination
         */
        if (mSameOwner) {
            // Spaces are stripped from the selector's displayed account, matching the value
            // executeService sends as the destination.
            _viewsSparseArray.put(DESTINATION_ACCOUNT_INPUT_ID, _ownAccountSelected.getText().toString().replace(" ", ""));
        } else {
            _viewsSparseArray.put(DESTINATION_ACCOUNT_INPUT_ID, _editTextAccountDestination.getText().toString());
        }

        _viewsSparseArray.put(AMOUNT_INPUT_ID, _editTextAmount.getText().toString());

        _viewsSparseArray.put(BENEFICIARY_NAME_INPUT_ID, _editTextBeneficiaryName.getText().toString());

        _viewsSparseArray.put(OWN_REF_INPUT_ID, _editTextOwnRef.getText().toString());

        _viewsSparseArray.put(REF_DESTINATION_INPUT_ID, _editTextDestRef.getText().toString());
        // The review shows the date exactly as displayed on the form.
        _viewsSparseArray.put(TRANSF_DATE_INPUT_ID, _textDate.getText());

        /**
         * Build a date Layout and add it to the date id
         */
        _notGenericViewHashMap.put(TRANSF_DATE_INPUT_ID, new GenerateView() {
            @Override
            public View getView() {
                RelativeLayout dateLayout = (RelativeLayout) _screen.getLayoutInflater().inflate(R.layout.transfer_date, null, false);
                CustomTextView dateText = (CustomTextView) dateLayout.findViewById(R.id.transfer_layout_date_text_transf_date);
                dateText.setText(_textDate.getText());
                return dateLayout;
            }
        });
    }

    @Override
    protected void createInputValidators(SparseArray<IValidator> inputValidators) {
        // Starts with the other-owner set to match mSameOwner's initial false. ownerEvent later
        // changes the set in _inputValidators when the checkbox is toggled.
        setNotSameOwnerValidators(inputValidators);
        setCommonValidators(inputValidators);
    }

    @Override
    protected ViewGroup getOperationLayout() {
        // Inflated without a parent. The base class decides where the returned group is attached.
        return (ViewGroup) LayoutInflater.from(_screen).inflate(R.layout.intrabank_fragment, null);
    }

    @Override
    protected void initLayout() {

        // Destination Account
        _textInputAccountDestination = (TextInputLayout) _inputIbanDestination.findViewById(R.id.interbank_beneficiaries_layout_input);
        _textInputAccountDestination.setHint(getStringFrom(R.string.destination_account_IBAN));
        _editTextAccountDestination = (EditText) _inputIbanDestination.findViewById(R.id.interbank_beneficiaries_layout_edit);
        _editTextAccountDestination.setHint(HINT_DEST_ACCOUNT);
        _textInputAccountDestination.refreshDrawableState();
        _editTextAccountDestination.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                DLog.v(_tag, "hasFocus" + hasFocus);
                // Checks the typed account when focus leaves the field. The destination validator
                // runs the same AccountHelper check at submit time.
                if (!hasFocus){
                    AccountHelper.isValidAccountOrIBAN(_editTextAccountDestination);
                }
            }
        });

        //Same owner account selected
        _ownAccountSelected = (CustomTextView) _ownerAccountSelector.findViewById(R.id.account_balance_include_account_selected);

        // Amount
        _textInputAmount = (CustomTextView) _inputAmount.findViewById(R.id.operation_generic_amount_row_textinput);
        _textInputAmount.setHint(getStringFrom(R.string.amount));
        _editTextAmount = (EditText) _inputAmount.findViewById(R.id.operation_generic_amount_row_edit_text);
        // Opens a number-only keyboard. The FormatterHelper watcher rewrites the text as it is
        // typed, and executeService later parses the part before the first space back into a
        // BigDecimal.
        _editTextAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        _editTextAmount.addTextChangedListener(FormatterHelper.editTextCurrencyFormatWatcher(_editTextAmount));
        _editTextAmount.setHint(HINT_AMOUNT);
        _textCurrency = (CustomTextView) _inputAmount.findViewById(R.id.operation_generic_amount_row_text_currency);

        // Tapping anywhere on the amount row moves focus into its edit text.
        _inputAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _editTextAmount.requestFocus();
            }
        });

        // Beneficiary Name
        _textInputBeneficiaryName = (TextInputLayout) _inputBeneficiaryName.findViewById(R.id.generic_row_view_input);
        _textInputBeneficiaryName.setHint(getStringFrom(R.string.beneficiary_name));
        _editTextBeneficiaryName = (EditText) _inputBeneficiaryName.findViewById(R.id.generic_row_view_edit);

        // Own Ref
        _textInputRefOwn = (TextInputLayout) _inputOwnRef.findViewById(R.id.generic_row_view_input);
        _textInputRefOwn.setHint(getStringFrom(R.string.own_ref));
        _editTextOwnRef = (EditText) _inputOwnRef.findViewById(R.id.generic_row_view_edit);

        // Destination Ref
        _textInputRefDest = (TextInputLayout) _inputDestRef.findViewById(R.id.generic_row_view_input);
        _textInputRefDest.setHint(getStringFrom(R.string.destination_ref));
        _editTextDestRef = (EditText) _inputDestRef.findViewById(R.id.generic_row_view_edit);

        // Date: current date
        Calendar c = Calendar.getInstance();
        // The month abbreviation follows the default locale. The resulting string is only
        // displayed, on the form and on the review step.
        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy");
        String formattedDate = df.format(c.getTime());
        _textDate.setText(formattedDate);

        _checkBoxSameOwner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag first, so ownerEvent sees the new mode.
                mSameOwner = !mSameOwner;
                ownerEvent();
            }
        });
        // The second selector stays hidden until same owner is chosen, and the beneficiary button
        // starts in pick mode.
        _ownerAccountSelector.setVisibility(View.GONE);
        setBeneficiaryButtonAction(false);

        // Runs after every edit text above has been found, because the prefill writes into them.
        if (_favouriteData != null) {
            fillFieldsAccordingToFavourite();
        }
        // The date row is not clickable, so the transfer date stays at today.
        _layoutDate.setClickable(false);
    }

    @Override
    protected void getAccountListController() {

        // With a favourite, the origin account is looked up by the favourite's id and shown in the
        // account label.
        if (_favouriteData != null) {
            BalancesResponseData accountResponseData = getAccountResponseDataById(_favouriteData.getOriginAccount());
            fillLabelAccount(accountResponseData);
        }
    }

    @Override
    public void onAccountSelected(BalancesResponseData accountResponse) {
        super.onAccountSelected(accountResponse);
        // Rebuilds the same-owner choices every time the origin changes. Only accounts with the
        // same currency and a different id are kept. For example, with origin A and accounts B in
        // A's currency and C in another currency, the list becomes [B]. An empty list clears the
        // selection instead.
        if (_ownerAccountListController != null && accountResponse != null) {
            ArrayList<BalancesResponseData> filteredAccountList = getFilteredOwnAccountList(accountResponse, _ownerListAccountsResponseData);

            _selectedCurrency = accountResponse.getCurrency();

            if (filteredAccountList != null && !filteredAccountList.isEmpty()) {
                _ownerAccountListController.updateAccountList(filteredAccountList);
            } else {
                _ownerAccountListController.setAccountSelected(null);
            }
            // In same-owner mode, either the selector or the empty-state notice is shown,
            // depending on whether a destination remains selected.
            if (mSameOwner) {
                if (_ownerAccountListController.getAccountResponseSelected() != null) {
                    _ownSpinnerEmptyState.setVisibility(View.GONE);
                    _ownerAccountSelector.setVisibility(View.VISIBLE);
                } else {
                    _ownSpinnerEmptyState.setText(getString(R.string.empty_state_no_accounts, _selectedCurrency));
                    _ownSpinnerEmptyState.setVisibility(View.VISIBLE);
                    _ownerAccountSelector.setVisibility(View.GONE);
                }
            }

            _textCurrency.setText(_selectedCurrency);

            // Relabels the amount with the currency so the review step shows it.
            INTRA_BANK_INPUT_NAME_MAP.put(AMOUNT_INPUT_ID, getString(R.string.amount_x_currency, _selectedCurrency));
        }
    }

    @Override
    protected void onAccountsReceived(ListBalancesResponseData accountsResponse) {

        // Assigned before super.onAccountsReceived runs, so the list is ready if an origin account
        // is selected during that call.
        _ownerListAccountsResponseData = AccountHelper.setupOriginalAccountEntityForTransfers(accountsResponse);
        setFilteredAccountList(_ownerListAccountsResponseData);
        super.onAccountsReceived(accountsResponse);

        // With zero or one account there is no other own account to send to. In that case no
        // second selector is created and the checkbox is disabled.
        if (!_ownerListAccountsResponseData.getBalanceList().isEmpty() && _ownerListAccountsResponseData.getBalanceList().size() != 1) {
            _ownerAccountListController = addAccountsSelector(_ownerAccountSelector, true, accountsResponse, new AccountListController.AccountListener() {
                @Override
                public void onAccountSelected(BalancesResponseData account) {

                    // The listener updates the notice only in same-owner mode. It clears any
                    // earlier error and shows either the selector or the notice.
                    if (mSameOwner) {
                        _ownSpinnerEmptyState.setError(null);
                        if (account == null) {
                            _ownSpinnerEmptyState.setText(getString(R.string.empty_state_no_accounts, _selectedCurrency));
                            _ownSpinnerEmptyState.setVisibility(View.VISIBLE);
                            _ownerAccountSelector.setVisibility(View.GONE);
                        } else {
                            _ownSpinnerEmptyState.setVisibility(View.GONE);
                            _ownerAccountSelector.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void snackBarErrorAccount() {
                    // Do nothing
                }
            });
        } else {
            _checkBoxSameOwner.setEnabled(false);
        }
    }

    /**
     * Skips any item whose currency is null, and returns an empty list when the selected account's
     * currency is null. Ids are compared with equals on each item's id, so item ids must be
     * non-null.
     */
    private ArrayList<BalancesResponseData> getFilteredOwnAccountList(BalancesResponseData selectedAccount, ListBalancesResponseData accountsResponse) {
        ArrayList<BalancesResponseData> filteredAccountList = new ArrayList<>();
        ArrayList<BalancesResponseData> originalList = accountsResponse.getBalanceList();
        for (BalancesResponseData item : originalList) {
            /**
             * Same account currency, not the same selected account in _accountSelectorView
             */
            if (item.getCurrency() != null && selectedAccount.getCurrency() != null) {
                if (!item.getId().equals(selectedAccount.getId()) && item.getCurrency().equals(selectedAccount.getCurrency())) {
                    filteredAccountList.add(item);
                }

            }
        }

        return filteredAccountList;
    }

    /**
     * Applies mSameOwner to the views and validators. The same-owner branch always runs. The
     * other-owner branch runs only when the beneficiary row is hidden, which happens only after
     * switching away from same owner, so repeated calls there change nothing.
     */
    private void ownerEvent() {

        if (mSameOwner) {
            _inputBeneficiaryName.setVisibility(View.GONE);
            // The name is cleared on each switch, so the field starts empty in either mode.
            _editTextBeneficiaryName.setText("");

            _inputIbanDestination.setVisibility(View.GONE);
            _ownDivider.setVisibility(View.VISIBLE);

            // Removes the destination and name validators for the hidden fields. The common ones
            // are then put back, and put replaces any existing entry with the same key.
            setSameOwnerValidators(_inputValidators);
            setCommonValidators(_inputValidators);

            // Without a controller there were fewer than two accounts. The checkbox is then
            // disabled, and this block is skipped.
            if (_ownerAccountListController != null) {
                BalancesResponseData ownerSelectedAccount = _ownerAccountListController.getAccountResponseSelected();
                if (ownerSelectedAccount == null) {
                    _ownSpinnerEmptyState.setText(getString(R.string.empty_state_no_accounts, _selectedCurrency));
                    _ownSpinnerEmptyState.setVisibility(View.VISIBLE);
                    _ownerAccountSelector.setVisibility(View.GONE);
                } else {
                    _ownSpinnerEmptyState.setVisibility(View.GONE);
                    _ownerAccountSelector.setVisibility(View.VISIBLE);
                    _ownerAccountListController.fillLabelAccount(ownerSelectedAccount);
                    // Relabels the second selector as the destination so it is not mistaken for
                    // the origin selector.
                    _ownerAccountListController.setAccountBalanceIncludeAccountLabel(getString(R.string.historic_transfers_detail_destination_account));
                }
            }

        } else {
            if (_inputBeneficiaryName.getVisibility() != View.VISIBLE) {
                _ownSpinnerEmptyState.setVisibility(View.GONE);
                _ownerAccountSelector.setVisibility(View.GONE);

                _ownDivider.setVisibility(View.GONE);
                _inputIbanDestination.setVisibility(View.VISIBLE);
                _inputBeneficiaryName.setVisibility(View.VISIBLE);
                _editTextBeneficiaryName.setText("");

                // Restores the destination and name validators that the same-owner path removed.
                setNotSameOwnerValidators(_inputValidators);
                setCommonValidators(_inputValidators);
            }
        }
    }

    private void setSameOwnerValidators(SparseArray<IValidator> inputValidators) {

        /**
         * Amount
         */
        inputValidators.put(AMOUNT_INPUT_ID, new AmountInputValidator(_screen, _inputAmount, true, AMOUNT_MAX_LENGTH,
                new AmountInputValidator.TextWatcherValidator(",", 0, "."), _inputBeneficiaryName) {
                    @Override
                    protected boolean isValid(LinearLayout input) {
                        return true;
                    }
                }
        );

        //destination account isnt necessary, as this is the same owner option.
        _inputValidators.remove(DESTINATION_ACCOUNT_INPUT_ID);
        _inputValidators.remove(BENEFICIARY_NAME_INPUT_ID);
    }

    /**
     * Validators used when the destination belongs to another owner
     * @param inputValidators
     */
    private void setNotSameOwnerValidators(SparseArray<IValidator> inputValidators) {

        /**
         * Destination account
         */
        inputValidators.put(DESTINATION_ACCOUNT_INPUT_ID, new TextInputValidator(_textInputAccountDestination, _inputAmount, true, DESTINATION_ACCOUNT_MAX_LENGTH, -1) {
                    @Override
                    protected boolean isValid(TextInputLayout input) {
                        // Uses the same AccountHelper check as the focus-change listener in
                        // initLayout.
                        return AccountHelper.isValidAccountOrIBAN(input.getEditText());
                    }
                }
        );

        /**
         * Amount
         */
        inputValidators.put(AMOUNT_INPUT_ID, new AmountInputValidator(_screen, _inputAmount, true, AMOUNT_MAX_LENGTH,
                        new AmountInputValidator.TextWatcherValidator(",", 0, "."), _inputOwnRef) {
                    @Override
                    protected boolean isValid(LinearLayout input) {
                        return true;
                    }
                }
        );

        /**
         * Beneficiary name
         */
        inputValidators.put(BENEFICIARY_NAME_INPUT_ID, new TextInputValidator(_textInputBeneficiaryName, _inputOwnRef, true, BENEFICIARY_NAME_MAX_LENGTH, -1) {
            @Override
            protected boolean isValid(TextInputLayout input) {
                return true;
            }
        });
    }

    /**
     * Common validators
     * @param inputValidators
     */
    private void setCommonValidators(SparseArray<IValidator> inputValidators) {
        /**
         * Own Ref
         */
        inputValidators.put(OWN_REF_INPUT_ID, new TextInputValidator(_textInputRefOwn, OWN_REF_MAX_LENGTH, -1, _inputDestRef) {
            @Override
            protected boolean isValid(TextInputLayout input) {
                return true;
            }
        });

        /**
         * Destination Ref
         */
        inputValidators.put(REF_DESTINATION_INPUT_ID, new TextInputValidator(_textInputRefDest, _textDate, true, DEST_REF_MAX_LENGTH, -1) {
            @Override
            protected boolean isValid(TextInputLayout input) {
                return true;
            }
        });
    }

    @Override
    protected void executeService(BaiResponseValidator responseValidator) {

        String beneficiaryName = _editTextBeneficiaryName.getText().toString();
        // Keeps the text before the first space. An empty field yields an empty string, which the
        // check below skips, leaving the amount unset.
        String amountText = _editTextAmount.getText().toString().split(" ")[0];
        String description = _editTextOwnRef.getText().toString();
        String descriptionDest = _editTextDestRef.getText().toString();
        String accountDest;

        // Destination account
        if (mSameOwner) {
            // Takes the destination from the selector's displayed text with spaces removed, the
            // same value shown on review.
            accountDest = _ownAccountSelected.getText().toString().replace(" ", "");
        } else {
            accountDest = _editTextAccountDestination.getText().toString();
        }

        DataHelper.formatDate(mDateSelected == null ? new Date(Calendar.getInstance().getTimeInMillis())
                : mDateSelected.getDate(), DataHelper.createSimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ"));

        /**
         * Request creation
         */
        CreateTransferCreateRequestData request = new CreateTransferCreateRequestData();

        if (!TextUtils.isEmpty(amountText)) {
            BigDecimal amountFormatted = FormatterHelper.formatAsBigDecimalFromFormattedString(amountText);
            request.setAmount(amountFormatted.toString());
        }

        // Currency and origin account come from the base fragment's current selection, not from
        // this form's fields.
        request.setCurrency(_accountCurrency);
        request.setDescription(description);
        request.setDescriptionDestination(descriptionDest);
        request.setOriginAccount(_accountSelected.getId());
        request.setType(Enums.TransferType.INTRABANK);

        // The beneficiary name is sent only for another owner. In same-owner mode the name row is
        // hidden and cleared.
        if (!mSameOwner) {
            request.setBeneficiaryName(beneficiaryName);
            request.setGenericDestination(accountDest);
        } else {
            TextView view = (TextView) _ownerAccountSelector.findViewById(R.id.account_balance_include_account_selected);
            request.setGenericDestination(accountDest);
        }

        WebRequestsContainer.getInstance().getTransfersWebRequests().createTransfer(_screen, _intraBankTransferWebRequest, request, null, new RequestManager.RequestListener<CreateTransferResponseData>() {
            @Override
            public void onRequestSuccess(CreateTransferResponseData response) {
                // The reply is stored for populateThirdStepFields. Its operation id, or null when
                // there is no reply, is handed back to the base flow.
                _afterChallengeResponseData = response;
                onExecutionServiceFinished(response == null ? null : response.getOperationId());
            }
        }, responseValidator);
    }

    @Override
    protected void onChallengeResponse(ChallengeResponseData response, String challengeResponseAnswer) {
        // Pairs the user's answer with the challenge id from the server reply.
        ChallengeRequestData challengeRequestData = new ChallengeRequestData(challengeResponseAnswer, response.getId());
        // Reuses the transfer web request and parses the reply as CreateTransferResponseData, so
        // the third step reads whichever of the two calls finished last.
        WebRequestsContainer.getInstance().getChallengesWebRequests().challenge(_screen, _intraBankTransferWebRequest, challengeRequestData, new RequestManager.RequestListener<CreateTransferResponseData>() {
            @Override
            public void onRequestSuccess(CreateTransferResponseData response) {
                _afterChallengeResponseData = response;
                onExecutionServiceFinished(response == null ? null : response.getOperationId());
            }
        }, CreateTransferResponseData.class, _challengeResponseValidator);
    }

    @Override
    protected void initWebRequests() {
        // Created once here. executeService and onChallengeResponse both pass this same instance.
        _intraBankTransferWebRequest = new BaiWebRequest(getWebRequestsContext(), INTRA_BANK_TRANSFER_WEB_REQUEST_ID);
    }

    @Override
    protected Favorite getOperationFavorite() {
        Favorite favorite = new Favorite();

        // The amount is saved as displayed, including the watcher's formatting.
        favorite.setAmount(_editTextAmount.getText().toString());
        favorite.setOperationName(getToolbarName());
        favorite.setTransfer(true);
        favorite.setHasAccount(true);

        // For same owner, the destination is the selected account's number. Otherwise it is the
        // typed text.
        if (mSameOwner) {
            favorite.setDestination(_ownerAccountListController.getAccountResponseSelected().getAccountNumber());
        }else{
            favorite.setDestination(_editTextAccountDestination.getText().toString());
        }
        return favorite;
    }

    @Override
    protected int getOperationMenuId() {
        return getIntegerFrom(R.integer.menu_intrabank_transfer_id);
    }

    @Override
    public String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_same_bank_transfer_screen);
    }

    @Override
    public StackLevel getStackLevel() {
        // A screen opened from a favourite sits one level deeper in the stack.
        return (_favouriteData != null) ? StackLevel.SECOND_LEVEL : StackLevel.FIRST_LEVEL;
    }

    @Override
    public boolean needShowAmount() {
        return true;
    }

    private void setBeneficiaryButtonAction(boolean clearFields) {

        // When true, the button shows a close icon and clears and unlocks the name and destination
        // fields, then returns itself to pick mode. When false, it shows a contacts icon and opens
        // the beneficiaries list. A chosen beneficiary reaches these fields only through
        // ReceiverBeneficiarySelected.
        if (clearFields) {
            _buttonBeneficiaries.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_close));
            _buttonBeneficiaries.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _editTextBeneficiaryName.setText(null);
                    _editTextBeneficiaryName.setEnabled(true);

                    _editTextAccountDestination.setText(null);
                    _editTextAccountDestination.setEnabled(true);

                    setBeneficiaryButtonAction(false);
                }
            });
        } else {
            _buttonBeneficiaries.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_contacts));
            _buttonBeneficiaries.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _screen.addFragment(BeneficiariesFragment.newInstance(getStringFrom(R.string.beneficiaries), false));
                }
            });
        }
    }

    private void fillFieldsAccordingToFavourite() {

        // The amount goes into the watched edit text, so the currency watcher processes the
        // favourite's value like typed input.
        _editTextAmount.setText(_favouriteData.getAmount());
        _editTextDestRef.setText(_favouriteData.getDescriptionDestination());
        _editTextOwnRef.setText(_favouriteData.getDescription());
        _editTextAccountDestination.setText(_favouriteData.getGenericDestination());

        // A favourite with a beneficiary name locks the fields and switches the button to clear
        // mode, the same result as picking a beneficiary.
        if (_favouriteData.getBeneficiaryName() != null) {
            _editTextBeneficiaryName.setText(_favouriteData.getBeneficiaryName());

            _editTextBeneficiaryName.setEnabled(false);
            _editTextAccountDestination.setEnabled(false);

            setBeneficiaryButtonAction(true);
        }
    }

    @Override
    protected void populateThirdStepFields() {
        // Labels are rebuilt here, so the third step does not reuse the currency-specific amount
        // label from the form.
        _inputNameMap.clear();
        /**
         * Pre puts the inputs in the sparse array that handles map name strings
         */
        _inputNameMap.put(DESTINATION_ACCOUNT_INPUT_ID, getStringFrom(R.string.destination_account_IBAN));
        _inputNameMap.put(AMOUNT_INPUT_ID, getStringFrom(R.string.amount));
        _inputNameMap.put(BENEFICIARY_NAME_INPUT_ID, getStringFrom(R.string.beneficiary_name));
        _inputNameMap.put(OWN_REF_INPUT_ID, getStringFrom(R.string.own_ref));
        _inputNameMap.put(REF_DESTINATION_INPUT_ID, getStringFrom(R.string.destination_ref));
        _inputNameMap.put(TRANSF_DATE_INPUT_ID, getStringFrom(R.string.transf_date));

        // The captured form values are dropped, so the third step shows only server data. Without
        // a reply, the array stays empty.
        _viewsSparseArray.clear();
        if (_afterChallengeResponseData != null) {
            // The header's account fields are taken from the reply. The amount currency replaces
            // the form's currency.
            _accountBalance = _afterChallengeResponseData.getOriginAccountBalance();
            _accountLabel = _afterChallengeResponseData.getOriginAccountDescription();
            _accountCurrency = _afterChallengeResponseData.getAmount().getCurrency();
            _accountNumber = _afterChallengeResponseData.getOriginAccountNumber();

            _inputNameMap.put(AMOUNT_INPUT_ID, getString(R.string.amount_x_currency, _afterChallengeResponseData.getAmount().getCurrency()));
            _viewsSparseArray.put(DESTINATION_ACCOUNT_INPUT_ID, _afterChallengeResponseData.getDestinationAccountNumber());
            _viewsSparseArray.put(AMOUNT_INPUT_ID, FormatterHelper.formatCurrencyFromBigDecimal(_afterChallengeResponseData.getAmount().getAmount()));
            _viewsSparseArray.put(BENEFICIARY_NAME_INPUT_ID, _afterChallengeResponseData.getBeneficiaryName());
            _viewsSparseArray.put(OWN_REF_INPUT_ID, _afterChallengeResponseData.getDescription());
            _viewsSparseArray.put(REF_DESTINATION_INPUT_ID, _afterChallengeResponseData.getDescriptionDestination());


            String creationDate;
            // Uses creationDate first, then createDate, and an empty string when both are null.
            if (_afterChallengeResponseData.getCreationDate() != null) {
                creationDate = _afterChallengeResponseData.getCreationDate().toString();
            } else if (_afterChallengeResponseData.getCreateDate() != null) {
                creationDate = _afterChallengeResponseData.getCreateDate().toString();
            } else {
                creationDate = "";
            }

            _viewsSparseArray.put(TRANSF_DATE_INPUT_ID, creationDate);
        }

        // Called last, so the base class sees the rebuilt labels and values.
        super.populateThirdStepFields();
    }

    /**
     * Fills the destination from a picked beneficiary. It expects a Beneficiary parcelable under
     * "beneficiarySelected". It puts the display name and generic description into the name and
     * account fields, locks both fields, and switches the button to clear mode.
     */
    class ReceiverBeneficiarySelected extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Beneficiary beneficiarySelected = intent.getParcelableExtra("beneficiarySelected");
            _editTextBeneficiaryName.setText(beneficiarySelected.getDisplayName());
            _editTextBeneficiaryName.setEnabled(false);

            _editTextAccountDestination.setText(beneficiarySelected.getGenericDescription());
            _editTextAccountDestination.setEnabled(false);

            setBeneficiaryButtonAction(true);
        }
    }
}
