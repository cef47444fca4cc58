/*
 * Collects a reference and a typed currency amount, then pays them to the entity held in the
 * PaymentOperatorResponseData argument. newInstance puts that data in the arguments and onCreate
 * reads it back. initLayout must run before addFirstStepListenersAndWebRequests, because the
 * latter attaches a watcher to mEditTextAmount, which initLayout finds. executeService sends the
 * payment without a challenge. onChallengeResponse sends the same request again with the challenge
 * answer and id. The input ids tie together the name map, the resume snapshot and the validators.
 */
package pt.inm.bai.ui.fragments.operations.payments;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Bind;

import java.math.BigDecimal;

import pt.inm.bai.R;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.entities.favourites.Favorite;
import pt.inm.bai.http.validators.BaiResponseValidator;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.validators.IValidator;
import pt.inm.bai.validators.TextInputValidator;
import pt.inm.bai.views.CustomTextInputLayout;
import pt.inm.bai.views.CustomTextView;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.requests.challenge.ChallengeQueryStringArgs;
import pt.inm.banka.webrequests.entities.requests.payments.PaymentRequestData;
import pt.inm.banka.webrequests.entities.responses.challenge.ChallengeResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.operators.PaymentOperatorResponseData;
import pt.inm.webrequests.RequestManager;

/**
 * Payment screen with a reference field and a typed amount, paid to the operator's entity.
 */
public class CajueiroOperationFragment extends PaymentBaseOperationFragment
{
    /**
     * Argument key under which newInstance stores the operator data and from which onCreate reads
     * it back.
     */
    private static final String PAYMENT_DATA_ARG = "PAYMENT_DATA_ARG";
    /**
     * Input ids shared by PAYMENT_INPUT_NAME_MAP, the resume snapshot in getViewsToResumeLayout
     * and the validator array, so each input has the same key in all three.
     */
    private static final int REFERENCE_INPUT_ID = 1;
    private static final int AMOUNT_INPUT_ID = 2;
    /**
     * Filled in the constructor and handed to the base class through getInputNameMap, pairing each
     * input id with its display name.
     */
    private final SparseArray<String> PAYMENT_INPUT_NAME_MAP = new SparseArray<>();

    private CustomTextInputLayout mTextInputAmount;
    private EditText mEditTextAmount;
    /**
     * Request settings created in initWebRequests and passed to every pay call, including the
     * challenge retry.
     */
    private BaiWebRequest mPayWebRequest;

    public CajueiroOperationFragment()
    {
        PAYMENT_INPUT_NAME_MAP.put(REFERENCE_INPUT_ID, getStringFrom(R.string.reference));
        PAYMENT_INPUT_NAME_MAP.put(AMOUNT_INPUT_ID, getStringFrom(R.string.amount_label));
    }

    /**
     * Row containers set by the matching ViewBinder; initLayout looks up their inner views rather
     * than using these directly.
     */
    @Bind(R.id.payment_operation_fragment_textinputlayout_ref)
    View mInputRef;

    @Bind(R.id.payment_operation_fragment_spinner_product)
    View mInputProduct;

    @Bind(R.id.payment_operation_fragment_spinner_amount_product)
    View mInputAmountProduct;

    private String flow;

    private PaymentOperatorResponseData paymentData;

    //Layout components
    private CustomTextInputLayout mTextInputRef;
    private EditText              mEditTextRef;
    private CustomTextView        mSpinnerProductLabel;
    private Spinner               mSpinnerProduct;
    private CustomTextView        mSpinnerAmountLabel;
    private Spinner               mSpinnerAmountProduct;


    /**
     * paymentData must be non-null, since getName is called on it here; the name is stored under
     * the toolbar-name key as the screen title.
     */
    public static CajueiroOperationFragment newInstance(PaymentOperatorResponseData paymentData)
    {
        Bundle args = new Bundle();
        args.putParcelable(PAYMENT_DATA_ARG, paymentData);
        args.putString("AuthenticatedBaseFragment:ToolbarName", paymentData.getName());

        CajueiroOperationFragment frag = new CajueiroOperationFragment();
        frag.setArguments(args);

        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The operator data comes only from the arguments, so a fragment not built through
        // newInstance has no arguments and fails here.
        paymentData = getArguments().getParcelable(PAYMENT_DATA_ARG);
    }

    @Override
    protected SparseArray<String> getInputNameMap()
    {
        return PAYMENT_INPUT_NAME_MAP;
    }

    @Override
    protected void addFirstStepListenersAndWebRequests()
    {
        flow = paymentData.getFlow();
        // The amount is reformatted as currency while typing; pay parses that formatted text back
        // with formatAsBigDecimalFromFormattedString, so both helpers must agree on the format.
        mEditTextAmount.addTextChangedListener(FormatterHelper.editTextCurrencyFormatWatcher(mEditTextAmount));
    }

    @Override
    protected void getViewsToResumeLayout()
    {
        // Saves the raw text of both inputs under their input ids so the layout can be restored
        // later.
        _viewsSparseArray.put(REFERENCE_INPUT_ID, mEditTextRef.getText().toString());
        _viewsSparseArray.put(AMOUNT_INPUT_ID, mEditTextAmount.getText().toString());
    }

    @Override
    protected void createInputValidators(SparseArray<IValidator> inputValidators)
    {
        // The reference validator gets the amount input as its third argument, while the amount
        // validator gets null. Both isValid overrides accept any content.
        inputValidators.put(REFERENCE_INPUT_ID, new TextInputValidator(mTextInputRef, true, mTextInputAmount)
        {
            @Override
            protected boolean isValid(TextInputLayout input)
            {
                return true;
            }
        });
        inputValidators.put(AMOUNT_INPUT_ID, new TextInputValidator(mTextInputAmount, true, null)
        {
            @Override
            protected boolean isValid(TextInputLayout input)
            {
                return true;
            }
        });
    }

