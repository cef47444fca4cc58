/*
 * Drives a payment form with entity, reference and amount fields, built on the hooks of
 * PaymentBaseOperationFragment. newInstance parcels the operator data, and onCreate reads it back
 * into paymentData, which later shapes the validators, the entity field and the request.
 * initLayout finds the inner edit texts, and createInputValidators, getViewsToResumeLayout and the
 * request methods all read the fields it sets. executeService sends the payment through
 * payEmisServiceWebRequest, which initWebRequests must create first. onChallengeResponse reuses
 * that same request to send the challenge answer and reports the returned operation id.
 */
package pt.inm.bai.ui.fragments.operations.payments;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.InputFilter;
import android.text.InputType;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;

import java.math.BigDecimal;

import pt.inm.bai.R;
import pt.inm.bai.entities.favourites.Favorite;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.http.validators.BaiResponseValidator;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.validators.IValidator;
import pt.inm.bai.validators.TextInputValidator;
import pt.inm.bai.views.CustomTextInputLayout;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.requests.challenge.ChallengeRequestData;
import pt.inm.banka.webrequests.entities.requests.payments.PaymentRequestData;
import pt.inm.banka.webrequests.entities.responses.challenge.ChallengeResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.service.PayEmiServiceResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.operators.GenericChildResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.operators.PaymentOperatorResponseData;
import pt.inm.webrequests.RequestManager;

public class EmisServiceOperationFragment extends PaymentBaseOperationFragment {

    /**
     * Request id given to the BaiWebRequest built in initWebRequests.
     */
    private final int PAY_EMIS_SERVICE_REQUEST_ID = 1;

    private static final String PAYMENT_DATA_ARG = "PAYMENT_DATA_ARG";
    /**
     * These three ids key the labels map, the saved text in getViewsToResumeLayout and the
     * validators, so one id links one field's label, saved value and validator.
     */
    private static final int ENTITY_INPUT_ID = 1;
    private static final int REFERENCE_INPUT_ID = 2;
    private static final int AMOUNT_INPUT_ID = 3;
    /**
     * Typing cap for the entity field, applied only when the entity is not prefilled from operator
     * data.
     */
    private static final int ENTITY_DEFAULT_LENGTH = 5;
    private static final int REFERENCE_DEFAULT_LENGTH = 9;
    /**
     * The reference field's typing filter always uses this constant. Operator data can change only
     * the validator's upper bound: with an operator max of 20, typing still stops at 15
     * characters.
     */
    private static final int REFERENCE_MAX_LENGTH = 15;
    /**
     * Field labels keyed by input id, filled in the constructor and handed out by getInputNameMap.
     */
    private final SparseArray<String> PAYMENT_INPUT_NAME_MAP = new SparseArray<>();

    /**
     * Each container holds a generic row whose input layout and edit text initLayout looks up by
     * the same child ids.
     */
    @Bind(R.id.payment_operation_fragment_textinputlayout_entity) View mInputEntity;
    @Bind(R.id.payment_operation_fragment_textinputlayout_ref) View mInputRef;
    @Bind(R.id.payment_operation_fragment_layout_amount) View mInputAmount;

    private CustomTextInputLayout mTextInputEntity;
    private CustomTextInputLayout mTextInputRef;
    private CustomTextInputLayout mTextInputAmount;

    private EditText mEditTextEntity;
    private EditText mEditTextRef;
    private EditText mEditTextAmount;

    private PaymentOperatorResponseData paymentData;
    private BaiWebRequest payEmisServiceWebRequest;

    /**
     * Payment result view, inflated hidden and with no parent in initLayout.
     */
    View _thirdStepResultView;

    /**
     * getName() is called on the argument, so a null argument throws here. The name is stored
     * under a separate toolbar-name key next to the parcelled data.
     */
    public static EmisServiceOperationFragment newInstance(PaymentOperatorResponseData paymentOperatorResponseData) {
        Bundle args = new Bundle();
        args.putParcelable(PAYMENT_DATA_ARG, paymentOperatorResponseData);
        args.putString("AuthenticatedBaseFragment:ToolbarName", paymentOperatorResponseData.getName());
        EmisServiceOperationFragment frag = new EmisServiceOperationFragment();
        frag.setArguments(args);
        return frag;
    }

