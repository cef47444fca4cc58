/*
 * Business units load into the product spinner first. Picking a unit, or leaving the card field,
 * runs validateClient, which clears the old packages and asks the bank about the card and unit.
 * Only a valid answer goes on to loadPackages, which fills mPackages and the amount spinner in
 * step. A round counter discards late replies, so an old answer can't overwrite a newer card or
 * unit. The reference validator passes only after a valid round with a package selected. Paying
 * sends that package, and it is resent with the answer after a challenge.
 */
package pt.inm.bai.ui.fragments.operations.payments;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Bind;

import java.util.ArrayList;

import pt.inm.bai.R;
import pt.inm.bai.applications.BaiApplication;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.entities.favourites.Favorite;
import pt.inm.bai.http.validators.BaiResponseValidator;
import pt.inm.bai.validators.IValidator;
import pt.inm.bai.validators.TextInputValidator;
import pt.inm.bai.views.CustomTextInputLayout;
import pt.inm.bai.views.CustomTextView;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.requests.challenge.ChallengeQueryStringArgs;
import pt.inm.banka.webrequests.entities.requests.payments.mz_payments.multichoice.MultichoicePaymentRequestData;
import pt.inm.banka.webrequests.entities.responses.challenge.ChallengeResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.mz_services.multichoice.InterbancosMultichoicePackageResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.mz_services.multichoice.ListBusinessUnitsResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.mz_services.multichoice.ListInterbancosMultichoicePackageResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.mz_services.multichoice.MultichoiceValidationResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.operators.PaymentOperatorResponseData;
import pt.inm.webrequests.RequestManager;


/**
 * Payment screen for a TV cable operator, paid as a multichoice package: the card number and
 * business unit are validated with the bank, which then lists the card's packages.
 */
public class TvCaboOperationFragment extends PaymentBaseOperationFragment {

    /**
     * Argument key under which newInstance stores the operator for onCreate.
     */
    private static final String PAYMENT_DATA_ARG = "PAYMENT_DATA_ARG";
    /**
     * Input ids that key the name map, the resume array and the validators.
     */
    private static final int REFERENCE_INPUT_ID = 1;
    private static final int PRODUCT_INPUT_ID = 2;
    private static final int AMOUNT_INPUT_ID = 3;
    /**
     * Labels for the three inputs, filled in the constructor and returned by getInputNameMap.
     */
    private final SparseArray<String> PAYMENT_INPUT_NAME_MAP = new SparseArray<>();

    private PaymentOperatorResponseData paymentData;

    @Bind(R.id.payment_operation_fragment_spinner_product)
    View mInputProduct;
    @Bind(R.id.payment_operation_fragment_spinner_amount_product)
    View mInputAmountProduct;
    @Bind(R.id.payment_operation_fragment_textinputlayout_ref)
    View mInputRef;

    private CustomTextInputLayout mTextInputRef;
    private EditText mEditTextRef;
    private CustomTextView mSpinnerProductLabel;
    private Spinner mSpinnerProduct;
    private CustomTextView mSpinnerAmountLabel;
    private Spinner mSpinnerAmountProduct;

    private String flow;

    /**
     * Shared by the business-unit list, the client check, the package list and the payment.
     */
    private BaiWebRequest mMultichoiceWebRequest;
    /**
     * True only after the bank's reply to the latest round accepted the client; reset to false at
     * the start of each round.
     */
    private boolean mValidClient;
    /**
     * Packages in the same order as the amount spinner's labels; emptied at the start of each
     * validation round.
     */
    private ArrayList<InterbancosMultichoicePackageResponseData> mPackages = new ArrayList<>();
    /**
     * Round counter: validateClient increments it, and callbacks drop replies whose captured value
     * differs. For example, typing a card starts round 1 and switching unit starts round 2, so a
     * late round-1 reply is ignored.
     */
    private int mClientRequestId;

