/*
 * Shows, from a HomeResponseData passed in through the fragment arguments, the per-currency totals
 * of assets and debt plus a list of recent movements. newInstance stores the data and account id
 * in the arguments, onCreate reads them back, and onActivityCreated sets up the empty state, the
 * list, the click and swipe listeners, the broadcast receiver and the header, in that order. A
 * refresh from the try-again text or a swipe sends the local broadcast "::CALL_LAST_MOVEMENTS::".
 * The fragment itself only listens for "::UPDATE_LAST_MOVEMENTS::", whose intent carries the new
 * movement list and a failure flag that the inner receiver applies to the views and the adapter.
 * The receiver stays registered from onActivityCreated until onDestroyView.
 */
package pt.inm.bai.ui.fragments.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;

import pt.inm.bai.R;
import pt.inm.bai.adapter.MovementsAdapter;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.ui.fragments.base.BaseFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.bai.views.CustomTextView;
import pt.inm.banka.webrequests.entities.responses.home.HomeResponseData;
import pt.inm.banka.webrequests.entities.responses.integratedposition.MoneyResponseData;
import pt.inm.banka.webrequests.entities.responses.movement.MovementResponseData;

public class DashBoardListFragment extends BaseFragment<AuthenticatedMainScreen> {

    //Arguments
    private final static String HOME_DATA_ARG = ":argHomeData:";
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    private static final String ACCOUNT_ID_ARG = ":argAccountId:";

    //Views
    @Bind(R.id.dashboard_list_fragment_header_assets_layout)
    LinearLayout mAssetsLayout;
    @Bind(R.id.dashboard_list_fragment_header_debt_layout)
    LinearLayout mDebtLayout;
    @Bind(R.id.dashboard_list_fragment_swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.dashboard_list_fragment_recyclerview_lastmovements)
    RecyclerView mRecyclerView;
    @Bind(R.id.dashboard_list_fragment_error_layout)
    RelativeLayout mErrorLayout;
    @Bind(R.id.error_try_again)
    CustomTextView mTextTryAgain;
    @Bind(R.id.dashboard_list_fragment_text_last_movements)
    CustomTextView mTextLastMovements;
    /**
     * Made visible in place of the swipe layout when the initial data has no movements.
     */
    @Bind(R.id.dashboard_list_fragment_empty_state)
    View _emptyStateView;

    @Bind(R.id.empty_state_msg)
    TextView _emptyStateMsg;

    @Bind(R.id.empty_state_check_filter)
    View _emptyStateCheckFilter;

    //Objects
    private HomeResponseData mHomeResponseData;
    /**
     * Stays null when the initial data holds no movements, and the receiver skips every list
     * update in that case.
     */
    private MovementsAdapter mListAdapter;
    private String mAccountId;
    private UpdateLastMovementsBroadcastReceiver mUpdateMovementsReceiver;

    public DashBoardListFragment() {
    }

    /**
     * Use this factory rather than the empty constructor, because onCreate reads the arguments
     * bundle without checking it for null.
     */
    public static DashBoardListFragment newInstance(HomeResponseData homeResponseData, String accountId) {

        Bundle args = new Bundle();
        args.putParcelable(HOME_DATA_ARG, homeResponseData);
        args.putString(ACCOUNT_ID_ARG, accountId);
        DashBoardListFragment fragment = new DashBoardListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        mHomeResponseData = bundle.getParcelable(HOME_DATA_ARG);
        mAccountId = bundle.getString(ACCOUNT_ID_ARG);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);

        // The shared empty-state view gets this screen's own message, and its filter hint is
        // hidden.
        _emptyStateMsg.setText(getString(R.string.empty_state_movement_fragment));
        _emptyStateCheckFilter.setVisibility(View.GONE);

