/*
 * Drives a payment in which the user types a DLI number, asks the server to validate it, sees the
 * returned entity, fiscal number and amount, then pays that amount from a chosen account. The
 * overridden hooks divide the work: initWebRequests and initLayout prepare the requests and row
 * views, addFirstStepListenersAndWebRequests wires the validate button, and executeService and
 * onChallengeResponse send the payment. The validated flag and the last validation response are
 * the shared state. The response listener sets both, goToSecondStep refuses to advance without the
 * flag, and executeService reads the amount from the response. Both values survive recreation
 * through the saved state bundle.
 */
package pt.inm.bai.ui.fragments.operations.payments;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;

import pt.inm.bai.R;
import pt.inm.bai.applications.BaiApplication;
import pt.inm.bai.entities.favourites.Favorite;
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
import pt.inm.banka.webrequests.entities.responses.challenge.ChallengeResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.minfin.DliResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.minfin.PayMinFinDliResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.operators.PaymentOperatorResponseData;
import pt.inm.webrequests.RequestManager;

public class MinFinDliOperationFragment extends PaymentBaseOperationFragment {
    /**
     * Bundle keys: the first holds the operator passed to newInstance, the other two hold the
     * state written in onSaveInstanceState.
     */
    private static final String PAYMENT_DATA_ARG = "PAYMENT_DATA_ARG";
    private static final String VALIDATE_STATE_ARG = "VALIDATE_STATE_ARG";
    private static final String DLI_RESPONSE_ARG = "DLI_RESPONSE_ARG";
    /**
     * Keys shared by the input name map, the resume snapshot and the validator map, so one number
     * names the same field in each.
     */
    private final int DLI_INPUT_ID = 1;
    private final int ENTITY_INPUT_ID = 2;
    private final int NIF_INPUT_ID = 3;
    private final int DLI_AMOUNT_INPUT_ID = 4;
    /**
     * Ids given to the two BaiWebRequest objects built in initWebRequests, keeping validation and
     * payment requests apart.
     */
    private final int VALIDATE_DLI_REQUEST_ID = 1;
    private final int PAY_DLI_REQUEST_ID = 2;
    /**
     * Read once when the instance is constructed; used to label the amount field both in the name
     * map and in its hint.
     */
    private final String DEFAULT_CURRENCY = BaiApplication.getInstance().getDefaultCurrency();
    private CustomTextInputLayout _dliInputLayout;
    private CustomTextInputLayout _nameInputLayout;
    private CustomTextInputLayout _entityInputLayout;
    private CustomTextInputLayout _nifInputLayout;
    private CustomTextInputLayout _dliAmountInputLayout;
    private EditText _dliEditText;
    private EditText _entityEditText;
    private EditText _nifEditText;
    private EditText _dliAmountEditText;
    private EditText _nameEditText;
    private View _dliSeparatorView;
    private BaiWebRequest _validateDliWebRequest;
    private BaiWebRequest _payDliWebRequest;
    private PaymentOperatorResponseData _paymentData;
    /**
     * Survives recreation through VALIDATE_STATE_ARG, as the response does through
     * DLI_RESPONSE_ARG; controls the button text, the info block and
     * whether the DLI field can be edited.
     */
    private boolean _isDliValidated;
    /**
     * Built in onCreate rather than at construction because its labels come from string resources;
     * handed to the base class through getInputNameMap.
     */
    private SparseArray<String> MIN_FIN_INPUT_NAME_MAP;
    /**
     * Last successful validation response. Its amount is what executeService pays, so it must be
     * set before the payment is sent.
     */
    private DliResponseData _minFinDliResponseData;
    private String flow;
    @Bind(R.id.payment_operation_fragment_textinputlayout_dli)
    View _dliLayout;
    @Bind(R.id.payment_operation_fragment_textinputlayout_entity)
    View _entityLayout;
    @Bind(R.id.payment_operation_fragment_textinputlayout_name)
    View _nameLayout;
    @Bind(R.id.payment_operation_fragment_textinputlayout_nif)
    View _nifLayout;
    @Bind(R.id.payment_operation_fragment_textinputlayout_dli_amount)
    View _dliAmountLayout;