    public TvCaboOperationFragment() {
        PAYMENT_INPUT_NAME_MAP.put(REFERENCE_INPUT_ID, getStringFrom(R.string.reference));
        PAYMENT_INPUT_NAME_MAP.put(PRODUCT_INPUT_ID, getStringFrom(R.string.detail_bank_account_product));
        PAYMENT_INPUT_NAME_MAP.put(AMOUNT_INPUT_ID, getStringFrom(R.string.amount_label));
    }

    /**
     * Builds the fragment with the operator in its arguments and the operator's name as the
     * toolbar title.
     */
    public static TvCaboOperationFragment newInstance(PaymentOperatorResponseData responseData) {
        Bundle args = new Bundle();
        args.putParcelable(PAYMENT_DATA_ARG, responseData);
        args.putString("AuthenticatedBaseFragment:ToolbarName", responseData.getName());

        TvCaboOperationFragment fragment = new TvCaboOperationFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments from newInstance; without them getArguments returns null and this
        // line fails.
        this.paymentData = getArguments().getParcelable(PAYMENT_DATA_ARG);
    }

    @Override
    protected SparseArray<String> getInputNameMap() {
        return PAYMENT_INPUT_NAME_MAP;
    }

    @Override
    protected void addFirstStepListenersAndWebRequests() {
        flow = paymentData.getFlow();
        // Each business-unit choice starts a new validation round for the card currently typed.
        mSpinnerProduct.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                validateClient();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Unit names become the spinner items unchanged, which the String casts in validateClient
        // and payPackage rely on.
        WebRequestsContainer.getInstance().getMzPaymentsWebRequests().getInterbancosMultichoiceBusinessUnitsList(_screen, mMultichoiceWebRequest,
                new RequestManager.RequestListener<ListBusinessUnitsResponseData>() {
                    @Override
                    public void onRequestSuccess(ListBusinessUnitsResponseData response) {
                        mSpinnerProduct.setAdapter(new ArrayAdapter<>(_screen, R.layout.payment_spinner_row, R.id.payment_spinner_row_name, response.getServicesList()));
                    }
                });
    }

    /**
     * Asks the bank whether the typed card belongs to the chosen business unit and, if so, lists
     * the card's packages in the amount spinner.
     */
    private void validateClient() {
        // The card is captured so that packages are fetched for the card that was checked, even if
        // the field changes in the meantime.
        final String card = mEditTextRef.getText().toString();
        // Incremented before the early return, so even a round that sends nothing makes every
        // pending reply stale.
        final int requestId = ++mClientRequestId;
        mValidClient = false;
        mPackages.clear();
        // Emptying the amount spinner leaves no selected package, so the reference validator fails
        // until new packages arrive.
        mSpinnerAmountProduct.setAdapter(null);
        // Nothing is checked without both a card and a unit; the reset state stands.
        if (TextUtils.isEmpty(card) || mSpinnerProduct.getSelectedItem() == null) {
            return;
        }
        WebRequestsContainer.getInstance().getMzPaymentsWebRequests().validateInterbancosMultichoiceClient(_screen, card, (String) mSpinnerProduct.getSelectedItem(), mMultichoiceWebRequest,
                new RequestManager.RequestListener<MultichoiceValidationResponseData>() {
                    @Override
                    public void onRequestSuccess(MultichoiceValidationResponseData response) {
                        // A newer round has started since this request went out, so its answer is
                        // ignored.
                        if (requestId != mClientRequestId) {
                            return;
                        }
                        // An invalid client stops here, leaving the amount spinner empty.
                        mValidClient = response.isValidClient();
                        if (mValidClient) {
                            loadPackages(card);
                        }
                    }
                });
    }

