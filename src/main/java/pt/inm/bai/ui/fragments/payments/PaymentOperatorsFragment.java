/*
 * Lists the payment operators fetched from the server and opens an OperatorServicesFragment for
 * the one tapped. The request object is built once in onCreate under OPERATORS_REQUEST_ID.
 * onActivityCreated gives the recycler its layout manager and sends the request. Only a
 * successful, non-empty response fills _operatorsList and attaches an OperatorsAdapter; otherwise
 * the empty state is shown. A retry reissues the request when its id matches.
 */
package pt.inm.bai.ui.fragments.payments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;

import pt.inm.bai.R;
import pt.inm.bai.applications.BaiApplication;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.responses.payments.operators.PaymentOperatorResponseData;
import pt.inm.webrequests.RequestManager;

/**
 * Payment Operators Fragment
 */
public class PaymentOperatorsFragment extends ServiceBaseFragment {

    /**
     * Links the request built in onCreate to the id check in onRequestRetry.
     */
    private static final int OPERATORS_REQUEST_ID = 1;

    // ---------------------------------------------------------------------------------------------
    // UI BINDING
    // ---------------------------------------------------------------------------------------------
    @Bind(R.id.other_service_fragment_list) RecyclerView _operatorsRecyclerView;
    /**
     * Empty-state container, shown when the response holds no operators.
     */
    @Bind(R.id.other_service_fragment_empty_state) View _emptyStateView;
    @Bind(R.id.empty_state_msg) TextView _emptyStateMsg;
    @Bind(R.id.empty_state_check_filter) View _emptyStateCheckFilter;


    // ---------------------------------------------------------------------------------------------
    // CLASS FIELDS
    // ---------------------------------------------------------------------------------------------
    private BaiWebRequest _operatorsWebRequest;
    /**
     * Null until the first non-empty response. The adapter is only attached after this is set, so
     * its getItemCount never sees null.
     */
    private ArrayList<PaymentOperatorResponseData> _operatorsList;


    // ---------------------------------------------------------------------------------------------
    // LISTENERS
    // ---------------------------------------------------------------------------------------------
    private View.OnClickListener operatorOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener is shared by every row, so the tapped position is read from the view's
            // layout position at click time.
            int pos = _operatorsRecyclerView.getChildLayoutPosition(v);
            // The pushed screen receives the tapped operator itself, and that operator's children
            // become its list.
            if (_operatorsList != null && _operatorsList.get(pos) != null)
                _screen.addFragment(OperatorServicesFragment.newInstance(_operatorsList.get(pos)));
        }
    };

    // ---------------------------------------------------------------------------------------------
    // STATIC
    // ---------------------------------------------------------------------------------------------

    public static PaymentOperatorsFragment newInstance(String tabTitle) {

        // Only the toolbar title is passed; the operators themselves are fetched, not handed in.
        final Bundle args = new Bundle();
        args.putString("AuthenticatedBaseFragment:ToolbarName", tabTitle);

        final PaymentOperatorsFragment fragment = new PaymentOperatorsFragment();
        fragment.setArguments(args);

        return fragment;
    }




    // ---------------------------------------------------------------------------------------------
    // LIFECYCLE
    // ---------------------------------------------------------------------------------------------
    @Override
    protected int getLayoutResourceId() {
        return R.layout.other_service_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment instance and reused by every getOperators call, including
        // retries.
        _operatorsWebRequest = new BaiWebRequest(getWebRequestsContext(), OPERATORS_REQUEST_ID, true, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);
        // Only the layout manager is set here; the adapter is attached once the response arrives
        // in getOperators.
        _operatorsRecyclerView.setLayoutManager(new LinearLayoutManager(_screen));
        getOperators();
    }

    // ---------------------------------------------------------------------------------------------
    // INTERFACE/INHERITED METHODS
    // ---------------------------------------------------------------------------------------------

    @Override
    public String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_payments_menu_screen);
    }


    @Override
    public AuthenticatedBaseFragment.StackLevel getStackLevel() {
        // Top of this flow; the operator screen it opens reports SECOND_LEVEL.
        return AuthenticatedBaseFragment.StackLevel.FIRST_LEVEL;
    }

    // ---------------------------------------------------------------------------------------------
    // OWN METHODS
    // ---------------------------------------------------------------------------------------------

    /**
     * Operators List Adapter
     */
    private class OperatorsAdapter extends RecyclerView.Adapter<OperatorsViewHolder> {

        @Override
        public OperatorsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(_screen).inflate(R.layout.item_payment_operators_fragment, parent, false);
            // Attached once per created row; the listener works out the position itself when
            // clicked.
            view.setOnClickListener(operatorOnClickListener);
            return new OperatorsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(OperatorsViewHolder holder, int position) {

            PaymentOperatorResponseData parentItem = _operatorsList.get(position);

            holder.itemTitle.setText(parentItem.getName());
            BaiApplication.getInstance().getImageLoader().get(parentItem.getImageURL(), holder.itemImage);

        }

        @Override
        public int getItemCount() {
            return _operatorsList.size();
        }
    }

    /**
     * Operators list view holder
     */
    public class OperatorsViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_payment_operators_fragment_title) TextView itemTitle;
        @Bind(R.id.item_payment_operators_fragment_icon) ImageView itemImage;

        public OperatorsViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

    }

    // ---------------------------------------------------------------------------------------------
    // WEB REQUESTS
    // ---------------------------------------------------------------------------------------------

    public void getOperators() {

        // Only the success callback is handled here: a non-empty array replaces _operatorsList and
        // a fresh adapter is attached.
        WebRequestsContainer.getInstance().getPaymentWebRequests().getPaymentOperators(_screen, _operatorsWebRequest, new RequestManager.RequestListener<PaymentOperatorResponseData[]>() {
            @Override
            public void onRequestSuccess(PaymentOperatorResponseData[] listPaymentOperatorResponseData) {

                // A null or zero-length array counts as empty: the empty state is shown with the
                // operators message and the check-filter view hidden.
                if (listPaymentOperatorResponseData != null && listPaymentOperatorResponseData.length > 0) {
                    // Arrays.asList is copied into a new ArrayList, so the list no longer shares
                    // storage with the response array.
                    _operatorsList = new ArrayList<>(Arrays.asList(listPaymentOperatorResponseData));
                    _operatorsRecyclerView.setAdapter(new OperatorsAdapter());
                    _emptyStateView.setVisibility(View.GONE);
                } else {
                    _emptyStateView.setVisibility(View.VISIBLE);
                    _emptyStateMsg.setText(R.string.empty_state_operators);
                    _emptyStateCheckFilter.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onRequestRetry(BaiWebRequest webRequest) {
        super.onRequestRetry(webRequest);

        // Only this screen's own request is reissued; other ids get nothing beyond the base
        // handling.
        if (webRequest.getId() == OPERATORS_REQUEST_ID) {
            getOperators();
        }
    }

}
