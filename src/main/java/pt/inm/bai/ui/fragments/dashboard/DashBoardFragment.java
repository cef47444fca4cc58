/*
 * Drives the home dashboard: it fetches the home data, builds a list child and a chart child from
 * it, and switches between them with two toggle buttons. onViewCreated registers a local broadcast
 * receiver, selects the list button and issues the first home request, whose success collects
 * per-account error text into _msgErrorTotal, creates the children and shows the list. A
 * "::CALL_LAST_MOVEMENTS::" broadcast triggers a refresh whose result goes out as
 * "::UPDATE_LAST_MOVEMENTS::". Switches requested while the app is backgrounded are parked in
 * _pendingFragmentId and replayed in onResume.
 */
package pt.inm.bai.ui.fragments.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import icepick.State;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import pt.inm.bai.R;
import pt.inm.bai.applications.BaiApplication;
import pt.inm.bai.entities.chart.AccountChartPager;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.ui.fragments.base.BaseFragment;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment;
import pt.inm.bai.views.CustomTextView;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.responses.home.HomeResponseData;
import pt.inm.banka.webrequests.entities.responses.integratedposition.IntegratedPositionAccountResponseData;
import pt.inm.banka.webrequests.entities.responses.integratedposition.IntegratedPositionResponseData;
import pt.inm.banka.webrequests.entities.responses.movement.ListMovementsResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;
import pt.inm.webrequests.utils.DLog;

public class DashBoardFragment extends ServiceBaseFragment {

    /**
     * The ids also order the tabs: moving to a larger id slides in from the right, so list (1) to
     * chart (2) enters from the right.
     */
    public static final int FRAGMENT_LIST = 1;
    public static final String FRAGMENT_LIST_TAG = "FRAGMENT_LIST_TAG";
    public static final int FRAGMENT_CHART = 2;
    public static final String FRAGMENT_CHART_TAG = "FRAGMENT_CHART_TAG";
    /**
     * Both request objects carry this id, which onRequestRetry matches to re-run the home request.
     */
    private static final int HOME_WEB_REQUEST = 100;
    /**
     * Static id-to-tag table filled once by the static block and shared by all instances; a lookup
     * with any other key, null included, returns null.
     */
    private static HashMap<Integer, String> _fragmentsList = new HashMap<Integer, String>();

    /**
     * Per-instance children keyed by tag, filled by initFragments after the first successful home
     * response and empty before it.
     */
    private HashMap<String, BaseFragment> _fragmentsInstanceList = new HashMap<>();

    /**
     * Null before anything is shown and while a switch is parked for onResume; otherwise
     * FRAGMENT_LIST or FRAGMENT_CHART.
     */
    private Integer _currentFragment;
    /**
     * Id whose transaction was skipped because the app was in the background; cleared once a
     * switch commits.
     */
    private Integer _pendingFragmentId;

    @Bind(R.id.dashboard_fragment_layout_listbutton)
    RelativeLayout _buttonList;
    @Bind(R.id.dashboard_fragment_layout_chartbutton)
    RelativeLayout _buttonChart;
    /**
     * The toggle button currently marked selected and activated, so setButtonPressed can clear it
     * on the next switch.
     */
    private View _currentButtonPressed;
    /**
     * The object built with the two extra true flags serves first loads and retries, this one
     * serves refreshes; see executeGetHomeRequest.
     */
    private BaiWebRequest _homeWebRequest;
    private BaiWebRequest _homeWebRequestLoader;
    private CallLastMovementsBroadcastReceiver _callLastMovementsBroadcastReceiver;
    @State
    HomeResponseData _homeResponseData;
    @State
    StringBuilder _msgErrorTotal;
    private static final String MSG_ARG_ACCOUNT_ERROR_DIALOG = ":MSG_ARG_ACCOUNT_ERROR_DIALOG:";
    /**
     * Combined with _tag by FormatterHelper.dialogId; both dialog methods must build the id the
     * same way for the match to succeed.
     */
    private static final int MSG_ARG_ACCOUNT_ERROR_DIALOG_ID = 1;