    private void loadPackages(String card) {
        // Reads the current round without incrementing it, since this call continues the same
        // round; a validateClient in between makes this reply stale.
        final int requestId = mClientRequestId;
        WebRequestsContainer.getInstance().getMzPaymentsWebRequests().getInterbancosMultichoiceList(_screen, mMultichoiceWebRequest, card,
                new RequestManager.RequestListener<ListInterbancosMultichoicePackageResponseData>() {
                    @Override
                    public void onRequestSuccess(ListInterbancosMultichoicePackageResponseData response) {
                        if (requestId != mClientRequestId) {
                            return;
                        }
                        ArrayList<String> names = new ArrayList<>();
                        // Each package and its label are added together, keeping list and spinner
                        // positions aligned; the label is the package name with its load amount in
                        // the default currency.
                        for (InterbancosMultichoicePackageResponseData item : response.getPackagesList()) {
                            mPackages.add(item);
                            names.add(FormatterHelper.formatProductAmount(item.getPackageName(), item.getLoadAmount(), BaiApplication.getInstance().getDefaultCurrency()));
                        }
                        // Once the list is set, the spinner can hold a selected package, which
                        // together with mValidClient lets the validator pass.
                        mSpinnerAmountProduct.setAdapter(new ArrayAdapter<>(_screen, R.layout.payment_spinner_row, R.id.payment_spinner_row_name, names));
                    }
                });
    }

    @Override
    protected void getViewsToResumeLayout() {
        // Saves the card, unit and package labels by input id; an empty spinner stores the text
        // "null".
        _viewsSparseArray.put(REFERENCE_INPUT_ID, mEditTextRef.getText().toString());
        _viewsSparseArray.put(PRODUCT_INPUT_ID, String.valueOf(mSpinnerProduct.getSelectedItem()));
        _viewsSparseArray.put(AMOUNT_INPUT_ID, String.valueOf(mSpinnerAmountProduct.getSelectedItem()));
    }

    @Override
    protected void createInputValidators(SparseArray<IValidator> inputValidators) {
        // Valid once the bank has accepted the card for the chosen business unit.
        inputValidators.put(REFERENCE_INPUT_ID, new TextInputValidator(mTextInputRef, true, null) {
            {
                // Instance initializer of the anonymous validator, giving it the invalid-client
                // message.
                setErrorMessage(getStringFrom(R.string.payment_multichoice_invalid_client));
            }

            @Override
            protected boolean isValid(TextInputLayout input) {
                // Ignores the typed text: passes only when the latest round accepted the client
                // and a package is selected.
                return mValidClient && mSpinnerAmountProduct.getSelectedItem() != null;
            }
        });
    }

    @Override
    protected ViewGroup getOperationLayout() {
        return (ViewGroup) LayoutInflater.from(_screen).inflate(R.layout.emis_complex_operation, null);
    }