    @Bind(R.id.min_fin_dli_operation_validate_btn)
    CustomTextView _validateBtn;

    @Bind(R.id.min_fin_dli_operation_info_layout)
    View _infoLayout;

    public MinFinDliOperationFragment() {
    }

    /**
     * Stores the operator in the arguments so onCreate reads it back, also after the system
     * recreates the fragment. paymentData must not be null, since its name is read here.
     */
    public static MinFinDliOperationFragment newInstance(PaymentOperatorResponseData paymentData) {
        Bundle args = new Bundle();
        args.putParcelable(PAYMENT_DATA_ARG, paymentData);
        // Passes the operator name under the toolbar-name key of the authenticated base fragment.
        args.putString("AuthenticatedBaseFragment:ToolbarName", paymentData.getName());

        MinFinDliOperationFragment frag = new MinFinDliOperationFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _paymentData = getArguments().getParcelable(PAYMENT_DATA_ARG);

        // Restores the validated flag together with the validation response it stands for.
        if(savedInstanceState != null) {
            _isDliValidated = savedInstanceState.getBoolean(VALIDATE_STATE_ARG);
            _minFinDliResponseData = savedInstanceState.getParcelable(DLI_RESPONSE_ARG);
        }

        MIN_FIN_INPUT_NAME_MAP = new SparseArray<>();
        MIN_FIN_INPUT_NAME_MAP.put(DLI_INPUT_ID, getStringFrom(R.string.dli_number));
        MIN_FIN_INPUT_NAME_MAP.put(ENTITY_INPUT_ID, getStringFrom(R.string.entity));
        MIN_FIN_INPUT_NAME_MAP.put(NIF_INPUT_ID, getStringFrom(R.string.fiscal_number));
        // Uses getString with the default currency as the format argument, matching the amount
        // hint set in initLayout.
        MIN_FIN_INPUT_NAME_MAP.put(DLI_AMOUNT_INPUT_ID, getString(R.string.dli_amount, DEFAULT_CURRENCY));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved together, so a restored validated flag comes back with the response that
        // executeService needs.
        outState.putBoolean(VALIDATE_STATE_ARG, _isDliValidated);
        outState.putParcelable(DLI_RESPONSE_ARG, _minFinDliResponseData);
    }


    @Override
    protected ViewGroup getOperationLayout() {
       // Inflated without a parent; the caller decides where the returned group is attached.
       return (ViewGroup)LayoutInflater.from(_screen).inflate(R.layout.min_fin_dli_operation,null);
    }

    @Override
    protected void initLayout() {
        // Every row uses the same child ids, so each lookup is scoped to its own row view rather
        // than the whole layout.
        _dliInputLayout = (CustomTextInputLayout) _dliLayout.findViewById(R.id.generic_row_view_input);
        _dliInputLayout.setHint(getStringFrom(R.string.dli_number));
        _dliInputLayout.setHintEnabled(true);
        _dliEditText = (EditText) _dliLayout.findViewById(R.id.generic_row_view_edit);
        _dliSeparatorView = _dliLayout.findViewById(R.id.generic_row_view_divider);
        _dliSeparatorView.setVisibility(View.INVISIBLE);
        _dliEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

        _entityInputLayout = (CustomTextInputLayout) _entityLayout.findViewById(R.id.generic_row_view_input);
        _entityInputLayout.setHint(getStringFrom(R.string.entity));
        _entityInputLayout.setHintEnabled(true);
        _entityEditText = (EditText) _entityLayout.findViewById(R.id.generic_row_view_edit);

        _nifInputLayout = (CustomTextInputLayout) _nifLayout.findViewById(R.id.generic_row_view_input);
        _nifInputLayout.setHint(getStringFrom(R.string.fiscal_number));
        _nifInputLayout.setHintEnabled(true);
        _nifEditText = (EditText) _nifLayout.findViewById(R.id.generic_row_view_edit);

        _dliAmountInputLayout = (CustomTextInputLayout) _dliAmountLayout.findViewById(R.id.generic_row_view_input);
        _dliAmountInputLayout.setHint(getString(R.string.dli_amount, DEFAULT_CURRENCY));
        _dliAmountInputLayout.setHintEnabled(true);
        _dliAmountEditText = (EditText) _dliAmountLayout.findViewById(R.id.generic_row_view_edit);

        _nameInputLayout = (CustomTextInputLayout) _nameLayout.findViewById(R.id.generic_row_view_input);
        // The name row stays hidden; the name returned by validation is shown in the entity field
        // instead.
        _nameInputLayout.setVisibility(View.GONE);

        // These three fields start as a single space until a validation response overwrites them
        // with server values.
        _entityEditText.setText(" ");
        _nifEditText.setText(" ");
        _dliAmountEditText.setText(" ");

        // Runs last, so a flag restored in onCreate is applied to the views found above; a
        // recreated validated screen comes back with the DLI field disabled and the info block
        // shown.
        setupValidateState();
    }

