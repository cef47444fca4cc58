/*
 * Runs a refill payment for a reference-identified payment entity: it loads the supported refill
 * products into a spinner, takes a numeric reference and, for user-specified products, an amount,
 * then submits the payment and completes it through a challenge. It is created either from
 * operator data or from a saved favourite, and onCreate takes the reference id from one or the
 * other for both web requests. Each product selection resets the reference and makes the amount
 * either editable with a range validator or fixed and disabled, and it applies favourite values
 * once. A successful challenge stores the payment response, which the third step then reads to
 * fill its receipt view and its labelled field list.
 */
package pt.inm.bai.ui.fragments.operations.payments;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

import pt.inm.bai.R;
import pt.inm.bai.adapter.emis.EmiRefillProductAdapter;
import pt.inm.bai.entities.favourites.Favorite;
import pt.inm.bai.entities.favourites.FavoriteData;
import pt.inm.bai.entities.favourites.PaymentFavoriteData;
import pt.inm.bai.helpers.DataHelper;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.http.validators.BaiResponseValidator;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.validators.IValidator;
import pt.inm.bai.validators.TextInputValidator;
import pt.inm.bai.views.CustomTextInputLayout;
import pt.inm.bai.views.CustomTextView;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.requests.challenge.ChallengeRequestData;
import pt.inm.banka.webrequests.entities.requests.payments.PaymentRequestData;
import pt.inm.banka.webrequests.entities.responses.account.balances.BalancesResponseData;
import pt.inm.banka.webrequests.entities.responses.challenge.ChallengeResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.refill.EmiRefillResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.refill.ListEmiRefillResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.refill.PayEmiRefillResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.operators.PaymentOperatorResponseData;
import pt.inm.webrequests.RequestManager;

public class EmisRefillOperationFragment extends PaymentBaseOperationFragment {

    /**
     * Bundle key for the operator data; onCreate reads it back only when no favourite is present
     * in the arguments.
     */
    private static final String PAYMENT_DATA_ARG = "PAYMENT_DATA_ARG";

    private PaymentOperatorResponseData _paymentData;

    // for pay products
    private PayEmiRefillResponseData _emiPaymentProductResponseData;
    /**
     * Non-null only when the fragment was built from a favourite; many branches below choose
     * between it and _paymentData on that basis.
     */
    private PaymentFavoriteData _favouriteData;
    /**
     * Sent with both the products request and the pay request; taken from the operator's nested
     * data or from the favourite's entity id.
     */
    private String _emiReferenceId;
    /**
     * Set on the first product selection of a favourite-based screen, so favourite values are
     * written once and later selections keep their cleared fields.
     */
    private boolean favoriteFill;

    /**
     * Passed as both the minimum and the maximum length argument of the reference validator built
     * on each product selection.
     */
    private final int DEFAULT_LENGTH = 9;

    private EditText _editTextRef;
    private EditText _editTextAmount;
    private CustomTextInputLayout _textInputRef;

    private Spinner _productSpinner;
    private EmiRefillProductAdapter _productAdapter;
    private ArrayList<EmiRefillResponseData> _products;
    /**
     * Last item chosen in the spinner; null until the first selection, and executeService and
     * getViewsToResumeLayout do nothing while it is null.
     */
    private EmiRefillResponseData _selectedProduct;
    /**
     * Whole products response; it also supplies the currency and the min and max amounts used for
     * every product, so the currency formatting below depends on it being loaded.
     */
    private ListEmiRefillResponseData _productResponseData;
    private CustomTextView _spinnerProductLabel;
    private CustomTextInputLayout _spinnerAmountInputLayout;

    // web requests
    private BaiWebRequest _productsWebRequest;
    private BaiWebRequest _payWebRequest;

    // web requests ids
    private final int PRODUCTS_WEB_REQ_ID = 1;
    /**
     * onRequestRetry compares against the products id 1 only, so a retry of a request with this id
     * gets no extra handling here beyond the parent's.
     */
    private final int PAY_WEB_REQ_ID = 2;

    @Bind(R.id.payment_operation_fragment_textinputlayout_ref)
    View _inputRef;

    @Bind(R.id.payment_operation_fragment_spinner_product)
    View _inputProduct;

    @Bind(R.id.payment_operation_fragment_spinner_amount_product)
    View _inputAmountProduct;