        // registerBroadcasts runs after initRecyclerView so that mListAdapter is already set, or
        // known to be null, before any update can arrive.
        initRecyclerView();
        initListeners();
        registerBroadcasts();
        updateHeader(mHomeResponseData);
    }

    @Override
    public void onDestroyView() {
        // The null check and the reset make a second call do nothing rather than unregister twice.
        if (mUpdateMovementsReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mUpdateMovementsReceiver);
            mUpdateMovementsReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dashboard_list_fragment;
    }

    private void initRecyclerView() {
        // The list is built only when the page view, its movement list and at least one movement
        // all exist. For example, an empty list hides the swipe layout and shows the empty state,
        // leaving mListAdapter null.
        if (mHomeResponseData.getMovementsPageView() != null && mHomeResponseData.getMovementsPageView().getMovements() != null && mHomeResponseData.getMovementsPageView().getMovements().size() > 0) {
            mListAdapter = new MovementsAdapter(_screen, mHomeResponseData.getMovementsPageView().getMovements(), mAccountId);
            LinearLayoutManager layoutManager = new LinearLayoutManager(_screen);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(mListAdapter);
        }else{
            mSwipeRefreshLayout.setVisibility(View.GONE);
            _emptyStateView.setVisibility(View.VISIBLE);
        }
        // Runs in both branches, so the refresh indicator colours are set even when the list is
        // hidden.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark);

    }

    private void initListeners() {
        mTextTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is started by hand here, while a swipe gesture shows it by itself
                // before calling onRefresh.
                startRefreshing();
                callBroadCast("::CALL_LAST_MOVEMENTS::");
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callBroadCast("::CALL_LAST_MOVEMENTS::");
            }
        });

    }

    private void callBroadCast(String broadcast) {
        // The intent carries only the action string, with no extras.
        Intent intent = new Intent(broadcast);
        LocalBroadcastManager.getInstance(_screen).sendBroadcast(intent);
    }

    private void registerBroadcasts() {

        // A new receiver is registered each time the activity is created, and it keeps a reference
        // to this fragment; it is unregistered when the view is destroyed.
        LocalBroadcastManager localBrdMngr = LocalBroadcastManager.getInstance(getContext());
        // A new receiver is created on every onActivityCreated, and onDestroyView unregisters it.
        mUpdateMovementsReceiver = new UpdateLastMovementsBroadcastReceiver();
        localBrdMngr.registerReceiver(mUpdateMovementsReceiver, new IntentFilter("::UPDATE_LAST_MOVEMENTS::"));

    }

    /**
     * A null argument does nothing, and a null asset or debt list leaves that section as it was.
     * Entries with a null currency are skipped. For example, assets in EUR and USD give two rows,
     * each labelled with the total_account string, a space and the currency code.
     */
    public void updateHeader(HomeResponseData data) {
        if (data != null) {
            if (data.getTotalAssetsOnBaseCurrency() != null) {
                // Clearing first lets repeated calls replace the rows rather than add to them.
                mAssetsLayout.removeAllViews();
                for (MoneyResponseData moneyResponseData : data.getTotalAssetsOnBaseCurrency()) {
                    if (moneyResponseData.getCurrency() != null) {
                        // The row is inflated without a parent, so its size comes from the
                        // MATCH_PARENT params given to addView below.
                        View viewLeft = _screen.getLayoutInflater().inflate(R.layout.dashboard_list_fragment_header_text_amount_layout, null, false);
                        TextView label = (TextView) viewLeft.findViewById(R.id.dashboard_list_fragment_header_text_amount_label);
                        label.setText(getString(R.string.total_account) + " " + moneyResponseData.getCurrency());
                        TextView amount = (TextView) viewLeft.findViewById(R.id.dashboard_list_fragment_header_text_amount);
                        amount.setText(FormatterHelper.getValueFormattedWithSignal(moneyResponseData.getAmount()));
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        mAssetsLayout.addView(viewLeft, params);
                    }
                }
            }
            // Debt rows use the same row layout and the same total_account label as the asset
            // rows.
            if (data.getTotalDebtOnBaseCurrency() != null) {
                mDebtLayout.removeAllViews();
                for (MoneyResponseData moneyResponseData : data.getTotalDebtOnBaseCurrency()) {
                    if (moneyResponseData.getCurrency() != null) {
                        View viewLeft = _screen.getLayoutInflater().inflate(R.layout.dashboard_list_fragment_header_text_amount_layout, null, false);
                        TextView label = (TextView) viewLeft.findViewById(R.id.dashboard_list_fragment_header_text_amount_label);
                        label.setText(getString(R.string.total_account) + " " + moneyResponseData.getCurrency());
                        TextView amount = (TextView) viewLeft.findViewById(R.id.dashboard_list_fragment_header_text_amount);
                        amount.setText(FormatterHelper.getValueFormattedWithSignal(moneyResponseData.getAmount()));
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        mDebtLayout.addView(viewLeft, params);
                    }
                }
            }
        }
    }


    /**
     * The null check covers a broadcast or click arriving after unbind has cleared the field.
     */
    private void stopRefreshing() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private void startRefreshing() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * Inner class, so it reaches the fragment's fields directly. A failure flag shows the error
     * layout and hides the last-movements title, and the new list replaces the adapter contents.
     */
    private class UpdateLastMovementsBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The list may be absent from the intent, and the failure flag defaults to false when
            // missing.
            ArrayList<MovementResponseData> movementsList = intent.getParcelableArrayListExtra(":UPDATED_LAST_MOVEMENTS_BUNDLE:");
            boolean error = intent.getBooleanExtra("::RequestFailType::", false);
            // mErrorLayout is null once the view has been unbound, and the null check skips the
            // view changes in that case.
            if (mErrorLayout !=null){
                if (error) {
                    mErrorLayout.setVisibility(View.VISIBLE);
                    mTextLastMovements.setVisibility(View.GONE);
                } else {
                    mErrorLayout.setVisibility(View.GONE);
                    mTextLastMovements.setVisibility(View.VISIBLE);
                }
            }
            // The list is cleared, refilled and redrawn, and the spinner stopped, only when an
            // adapter was created at start-up.
            if (mListAdapter != null) {
                mListAdapter.clear();
                mListAdapter.addData(movementsList);
                mListAdapter.notifyDataSetChanged();
                stopRefreshing();
            }

        }
    }


}