    @Override
    protected SparseArray<String> getInputNameMap() {
        return MIN_FIN_INPUT_NAME_MAP;
    }

    @Override
    protected void addFirstStepListenersAndWebRequests() {
        flow = _paymentData.getFlow();
        _validateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dliStr = _dliEditText.getText().toString();
                // An empty DLI sends nothing and leaves the field's error state untouched. A
                // non-empty one clears the error and asks the server for its details, which arrive
                // in _validateRequestListener.
                if(!dliStr.isEmpty()) {
                    _dliInputLayout.setErrorEnabled(false);
                    WebRequestsContainer.getInstance().getAoPaymentsWebRequests()
                            .getMinFinDliDetail(_screen, _validateDliWebRequest, dliStr, _validateRequestListener);
                }
            }
        });
    }

    @Override
    protected void getViewsToResumeLayout(){
        // Snapshot of the four field texts under the same keys as the name map; the hidden name
        // field is not included.
        _viewsSparseArray = new SparseArray<>();
        _viewsSparseArray.put(DLI_INPUT_ID, _dliEditText.getText().toString());
        _viewsSparseArray.put(ENTITY_INPUT_ID, _entityEditText.getText().toString());
        _viewsSparseArray.put(NIF_INPUT_ID, _nifEditText.getText().toString());
        _viewsSparseArray.put(DLI_AMOUNT_INPUT_ID, _dliAmountEditText.getText().toString());
    }

    @Override
    protected void createInputValidators(SparseArray<IValidator> inputValidators) {
        // Only one validator is registered, under the amount key, and it accepts any input; the
        // amount that is paid comes from the validation response, not from the field text.
        inputValidators.put(DLI_AMOUNT_INPUT_ID, new TextInputValidator(_dliInputLayout, true, null) {
            @Override
            protected boolean isValid(TextInputLayout input) {
                return true;
            }
        });
    }

    /**
     * Renders the flag. When validated, it shows the change-DLI label and the info block and locks
     * the DLI field. Otherwise it shows the validate label, hides the info and unlocks the field.
     */
    private void setupValidateState(){
        if(_isDliValidated){
            _validateBtn.setText(getStringFrom(R.string.change_dli));
            _infoLayout.setVisibility(View.VISIBLE);
            _dliEditText.setEnabled(false);
        }else {
            _validateBtn.setText(getStringFrom(R.string.validate_dli));
            _infoLayout.setVisibility(View.GONE);
            _dliEditText.setEnabled(true);
            // Focus goes back to the DLI input so a new number can be typed.
            _dliInputLayout.requestFocus();
        }
    }

    @Override
    protected void executeService(BaiResponseValidator responseValidator) {
        // This listener only finishes the operation and sets no success text; the challenge path
        // in onChallengeResponse also shows the server message.
        RequestManager.RequestListener<PayMinFinDliResponseData> listener =
            new RequestManager.RequestListener<PayMinFinDliResponseData>() {
                @Override
                public void onRequestSuccess(PayMinFinDliResponseData payMinFinDliResponseData) {
                    onExecutionServiceFinished(null);
                }
        };
        PaymentRequestData paymentRequestData;

        // The amount is the one returned by validation, so _minFinDliResponseData must be non-null
        // here; goToSecondStep only advances once the validated flag is set.
        paymentRequestData = new PaymentRequestData(_minFinDliResponseData.getAmount(),
                getAccountResponseSelected().getId(), _paymentData.getId());

          // The DLI number is read again from the field, which stays disabled while validated, so
          // it matches the number that was validated.
          WebRequestsContainer.getInstance().getAoPaymentsWebRequests()
                .payMinFinDli(_screen, _payDliWebRequest,
                            _dliEditText.getText().toString(), paymentRequestData,
                            listener, null, _challengeResponseValidator);
    }

    @Override
    protected void onChallengeResponse(ChallengeResponseData challengeResponseData, String challengeResponse){
        // Sends the user's answer with the challenge id over the same payment request object and
        // parses the reply as a payment response.
        ChallengeRequestData challengeRequestData = new ChallengeRequestData(challengeResponse, challengeResponseData.getId());

        WebRequestsContainer.getInstance().getChallengesWebRequests()
                .challenge(_screen, _payDliWebRequest, challengeRequestData,
                        new RequestManager.RequestListener<PayMinFinDliResponseData>() {
                            @Override
                            public void onRequestSuccess(PayMinFinDliResponseData payMinFinDliResponseData) {
                                // A null reply still finishes the operation, only without the
                                // server message.
                                if (payMinFinDliResponseData != null) {
                                    setThirdStepTextSuccess(payMinFinDliResponseData.getMessage());
                                }
                                onExecutionServiceFinished(null);
                            }
                        }, PayMinFinDliResponseData.class, _challengeResponseValidator);
    }

    @Override
    protected void initWebRequests() {
        _validateDliWebRequest = new BaiWebRequest(getWebRequestsContext(), VALIDATE_DLI_REQUEST_ID, true,
                        false);

        _payDliWebRequest = new BaiWebRequest(getWebRequestsContext(), PAY_DLI_REQUEST_ID, true,
                        false);
    }

    @Override
    protected Favorite getOperationFavorite() {
        // Only the operation name is set; neither the DLI nor the amount is stored in the
        // favorite.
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
        return getStringFrom(R.string.analytics_min_fin_payment_screen);
    }

    @Override
    public AuthenticatedBaseFragment.StackLevel getStackLevel() {
        return AuthenticatedBaseFragment.StackLevel.SECOND_LEVEL;
    }

    @Override
    protected void goToSecondStep() {
        // Without a validated DLI the call is ignored silently and the screen stays on the first
        // step.
        if(_isDliValidated) {
            super.goToSecondStep();
        }
    }

    private RequestManager.RequestListener<DliResponseData> _validateRequestListener =
            new RequestManager.RequestListener<DliResponseData>() {
                @Override
                public void onRequestSuccess(DliResponseData minFinDliResponseData) {
                    // Stores the response first so executeService and onSaveInstanceState see it,
                    // then fills the three locked fields; the amount is formatted from its
                    // BigDecimal for display.
                    _minFinDliResponseData = minFinDliResponseData;
                    _entityEditText.setText(minFinDliResponseData.getName());
                    _nifEditText.setText(minFinDliResponseData.getFiscalNumber());
                    _dliAmountEditText.setText(FormatterHelper.formatCurrencyFromBigDecimal(
                            minFinDliResponseData.getAmount()));
                    // Toggled, not set. From unvalidated, a response moves to validated. Pressing
                    // the change button while validated sends another request, and its response
                    // moves back to unvalidated and unlocks the field. The fields keep the newest
                    // response values either way.
                    _isDliValidated = !_isDliValidated;
                    setupValidateState();
                }
            };

}
