/*
 * Runs a special payment in steps, from either new operator data or a saved favourite; onCreate
 * takes the reference id from whichever is present. The first step requests the product list, and
 * choosing a product clears the reference and requests that product's amount options. Choosing an
 * amount either fixes the amount from the option or, for a USER_SPECIFIED option, enables manual
 * entry checked against the response's min and max. executeService sends the payment with the
 * product and amount codes, and the challenge answer fills the result view and reports the
 * operation id. A favourite preselects the product and amount row and fills the amount and
 * reference once, guarded by favoriteFill.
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
import java.util.Arrays;

import pt.inm.bai.R;
import pt.inm.bai.adapter.emis.EmiProductSpinnerAdapter;
import pt.inm.bai.adapter.emis.EmiSpecialAmountAdapter;
import pt.inm.bai.entities.favourites.Favorite;
import pt.inm.bai.entities.favourites.FavoriteData;
import pt.inm.bai.entities.favourites.PaymentFavoriteData;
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
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.special.PayEmiSpecialResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.special.amountproduct.EmiPaymentAmountResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.special.amountproduct.ListEmiPaymentAmountResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.special.products.EmiPaymentProductResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.operators.PaymentOperatorResponseData;
import pt.inm.webrequests.RequestManager;

public class EmisSpecialOperationFragment extends PaymentBaseOperationFragment {

    //http request ids
    private final int PRODUCTS_WEB_REQ_ID = 1;
    /**
     * Request ids must differ from each other, as onRequestRetry tells the products request apart
     * by its id.
     */
    private final int PRODUCTS_AMOUNTS_REQ_ID = 2;
    private final int PAY_AMOUNTS_REQ_ID = 3;

    /**
     * Argument key for the operator data given by the first newInstance; onCreate reads it only
     * when the arguments hold no favourite.
     */
    private static final String PAYMENT_DATA_ARG = "PAYMENT_DATA_ARG";

    /**
     * Reference length used by getReferenceLength when the selected product gives none, or gives
     * zero or less.
     */
    private static final int DEFAULT_LENGTH = 9;

    /** Product spinner view */
    @Bind(R.id.payment_operation_fragment_spinner_product)
    View mInputProduct;

    /** Amount spinner view */
    @Bind(R.id.payment_operation_fragment_spinner_amount_product)
    View mInputAmountProduct;

    /** Reference field */
    @Bind(R.id.payment_operation_fragment_textinputlayout_ref)
    View mInputRef;

    /** Result view shown in the third step */
    View _thirdStepResultView;

    /** Product spinner label */
    private CustomTextView mSpinnerProductLabel;

    /** Amount spinner label */
    private CustomTextView mSpinnerAmountLabel;

    /** Reference text input */
    private CustomTextInputLayout mTextInputRef;

    /**
     * Edit field inside mInputRef; its text is sent as the payment reference and shown in the
     * summary.
     */
    private EditText mEditTextRef;

    /**
     * Amount field; disabled and filled from the chosen option unless that option is
     * USER_SPECIFIED, when the user types the amount.
     */
    private EditText mEditTextAmount;

    /** Product spinner */
    private Spinner productSpinner;

    /** Amount spinner */
    private Spinner productAmountSpinner;

    /** Amount spinner text input */
    private CustomTextInputLayout spinnerAmountInputLayout;

    /**  Selected product */
    private EmiPaymentProductResponseData selectedProduct;

    /** Selected amount */
    private EmiPaymentAmountResponseData selectedAmount;

    /** Product adapter */
    private EmiProductSpinnerAdapter productAdapter;

    /** Amount adapter */
    private EmiSpecialAmountAdapter amountAdapter;

    /**
     * The received products as a list, backing productAdapter.
     */
    private ArrayList<EmiPaymentProductResponseData> productList;

    /** Favourite data */
    private PaymentFavoriteData _favouriteData;

    /**
     * Set once the favourite's amount and reference have been written into the fields, so later
     * amount selections neither reapply them nor reselect the favourite's amount row.
     */
    private boolean favoriteFill;

    /**
     * Keys shared by EMI_INPUT_NAME_MAP, _viewsSparseArray and _inputValidators, so one key pairs
     * a field's label with its value or validator.
     */
    private final int PRODUCT_INPUT_ID = 1;
    private final int AMOUNT_INPUT_ID = 2;
    private final int MANUAL_AMOUNT_INPUT_ID = 3;
    private final int REFERENCE_INPUT_ID = 4;

    /**
     * Null when opened from a favourite; the operator id then comes from _favouriteData instead.
     */
    private PaymentOperatorResponseData paymentData;
    /**
     * Sent with the products, amounts and pay requests; stays null when the operator data carries
     * no data object.
     */
    private String emiReferenceId;
    /**
     * Created empty by getInputNameMap; labels are added only in getViewsToResumeLayout.
     */
    private SparseArray<String> EMI_INPUT_NAME_MAP;
    /**
     * Latest amounts response; validation, summary and result views read its currency, min and
     * max, so they need an amounts response to have arrived first.
     */
    private ListEmiPaymentAmountResponseData amountResponseData;

    //http web requests
    private BaiWebRequest productsWebRequest;
    private BaiWebRequest amountWebRequest;
    /**
     * Used both for the pay request and for the challenge request that follows it.
     */
    private BaiWebRequest payWebRequest;

    public EmisSpecialOperationFragment() {

    }

    /**
     * New payment: the operator data is stored, and its name becomes the toolbar title.
     */
    public static EmisSpecialOperationFragment newInstance(PaymentOperatorResponseData paymentData) {
        Bundle args = new Bundle();
        args.putParcelable(PAYMENT_DATA_ARG, paymentData);
        args.putString("AuthenticatedBaseFragment:ToolbarName", paymentData.getName());
        EmisSpecialOperationFragment frag = new EmisSpecialOperationFragment();
        frag.setArguments(args);
        return frag;
    }

    /**
     * Opens from a saved favourite; onCreate casts the favourite to PaymentFavoriteData, so
     * another subtype would throw ClassCastException.
     */
    public static EmisSpecialOperationFragment newInstance(String title, FavoriteData favoriteData) {
        Bundle args = new Bundle();
        args.putString("AuthenticatedBaseFragment:ToolbarName", title);
        args.putParcelable("ServiceBaseFragment:FavoriteData", favoriteData);
        EmisSpecialOperationFragment frag = new EmisSpecialOperationFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // A favourite takes precedence: operator data is read only when no favourite is in the
        // arguments.
        _favouriteData = (PaymentFavoriteData) args.getParcelable("ServiceBaseFragment:FavoriteData");
        if (_favouriteData == null) {
            paymentData = (PaymentOperatorResponseData) args.getParcelable(PAYMENT_DATA_ARG);
            if (paymentData.getData() != null) {
                emiReferenceId = paymentData.getData().getEmisReference();
            }
        } else {
            emiReferenceId = _favouriteData.getEntityId();
        }
    }

    @Override
    protected void initWebRequests() {
        // Each request object gets its own id, which onRequestRetry later compares.
        productsWebRequest = new BaiWebRequest(getWebRequestsContext(), PRODUCTS_WEB_REQ_ID, true, true);
        amountWebRequest = new BaiWebRequest(getWebRequestsContext(), PRODUCTS_AMOUNTS_REQ_ID, true, false);
        payWebRequest = new BaiWebRequest(getWebRequestsContext(), PAY_AMOUNTS_REQ_ID, true, false);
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
        return (ViewGroup) LayoutInflater
                .from(_screen)
                .inflate(R.layout.emis_complex_operation, null);
    }

    @Override
    protected void initLayout() {

        //Init reference input field
        mTextInputRef = (CustomTextInputLayout) mInputRef.findViewById(R.id.generic_row_view_input);
        // This generic hint is replaced by the product's reference name once a product is
        // selected.
        mTextInputRef.setHint(getStringFrom(R.string.reference));
        mTextInputRef.setHintEnabled(true);
        mEditTextRef = (EditText) mInputRef.findViewById(R.id.generic_row_view_edit);
        mEditTextRef.setInputType(InputType.TYPE_CLASS_NUMBER);

        //Init product spinner
        productSpinner = (Spinner) mInputProduct.findViewById(R.id.operation_base_generic_spinner);
        mSpinnerProductLabel = (CustomTextView) mInputProduct.findViewById(R.id.operation_base_generic_spinner_label);
        mSpinnerProductLabel.setText(getStringFrom(R.string.detail_bank_account_product));

        //Init amount spinner
        productAmountSpinner = (Spinner) mInputAmountProduct.findViewById(R.id.operation_base_generic_spinner);
        mSpinnerAmountLabel = (CustomTextView) mInputAmountProduct.findViewById(R.id.operation_base_generic_spinner_label);
        mSpinnerAmountLabel.setText(getStringFrom(R.string.amount));

        spinnerAmountInputLayout =
                (CustomTextInputLayout) mInputAmountProduct.findViewById(R.id.operation_base_generic_spinner_manual_input);

        mEditTextAmount =
                (EditText) mInputAmountProduct.findViewById(R.id.operation_base_generic_spinner_edit_text);

        spinnerAmountInputLayout.setHint(getStringFrom(R.string.amount_label));
        spinnerAmountInputLayout.setHintEnabled(true);

        mEditTextAmount.setInputType(InputType.TYPE_CLASS_NUMBER);

        // The manual amount input stays visible but disabled until a USER_SPECIFIED option enables
        // it.
        spinnerAmountInputLayout.setVisibility(View.VISIBLE);
        mEditTextAmount.setEnabled(false);

        //configure the result layout
        _thirdStepResultView =
                LayoutInflater.from(_screen).inflate(R.layout.payment_result, null);
        // Hidden until a successful challenge response carries receipt text.
        _thirdStepResultView.setVisibility(View.GONE);
    }

    @Override
    protected void getAccountListController() {

        // Only a favourite preselects the debit account here, by its stored account id.
        if(_favouriteData != null) {
            BalancesResponseData accountResponseData = getAccountResponseDataById(_favouriteData.getAccountId());
            fillLabelAccount(accountResponseData);
        }

    }

    @Override
    public void filFieldsAccordingToFavourite() {

        // The stored amount is parsed with the BigDecimal constructor, so a non-numeric string
        // would throw NumberFormatException.
        if (_favouriteData.getAmount() != null) {
            BigDecimal bigDecimal = new BigDecimal(_favouriteData.getAmount());
            mEditTextAmount.setText(FormatterHelper.formatCurrencyFromBigDecimal(bigDecimal));
        }

        // Survives because this runs after the amounts response, which comes after the product
        // selection that clears the reference.
        mEditTextRef.setText(_favouriteData.getReference());

    }

    @Override
    protected SparseArray<String> getInputNameMap() {
        // The field keeps this instance so getViewsToResumeLayout can add labels to it later.
        EMI_INPUT_NAME_MAP = new SparseArray<>();
        return EMI_INPUT_NAME_MAP;
    }

    @Override
    protected void addFirstStepListenersAndWebRequests() {

        // Products are requested first; amounts are requested only once a product is selected.
        executeProductRequest();

        productSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedProduct = (EmiPaymentProductResponseData) parent.getSelectedItem();
                if (selectedProduct != null) {
                    // A new product resets the reference hint and text, and its amounts request
                    // replaces the amount options when the response arrives.
                    mTextInputRef.setHint(getReferenceName());
                    mEditTextRef.setText("");
                    executeAmountsRequest();
                    // Keyed by REFERENCE_INPUT_ID, so each product replaces the old validator; its
                    // length comes from getReferenceLength, e.g. 9 when the product gives none.
                    _inputValidators.put(REFERENCE_INPUT_ID, new TextInputValidator(mTextInputRef,
                            null, true, getReferenceLength(), 0) {
                        @Override
                        protected boolean isValid(TextInputLayout input) {
                            return true;
                        }
                    });
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        productAmountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedAmount = (EmiPaymentAmountResponseData) parent.getSelectedItem();
                // A USER_SPECIFIED option clears and opens the amount field and adds a range
                // validator; any other option removes that validator and shows its fixed amount.
                if (selectedAmount != null && isAmountUserSpecified()) {
                    mEditTextAmount.setText("");
                    mEditTextAmount.setEnabled(true);
                    _inputValidators.put(MANUAL_AMOUNT_INPUT_ID,
                            new TextInputValidator(spinnerAmountInputLayout, true, null) {
                                @Override
                                protected boolean isValid(TextInputLayout input) {
                                    boolean valid = false;
                                    // Passes when the option is no longer USER_SPECIFIED or the
                                    // typed amount is in range; e.g. with min 100 and max 500, 250
                                    // passes and 600 sets the range message.
                                    if (!isAmountUserSpecified() || isWithinAmountRange()) {
                                        valid = true;
                                    } else {
                                        String minAmount = FormatterHelper.formatCurrencyFromBigDecimal(amountResponseData.getMinAmount());
                                        String maxAmount = FormatterHelper.formatCurrencyFromBigDecimal(amountResponseData.getMaxAmount());
                                        setErrorMessage(EmisSpecialOperationFragment.this.getString(R.string.minimum_amount_msg,
                                                minAmount, maxAmount, amountResponseData.getCurrency()));
                                    }
                                    return valid;
                                }
                            });
                } else {
                    _inputValidators.remove(MANUAL_AMOUNT_INPUT_ID);
                    mEditTextAmount.setEnabled(false);
                    mEditTextAmount.setText(FormatterHelper.formatCurrencyFromBigDecimal(selectedAmount.getAmount()));
                }

                // Favourite values are applied after the branch above, so they overwrite the text
                // it just set; favoriteFill limits this to the first amount selection.
                if (_favouriteData != null && !favoriteFill) {
                    favoriteFill = true;
                    filFieldsAccordingToFavourite();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The amount text is read back through formatAsBigDecimalFromFormattedString for both
        // validation and payment.
        mEditTextAmount.addTextChangedListener(FormatterHelper.
                editTextCurrencyFormatWatcher(mEditTextAmount));
    }

    @Override
    protected void getViewsToResumeLayout() {
        // Built only when both a product and an amount are chosen; EMI_INPUT_NAME_MAP must already
        // exist from getInputNameMap.
        if (selectedProduct != null && selectedAmount != null) {

            _viewsSparseArray = new SparseArray<>();
            EMI_INPUT_NAME_MAP.put(PRODUCT_INPUT_ID, mSpinnerProductLabel.getText().toString());
            EMI_INPUT_NAME_MAP.put(AMOUNT_INPUT_ID, mSpinnerAmountLabel.getText().toString());
            EMI_INPUT_NAME_MAP.put(REFERENCE_INPUT_ID, getReferenceName());

            _viewsSparseArray.put(PRODUCT_INPUT_ID, selectedProduct.getDescription());
            _viewsSparseArray.put(REFERENCE_INPUT_ID, mEditTextRef.getText().toString());

            // amountResponseData is set by then, since amount options only come from an amounts
            // response.
            String currency = amountResponseData.getCurrency();

            // A typed amount is shown with the currency; a fixed option shows its description
            // together with its amount.
            if (isAmountUserSpecified()) {
                _viewsSparseArray.put(AMOUNT_INPUT_ID,
                        FormatterHelper.formatAmountWithCurrency(mEditTextAmount.getText().toString(), currency));
            } else {
                String productName = FormatterHelper.formatProductAmount(selectedAmount.getAmountDescription(),
                        selectedAmount.getAmount(), currency);
                _viewsSparseArray.put(AMOUNT_INPUT_ID, productName);
            }
        }
    }

    /**
     * Validators are added and removed by the spinner listeners as selections change.
     */
    @Override
    protected void createInputValidators(SparseArray<IValidator> inputValidators) {

    }

    /**
     * Fills the result layout from the pay response. The title is the operator's second-level
     * group, the amount uses the currency of the latest amounts response, and the receipt text
     * goes at the bottom. The view is then handed to the third step.
     */
    private void setupThirdStepResultView(PayEmiSpecialResponseData emiPaymentProductResponseData) {

        _thirdStepResultView.setVisibility(View.VISIBLE);

        //Set operator name
        TextView titleText = (TextView) _thirdStepResultView.findViewById(R.id.payment_result_operator_name);
        titleText.setText(emiPaymentProductResponseData.getPaymentsOperator().getSecondLevelGroup());

        //Set the amount
        TextView valueText = (TextView) _thirdStepResultView.findViewById(R.id.payment_result_amount_text);
        BigDecimal valueDecimal = emiPaymentProductResponseData.getProductDetail().getAmount();
        String currency = amountResponseData.getCurrency();

        valueText.setText(FormatterHelper.formatAmountWithCurrency(valueDecimal, currency));

        //Set msg in the bottom
        TextView emisMsgText = (TextView) _thirdStepResultView.findViewById(R.id.payment_result_bottom_msg);
        emisMsgText.setText(emiPaymentProductResponseData.getReceiptText());

        addCustomViewToTheThirdStepView(_thirdStepResultView);
    }

    @Override
    protected void executeService(final BaiResponseValidator responseValidator) {

        // Nothing is sent if no product or amount has been selected yet.
        if (selectedProduct == null || selectedAmount == null) {
            return;
        }
        BigDecimal amount;

        // A USER_SPECIFIED amount is parsed from the formatted text, and a fixed option sends its
        // own amount.
        if (isAmountUserSpecified()) {
            amount = FormatterHelper.formatAsBigDecimalFromFormattedString(
                    mEditTextAmount.getText().toString());
        } else {
            amount = selectedAmount.getAmount();
        }

        // For a favourite, the operator id string is parsed with Long.parseLong, so a non-numeric
        // value would throw NumberFormatException.
        PaymentRequestData paymentRequestData = new PaymentRequestData(
                amount,
                getAccountResponseSelected().getId(),
                _favouriteData == null ? paymentData.getId() : Long.parseLong(_favouriteData.getOperatorId()),
                mEditTextRef.getText().toString());

        // On success the step ends with no operation id and the response body is not read;
        // onChallengeResponse is where an id is reported.
        RequestManager.RequestListener<PayEmiSpecialResponseData> requestListener
                = new RequestManager.RequestListener<PayEmiSpecialResponseData>() {
            @Override
            public void onRequestSuccess(PayEmiSpecialResponseData emiPaymentProductResponseData) {
                onExecutionServiceFinished(null);
            }
        };

        // The product and amount codes are passed as separate arguments beside the request body.
        WebRequestsContainer.getInstance().getAoPaymentsWebRequests()
                .payEmiSpecial(_screen, payWebRequest,
                        emiReferenceId,
                        selectedProduct.getCode(), selectedAmount.getCode(),
                        paymentRequestData, requestListener, null, responseValidator);
    }

    @Override
    protected void onChallengeResponse(
            ChallengeResponseData challengeResponseData, String challengeResponse) {

        // The challenge is answered on the same payWebRequest used for the payment.
        ChallengeRequestData challengeRequestData = new ChallengeRequestData(
                challengeResponse, challengeResponseData.getId());

        WebRequestsContainer.getInstance().getChallengesWebRequests()
                .challenge(_screen, payWebRequest, challengeRequestData,
                        new RequestManager.RequestListener<PayEmiSpecialResponseData>() {
                            @Override
                            public void onRequestSuccess(PayEmiSpecialResponseData emiPaymentProductResponseData) {
                                Long operationId = null;
                                if (emiPaymentProductResponseData != null) {
                                    // A non-null response sets the success text and shows the
                                    // result view only when it has receipt text.
                                    setThirdStepTextSuccess(emiPaymentProductResponseData.getMessage());

                                    if (emiPaymentProductResponseData.getReceiptText() != null) {
                                        setupThirdStepResultView(emiPaymentProductResponseData);
                                    }
                                    operationId = emiPaymentProductResponseData.getOperationId() == null ?
                                            null : emiPaymentProductResponseData.getOperationId();
                                }
                                // Also runs with a null response, passing a null operation id.
                                onExecutionServiceFinished(operationId);
                            }
                        }, PayEmiSpecialResponseData.class, _challengeResponseValidator);
    }

    /**
     * Fills the product spinner. For a favourite, it selects the product matching the stored
     * product id, which leads the product listener to request that product's amounts.
     */
    private RequestManager.RequestListener<EmiPaymentProductResponseData[]> specialProductListener =
            new RequestManager.RequestListener<EmiPaymentProductResponseData[]>() {
                @Override
                public void onRequestSuccess(EmiPaymentProductResponseData [] listPaymentProductResponseData) {

                    // A null array leaves the spinner as it was.
                    if (listPaymentProductResponseData != null) {
                        productList = new ArrayList<>(Arrays.asList(listPaymentProductResponseData));
                        productAdapter = new EmiProductSpinnerAdapter(_screen, productList);
                        productSpinner.setAdapter(productAdapter);

                        if (_favouriteData != null) {
                            int index = getEmiPaymentProductResponseDataById(listPaymentProductResponseData, _favouriteData.getProductId());
                            productSpinner.setSelection(index);
                        }
                    }
                }
            };

    private RequestManager.RequestListener<ListEmiPaymentAmountResponseData> amountListener =
            new RequestManager.RequestListener<ListEmiPaymentAmountResponseData>() {
                @Override
                public void onRequestSuccess(ListEmiPaymentAmountResponseData listEmiPaymentAmountResponseData) {

                    // Stored even without product details, so range and currency checks always use
                    // the latest response.
                    amountResponseData = listEmiPaymentAmountResponseData;

                    // Without product details, the amount spinner keeps its earlier adapter and
                    // label.
                    if (listEmiPaymentAmountResponseData.getProductDetails() != null) {
                        mSpinnerAmountLabel.setText(getString(R.string.value));
                        amountAdapter =
                                new EmiSpecialAmountAdapter(_screen, listEmiPaymentAmountResponseData);
                        productAmountSpinner.setAdapter(amountAdapter);

                        // For a favourite not yet applied, its stored amount code picks the row,
                        // as its product code picked the product.
                        if (_favouriteData != null && !favoriteFill) {
                            productAmountSpinner.setSelection(getEmiPaymentAmountResponseDataById(listEmiPaymentAmountResponseData.getProductDetails(), _favouriteData.getCode()));
                        }
                    }
                }
            };

    /**
     * Called when the first step starts and again when the products request is retried.
     */
    private void executeProductRequest() {
        WebRequestsContainer.getInstance().getAoPaymentsWebRequests()
                .getEmiSpecialPaymentProducts(_screen, productsWebRequest, emiReferenceId,
                        specialProductListener);
    }

    /**
     * Needs selectedProduct set; the product listener calls this only after checking it is
     * non-null.
     */
    private void executeAmountsRequest() {
        WebRequestsContainer.getInstance().getAoPaymentsWebRequests()
                .getEmiSpecialPaymentAmountProducts(_screen, amountWebRequest, emiReferenceId,
                        selectedProduct.getCode(), amountListener);
    }

    @Override
    protected void onRequestRetry(final BaiWebRequest webRequest) {
        super.onRequestRetry(webRequest);

        // Only the products request is reissued here; other ids get just the base retry handling.
        if(webRequest.getId() == PRODUCTS_WEB_REQ_ID) {
            executeProductRequest();
        }
    }

    /**
     * E.g. a reference length of 12 gives 12, while null or 0 gives DEFAULT_LENGTH, 9.
     */
    private int getReferenceLength() {
        return selectedProduct != null && selectedProduct.getReferenceLength() != null
                && selectedProduct.getReferenceLength() > 0 ?
                selectedProduct.getReferenceLength() : DEFAULT_LENGTH;
    }

    /**
     * With either bound missing, any amount passes; otherwise both bounds are inclusive, so min
     * 100 and max 500 accept 100 and 500 but reject 99.
     */
    private boolean isWithinAmountRange() {
        BigDecimal minVal = amountResponseData.getMinAmount();
        BigDecimal maxValue = amountResponseData.getMaxAmount();
        BigDecimal amount = FormatterHelper.formatAsBigDecimalFromFormattedString(
                mEditTextAmount.getText().toString());
        return (minVal == null || maxValue == null) || (amount.compareTo(minVal) >= 0 &&
                amount.compareTo(maxValue) <= 0);
    }

    /**
     * Falls back to the generic reference label when the product has no reference name; needs
     * selectedProduct set.
     */
    private String getReferenceName() {
        String ref = selectedProduct.getReference();
        if (ref == null) {
            ref = getStringFrom(R.string.reference);
        }
        return ref;
    }

    /**
     * True only for a chosen option whose type is exactly USER_SPECIFIED; false when nothing is
     * selected or the type is null.
     */
    private boolean isAmountUserSpecified() {
        return selectedAmount != null && selectedAmount.getType() != null
                && (selectedAmount.getType().equals("USER_SPECIFIED")) ? true : false;
    }

    @Override
    public String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_emis_special_payment_screen);
    }

    @Override
    public AuthenticatedBaseFragment.StackLevel getStackLevel() {
        return AuthenticatedBaseFragment.StackLevel.SECOND_LEVEL;
    }
}
