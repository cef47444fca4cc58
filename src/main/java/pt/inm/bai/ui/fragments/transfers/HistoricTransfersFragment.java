/*
 * Shows the transfer history of the selected account as tabs over a view pager, with a
 * bottom-sheet filter opened from a toolbar icon. onCreate builds the channels web request, one
 * query-args object and the channel spinner controller. onAccountSelected writes the account id
 * into those args and rebuilds the pager adapter. The inner filter controller writes dates and
 * channel into the same args, hands them to the adapter and sends them as a local broadcast. The
 * adapter only exists after an account has been selected, and both actionApply and
 * sendLocalBroadcast use it.
 */
package pt.inm.bai.ui.fragments.transfers;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;

import pt.inm.bai.R;
import pt.inm.bai.adapter.HistoricTransfersViewPagerAdapter;
import pt.inm.bai.controller.BaseFilterController;
import pt.inm.bai.controller.SpinnerController;
import pt.inm.bai.entities.ItemSearch;
import pt.inm.bai.helpers.DataHelper;
import pt.inm.bai.helpers.ViewsHelper;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.banka.webrequests.entities.requests.transfers.HistoricTransfersQueryStringArgs;
import pt.inm.banka.webrequests.entities.responses.account.balances.BalancesResponseData;

public class HistoricTransfersFragment extends ServiceBaseFragment
{
    /**
     * Id handed to the channels BaiWebRequest, which the spinner controller uses when it fills the
     * channel spinner.
     */
    private static final int GET_CHANNELS_WEB_REQUEST_ID = 1;

    @Bind(R.id.list_transfers_layout_table_layout)
    TabLayout _tabLayout;

    @Bind(R.id.list_transfers_layout_view_pager)
    ViewPager _viewPager;

    @Bind(R.id.generic_params_search_layout_list)
    RecyclerView _filterRecyclerView;

    @Bind(R.id.empty_state_check_filter)
    TextView _emptyStateCheckFilter;

    @Bind(R.id.empty_state_msg)
    TextView _emptyStateMsg;

    @Bind(R.id.historic_transfers_layout_empty_state)
    View _emptyStateView;

    // <-- Filter Options

    private ImageView _filterIcon;

    // ------------------------------------------------------------------------------------------------------------------------
    // -------------------------------------------- [Web Requests] ----------------------------------------------------------
    // ------------------------------------------------------------------------------------------------------------------------

    private BaiWebRequest _getChannelsWebRequest;

    // ------------------------------------------------------------------------------------------------------------------------
    // ---------------------------------------------- [View Pager] ----------------------------------------------------------
    // ------------------------------------------------------------------------------------------------------------------------

    private HistoricTransfersViewPagerAdapter _adapter;

    // ------------------------------------------------------------------------------------------------------------------------
    // ------------------------------------------ [Filter Controller] -------------------------------------------------------
    // ------------------------------------------------------------------------------------------------------------------------

    private FilterHistoricTransfersFilterController _filterHistoricTransfersFilterController;

    // ------------------------------------------------------------------------------------------------------------------------
    // ------------------------------------------------ [Query String Args] -------------------------------------------------
    // ------------------------------------------------------------------------------------------------------------------------

    private HistoricTransfersQueryStringArgs _queryStringArgs;

    // ------------------------------------------------------------------------------------------------------------------------
    // ------------------------------------------------ [Bottom Sheet] ------------------------------------------------------
    // ------------------------------------------------------------------------------------------------------------------------

    private View _viewFilter;
    /**
     * A new dialog replaces this one each time the filter opens; dismiss in the inner controller
     * closes the latest one.
     */
    private BottomSheetDialog _bottomSheetDialog;

    // ------------------------------------------------------------------------------------------------------------------------
    // ------------------------------------------------ [Controllers] -------------------------------------------------------
    // ------------------------------------------------------------------------------------------------------------------------

    private SpinnerController _spinnerChannelController;