    /**
     * Inflated in initLayout and kept hidden until a challenge response carries receipt text.
     */
    View _thirdStepResultView;
    /**
     * Created by getInputNameMap and filled by getViewsToResumeLayout, so the map must be created
     * first.
     */
    private SparseArray<String> EMI_INPUT_NAME_MAP;

    /**
     * These ids key the input name maps, the validators and the value arrays together, so each
     * label lines up with its value.
     */
    private final int PRODUCT_INPUT_ID = 1;
    private final int MANUAL_AMOUNT_INPUT_ID = 2;
    private final int REFERENCE_INPUT_ID = 3;
    private final int DESCRIPTION_INPUT_ID = 4;
    private final int ORIGIN_ACCOUNT_INPUT_ID = 5;
    private final int OPERATOR_NAME_INPUT_ID = 6;
    private final int UNIQUE_REFERENCE_INPUT_ID = 7;
    private final int TRANSACTION_DATE_INPUT_ID = 8;
    private final int STATE_DATE_INPUT_ID = 9;

    /*
     * Operation constructors
     * */

    public static EmisRefillOperationFragment newInstance(PaymentOperatorResponseData paymentData) {
        // The operator's name becomes the toolbar title.
        Bundle args = new Bundle();
        args.putParcelable(PAYMENT_DATA_ARG, paymentData);
        args.putString("AuthenticatedBaseFragment:ToolbarName", paymentData.getName());
        EmisRefillOperationFragment frag = new EmisRefillOperationFragment();
        frag.setArguments(args);
        return frag;
    }

    /*
     * Constructor from favourite data
     * */
    public static EmisRefillOperationFragment newInstance(String toolbarName, FavoriteData data) {
        // No operator data is stored here; onCreate then takes the reference id from the
        // favourite's entity id, and executeService parses the operator id from the favourite.
        Bundle args = new Bundle();
        args.putString("AuthenticatedBaseFragment:ToolbarName", toolbarName);
        args.putParcelable("ServiceBaseFragment:FavoriteData", data);
        EmisRefillOperationFragment frag = new EmisRefillOperationFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The favourite is checked first; whether it is present decides where the reference id
        // comes from.
        _favouriteData = args.getParcelable("ServiceBaseFragment:FavoriteData");
        if (_favouriteData == null) {
            _paymentData = args.getParcelable(PAYMENT_DATA_ARG);
            // If the operator data has no nested data, _emiReferenceId stays null and is passed
            // that way to both requests.
            if (_paymentData.getData() != null) {
                _emiReferenceId = _paymentData.getData().getEmisReference();
            }
        } else {
            _emiReferenceId = _favouriteData.getEntityId();
        }
    }

    /*
     * Initializer methods for PaymentBaseOperationFragment
     * ********************************************************************************************
     * */

    @Override
    protected void initWebRequests() {
        // Distinct ids 1 and 2 let onRequestRetry tell the two requests apart; the two differ only
        // in their last flag.
        _productsWebRequest = new BaiWebRequest(getWebRequestsContext(), PRODUCTS_WEB_REQ_ID, true, true);
        _payWebRequest = new BaiWebRequest(getWebRequestsContext(), PAY_WEB_REQ_ID, true, false);
    }

    @Override
    protected Favorite getOperationFavorite() {
        return null;
    }

    @Override
    protected int getOperationMenuId() {
        return getIntegerFrom(R.integer.menu_new_payment_id);
    }

    @Override
    protected ViewGroup getOperationLayout() {
        // Inflated without a parent view group.
        return (ViewGroup) LayoutInflater.from(_screen).inflate(R.layout.emis_complex_operation, null);
    }

