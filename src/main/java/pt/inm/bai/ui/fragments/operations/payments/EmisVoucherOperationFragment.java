/*
 * Runs a voucher payment to an EMIS entity in the payment wizard. onCreate takes the entity
 * reference from a saved favourite if one was passed, otherwise from the operator arguments. The
 * first step fetches that entity's products into a spinner, and picking a product sets both the
 * shown amount and the product that is later paid. executeService sends the payment on
 * _payWebRequest. A challenge answer goes out on the same request, and on success it fills the
 * third step with the message and, if a receipt is present, a result view. The two requests carry
 * distinct ids, so onRequestRetry re-runs only the products fetch.
 */
package pt.inm.bai.ui.fragments.operations.payments;

import android.os.Bundle;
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
import pt.inm.bai.adapter.emis.EmiVoucherProductAdapter;
import pt.inm.bai.applications.BaiApplication;
import pt.inm.bai.entities.favourites.Favorite;
import pt.inm.bai.entities.favourites.FavoriteData;
import pt.inm.bai.entities.favourites.PaymentFavoriteData;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.http.validators.BaiResponseValidator;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.validators.IValidator;
import pt.inm.bai.views.CustomTextInputLayout;
import pt.inm.bai.views.CustomTextView;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.requests.challenge.ChallengeRequestData;
import pt.inm.banka.webrequests.entities.requests.payments.PaymentRequestData;
import pt.inm.banka.webrequests.entities.responses.account.balances.BalancesResponseData;
import pt.inm.banka.webrequests.entities.responses.challenge.ChallengeResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.voucher.EmiVoucherResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.voucher.PayEmiVoucherResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.operators.PaymentOperatorResponseData;
import pt.inm.webrequests.RequestManager;

public class EmisVoucherOperationFragment extends PaymentBaseOperationFragment {

    /**
     * Key under which newInstance stores the operator data that onCreate reads when no favourite
     * was passed.
     */
    private static final String PAYMENT_DATA_ARG = "PAYMENT_DATA_ARG";

    private String _emiReferenceId;
    private PaymentOperatorResponseData _paymentData;
    private PaymentFavoriteData _favouriteData;
    private SparseArray<String> EMI_INPUT_NAME_MAP;

    @Bind(R.id.payment_operation_fragment_spinner_product) View _inputProduct;

    @Bind(R.id.payment_operation_fragment_spinner_amount_product) View _inputAmountProduct;

    private Spinner _productSpinner;
    private CustomTextView _spinnerProductLabel;
    private CustomTextInputLayout _spinnerAmountInputLayout;
    private EditText _editTextAmount;
    private EmiVoucherProductAdapter _productAdapter;

    private BaiWebRequest _productsWebRequest;
    private BaiWebRequest _payWebRequest;

    private EmiVoucherResponseData _selectedProduct;
    private ArrayList<EmiVoucherResponseData> _products;

    /**
     * PRODUCT_INPUT_ID keys the resume maps, while the two request ids are compared in
     * onRequestRetry. The shared value 1 does not clash because each set is used in a separate
     * place.
     */
    private final int PRODUCT_INPUT_ID = 1;
    private final int PRODUCTS_WEB_REQ_ID = 1;
    private final int PAY_WEB_REQ_ID = 2;

    @Bind(R.id.payment_operation_fragment_textinputlayout_ref) View _inputRef;

    /**
     * Receipt view inflated in initLayout and kept hidden until setupThirdStepResultView shows it
     * for a challenge response that carries receipt text.
     */
    View _thirdStepResultView;

    /**
     * Entry from the operator list. No favourite is stored, so onCreate takes the reference from
     * the operator data, and the toolbar title is the operator's name.
     */
    public static EmisVoucherOperationFragment newInstance(PaymentOperatorResponseData paymentData) {
        final Bundle args = new Bundle();
        args.putParcelable(PAYMENT_DATA_ARG, paymentData);
        args.putString("AuthenticatedBaseFragment:ToolbarName", paymentData.getName());

        final EmisVoucherOperationFragment frag = new EmisVoucherOperationFragment();
        frag.setArguments(args);

        return frag;
    }

    /**
     * Entry from a saved favourite. onCreate finds the favourite under this key and uses its
     * entity id as the reference, leaving _paymentData null.
     */
    public static EmisVoucherOperationFragment newInstance(String title, FavoriteData favoriteData) {
        final Bundle args = new Bundle();
        args.putString("AuthenticatedBaseFragment:ToolbarName", title);
        args.putParcelable("ServiceBaseFragment:FavoriteData", favoriteData);

        final EmisVoucherOperationFragment frag = new EmisVoucherOperationFragment();
        frag.setArguments(args);

        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The favourite decides the path. With one, _paymentData stays null, and executeService
        // checks _favouriteData == null before reading it.
        final Bundle data = getArguments();
        _favouriteData = data.getParcelable("ServiceBaseFragment:FavoriteData");
        if (_favouriteData == null) {
            _paymentData = data.getParcelable(PAYMENT_DATA_ARG);
            // Operator data without nested data leaves _emiReferenceId null, and that null is what
            // both requests then send as the reference.
            if (_paymentData.getData() != null) {
                _emiReferenceId = _paymentData.getData().getEmisReference();
            }
        }
        else {
            _emiReferenceId = _favouriteData.getEntityId();
        }
    }