    @Override
    protected void initLayout() {
        mTextInputRef = (CustomTextInputLayout) mInputRef.findViewById(R.id.generic_row_view_input);
        mTextInputRef.setHint(getStringFrom(R.string.reference));
        mTextInputRef.setHintEnabled(false);
        mEditTextRef = (EditText) mInputRef.findViewById(R.id.generic_row_view_edit);
        mEditTextRef.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                resolveGenericInputHint(mTextInputRef, hasFocus);
                // Leaving the card field starts a new round; gaining focus only updates the hint.
                if (!hasFocus) {
                    validateClient();
                }
            }
        });

        mInputProduct.findViewById(R.id.operation_base_generic_spinner).setVisibility(View.GONE);
        mSpinnerProduct = (Spinner) mInputProduct.findViewById(R.id.operation_base_generic_selector_spinner);
        mSpinnerProduct.setVisibility(View.VISIBLE);
        mSpinnerProductLabel = (CustomTextView) mInputProduct.findViewById(R.id.operation_base_generic_spinner_label);
        mSpinnerProductLabel.setText(getStringFrom(R.string.detail_bank_account_product));
        // The amount row, like the product row, switches from the generic spinner to the selector
        // spinner that shows the packages.
        mInputAmountProduct.findViewById(R.id.operation_base_generic_spinner).setVisibility(View.GONE);
        mSpinnerAmountProduct = (Spinner) mInputAmountProduct.findViewById(R.id.operation_base_generic_selector_spinner);
        mSpinnerAmountProduct.setVisibility(View.VISIBLE);
        mSpinnerAmountLabel = (CustomTextView) mInputAmountProduct.findViewById(R.id.operation_base_generic_spinner_label);
        mSpinnerAmountLabel.setText(getStringFrom(R.string.amount_label));
    }

    /**
     * Shows the hint on focus; on losing focus, it hides the hint only if the card field is empty,
     * and otherwise leaves it as it was.
     */
    private void resolveGenericInputHint(TextInputLayout textInputToHint, boolean hasFocus) {
        if (!hasFocus && TextUtils.isEmpty(mEditTextRef.getText().toString())) {
            textInputToHint.setHintEnabled(false);
        } else if (hasFocus) {
            textInputToHint.setHintEnabled(true);
        }
    }

    @Override
    protected void executeService(BaiResponseValidator responseValidator) {
        // The first attempt has no challenge arguments.
        payPackage(null, responseValidator);
    }

    @Override
    protected void onChallengeResponse(ChallengeResponseData challengeResponseData, String challengeResponse) {
        // The pay call is sent again with the answer, as the bank's interbancos calls expect.
        payPackage(new ChallengeQueryStringArgs(challengeResponse, String.valueOf(challengeResponseData.getId())), _challengeResponseValidator);
    }

    private void payPackage(ChallengeQueryStringArgs challengeArgs, BaiResponseValidator responseValidator) {
        // Needs a selected package: with none, the position is -1 and ArrayList.get throws, the
        // same state in which the reference validator fails.
        InterbancosMultichoicePackageResponseData chosen = mPackages.get(mSpinnerAmountProduct.getSelectedItemPosition());
        String card = mEditTextRef.getText().toString();
        MultichoicePaymentRequestData requestData = new MultichoicePaymentRequestData();
        requestData.setMultichoiceCustomerNumber(card);
        // The unit sent is the selected spinner item, a String as loaded from the business-unit
        // list.
        requestData.setMultichoiceBusinessUnit((String) mSpinnerProduct.getSelectedItem());
        // Reference and amount both come from the chosen package, not from user input.
        requestData.setCustomerReferenceNumber(chosen.getLoadAmountReference());
        requestData.setAmount(chosen.getLoadAmount());
        requestData.setOriginAccount(getAccountResponseSelected().getId());
        requestData.setOperatorId(paymentData.getId());
        // The payment entity is taken from the chosen package; success ends the operation through
        // onExecutionServiceFinished.
        WebRequestsContainer.getInstance().getMzPaymentsWebRequests().payInterbancosMultichoice(_screen, chosen.getServicesPaymentEntity(), card, mMultichoiceWebRequest, requestData,
                new RequestManager.RequestListener<Void>() {
                    @Override
                    public void onRequestSuccess(Void response) {
                        onExecutionServiceFinished(null);
                    }
                }, challengeArgs, responseValidator);
    }

    @Override
    protected void initWebRequests() {
        // Has to exist before any of the four calls runs, since each receives this field.
        mMultichoiceWebRequest = new BaiWebRequest(getWebRequestsContext(), 1, true, false);
    }

    @Override
    protected Favorite getOperationFavorite() {
        // The favourite carries only the operation name; no card or package is stored in it.
        Favorite favorite = new Favorite();
        favorite.setOperationName(getString(R.string.payment));
        return favorite;
    }

    @Override
    protected int getOperationMenuId() {
        return getIntegerFrom(R.integer.menu_new_payment_id);
    }

    @Override
    public String getAnalyticsScreenName() {
        return null;
    }

    @Override
    public StackLevel getStackLevel() {
        return StackLevel.SECOND_LEVEL;
    }
}