    /**
     * The amount field used throughout is the edit text inside the product block, not
     * _inputAmountProduct, which is hidden here. It starts disabled until a product selection
     * decides whether the user may type.
     */
    @Override
    protected void initLayout() {
        // hide the amount input
        _inputAmountProduct.setVisibility(View.GONE);
        // ref input layout
        _textInputRef = (CustomTextInputLayout) _inputRef.findViewById(R.id.generic_row_view_input);
        _textInputRef.setHint(getStringFrom(R.string.reference));
        _textInputRef.setHintEnabled(true);
        // ref editable input widget
        _editTextRef = (EditText) _inputRef.findViewById(R.id.generic_row_view_edit);
        // set the input type to digits
        _editTextRef.setInputType(InputType.TYPE_CLASS_NUMBER);
        // product spinner object
        _productSpinner = (Spinner) _inputProduct.findViewById(R.id.operation_base_generic_spinner);
        // product spinner label
        _spinnerProductLabel = (CustomTextView) _inputProduct.findViewById(R.id.operation_base_generic_spinner_label);
        _spinnerProductLabel.setText(getStringFrom(R.string.detail_bank_account_product));
        // amount input layout
        _spinnerAmountInputLayout = (CustomTextInputLayout) _inputProduct.findViewById(R.id.operation_base_generic_spinner_manual_input);
        // edittext object
        _editTextAmount = (EditText) _inputProduct.findViewById(R.id.operation_base_generic_spinner_edit_text);
        _spinnerAmountInputLayout.setHint(getStringFrom(R.string.amount_label));
        _spinnerAmountInputLayout.setHintEnabled(true);
        _editTextAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        _spinnerAmountInputLayout.setVisibility(View.VISIBLE);
        // initialy disabled
        _editTextAmount.setEnabled(false);
        // third step results
        _thirdStepResultView = LayoutInflater.from(_screen).inflate(R.layout.payment_result, null);
        // hidden until a receipt is received
        _thirdStepResultView.setVisibility(View.GONE);
    }

    @Override
    public void filFieldsAccordingToFavourite() {
        // The favourite amount is held as text, parsed into a BigDecimal and shown in currency
        // format. This runs from the spinner listener after the fields have been cleared, so these
        // values are not wiped.
        _editTextRef.setText(_favouriteData.getReference());
        if (_favouriteData.getAmount() != null) {
            BigDecimal bigDecimal = new BigDecimal(_favouriteData.getAmount());
            _editTextAmount.setText(FormatterHelper.formatCurrencyFromBigDecimal(bigDecimal));
        }


    }

    @Override
    protected void getAccountListController() {
        if (_favouriteData != null) {
            // Only favourite-based screens preselect an account here, looked up by the favourite's
            // account id.
            BalancesResponseData accountResponseData = getAccountResponseDataById(_favouriteData.getAccountId());
            fillLabelAccount(accountResponseData);
        }
    }

    @Override
    protected SparseArray<String> getInputNameMap() {
        // Each call replaces the map, so any labels that getViewsToResumeLayout put in earlier are
        // discarded.
        EMI_INPUT_NAME_MAP = new SparseArray<>();
        return EMI_INPUT_NAME_MAP;
    }