    public EmisServiceOperationFragment() {
        // These are the same three strings that initLayout sets as the field hints.
        PAYMENT_INPUT_NAME_MAP.put(ENTITY_INPUT_ID, getStringFrom(R.string.entity));
        PAYMENT_INPUT_NAME_MAP.put(AMOUNT_INPUT_ID, getStringFrom(R.string.amount_label));
        PAYMENT_INPUT_NAME_MAP.put(REFERENCE_INPUT_ID, getStringFrom(R.string.reference));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments that newInstance sets, since getArguments() is dereferenced
        // directly.
        paymentData = getArguments().getParcelable(PAYMENT_DATA_ARG);
    }

    @Override
    protected SparseArray<String> getInputNameMap() {
        return PAYMENT_INPUT_NAME_MAP;
    }

    @Override
    protected void getViewsToResumeLayout(){
        // Snapshots each field's current text under its input id, reading the edit texts that
        // initLayout assigned.
        _viewsSparseArray.put(ENTITY_INPUT_ID, mEditTextEntity.getText().toString());
        _viewsSparseArray.put(REFERENCE_INPUT_ID, mEditTextRef.getText().toString());
        _viewsSparseArray.put(AMOUNT_INPUT_ID, mEditTextAmount.getText().toString());
    }

    @Override
    protected void createInputValidators(SparseArray<IValidator> inputValidators) {
        // The entity validator also receives the reference layout, and its isValid override
        // accepts any input.
        inputValidators.put(ENTITY_INPUT_ID, new TextInputValidator(mTextInputEntity, true, mTextInputRef){

            @Override
            protected boolean isValid(TextInputLayout input) {
                return true;
            }
        });
        // Reference length limits default to these values unless the operator data overrides them
        int maxRefLength = REFERENCE_MAX_LENGTH;
        int minRefLength = REFERENCE_DEFAULT_LENGTH;
        // The defaults stay unless each level is non-null. For example, operator max 12 with min
        // null gives bounds 12 and 9, while a null paymentData or getData() keeps 15 and 9.
        if(paymentData != null) {
            GenericChildResponseData genericChildResponseData = paymentData.getData();
            if(genericChildResponseData != null) {
                if (genericChildResponseData.getMaxReferenceLength() != null) {
                    maxRefLength = genericChildResponseData.getMaxReferenceLength();
                }
                if (genericChildResponseData.getMinReferenceLength() != null) {
                    minRefLength = genericChildResponseData.getMinReferenceLength();
                }
            }
        }
        // The upper bound is passed before the lower one.
        inputValidators.put(REFERENCE_INPUT_ID, new TextInputValidator(mTextInputRef, mTextInputAmount, true, maxRefLength, minRefLength) {

            @Override
            protected boolean isValid(TextInputLayout input) {
                return true;
            }
        });

        // Unlike the other two validators, the amount validator passes null where they pass a
        // neighbouring layout.
        inputValidators.put(AMOUNT_INPUT_ID, new TextInputValidator(mTextInputAmount, true, null){

            @Override
            protected boolean isValid(TextInputLayout input) {
                return true;
            }
        });
    }

    @Override
    protected ViewGroup getOperationLayout() {
        // Inflated with a null parent, so the root's XML layout params are not applied at this
        // point.
        return (ViewGroup) LayoutInflater.from(_screen).inflate(R.layout.emis_simple_operation, null);
    }

    @Override
    protected void initLayout() {
        //CREATE THE INPUT'S
        //Entity
        mTextInputEntity = (CustomTextInputLayout)mInputEntity.findViewById(R.id.generic_row_view_input);
        mTextInputEntity.setHint(getStringFrom(R.string.entity));
        mTextInputEntity.setHintEnabled(true);
        mEditTextEntity = (EditText) mInputEntity.findViewById(R.id.generic_row_view_edit);
        mEditTextEntity.setInputType(InputType.TYPE_CLASS_NUMBER);

        //Reference
        mTextInputRef = (CustomTextInputLayout)mInputRef.findViewById(R.id.generic_row_view_input);
        mTextInputRef.setHint(getStringFrom(R.string.reference));
        mTextInputRef.setHintEnabled(true);
        mEditTextRef = (EditText) mInputRef.findViewById(R.id.generic_row_view_edit);
        mEditTextRef.setInputType(InputType.TYPE_CLASS_NUMBER);

        //Amount
        mTextInputAmount = (CustomTextInputLayout)mInputAmount.findViewById(R.id.generic_row_view_input);
        mTextInputAmount.setHint(getStringFrom(R.string.amount_label));
        mTextInputAmount.setHintEnabled(true);
        mEditTextAmount = (EditText) mInputAmount.findViewById(R.id.generic_row_view_edit);
        mEditTextAmount.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Inflated with no parent and kept hidden.
        _thirdStepResultView = LayoutInflater.from(_screen).inflate(R.layout.payment_result, null);
        _thirdStepResultView.setVisibility(View.GONE);
    }