    @Override
    protected ViewGroup getOperationLayout()
    {
        // Inflated without a parent, so no parent layout parameters are applied here.
        return (ViewGroup) LayoutInflater.from(_screen).inflate(R.layout.emis_complex_operation, null);
    }

    @Override
    protected void initLayout()
    {
        //Ref
        mTextInputRef = (CustomTextInputLayout) mInputRef.findViewById(R.id.generic_row_view_input);
        // The hint starts disabled; resolveGenericInputHint turns it on while the field has focus
        // or holds text.
        mTextInputRef.setHint(getStringFrom(R.string.reference));
        mTextInputRef.setHintEnabled(false);

        mEditTextRef = (EditText) mInputRef.findViewById(R.id.generic_row_view_edit);
        mEditTextRef.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                resolveGenericInputHint(mTextInputRef, hasFocus);
            }
        });

        //Product
        mSpinnerProduct = (Spinner) mInputProduct.findViewById(R.id.operation_base_generic_selector_spinner);
        mSpinnerProductLabel = (CustomTextView) mInputProduct.findViewById(R.id.operation_base_generic_spinner_label);
        mSpinnerProductLabel.setText(getStringFrom(R.string.detail_bank_account_product));

        //Amount Product
        mSpinnerAmountProduct = (Spinner) mInputAmountProduct.findViewById(R.id.operation_base_generic_selector_spinner);
        mSpinnerAmountLabel = (CustomTextView) mInputAmountProduct.findViewById(R.id.operation_base_generic_spinner_label);
        mSpinnerAmountLabel.setText(getStringFrom(R.string.amount_label));

        // Only a typed amount is asked for: the amount row shows its own input, not a spinner.
        mInputProduct.setVisibility(View.GONE);
        // Hides the amount row's spinner part and shows its text input instead; that EditText
        // becomes the amount source for pay.
        mInputAmountProduct.findViewById(R.id.operation_base_generic_spinner).setVisibility(View.GONE);
        mTextInputAmount = (CustomTextInputLayout) mInputAmountProduct.findViewById(R.id.operation_base_generic_spinner_manual_input);
        mTextInputAmount.setVisibility(View.VISIBLE);
        mEditTextAmount = (EditText) mInputAmountProduct.findViewById(R.id.operation_base_generic_spinner_edit_text);
    }

    /**
     * The hint is enabled on focus. On focus loss it is disabled only if the reference is empty,
     * so a filled field keeps its hint. The emptiness check always reads mEditTextRef, whatever
     * layout is passed in.
     */
    private void resolveGenericInputHint(TextInputLayout textInputToHint, boolean hasFocus)
    {
        if(!hasFocus && TextUtils.isEmpty(mEditTextRef.getText().toString()))
        {
            textInputToHint.setHintEnabled(false);
        }
        else if(hasFocus)
        {
            textInputToHint.setHintEnabled(true);
        }
    }

    @Override
    protected void executeService(BaiResponseValidator responseValidator)
    {
        // First attempt: no challenge arguments, and the validator supplied by the base class.
        pay(null, responseValidator);
    }

    @Override
    protected void onChallengeResponse(ChallengeResponseData challengeResponseData, String challengeResponse)
    {
        // The pay call is sent again with the answer, as the bank's interbancos calls expect.
        pay(new ChallengeQueryStringArgs(challengeResponse, String.valueOf(challengeResponseData.getId())), _challengeResponseValidator);
    }

    private void pay(ChallengeQueryStringArgs challengeArgs, BaiResponseValidator responseValidator)
    {
        // The amount is parsed back from the currency-formatted text produced by the watcher added
        // in addFirstStepListenersAndWebRequests.
        BigDecimal amount = FormatterHelper.formatAsBigDecimalFromFormattedString(mEditTextAmount.getText().toString());
        // The body carries the amount, the selected origin account's id and the operator id; the
        // entity and typed reference go as separate arguments of the call.
        PaymentRequestData requestData = new PaymentRequestData(amount, getAccountResponseSelected().getId(), paymentData.getId());
        WebRequestsContainer.getInstance().getMzPaymentsWebRequests().payInterbancosService(_screen, paymentData.getData().getEntity(), mEditTextRef.getText().toString(), requestData, mPayWebRequest,
                new RequestManager.RequestListener<Void>()
                {
                    @Override
                    public void onRequestSuccess(Void response)
                    {
                        // Only the success path is handled here: it reports completion to the base
                        // class with no result.
                        onExecutionServiceFinished(null);
                    }
                }, challengeArgs, responseValidator);
    }

    @Override
    protected void initWebRequests()
    {
        // Pay reads this object, so it must be created before executeService runs.
        mPayWebRequest = new BaiWebRequest(getWebRequestsContext(), 1, true, false);
    }

    @Override
    protected Favorite getOperationFavorite()
    {
        // No favourite is offered for this payment.
        return null;
    }

    @Override
    protected int getOperationMenuId()
    {
        // Uses the same menu entry as a new payment.
        return getIntegerFrom(R.integer.menu_new_payment_id);
    }

    @Override
    public String getAnalyticsScreenName()
    {
        // No analytics screen name is reported.
        return null;
    }

    @Override
    public AuthenticatedBaseFragment.StackLevel getStackLevel()
    {
        return AuthenticatedBaseFragment.StackLevel.SECOND_LEVEL;
    }
}