    @Override
    protected void addFirstStepListenersAndWebRequests() {

        // add the request for the supported products
        executeProductRequest();

        // Selection drives the whole first step: it rebuilds the validators and the amount state
        // for the chosen product, so changing products never leaves an old product's rules behind.
        _productSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                _selectedProduct = (EmiRefillResponseData) parent.getSelectedItem();

                if (_selectedProduct != null) {

                    // clear the input text and set the hint for reference
                    _textInputRef.setHint(getStringFrom(R.string.reference));
                    // Each selection clears the reference and replaces the REFERENCE_INPUT_ID
                    // validator, so nothing from a previous product carries over.
                    _editTextRef.setText("");

                    // setup reference field or else no validations are applied
                    _inputValidators.put(REFERENCE_INPUT_ID, new TextInputValidator(_textInputRef, null, true, DEFAULT_LENGTH, DEFAULT_LENGTH) {
                        @Override
                        protected boolean isValid(TextInputLayout input) {
                            return true;
                        }
                    });

                    // The editable-amount branch needs the products response loaded as well,
                    // because the range check and its error message read the min, max and currency
                    // from it.
                    if (_productResponseData != null && isAmountUserSpecified()) {

                        // clear the amount input
                        _editTextAmount.setText("");

                        _editTextAmount.setEnabled(true);

                        // setup amount field or else no validations applied
                        _inputValidators.put(MANUAL_AMOUNT_INPUT_ID,
                                new TextInputValidator(_spinnerAmountInputLayout, true, null) {
                                    @Override
                                    protected boolean isValid(TextInputLayout input) {

                                        boolean flag = true;

                                        // The check inclusively uses the product list's bounds.
                                        // With min 1000 and max 5000, typing 500 sets the message
                                        // with both formatted bounds and the currency and returns
                                        // false, while 1000 or 5000 pass.
                                        if (isAmountUserSpecified() && !isWithinAmountRange()) {
                                            String minAmount = FormatterHelper.formatCurrencyFromBigDecimal(_productResponseData.getMinAmount());
                                            String maxAmount = FormatterHelper.formatCurrencyFromBigDecimal(_productResponseData.getMaxAmount());
                                            this.setErrorMessage(EmisRefillOperationFragment.this.getString(R.string.minimum_amount_msg, minAmount, maxAmount, _productResponseData.getCurrency()));
                                            flag = false;
                                        }
                                        return flag;
                                    }
                                });

                    } else {
                        // disable the amount input
                        _editTextAmount.setEnabled(false);

                        // remove validator
                        _inputValidators.remove(MANUAL_AMOUNT_INPUT_ID);

                        // set the value contained in the spinner
                        _editTextAmount.setText(FormatterHelper.formatAmountWithCurrency(_selectedProduct.getAmount(), _productResponseData.getCurrency()));
                    }

                    // case this is made from a favourite
                    if (_favouriteData != null && !favoriteFill) {
                        // The flag is set before the fill and after the reset above, so the
                        // favourite's reference and amount survive and are applied only once.
                        favoriteFill = true;
                        filFieldsAccordingToFavourite();
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // amount currency formatter
        _editTextAmount.addTextChangedListener(FormatterHelper.editTextCurrencyFormatWatcher(_editTextAmount));

    }

    @Override
    protected void getViewsToResumeLayout() {

        // Nothing is built until a product is chosen, so _viewsSparseArray keeps its previous
        // content in that case.
        if (_selectedProduct != null) {

            _viewsSparseArray = new SparseArray<>();

            // The labels go into the map that getInputNameMap created.
            EMI_INPUT_NAME_MAP.put(PRODUCT_INPUT_ID, _spinnerProductLabel.getText().toString());
            EMI_INPUT_NAME_MAP.put(REFERENCE_INPUT_ID, getStringFrom(R.string.reference));

            _viewsSparseArray.put(REFERENCE_INPUT_ID, _editTextRef.getText().toString());

            String currency = _productResponseData.getCurrency();

            // A user-specified product shows the typed amount with the currency, while a fixed
            // product shows its description, amount and currency through formatProductAmount.
            if (isAmountUserSpecified()) {
                _viewsSparseArray.put(PRODUCT_INPUT_ID, FormatterHelper.formatAmountWithCurrency(_editTextAmount.getText().toString(), currency));
            } else {
                String productName = FormatterHelper.formatProductAmount(_selectedProduct.getDescription(), _selectedProduct.getAmount(), currency);
                _viewsSparseArray.put(PRODUCT_INPUT_ID, productName);
            }

        }
    }

    @Override
    protected void createInputValidators(SparseArray<IValidator> inputValidators) {

    }

    /**
     * The amount comes from the payment response, but the currency comes from the earlier products
     * response.
     */
    private void setupThirdStepResultView(PayEmiRefillResponseData emiPaymentProductResponseData) {
        // show result view
        _thirdStepResultView.setVisibility(View.VISIBLE);
        // setup the compatible payment views with the third step
        TextView titleText = (TextView) _thirdStepResultView.findViewById(R.id.payment_result_operator_name);
        titleText.setText(emiPaymentProductResponseData.getPaymentsOperator().getSecondLevelGroup());
        TextView valueText = (TextView) _thirdStepResultView.findViewById(R.id.payment_result_amount_text);
        BigDecimal valueDecimal = emiPaymentProductResponseData.getRefill().getAmount();
        String currency = _productResponseData.getCurrency();
        valueText.setText(FormatterHelper.formatAmountWithCurrency(valueDecimal, currency));
        TextView emisMsgText = (TextView) _thirdStepResultView.findViewById(R.id.payment_result_bottom_msg);
        emisMsgText.setText(emiPaymentProductResponseData.getReceiptText());
        addCustomViewToTheThirdStepView(_thirdStepResultView);
    }

    @Override
    protected void executeService(BaiResponseValidator _responseValidator) {

        // Nothing is sent if no product has been selected yet.
        if (_selectedProduct == null) {
            return;
        }
        BigDecimal amount;
        // The typed text is parsed back from its currency-formatted form, while a fixed product
        // sends its own amount unchanged.
        if (isAmountUserSpecified()) {
            amount = FormatterHelper.formatAsBigDecimalFromFormattedString(_editTextAmount.getText().toString());
        } else {
            amount = _selectedProduct.getAmount();
        }

        // build the payment request data
        PaymentRequestData paymentRequestData = new PaymentRequestData(amount,
                getAccountResponseSelected().getId().longValue(),
                _favouriteData == null ? _paymentData.getId() : Long.parseLong(_favouriteData.getOperatorId()),
                _editTextRef.getText().toString());

        // Success on this request reports no operation id; only the challenge path below passes
        // one on.
        RequestManager.RequestListener<PayEmiRefillResponseData> requestListener = new RequestManager.RequestListener<PayEmiRefillResponseData>() {
            @Override
            public void onRequestSuccess(PayEmiRefillResponseData emiPaymentProductResponseData) {
                onExecutionServiceFinished(null);
            }
        };

        // execute the service
        WebRequestsContainer.getInstance().getAoPaymentsWebRequests().payEmiRefill(_screen, _payWebRequest, _emiReferenceId, _selectedProduct.getCode(), paymentRequestData, requestListener, null, _responseValidator);
    }

    @Override
    protected void onChallengeResponse(ChallengeResponseData challengeResponseData, String challengeResponse) {
        // Pairs the user's answer with the challenge id from the response and sends it on the pay
        // request object.
        ChallengeRequestData challengeRequestData = new ChallengeRequestData(challengeResponse, challengeResponseData.getId());
        WebRequestsContainer.getInstance().getChallengesWebRequests().challenge(_screen, _payWebRequest, challengeRequestData, new RequestManager.RequestListener<PayEmiRefillResponseData>() {
            @Override
            public void onRequestSuccess(PayEmiRefillResponseData emiPaymentProductResponseData) {

                // store global payment response data
                _emiPaymentProductResponseData = emiPaymentProductResponseData;

                Long operationId = null;

                if (emiPaymentProductResponseData != null) {
                    setThirdStepTextSuccess(emiPaymentProductResponseData.getMessage());
                    // if the response object contains the receipt data use it to setup the third step
                    if (emiPaymentProductResponseData.getReceiptText() != null) {
                        setupThirdStepResultView(emiPaymentProductResponseData);
                    }

                    operationId = emiPaymentProductResponseData.getOperationId();
                }

                // A null response or a missing operation id both finish the service with null.
                onExecutionServiceFinished(operationId == null ? null : operationId);
            }
        }, PayEmiRefillResponseData.class, _challengeResponseValidator);
    }

    /*
     * This executes the Get Supported Products request that populate the spinner
     * */
    private void executeProductRequest() {
        // Fetches the products for the current reference id; onRequestRetry calls this again after
        // a products request retry.
        WebRequestsContainer.getInstance().getAoPaymentsWebRequests().getEmiRefilPaymentProducts(_screen, _productsWebRequest, _emiReferenceId, refillProductListener);
    }

    /*
     * The listener for the products request
     * */
    private RequestManager.RequestListener<ListEmiRefillResponseData> refillProductListener = new RequestManager.RequestListener<ListEmiRefillResponseData>() {
        @Override
        public void onRequestSuccess(ListEmiRefillResponseData listPaymentProductResponseData) {
            // if the request was successfull
            if (listPaymentProductResponseData != null) {
                // A null response leaves the earlier products, the adapter and the spinner
                // unchanged.
                _productResponseData = listPaymentProductResponseData;
                _products = _productResponseData.getRefillDetails();

                // create and set the adapter for the products spinner
                if (_products != null) {
                    // When the detail list is null, no new adapter is built, and the spinner gets
                    // whatever adapter was set before.
                    _productAdapter = new EmiRefillProductAdapter(_screen, _productResponseData);
                }
                _productSpinner.setAdapter(_productAdapter);

                if (_favouriteData != null) {
                    ArrayList<EmiRefillResponseData> refillDetails = listPaymentProductResponseData.getRefillDetails();
                    // Preselects the favourite's product by its code; the resulting selection
                    // event then fires the listener that applies the favourite values.
                    int index = getIndexEmiRefillResponseDataById(refillDetails, _favouriteData.getCode());
                    _productSpinner.setSelection(index);
                }
            }
        }
    };

    @Override
    protected void onRequestRetry(BaiWebRequest webRequest) {
        super.onRequestRetry(webRequest);

        // Only the products request is reissued here.
        if (webRequest.getId() == PRODUCTS_WEB_REQ_ID)
            executeProductRequest();
    }

    /*
    * Auxiliary methods that validate amounts
    * */
    private boolean isWithinAmountRange() {

        // get the minimum and the maximum amount value
        BigDecimal minVal = _productResponseData.getMinAmount();
        // If either bound is null, any amount is accepted; otherwise both bounds count as valid.
        BigDecimal maxValue = _productResponseData.getMaxAmount();
        // get the current amount chosen
        BigDecimal amount = FormatterHelper.formatAsBigDecimalFromFormattedString(_editTextAmount.getText().toString());

        // Check if the amount is valid
        return (minVal == null || maxValue == null || (amount.compareTo(minVal) >= 0 && amount.compareTo(maxValue) <= 0));
    }

    /*
    * This method checks if the amount provided by is user specified or if it is already defined
    * */
    private boolean isAmountUserSpecified() {
        // This is a case-sensitive exact match on the product type, and it assumes a product is
        // selected, which every caller checks first.
        return _selectedProduct.getType().equals("USER_SPECIFIED");
    }

    @Override
    public String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_emis_refill_payment_screen);
    }