    @Override
    protected void initWebRequests() {
        // These ids are what onRequestRetry compares a retried request against.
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
        return (ViewGroup) LayoutInflater.from(_screen).inflate(R.layout.emis_complex_operation, null);
    }

    @Override
    protected void initLayout() {
        // Only the product spinner row is used. The separate amount row and the reference row are
        // hidden, and the amount appears inside the product row's manual-input field.
        _inputAmountProduct.setVisibility(View.GONE);
        _inputRef.setVisibility(View.GONE);
        _productSpinner = (Spinner) _inputProduct.findViewById(R.id.operation_base_generic_spinner);
        _spinnerProductLabel = (CustomTextView) _inputProduct.findViewById(R.id.operation_base_generic_spinner_label);
        _spinnerProductLabel.setText(getStringFrom(R.string.detail_bank_account_product));

        // Setup payment third step layout
        _thirdStepResultView = LayoutInflater.from(_screen).inflate(R.layout.payment_result, null);
        _thirdStepResultView.setVisibility(View.GONE);

        // The amount field sits in the product row and is numeric-only and disabled, so it only
        // displays the selected product's amount or a favourite's amount.
        _spinnerAmountInputLayout = (CustomTextInputLayout) _inputProduct.findViewById(R.id.operation_base_generic_spinner_manual_input);
        _editTextAmount = (EditText) _inputProduct.findViewById(R.id.operation_base_generic_spinner_edit_text);
        _spinnerAmountInputLayout.setHint(getStringFrom(R.string.amount_label));
        _spinnerAmountInputLayout.setHintEnabled(true);
        _editTextAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        _spinnerAmountInputLayout.setVisibility(View.VISIBLE);
        _editTextAmount.setEnabled(false);
    }

    @Override
    public void filFieldsAccordingToFavourite() {
        // Runs for favourites only. Once the spinner reports a selection, onItemSelected
        // overwrites this text with that product's formatted amount.
        _editTextAmount.setText(_favouriteData.getAmount());
    }

    @Override
    protected SparseArray<String> getInputNameMap() {
        // Each call replaces EMI_INPUT_NAME_MAP with an empty map. getViewsToResumeLayout writes
        // into it, so that method needs at least one earlier call here, and a later call here
        // discards the product label.
        EMI_INPUT_NAME_MAP = new SparseArray<>();
        return EMI_INPUT_NAME_MAP;
    }