    @Override
    protected void addFirstStepListenersAndWebRequests() {
        // The watcher formats the typed amount as currency, and executeService parses that
        // formatted text back into a BigDecimal.
        mEditTextAmount.addTextChangedListener(FormatterHelper.editTextCurrencyFormatWatcher(mEditTextAmount));
        // paymentData is dereferenced without a null check here. When the operator supplies an
        // emis reference, the entity shows the operator description and is locked; otherwise
        // typing is capped at 5 characters.
        if(paymentData.getData() != null && paymentData.getData().getEmisReference() != null){
            mEditTextEntity.setText(paymentData.getDescription());
            mEditTextEntity.setEnabled(false);
        }
        else {
            setupEditTextLength(mEditTextEntity, ENTITY_DEFAULT_LENGTH);
        }
        // The reference field always gets the fixed maximum filter, whatever bounds the validator
        // uses.
        setupEditTextLength(mEditTextRef, REFERENCE_MAX_LENGTH);
    }

    @Override
    protected void initWebRequests() {
        // One request object is created here and shared by the payment call and the challenge
        // call.
        payEmisServiceWebRequest = new BaiWebRequest(getWebRequestsContext(), PAY_EMIS_SERVICE_REQUEST_ID, true, false);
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
    protected void executeService(BaiResponseValidator responseValidator) {
        // Reverses the currency formatting that the watcher applied to the amount text.
        BigDecimal amount = FormatterHelper.formatAsBigDecimalFromFormattedString(mEditTextAmount.getText().toString());

        // Combines the amount, the account selected in the base fragment and the operator id.
        PaymentRequestData paymentRequestData = new PaymentRequestData(amount, getAccountResponseSelected().getId(), paymentData.getId());
        RequestManager.RequestListener<PayEmiServiceResponseData> requestListener = new RequestManager.RequestListener<PayEmiServiceResponseData>() {
            @Override
            public void onRequestSuccess(PayEmiServiceResponseData emiPaymentProductResponseData) {
                // Completion is reported without an operation id, and the response body is not
                // read.
                onExecutionServiceFinished(null);
            }
        };

        String emisReference;
        // This mirrors the check in addFirstStepListenersAndWebRequests. When it holds, the entity
        // field shows the description, so the operator's emis reference is sent instead of that
        // text.
        if(paymentData.getData() != null && paymentData.getData().getEmisReference() != null){
            emisReference = paymentData.getData().getEmisReference();
        }
        else{
            emisReference = mEditTextEntity.getText().toString();
        }
        // The reference field's text is passed before the entity value.
        WebRequestsContainer.getInstance().getAoPaymentsWebRequests().payEmiService(_screen, payEmisServiceWebRequest, mEditTextRef.getText().toString(), emisReference, paymentRequestData, requestListener, null, responseValidator);
    }

    @Override
    protected void onChallengeResponse(ChallengeResponseData challengeResponseData, String challengeResponse) {
        // Pairs the user's answer with the id of the challenge being answered.
        ChallengeRequestData challengeRequestData = new ChallengeRequestData(challengeResponse, challengeResponseData.getId());
        WebRequestsContainer.getInstance().getChallengesWebRequests().challenge(_screen,
                payEmisServiceWebRequest,
                challengeRequestData,
                new RequestManager.RequestListener<PayEmiServiceResponseData>() {
                    @Override
                    public void onRequestSuccess(PayEmiServiceResponseData emiPaymentProductResponseData) {
                        // A null response still finishes the operation, with a null id and no
                        // success text set.
                        Long operationId = null;
                        if (emiPaymentProductResponseData != null) {
                            setThirdStepTextSuccess(emiPaymentProductResponseData.getMessage());
                            operationId = emiPaymentProductResponseData.getOperationId();
                        }
                        onExecutionServiceFinished(operationId == null ? null : operationId);
                    }
                }, PayEmiServiceResponseData.class,
                _challengeResponseValidator);
    }

    //Aux functions
    private void setupEditTextLength(EditText editText, int editTextLength){
        // setFilters replaces any existing filters on the field with this single length filter.
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(editTextLength);
        editText.setFilters(filterArray);
    }

    @Override
    public String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_emis_payment_screen);
    }

    @Override
    public StackLevel getStackLevel(){
        // Reports this screen as second-level to the base navigation.
        return StackLevel.SECOND_LEVEL;
    }

}