    @Override
    public StackLevel getStackLevel() {
        return StackLevel.SECOND_LEVEL;
    }

    @Override
    protected void goToThirdStep(View viewToHide) {
        // Adds nothing to the parent behaviour.
        super.goToThirdStep(viewToHide);

    }

    @Override
    protected void populateThirdStepFields() {

        // input name to display on the third step view
        _inputNameMap = new SparseArray<>();
        // Reads the response stored on challenge success, so this must run only after that
        // success. The reference label comes from the operator's own reference code name.
        _inputNameMap.put(REFERENCE_INPUT_ID, _emiPaymentProductResponseData.getPaymentsOperator().getData().getReferenceCodeName());
        _inputNameMap.put(DESCRIPTION_INPUT_ID, getStringFrom(R.string.refill_description));
        _inputNameMap.put(ORIGIN_ACCOUNT_INPUT_ID, getStringFrom(R.string.origin_account));
        _inputNameMap.put(OPERATOR_NAME_INPUT_ID, getStringFrom(R.string.operator));
        _inputNameMap.put(UNIQUE_REFERENCE_INPUT_ID, getStringFrom(R.string.unique_reference));
        _inputNameMap.put(TRANSACTION_DATE_INPUT_ID, getStringFrom(R.string.transaction_date));
        _inputNameMap.put(STATE_DATE_INPUT_ID, getStringFrom(R.string.state_date));

        // account number shown on the third step
        _accountNumber = _emiPaymentProductResponseData.getOriginAccountNumber();

        _viewsSparseArray = new SparseArray<>();
        _viewsSparseArray.put(REFERENCE_INPUT_ID, _emiPaymentProductResponseData.getReference());
        _viewsSparseArray.put(DESCRIPTION_INPUT_ID, _emiPaymentProductResponseData.getRefill().getDescription());
        _viewsSparseArray.put(ORIGIN_ACCOUNT_INPUT_ID, _emiPaymentProductResponseData.getOriginAccountNumber());
        _viewsSparseArray.put(OPERATOR_NAME_INPUT_ID, _emiPaymentProductResponseData.getPaymentsOperator().getName());
        _viewsSparseArray.put(UNIQUE_REFERENCE_INPUT_ID, _emiPaymentProductResponseData.getUniqueReference());
        // Both server timestamps are parsed with the year-month-day T time pattern and shown as
        // day-month-year.
        Date transactionDate = DataHelper.getDate(_emiPaymentProductResponseData.getCreationDate(), DataHelper.createSimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
        Date stateDate = DataHelper.getDate(_emiPaymentProductResponseData.getStateDate(), DataHelper.createSimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
        _viewsSparseArray.put(TRANSACTION_DATE_INPUT_ID, DataHelper.formatDate(transactionDate, DataHelper.createSimpleDateFormat("dd-MM-yyyy")));
        _viewsSparseArray.put(STATE_DATE_INPUT_ID, DataHelper.formatDate(stateDate, DataHelper.createSimpleDateFormat("dd-MM-yyyy")));

        // The maps are filled before the parent call, so they are ready when the parent method
        // runs.
        super.populateThirdStepFields();
    }

    @Override
    protected int getThirdStepPopUpMenu() {
        // The third step uses the shared payment menu.
        return R.menu.menu_payment_thirdstep;
    }
}