    static {
        _fragmentsList.put(FRAGMENT_LIST, FRAGMENT_LIST_TAG);
        _fragmentsList.put(FRAGMENT_CHART, FRAGMENT_CHART_TAG);
    }

    public DashBoardFragment() {

    }

    /**
     * Use this factory method to create a new instance of this fragment with the
     * provided parameters.
     *
     * @param toolbarName Name of toolbar.
     * @return A new instance of fragment DashBoardFragment.
     */
    public static DashBoardFragment newInstance(String toolbarName) {
        Bundle args = new Bundle();
        // Kept in the arguments Bundle so the toolbar name survives the framework re-creating the
        // fragment through the empty constructor.
        args.putString("AuthenticatedBaseFragment:ToolbarName", toolbarName);
        DashBoardFragment frag = new DashBoardFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    protected void onRequestRetry(BaiWebRequest webRequest) {
        super.onRequestRetry(webRequest);
        // Only the home request is retried here, and always as a first load, so a success rebuilds
        // the children rather than broadcasting movements.
        if (webRequest.getId() == HOME_WEB_REQUEST) {
            executeGetHomeRequest(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWebRequest();
    }

    private void initWebRequest() {
        _homeWebRequestLoader = new BaiWebRequest(getWebRequestsContext(), HOME_WEB_REQUEST, true, true);
        _homeWebRequest = new BaiWebRequest(getWebRequestsContext(), HOME_WEB_REQUEST, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The receiver is registered per view and unregistered in onDestroyView; the list button
        // is marked here to match the list that the first response shows.
        registerBroadcasts();
        setButtonPressed(_buttonList);
        initListeners();
        executeGetHomeRequest(false);
    }

    private void executeGetHomeRequest(final boolean isRefresh) {
        // isRefresh picks the request object and the success path: false builds the children, true
        // only broadcasts the new movements.
        WebRequestsContainer.getInstance().getHomeWebRequests().getHome(getContext(), isRefresh ? _homeWebRequest : _homeWebRequestLoader, new RequestManager.RequestListener<HomeResponseData>() {
            @Override
            public void onRequestSuccess(HomeResponseData homeResponseData) {
                _homeResponseData = homeResponseData;
                // A null response is stored but produces no children, no toolbar change and no
                // broadcast.
                if (_homeResponseData != null) {
                    checkErrorAccount(_homeResponseData);
                    if (!isRefresh) {
                        // showFragment skips when the list is already current and reuses a child
                        // already attached under its tag, so a fresh instance appears only when
                        // none is attached.
                        initFragments(_homeResponseData);
                        showFragment(FRAGMENT_LIST);
                    } else {
                        // The extra is always present, empty when the response has no movements
                        // page or no movement list.
                        Intent intent = new Intent("::UPDATE_LAST_MOVEMENTS::");
                        ListMovementsResponseData updatedLastMovementsList = _homeResponseData.getMovementsPageView();
                        if (updatedLastMovementsList != null && updatedLastMovementsList.getMovements() != null) {
                            intent.putParcelableArrayListExtra(":UPDATED_LAST_MOVEMENTS_BUNDLE:", updatedLastMovementsList.getMovements());
                        } else {
                            intent.putParcelableArrayListExtra(":UPDATED_LAST_MOVEMENTS_BUNDLE:", new ArrayList<>());
                        }

                        LocalBroadcastManager.getInstance(_screen).sendBroadcast(intent);
                    }
                }
            }

            @Override
            public void onRequestFail(WebRequest request) {
                super.onRequestFail(request);
                // Sent on any failure, first load or refresh, with the fail flag set so listeners
                // can tell failure from an empty result.
                Intent intent = new Intent("::UPDATE_LAST_MOVEMENTS::");
                intent.putExtra("::RequestFailType::", true);
                intent.putParcelableArrayListExtra(":UPDATED_LAST_MOVEMENTS_BUNDLE:", new ArrayList<>());

                LocalBroadcastManager.getInstance(_screen).sendBroadcast(intent);
            }
        });
    }

    private void checkErrorAccount(HomeResponseData homeResponseData) {
        ArrayList<IntegratedPositionResponseData> integratedPositionResponseDatas = homeResponseData.getIntegratedPositionViews();
        // Rebuilt on each response, so an earlier response's errors do not linger; non-null even
        // without positions.
        _msgErrorTotal = new StringBuilder();
        if (integratedPositionResponseDatas != null) {
            for (IntegratedPositionResponseData integratedPositionAccountResponseDatas : integratedPositionResponseDatas) {
                ArrayList<IntegratedPositionAccountResponseData> accountsAssets = integratedPositionAccountResponseDatas.getAccountsAssets();
                ArrayList<IntegratedPositionAccountResponseData> accountsDebt = integratedPositionAccountResponseDatas.getAccountsDebt();

                StringBuilder msgAccountsAssets = getStringDialogError(accountsAssets);
                StringBuilder msgAccountDebit = getStringDialogError(accountsDebt);
                // A newline separates the two parts even when both are empty, so two clean
                // positions give "\n\n", which the trim below reduces to nothing.
                _msgErrorTotal.append(msgAccountsAssets).append("\n").append(msgAccountDebit);

            }
            String msg = _msgErrorTotal.toString().trim();
            // Only non-blank text asks the screen to refresh this fragment's toolbar; clean
            // accounts leave it untouched.
            if (msg.length() > 0) {
                _screen.refreshToolbarFragment(this);
            }

        }
    }

    private void showDialogErrorMsg() {
        Bundle bundle = new Bundle();
        bundle.putString(MSG_ARG_ACCOUNT_ERROR_DIALOG, _msgErrorTotal.toString());
        // The dialog id built here is the one onFindViewsAndAddListeners waits for before filling
        // the custom_error_code layout with the Bundle text.
        _screen.showConfirmationDialogWithWithView(null, 0, _screen.getString(R.string.ok), FormatterHelper.dialogId(_tag, MSG_ARG_ACCOUNT_ERROR_DIALOG_ID), bundle, _screen.getString(R.string.operation_state_warning), 2, R.layout.custom_error_code);
    }

    @Override
    public View getCustomToolbarPartialView() {
        View partialView = null;
        // The warning view exists only while _msgErrorTotal holds non-blank text; before the first
        // response or when all accounts are clean, null is returned.
        if (_msgErrorTotal != null && (_msgErrorTotal == null || _msgErrorTotal.toString().trim().length() != 0)) {
            partialView = _screen.getLayoutInflater().inflate(R.layout.dash_board_fragment_toolbar, null);
            ImageView warningIcon = (ImageView) partialView.findViewById(R.id.card_fragment_toolbar_warning_account);
            warningIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialogErrorMsg();
                }
            });
        }
        return partialView;
    }

    @Override
    public void onFindViewsAndAddListeners(String id, View rootView, Bundle extras) {
        super.onFindViewsAndAddListeners(id, rootView, extras);

        // Dialogs with other ids are left to the parent implementation.
        if (id.equals(FormatterHelper.dialogId(_tag, MSG_ARG_ACCOUNT_ERROR_DIALOG_ID))) {
            CustomTextView textMsg = (CustomTextView) rootView.findViewById(R.id.custom_error_code_msg_text);
            String msg = extras.getString(MSG_ARG_ACCOUNT_ERROR_DIALOG);
            textMsg.setText(msg);
        }
    }

    private void initFragments(HomeResponseData homeResponseData) {
        if (homeResponseData != null) {
            // getMovementsPageView may be missing, in which case the list gets an empty account id.
            ListMovementsResponseData movementsPageView = homeResponseData.getMovementsPageView();
            String accountId = movementsPageView == null ? null : movementsPageView.getAccountId();
            _fragmentsInstanceList.put(FRAGMENT_LIST_TAG, DashBoardListFragment.newInstance(homeResponseData, accountId == null ? "" : accountId));
        } else {
            DLog.e(_tag, "initFragments() movementsPageView is null");
        }

        // The chart gets only the default-currency totals built by getChartAccounts, possibly an
        // empty list.
        _fragmentsInstanceList.put(FRAGMENT_CHART_TAG, DashBoardChartFragment.newInstance(getChartAccounts(homeResponseData)));
    }

    private void initListeners() {
        _buttonChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setButtonPressed(_buttonChart);
                showFragment(FRAGMENT_CHART);
            }
        });

        _buttonList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setButtonPressed(_buttonList);
                showFragment(FRAGMENT_LIST);
            }
        });
    }

    private void showFragment(int newFragmentToShow) {
        // Re-selecting the current child is a no-op; a null current id, on first show or after a
        // parked switch, always proceeds.
        if (_currentFragment == null || !(_currentFragment.compareTo(newFragmentToShow) == 0)) {
            FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();

            if (_currentFragment != null) {
                if (newFragmentToShow > _currentFragment) {
                    ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
                }
            }

            String fragmentToShowTAG = _fragmentsList.get(newFragmentToShow);
            // A child already attached under the tag, such as one the framework restored, is shown
            // instead of the map instance, which is added only when none is attached.
            Fragment fragmentToShow = this.getChildFragmentManager().findFragmentByTag(fragmentToShowTAG);
            Fragment fragmentToShowInstance = _fragmentsInstanceList.get(fragmentToShowTAG);

            // Null when this is the first fragment to show.
            String fragmentToHideTAG = _fragmentsList.get(_currentFragment);
            Fragment fragmentToHideInstance = _fragmentsInstanceList.get(fragmentToHideTAG);

            if (fragmentToShow == null) {
                ft.add(R.id.dashboard_fragment_fragment_container, fragmentToShowInstance, fragmentToShowTAG);
            } else {
                ft.show(fragmentToShow);
            }

            if (_currentFragment != null) {
                Fragment fragmentToHide = this.getChildFragmentManager().findFragmentByTag(fragmentToHideTAG);
                // Hides the attached child under the old tag, falling back to the map instance.
                ft.hide(fragmentToHide != null ? fragmentToHide : fragmentToHideInstance);
            }

            // Stores the current fragment.
            _currentFragment = newFragmentToShow;

            // In the background the transaction is dropped uncommitted, and nulling
            // _currentFragment lets the replay pass the same-id check: tapping chart while
            // backgrounded leaves pending 2, and onResume runs showFragment(2) without animation.
            if (_screen.isAppInBackground()) {
                // Stores the fragment id to be shown on resume.
                _pendingFragmentId = _currentFragment;
                _currentFragment = null;
            } else {
                _pendingFragmentId = null;
                ft.commit();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Replays a switch parked by showFragment; if the app is still backgrounded it is parked
        // again.
        if (_pendingFragmentId != null) {
            showFragment(_pendingFragmentId);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters the receiver added in onViewCreated; nulling it makes a repeated call skip
        // this step.
        if (_callLastMovementsBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(_callLastMovementsBroadcastReceiver);
            _callLastMovementsBroadcastReceiver = null;
        }
        super.onDestroyView();
    }

    private void setButtonPressed(View buttonToPressed) {
        if (_currentButtonPressed != null) {
            _currentButtonPressed.setActivated(false);
            _currentButtonPressed.setSelected(false);
        }

        buttonToPressed.setSelected(true);
        buttonToPressed.setActivated(true);
        _currentButtonPressed = buttonToPressed;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dashboard_fragment;
    }

    @Override
    public String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_home_screen);
    }

    @Override
    public AuthenticatedBaseFragment.StackLevel getStackLevel() {
        return AuthenticatedBaseFragment.StackLevel.FIRST_LEVEL;
    }

    private ArrayList<AccountChartPager> getChartAccounts(HomeResponseData homeResponseData) {
        // Stays empty when there are no positions or none in the default currency.
        ArrayList<AccountChartPager> accountPagerList = new ArrayList<>();
        IntegratedPositionResponseData integratedPositionResponseDataAKZ = null;

        if (homeResponseData.getIntegratedPositionViews() != null) {
            for (IntegratedPositionResponseData integratedPositionResponseData : homeResponseData.getIntegratedPositionViews()) {
                // The first position whose currency equals the application's default currency is
                // used; later ones in that currency are ignored.
                if (BaiApplication.getInstance().getDefaultCurrency().equals(integratedPositionResponseData.getCurrency())) {
                    integratedPositionResponseDataAKZ = integratedPositionResponseData;
                    break;
                }
            }

            if (integratedPositionResponseDataAKZ != null) {
                // Balance comes from the current-accounts assets total, may stay null, and is
                // shared by both pages.
                BigDecimal balance = null;
                if (integratedPositionResponseDataAKZ.getTotalAssetsCurrentAccounts() != null) {
                    balance = integratedPositionResponseDataAKZ.getTotalAssetsCurrentAccounts().getAmount();
                }

                // Each page needs its total amount: index 0 for assets, 1 for debt, so assets
                // without debt give a one-page list.
                if (integratedPositionResponseDataAKZ.getTotalAssets() != null && integratedPositionResponseDataAKZ.getTotalAssets().getAmount() != null) {
                    accountPagerList.add(new AccountChartPager(getStringFrom(R.string.assets), 0, balance, integratedPositionResponseDataAKZ.getTotalAssets().getAmount(), integratedPositionResponseDataAKZ.getAccountsAssets()));
                }

                if (integratedPositionResponseDataAKZ.getTotalDebt() != null && integratedPositionResponseDataAKZ.getTotalDebt().getAmount() != null) {
                    accountPagerList.add(new AccountChartPager(getStringFrom(R.string.debt), 1, balance, integratedPositionResponseDataAKZ.getTotalDebt().getAmount(), integratedPositionResponseDataAKZ.getAccountsDebt()));
                }
            }
        }
        return accountPagerList;
    }

    @Override
    public int getToolbarBackgroundColorRes() {
        return R.color.color_back_ground_home_screen_end_color;
    }

    @Override
    public int getToolbarForegroundColorRes() {
        return R.color.color_white;
    }

    /**
     * Register broadcast receivers to call update movements list.
     */
    private void registerBroadcasts() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());

        // A fresh receiver per view, kept in a field so onDestroyView can unregister this exact
        // instance.
        _callLastMovementsBroadcastReceiver = new CallLastMovementsBroadcastReceiver();
        localBroadcastManager.registerReceiver(_callLastMovementsBroadcastReceiver, new IntentFilter("::CALL_LAST_MOVEMENTS::"));
    }

    /**
     * Adds one line per account with a non-empty error code, using that account's message;
     * accounts coded E1 and uncoded give just the first message plus "\n", and a null list an
     * empty builder.
     */
    private StringBuilder getStringDialogError(ArrayList<IntegratedPositionAccountResponseData> accounts) {
        StringBuilder msgError = new StringBuilder();
        if (accounts != null) {
            for (IntegratedPositionAccountResponseData accountResponseData : accounts) {
                String errorCode = accountResponseData.getErrorCode();
                if (!TextUtils.isEmpty(errorCode)) {
                    msgError.append(accountResponseData.getErrorCodeMessage());
                    msgError.append("\n");
                }
            }

        }
        return msgError;
    }

    @Override
    public boolean needDownloadAccounts() {
        return false;
    }

    private class CallLastMovementsBroadcastReceiver extends BroadcastReceiver {

        /**
         * Uses the refresh request object, so the children are not rebuilt and only the movements
         * broadcast follows.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            //Refresh list of last movements
            executeGetHomeRequest(true);
        }
    }
}