    @Override
    protected void addFirstStepListenersAndWebRequests() {

        // specialProductListener fills the spinner with the fetched products. The item-selected
        // listener set below then turns each selection into _selectedProduct and the shown amount.
        executeProductRequest();
        _productSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner's adapter is built from EmiVoucherResponseData items, hence the
                // cast. The amount text is that product's amount formatted as currency.
                _selectedProduct = (EmiVoucherResponseData) parent.getSelectedItem();
                _editTextAmount.setText(FormatterHelper.formatCurrencyFromBigDecimal(_selectedProduct.getAmount()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void getViewsToResumeLayout() {
        // With no product chosen, the resume values are left as they were and nothing is added to
        // the name map.
        if (_selectedProduct != null) {
            _viewsSparseArray = new SparseArray<>();

            EMI_INPUT_NAME_MAP.put(PRODUCT_INPUT_ID, _spinnerProductLabel.getText().toString());
            // The resume row shows the product as its unit description combined with its amount
            // description, keyed by PRODUCT_INPUT_ID like the label above.
            String productName = FormatterHelper.formatProductAmount(_selectedProduct.getAmountInUnitsDescription(), _selectedProduct.getAmountDescription());
            _viewsSparseArray.put(PRODUCT_INPUT_ID, productName);
        }

    }

    /**
     * No validators are registered. The only input is the product choice, and executeService
     * returns without sending when none is selected.
     */
    @Override
    protected void createInputValidators(SparseArray<IValidator> inputValidators) {

    }

    private void setupThirdStepResultView(PayEmiVoucherResponseData response) {
        // The amount is formatted with the application's default currency, not a currency taken
        // from the response.
        _thirdStepResultView.setVisibility(View.VISIBLE);

        TextView titleText = ((TextView) _thirdStepResultView.findViewById(R.id.payment_result_operator_name));
        titleText.setText(response.getPaymentsOperator().getSecondLevelGroup());

        TextView valueText = ((TextView) _thirdStepResultView.findViewById(R.id.payment_result_amount_text));
        BigDecimal valueDecimal = response.getVoucher().getAmount();
        String currency =  BaiApplication.getInstance().getDefaultCurrency();
        valueText.setText(FormatterHelper.formatAmountWithCurrency(valueDecimal, currency));

        TextView emisMsgText = ((TextView) _thirdStepResultView.findViewById(R.id.payment_result_bottom_msg));
        emisMsgText.setText(response.getReceiptText());

        addCustomViewToTheThirdStepView(_thirdStepResultView);
    }

    @Override
    protected void executeService(BaiResponseValidator responseValidator) {

        // The amount always comes from the selected product, never from the amount field, which
        // initLayout disables. Nothing is sent if no product has been selected yet.
        if (_selectedProduct == null) {
            return;
        }
        BigDecimal amount = _selectedProduct.getAmount();

        // The operator id comes from _paymentData on the operator path, and from the favourite's
        // operatorId parsed as a long on the favourite path.
        final PaymentRequestData paymentRequestData = new PaymentRequestData(amount, getAccountResponseSelected().getId(), (_favouriteData == null ? _paymentData.getId(): Long.parseLong(_favouriteData.getOperatorId())));

        // A direct success finishes with no operation id and no receipt view, because those are
        // only set in onChallengeResponse.
        final RequestManager.RequestListener<PayEmiVoucherResponseData> requestListener = new RequestManager.RequestListener<PayEmiVoucherResponseData>() {
            @Override
            public void onRequestSuccess(PayEmiVoucherResponseData response) {
                onExecutionServiceFinished(null);
            }
        };

        // The entity reference and the selected product's code go alongside the request data.
        // _payWebRequest is the same request that onChallengeResponse later reuses.
        WebRequestsContainer.getInstance().getAoPaymentsWebRequests().payEmiVoucher(_screen, _payWebRequest, _emiReferenceId,
                _selectedProduct.getCode(), paymentRequestData, requestListener, null, responseValidator);
    }

    @Override
    protected void onChallengeResponse(ChallengeResponseData challengeResponseData, String challengeResponse) {
        // The answer is paired with the challenge's id and posted through the challenge service on
        // _payWebRequest, with the pay response type expected back.
        final ChallengeRequestData challengeRequestData = new ChallengeRequestData(challengeResponse, challengeResponseData.getId());

        WebRequestsContainer.getInstance().getChallengesWebRequests().challenge(_screen, _payWebRequest,
                challengeRequestData, new RequestManager.RequestListener<PayEmiVoucherResponseData>() {
                    @Override
                    public void onRequestSuccess(PayEmiVoucherResponseData response) {
                        // operationId stays null when the response is null, and
                        // onExecutionServiceFinished then receives null. The success message is
                        // set before the optional receipt view is built.
                        Long operationId = null;

                        if (response != null) {

                            setThirdStepTextSuccess(response.getMessage());

                            String receiptText = response.getReceiptText();
                            if (receiptText != null) {
                                setupThirdStepResultView(response);
                            }

                            operationId = response.getOperationId();
                        }

                        onExecutionServiceFinished(operationId == null ? null : operationId);
                    }
                }, PayEmiVoucherResponseData.class, _challengeResponseValidator);
    }

    @Override
    protected void getAccountListController() {
        // Only the favourite path preselects an account here. The favourite's account id is looked
        // up among the loaded balances and shown in the account label.
        if(_favouriteData != null) {
            BalancesResponseData accountResponseData = getAccountResponseDataById(_favouriteData.getAccountId());
            fillLabelAccount(accountResponseData);
        }
    }

    /**
     * Also called from onRequestRetry, so a retried fetch rebuilds the adapter from the new
     * response.
     */
    private void executeProductRequest() {
        WebRequestsContainer.getInstance().getAoPaymentsWebRequests().getEmiVoucherPaymentProducts(_screen,
                _productsWebRequest, _emiReferenceId, specialProductListener);
    }

    /**
     * Built at construction so executeProductRequest can pass it. A null array leaves the spinner
     * without a new adapter and _products unchanged.
     */
    private RequestManager.RequestListener<EmiVoucherResponseData[]> specialProductListener = new RequestManager.RequestListener<EmiVoucherResponseData[]>() {
        @Override
        public void onRequestSuccess(EmiVoucherResponseData[] products) {
            if (products != null) {
                _products = new ArrayList<>(Arrays.asList(products));

                _productAdapter = new EmiVoucherProductAdapter(_screen, _products);
                _productSpinner.setAdapter(_productAdapter);

                if (_favouriteData!=null) {
                    // For favourites, the product whose code matches the favourite's code is
                    // selected. That selection goes through the spinner's item-selected listener,
                    // which sets _selectedProduct and the amount.
                    int index = getIndexEmiVoucherResponseDataById(products, _favouriteData.getCode());
                    _productSpinner.setSelection(index);
                }
            }
        }
    };

    @Override
    protected void onRequestRetry(BaiWebRequest webRequest) {
        super.onRequestRetry(webRequest);

        // Only the products request is re-run here. For other ids, only the base retry handling
        // applies.
        if (webRequest.getId() == PRODUCTS_WEB_REQ_ID) {
            executeProductRequest();
        }
    }

    @Override
    public String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_emis_voucher_payment_screen);
    }

    @Override
    public AuthenticatedBaseFragment.StackLevel getStackLevel() {
        return AuthenticatedBaseFragment.StackLevel.SECOND_LEVEL;
    }
}
