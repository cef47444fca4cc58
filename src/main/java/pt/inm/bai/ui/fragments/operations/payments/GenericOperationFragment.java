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

import pt.inm.bai.R;
import pt.inm.bai.entities.favourites.Favorite;
import pt.inm.bai.http.validators.BaiResponseValidator;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.validators.IValidator;
import pt.inm.bai.views.CustomTextInputLayout;
import pt.inm.bai.views.CustomTextView;
import pt.inm.banka.webrequests.entities.responses.payments.operators.PaymentOperatorResponseData;

/**
 * Payment screen for operators without a special flow. It has only the layout and field hints:
 * executeService and initWebRequests do nothing, and no validators are made.
 */
public class GenericOperationFragment extends PaymentBaseOperationFragment {

    @Bind(R.id.payment_operation_fragment_textinputlayout_ref)
    View mInputRef;

    @Bind(R.id.payment_operation_fragment_spinner_product)
    View mInputProduct;

    @Bind(R.id.payment_operation_fragment_spinner_amount_product)
    View mInputAmountProduct;

    private PaymentOperatorResponseData paymentData;
    private EditText mEditTextRef;
    private CustomTextInputLayout mTextInputRef;
    private CustomTextView mSpinnerProductLabel;
    private CustomTextView mSpinnerAmountLabel;
    private Spinner mSpinnerProduct;
    private Spinner mSpinnerAmountProduct;
    private String flow;

    private static final String PAYMENT_DATA_ARG = "PAYMENT_DATA_ARG";

    public static GenericOperationFragment newInstance(PaymentOperatorResponseData paymentData) {
        final Bundle args = new Bundle();
        args.putParcelable(PAYMENT_DATA_ARG, paymentData);
        args.putString("AuthenticatedBaseFragment:ToolbarName", paymentData.getName());

        final GenericOperationFragment frag = new GenericOperationFragment();
        frag.setArguments(args);

        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle data = getArguments();
        paymentData = data.getParcelable(PAYMENT_DATA_ARG);
    }

    @Override
    protected SparseArray<String> getInputNameMap() {
        // Returns null rather than an empty map, so callers in the base class must accept null.
        return null;
    }

    @Override
    protected void addFirstStepListenersAndWebRequests() {
        // The flow is read from the operator data but nothing here uses it yet.
        flow = paymentData.getFlow();
    }

    @Override
    protected void getViewsToResumeLayout() {

    }

    @Override
    protected void createInputValidators(SparseArray<IValidator> inputValidators) {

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
            }
        });

        // The product and amount rows share child ids, so each lookup is scoped to its own
        // container view.
        mSpinnerProduct = (Spinner) mInputProduct.findViewById(R.id.operation_base_generic_selector_spinner);
        mSpinnerProductLabel = (CustomTextView) mInputProduct.findViewById(R.id.operation_base_generic_spinner_label);
        mSpinnerProductLabel.setText(getStringFrom(R.string.detail_bank_account_product));

        mSpinnerAmountProduct = (Spinner) mInputAmountProduct.findViewById(R.id.operation_base_generic_selector_spinner);
        mSpinnerAmountLabel = (CustomTextView) mInputAmountProduct.findViewById(R.id.operation_base_generic_spinner_label);
        mSpinnerAmountLabel.setText(getStringFrom(R.string.amount_label));
    }

    private void resolveGenericInputHint(TextInputLayout textInputToHint, boolean hasFocus) {
        // The hint label is hidden only when focus is lost with an empty field. Focus loss with
        // text keeps the current state, so the label stays visible above the typed value.
        if (!hasFocus && TextUtils.isEmpty(mEditTextRef.getText().toString())) {
            textInputToHint.setHintEnabled(false);
        }
        else if (hasFocus) {
            textInputToHint.setHintEnabled(true);
        }
    }

    @Override
    protected void executeService(BaiResponseValidator responseValidator) {

    }

    @Override
    protected void initWebRequests() {

    }

    @Override
    protected Favorite getOperationFavorite() {
        // Only the operation name is set on this favourite, using getString directly, not
        // getStringFrom.
        Favorite favorite = new Favorite();
        String operationName = getString(R.string.payment);
        favorite.setOperationName(operationName);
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
    public AuthenticatedBaseFragment.StackLevel getStackLevel() {
        return AuthenticatedBaseFragment.StackLevel.SECOND_LEVEL;
    }
}