    // ------------------------------------------------------------------------------------------------------------------------
    // ------------------------------------------------ [Constructors] ------------------------------------------------------
    // ------------------------------------------------------------------------------------------------------------------------

    public HistoricTransfersFragment()
    {
    }

    /**
     * The toolbar title goes into the fragment arguments, so the framework keeps it when it
     * re-creates the fragment.
     */
    public static HistoricTransfersFragment newInstance(String toolbarName)
    {
        HistoricTransfersFragment fragment = new HistoricTransfersFragment();

        Bundle args = new Bundle();
        args.putString("AuthenticatedBaseFragment:ToolbarName", toolbarName);
        fragment.setArguments(args);

        return fragment;
    }

    // ------------------------------------------------------------------------------------------------------------------------
    // ------------------------------------------------ [Creation and Destruction] ------------------------------------------
    // ------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Created once per fragment and reused every time the filter controller fills the channel
        // spinner.
        _getChannelsWebRequest = new BaiWebRequest(getWebRequestsContext(), GET_CHANNELS_WEB_REQUEST_ID, true, false);
        // One args object is shared by account selection, every pager adapter and the filter, so
        // filter values stay set across account changes and across openings of the dialog.
        _queryStringArgs = new HistoricTransfersQueryStringArgs();
        // Needs _screen, which must already be set when onCreate runs.
        _spinnerChannelController = new SpinnerController(_screen);
    }

    @Override
    public String getAnalyticsScreenName()
    {
        return getStringFrom(R.string.analytics_transfer_history_screen);
    }

    // -------------------------------------------------------------------------------------------------------------------------
    // -------------------------------------------- [Designer API]------------------------------------------------------------
    // -------------------------------------------------------------------------------------------------------------------------

    @Override
    public StackLevel getStackLevel()
    {
        return StackLevel.FIRST_LEVEL;
    }

    @Override
    protected int getLayoutResourceId()
    {
        return R.layout.historic_transfers_layout;
    }

    @Override
    public boolean needShowAmount()
    {
        return true;
    }

    @Override
    public void onAccountSelected(BalancesResponseData accountResponse)
    {
        super.onAccountSelected(accountResponse);
        // The page size is cleared before the account id is written, so every new account starts
        // without a page size.
        setMovementQueryStringArgsPagination();

        if(accountResponse != null)
        {
            _queryStringArgs.setAccountId(String.valueOf(accountResponse.getId()));

            // The adapter swap resets the pager to its first tab, so the current index is saved
            // here and restored below. For example, a user on tab 1 who switches account stays on
            // tab 1.
            int lasPosition = _viewPager.getCurrentItem();

            _adapter = new HistoricTransfersViewPagerAdapter(getChildFragmentManager(), String.valueOf(accountResponse.getId()), _queryStringArgs);
            _viewPager.setAdapter(_adapter);
            // Tabs are created by setupWithViewPager, so their padding can only be removed after
            // this call.
            _tabLayout.setupWithViewPager(_viewPager);

            _viewPager.setCurrentItem(lasPosition);

            ViewsHelper.removePaddingFromTabLayout(_tabLayout);
        }
    }

    @Override
    protected void userHaveNoAccount()
    {
        super.userHaveNoAccount();
        // Shows the empty state in place of the pager and hides the check-filter hint, because
        // there is nothing to filter.
        _emptyStateView.setVisibility(View.VISIBLE);
        _viewPager.setVisibility(View.GONE);
        _emptyStateMsg.setText(R.string.empty_state_transfers_fragment);
        _emptyStateCheckFilter.setVisibility(View.GONE);
    }

    public void setMovementQueryStringArgsPagination()
    {
        // A null page size leaves the field unset in the request args.
        _queryStringArgs.setPageSize(null);
    }

    @Override
    protected int getFilterViewHeight()
    {
        // Tells the base fragment how tall the list of applied filter chips currently is.
        return _filterRecyclerView.getHeight();
    }

    @Override
    public View getCustomToolbarPartialView()
    {
        // Inflated with no parent; the returned view is attached by whoever calls this method.
        View partialView = _screen.getLayoutInflater().inflate(R.layout.historic_transfers_layout_toolbar_partial, null);

        // <-- Filter Icon

        _filterIcon = (ImageView) partialView.findViewById(R.id.historic_transfers_layout_toolbar_partial_filter_icon);

        // Taps do nothing until the account list controller exists.
        _filterIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(getAccountAccountListController() != null)
                {
                    callFilterDialog();
                }
            }
        });

        return partialView;
    }

    // ------------------------------------------------------------------------------------------------------------------------
    // ------------------------------------------ [Filter Controller] -------------------------------------------------------
    // ------------------------------------------------------------------------------------------------------------------------

    private void callFilterDialog()
    {
        // The dialog is new on every opening, but the filter view and its controller are kept, so
        // earlier selections are still shown.
        _bottomSheetDialog = new BottomSheetDialog(_screen);
        if(_viewFilter == null)
        {
            _viewFilter = _screen.getLayoutInflater().inflate(R.layout.filter_historic_transfers_layout, null, false);
        }
        else
        {
            // The filter view is reused, so detach it from the previous dialog first
            ((ViewGroup) _viewFilter.getParent()).removeView(_viewFilter);
        }

        // Attaching the reused view succeeds only because it was detached from the old dialog in
        // the else branch above.
        _bottomSheetDialog.setContentView(_viewFilter);

        // Built once and bound to _viewFilter, which is never inflated again, so the binding stays
        // valid.
        if(_filterHistoricTransfersFilterController == null)
        {
            _filterHistoricTransfersFilterController = new FilterHistoricTransfersFilterController(_screen, _viewFilter);
        }

        _bottomSheetDialog.show();
    }

    @Override
    public void onCalendarDataReceive(CalendarDay calendarOnClick, String responseKey)
    {
        // Passes the picked day and its response key to the filter controller that
        // callFilterDialog created.
        _filterHistoricTransfersFilterController.onCalendarDataReceive(calendarOnClick, responseKey);
    }

    public void sendLocalBroadcast(HistoricTransfersQueryStringArgs queryStringArgs)
    {
        // The adapter is told false through the boolean overload of setQuery before the new args
        // go out.
        _adapter.setQuery(false);

        // A local receiver must register for this exact action and read this exact extra key to
        // get the args.
        Intent intent = new Intent("::REQUEST_FILTER_HISTORIC_TRANSFER::");
        intent.putExtra("::REQUEST_FILTER_HISTORIC_TRANSFER_BUNDLE_EXTRAS::", queryStringArgs);
        LocalBroadcastManager.getInstance(_screen).sendBroadcast(intent);
    }

    /**
     * An inner class rather than a static one, because it reads and writes the fragment's args,
     * adapter, dialog, spinner controller and chip list.
     */
    public class FilterHistoricTransfersFilterController extends BaseFilterController<HistoricTransfersQueryStringArgs>
    {
        // ------------------------------------------------------------------------------------------------------------------------
        // --------------------------------------------- [Binded Views] ---------------------------------------------------------
        // ------------------------------------------------------------------------------------------------------------------------

        @Bind(R.id.filter_historic_transfers_layout_channel)
        Spinner _spinnerChannel;

        // ------------------------------------------------------------------------------------------------------------------------
        // -------------------------------------------- [Constructor] -----------------------------------------------------------
        // ------------------------------------------------------------------------------------------------------------------------

        public FilterHistoricTransfersFilterController(AuthenticatedMainScreen screen, View view)
        {
            // The fragment's chip list is the list in which this controller shows the applied
            // filters.
            super(screen, view, _filterRecyclerView);
        }

        // ------------------------------------------------------------------------------------------------------------------------
        // ---------------------------------------------- [Designer Api] --------------------------------------------------------
        // ------------------------------------------------------------------------------------------------------------------------

        @Override
        public void actionApply()
        {
            // Apply has no effect until the account list controller exists.
            if(getAccountAccountListController() != null)
            {
                // The chips are rebuilt from scratch on each apply from the current dates and
                // channel.
                ArrayList<ItemSearch> _itemSearches = new ArrayList<>();

                if(_startDate != null)
                {
                    // The request gets the date in a pattern with a literal T and Z, while the
                    // chip text uses day-month-year. When a date is null, its setter is skipped,
                    // so an earlier value in the shared args stays in place.
                    String startDateString = DataHelper.formatDate(_startDate, DataHelper.createSimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
                    _itemSearches.add(new ItemSearch(HistoricTransfersQueryStringArgs.BEGIN_DATE, getString(R.string.since_date) + " " + DataHelper.formatDate(_startDate, DataHelper.createSimpleDateFormat("dd-MM-yyyy"))));
                    _queryStringArgs.setBeginDate(startDateString);
                }

                if(_endDate != null)
                {
                    String endDateString = DataHelper.formatDate(_endDate, DataHelper.createSimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
                    _itemSearches.add(new ItemSearch(HistoricTransfersQueryStringArgs.END_DATE, getString(R.string.up_until_date) + " " + DataHelper.formatDate(_endDate, DataHelper.createSimpleDateFormat("dd-MM-yyyy"))));
                    _queryStringArgs.setEndDate(endDateString);
                }

                // The channel is always written, including when the spinner shows its first entry.
                String valueChannel = _spinnerChannelController.getValueIdChannelSpinner();
                _queryStringArgs.setChannel(valueChannel);

                String itemSearchChannel = getString(R.string.channel) + " " + _spinnerChannel.getSelectedItem();

                // Position 0 adds no channel chip, but the value read from the controller above is
                // still sent.
                if(_spinnerChannel.getSelectedItemPosition() != 0)
                {
                    _itemSearches.add(new ItemSearch(HistoricTransfersQueryStringArgs.CHANNEL, itemSearchChannel));
                }

                // The adapter gets the args first, then the chips are shown, and
                // sendLocalBroadcast then calls setQuery(false) and sends the same args.
                _adapter.setQuery(_queryStringArgs);

                _genericParamsSearchController.addItemSearch(_itemSearches, _queryStringArgs);

                sendLocalBroadcast(_queryStringArgs);
            }
        }

        @Override
        public void actionClean()
        {
            // Only the chips are removed; the shared args keep their dates and channel until the
            // next apply or filterApply.
            _genericParamsSearchController.removeAllItem();
        }

        // ------------------------------------------------------------------------------------------------------------------------
        // ------------------------------------------- [Utility Methods] --------------------------------------------------------
        // ------------------------------------------------------------------------------------------------------------------------

        @Override
        public void addListeners()
        {
            // Default dates are set before the date listeners are added. Filling the spinner then
            // runs the channels request.
            setDefaultData();

            addListenersData();

            _spinnerChannelController.fillSpinnerChannel(_spinnerChannel, _getChannelsWebRequest);
        }

        @Override
        public void dismiss()
        {
            // Closes whichever dialog callFilterDialog created most recently.
            _bottomSheetDialog.dismiss();
        }

        @Override
        public void cleanList()
        {
            _genericParamsSearchController.cleanListView();
        }

        @Override
        public void filterApply(HistoricTransfersQueryStringArgs queryStringArgs)
        {
            // Null args reset both dates and the channel and send no broadcast. Otherwise only the
            // fields that are null are reset, and the given args are then broadcast.
            if(queryStringArgs == null)
            {
                defaultDataInit();
                defaultDataEnd();
                _spinnerChannelController.setDefaultChannelSpinner();
            }
            else
            {
                if(queryStringArgs.getBeginDate() == null)
                {
                    defaultDataInit();
                }

                if(queryStringArgs.getEndDate() == null)
                {
                    defaultDataEnd();
                }

                if(queryStringArgs.getChannel() == null)
                {
                    _spinnerChannelController.setDefaultChannelSpinner();
                }

                sendLocalBroadcast(queryStringArgs);
            }
        }
    }
}
