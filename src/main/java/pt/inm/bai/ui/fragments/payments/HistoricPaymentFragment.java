/*
 * Shows a paged list of the user's historic payments, with pull-to-refresh, loading of further
 * pages on scroll and a filter in a bottom sheet. _queryStringArgs holds the filter values and the
 * page number, and getListHistoricPayments sends it to the payment service. A null _adapter marks
 * the next successful response as a new first page that builds a fresh adapter; otherwise the
 * payments are appended to _listHistoricPayments. Refresh and filter application reset the page
 * and drop the adapter before requesting again. onCreate must build the requests and the spinner
 * controller before onActivityCreated issues the first load, and the filter controller exists only
 * after the filter sheet is first opened.
 */
package pt.inm.bai.ui.fragments.payments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import pt.inm.bai.R;
import pt.inm.bai.controller.BaseFilterController;
import pt.inm.bai.controller.SpinnerController;
import pt.inm.bai.entities.ItemSearch;
import pt.inm.bai.helpers.DataHelper;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.listener.EndlessRecyclerViewScrollListener;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment;
import pt.inm.bai.ui.screens.base.Screen;
import pt.inm.bai.views.DividerItemDecoration;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.requests.account.movement.MovementQueryStringArgs;
import pt.inm.banka.webrequests.entities.requests.operation.OperationQueryStringArg;
import pt.inm.banka.webrequests.entities.requests.payments.HistoricPaymentQueryRequestData;
import pt.inm.banka.webrequests.entities.responses.payments.historic.HistoricPaymentOperatorResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.historic.HistoricPaymentResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.historic.ListHistoricPaymentResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;

public class HistoricPaymentFragment extends ServiceBaseFragment
{
    /**
     * Indicating the request id of the list payments request without loader. This request id is useful to identify
     * the outcome of this request within the onRequestSuccess and onRequestFail callbacks.
     */
    private static final int LIST_PAYMENTS_WEB_REQUEST = 1;

    /**
     * Indicating the request id of the list payments request with loader. This request id is useful to identify the
     * outcome of this request within the onRequestSuccess and onRequestFail callbacks.
     */
    private static final int LIST_PAYMENTS_REFRESH_WEB_REQUEST = 2;

    /**
     * Indicating the request id for this request. This request id is useful to identify the outcome of this request
     * within the onRequestSuccess and onRequestFail callbacks.
     */
    private static final int GET_CHANNELS_WEB_REQUEST_ID = 3;

    /**
     * The same instance is given to the recycler view and to the endless scroll listener.
     */
    private LinearLayoutManager _layoutManager;

    /**
     * The list payment adapter.
     */
    private ListHistoricPaymentAdapter _adapter;

    /**
     * Boolean control to know when to stop asking for more items.
     */
    private boolean _hasMorePayments = true;

    @Bind(R.id.empty_state_check_filter)
    TextView _emptyStateCheckFilter;

    /**
     * Set once, in onActivityCreated, to the empty-payments message.
     */
    @Bind(R.id.empty_state_msg)
    TextView _emptyStateMsg;

    /**
     * Getting the system's swipe refresh view.
     */
    @Bind(R.id.list_historic_payments_refresh_layout)
    SwipeRefreshLayout _swipeRefreshLayout;

    /**
     * Getting the system's recycle view.
     */
    @Bind(R.id.list_historic_payments_recycle_view)
    RecyclerView _recyclerView;

    /**
     * Getting the filter recycle view.
     */
    @Bind(R.id.generic_params_search_layout_list)
    RecyclerView _filterRecyclerView;

    /**
     * The layout with the empty state.
     */
    @Bind(R.id.list_historic_payments_empty_state)
    RelativeLayout _extractsFragmentEmptyState;

    /**
     * The list of the payment.
     */
    private ArrayList<HistoricPaymentResponseData> _listHistoricPayments;

    /**
     * A new dialog is built on every tap of the filter icon; the controller's dismiss closes the
     * latest one.
     */
    private BottomSheetDialog _bottomSheetDialog;

    /**
     * Inflated once and reused by every dialog, so the filter inputs keep their values between
     * openings.
     */
    private View _viewFilter;

    /**
     * Used for scroll paging and for pull-to-refresh, where the loader row or the swipe indicator
     * already shows progress.
     */
    private BaiWebRequest _listPaymentsWebRequestNoLoader;

    /**
     * Used for the first load and for filter applications.
     */
    private BaiWebRequest _listPaymentsWebRequestLoader;

    /**
     * The end search scroll listener.
     */
    private EndlessRecyclerViewScrollListener _endlessRecyclerViewScrollListener;

    /**
     * The queryStringArgs.
     */
    private HistoricPaymentQueryRequestData _queryStringArgs;

    /**
     * Created lazily in callFilterDialog. onCalendarDataReceive forwards to it with no null check,
     * so it relies on the filter having been opened at least once.
     */
    private HistoricPaymentFilterController _historicPaymentFilterController;

    /**
     * Passed to the spinner controller to load the channel options when the filter listeners are
     * added.
     */
    private BaiWebRequest _getChannelsWebRequest;

    /** Controlling the spinner channel  */
    private SpinnerController _spinnerChannelController;

    /**
     * Maps a payment's status description to a text color resource.
     */
    private HashMap<String, Integer> _typeColorStatusPayment;

    /**
     * Stores the title in the arguments under the toolbar-name key before the fragment is
     * attached.
     */
    public static HistoricPaymentFragment newInstance(String title)
    {
        Bundle args = new Bundle();
        args.putString("AuthenticatedBaseFragment:ToolbarName", title);
        HistoricPaymentFragment frag = new HistoricPaymentFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The requests are built here, before onActivityCreated starts the first load. Their ids
        // let onRequestRetry and cancelPendingWebRequests tell them apart.
        _getChannelsWebRequest = new BaiWebRequest(getWebRequestsContext(), GET_CHANNELS_WEB_REQUEST_ID, true, false);
        _listPaymentsWebRequestNoLoader = new BaiWebRequest(getWebRequestsContext(), LIST_PAYMENTS_WEB_REQUEST, false);
        _listPaymentsWebRequestLoader = new BaiWebRequest(getWebRequestsContext(), LIST_PAYMENTS_REFRESH_WEB_REQUEST);
        _spinnerChannelController = new SpinnerController(_screen);
        fillMapStatusPayment();
    }

    /**
     * Keys must equal getStatusDescription exactly. For example, "Sucesso" maps to state_success,
     * while any other text, including a different case, falls back to operation_status_default in
     * onBindViewHolder.
     */
    private void fillMapStatusPayment()
    {
        _typeColorStatusPayment = new HashMap<>();
        _typeColorStatusPayment.put("Erro", R.color.pale_red);
        _typeColorStatusPayment.put("Sucesso", R.color.state_success);
    }

    @Override
    public String getAnalyticsScreenName()
    {
        return getStringFrom(R.string.analytics_payment_history_screen);
    }

    @Override
    public AuthenticatedBaseFragment.StackLevel getStackLevel()
    {
        return AuthenticatedBaseFragment.StackLevel.FIRST_LEVEL;
    }

    @Override
    protected int getLayoutResourceId()
    {
        return R.layout.list_historic_payments;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate)
    {
        super.onActivityCreated(savedInstanceSate);
        // A new query object drops any earlier filter or page values each time the activity is
        // created.
        _queryStringArgs = new HistoricPaymentQueryRequestData();

        _emptyStateMsg.setText(R.string.empty_state_payments);

        _layoutManager = new LinearLayoutManager(_screen);
        _recyclerView.setLayoutManager(_layoutManager);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(ContextCompat.getDrawable(_screen, R.drawable.divider));
        _recyclerView.addItemDecoration(itemDecoration);
        // The scroll listener is assigned just below. The success callback dereferences it, so it
        // must be set before any response is handled.
        getListHistoricPayments(_listPaymentsWebRequestLoader);

        // Loads the next page of payments when the end of the list is reached.
        _recyclerView.addOnScrollListener(_endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(_layoutManager)
        {
            // Pages are requested only once the adapter exists, that is after a non-empty first
            // page has been shown.
            @Override
            public void onLoadMore(final int page, final int totalItemsCount)
            {
                if (_adapter != null)
                {
                    // Posting defers the adapter change out of the scroll callback, because
                    // RecyclerView rejects adapter notifications made during a scroll callback.
                    _recyclerView.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (_hasMorePayments)
                            {
                                // The page index from the listener is sent as text; for example,
                                // page 2 becomes "2".
                                _queryStringArgs.setPageNumber(String.valueOf(page));
                                // This adds the loader row. With 20 payments the count becomes 21,
                                // and row 20 shows the loader.
                                _adapter.setExecutingGetMore(true, _adapter.getItemCount());
                                getListHistoricPayments(_listPaymentsWebRequestNoLoader);
                            }
                        }
                    });
                }
            }
        });

        // For refresh just call the get list payments again.
        _swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Only the no-loader request is cancelled, so a page still in flight cannot append
                // into the list being rebuilt.
                cancelPendingWebRequests(getWebRequestsContext(), LIST_PAYMENTS_WEB_REQUEST);
                // Clearing the page number and the adapter makes the next success build a new
                // first-page adapter instead of appending.
                _queryStringArgs.setPageNumber(null);
                _adapter = null;
                getListHistoricPayments(_listPaymentsWebRequestNoLoader);
            }
        });
        _swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark);
    }

    @Override
    public View getCustomToolbarPartialView()
    {
        // Adds the filter icon to the toolbar; tapping it opens the filter sheet.
        View partialView = _screen.getLayoutInflater().inflate(R.layout.historic_transfers_layout_toolbar_partial, null);
        ImageView filterIcon = (ImageView) partialView.findViewById(R.id.historic_transfers_layout_toolbar_partial_filter_icon);
        filterIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                callFilterDialog();
            }
        });
        return partialView;
    }

    /**
     * Sends the current _queryStringArgs with the given request. The listener decides between
     * building the first page and appending, based on whether _adapter is null.
     */
    private void getListHistoricPayments(BaiWebRequest webRequest)
    {

        RequestManager.RequestListener<ListHistoricPaymentResponseData> requestListener = new RequestManager.RequestListener<ListHistoricPaymentResponseData>()
        {
            @Override
            public void onRequestSuccess(ListHistoricPaymentResponseData responseData)
            {
                if (responseData != null)
                {
                    // A null response keeps the previous hasMore value.
                    _hasMorePayments = responseData.hasMore();
                }
                if (_adapter == null)
                {
                    // On an empty first page the empty state is shown and _adapter stays null, so
                    // the next response is again treated as a first page.
                    if (responseData == null || (responseData != null && responseData.getPayments().size() == 0))
                    {
                        _extractsFragmentEmptyState.setVisibility(View.VISIBLE);
                        stopRefreshing();
                        return;
                    }
                    // The response's own list becomes the adapter's backing list, and later pages
                    // are appended into it.
                    _listHistoricPayments = responseData.getPayments();
                    _adapter = new ListHistoricPaymentAdapter();
                    // Restarts the listener's page counting for the new list.
                    _endlessRecyclerViewScrollListener.resetScrollListener();
                    _recyclerView.setAdapter(_adapter);
                }
                else
                {
                    // The size is read before appending; it includes the loader row when one is
                    // shown.
                    int curSize = _adapter.getItemCount();
                    if (responseData != null)
                    {
                        _listHistoricPayments.addAll(responseData.getPayments());
                        _adapter.notifyItemRangeInserted(curSize, responseData.getPayments().size());
                    }
                    // Removes the loader row. setExecutingGetMore calls notifyDataSetChanged,
                    // which rebinds every row.
                    _adapter.setExecutingGetMore(false, curSize);
                }
                _extractsFragmentEmptyState.setVisibility(View.GONE);
                stopRefreshing();
            }

            @Override
            public void onRequestFail(WebRequest request)
            {
                super.onRequestFail(request);
                if (_adapter != null)
                {
                    // Without this the loader row would stay at the end of the list after a failed
                    // page load.
                    _adapter.setExecutingGetMore(false, _adapter.getItemCount());
                }
                stopRefreshing();
            }
        };

        WebRequestsContainer.getInstance().getPaymentWebRequests().getHistoricPayment(_screen, webRequest, _queryStringArgs, requestListener);
    }

    /**
     * Each reference is checked for null, because unbind sets _swipeRefreshLayout to null and the
     * listener is set only in onActivityCreated. setLoadingToFalse lets the listener ask for the
     * next page again.
     */
    private void stopRefreshing()
    {
        if (_swipeRefreshLayout != null)
        {
            _swipeRefreshLayout.setRefreshing(false);
        }
        if (_endlessRecyclerViewScrollListener != null)
        {
            _endlessRecyclerViewScrollListener.setLoadingToFalse();
        }
    }

    /**
     * Showing the bottom modal sheet for the filter.
     */
    private void callFilterDialog()
    {
        _bottomSheetDialog = new BottomSheetDialog(_screen);
        // A view can have only one parent, so the reused filter view is detached from the previous
        // dialog before it is added to the new one.
        if (_viewFilter == null)
        {
            _viewFilter = _screen.getLayoutInflater().inflate(R.layout.filter_historic_payment_layout, null, false);
        }
        else
        {
            ((ViewGroup) _viewFilter.getParent()).removeView(_viewFilter);
        }
        _bottomSheetDialog.setContentView(_viewFilter);

        if (_historicPaymentFilterController == null)
        {
            // Built only once; it stays bound to the same reused filter view.
            _historicPaymentFilterController = new HistoricPaymentFilterController(_screen, _viewFilter);
        }
        _bottomSheetDialog.show();
    }

    @Override
    protected void onRequestRetry(BaiWebRequest webRequest)
    {
        super.onRequestRetry(webRequest);
        // Only the two list requests are re-sent here, each with its own request object, so the
        // loader choice is kept; other ids are left to the parent.
        if (webRequest.getId() == LIST_PAYMENTS_WEB_REQUEST || webRequest.getId() == LIST_PAYMENTS_REFRESH_WEB_REQUEST)
        {
            getListHistoricPayments(webRequest);
        }
    }

    @Override
    public void onCalendarDataReceive(CalendarDay calendarOnClick, String responseKey)
    {
        _historicPaymentFilterController.onCalendarDataReceive(calendarOnClick, responseKey);
    }

    /**
     * The adapter for the historic payments list.
     */
    public class ListHistoricPaymentAdapter extends RecyclerView.Adapter<ListHistoricPaymentAdapter.HistoricPaymentHolder>
    {
        /**
         * While executingGetMore is true, the last position uses this type and shows the loader
         * layout.
         */
        private static final int LOADER_VIEW_TYPE = 0;

        private static final int ITEM_VIEW_TYPE = 1;

        /**
         * When true, getItemCount reports one extra row at the end for the loader.
         */
        private boolean executingGetMore = false;

        @Override
        public HistoricPaymentHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            HistoricPaymentHolder holder;
            // Both row types use the same holder; the loader layout simply leaves the optional
            // text fields null.
            if (viewType == LOADER_VIEW_TYPE)
            {
                holder = new HistoricPaymentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_get_more_loader, parent, false));
            }
            else
            {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_list_transfers_layout, parent, false);

                holder = new HistoricPaymentHolder(v);
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(HistoricPaymentHolder holder, int position)
        {
            // Every row except the loader row gets bound. For example, with 20 payments and the
            // loader shown, position 20 is skipped.
            if (position != getItemCount() - 1 || !executingGetMore)
            {
                final HistoricPaymentResponseData responseData = _listHistoricPayments.get(position);

                // Parses the service timestamp format and shows only the day, month and year.
                Date parsedDate = DataHelper.getDate(responseData.getCreationDate(), DataHelper.createSimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
                holder.date.setText(DataHelper.formatDate(parsedDate, DataHelper.createSimpleDateFormat("dd-MM-yyyy")));

                holder.amount.setText(FormatterHelper.getValueFormattedWithCurrency(responseData.getAmount(),
                        responseData.getCurrency()));
                // The status text is shown in the accountDestine view and colored through
                // _typeColorStatusPayment.
                holder.accountDestine.setText(responseData.getStatusDescription());

                Integer idColor = _typeColorStatusPayment.get((responseData.getStatusDescription()));
                if (idColor != null)
                {
                    holder.accountDestine.setTextColor(ContextCompat.getColor(_screen, idColor));
                }
                else
                {
                    holder.accountDestine.setTextColor(ContextCompat.getColor(_screen, R.color.operation_status_default));
                }

                HistoricPaymentOperatorResponseData historicPaymentOperatorResponseData = responseData.getOperator();
                if (historicPaymentOperatorResponseData != null)
                {
                    holder.describe.setText(historicPaymentOperatorResponseData.getName());
                }

                // The listener is set on every bind, so a recycled row always opens the payment it
                // currently shows.
                holder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        _screen.addFragment(PaymentDetailsFragment.newInstance(responseData));
                    }
                });
            }
        }

        @Override
        public int getItemCount()
        {
            int size = _listHistoricPayments.size();
            // The count is the list size, plus one while the loader row is shown.
            return executingGetMore ? size + 1 : size;
        }

        public void clear()
        {
            _listHistoricPayments.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position)
        {
            // Only the last position, and only while loading more, is a loader row.
            return executingGetMore && position == getItemCount() - 1 ? LOADER_VIEW_TYPE : ITEM_VIEW_TYPE;
        }

        /**
         * Method to be called to set the adapter in state of executing get more.
         *
         * @param executingGetMore The boolean indicating if the adapter is in the state of executing get more.
         * @param position         The position of the loader item; not used.
         */
        public void setExecutingGetMore(boolean executingGetMore, int position)
        {
            // The position argument is ignored; notifyDataSetChanged rebinds the whole list.
            this.executingGetMore = executingGetMore;
            notifyDataSetChanged();
        }

        /**
         * Class to reference the historic payment holder.
         */
        public class HistoricPaymentHolder extends RecyclerView.ViewHolder
        {
            @Nullable
            @Bind(R.id.item_list_transfers_layout_data)
            TextView date;

            @Nullable
            @Bind(R.id.item_list_transfers_layout_describe)
            TextView describe;

            @Nullable
            @Bind(R.id.item_list_transfers_account_destine)
            TextView accountDestine;

            @Nullable
            @Bind(R.id.item_list_transfers_layout_amount)
            TextView amount;

            /**
             * Binds the optional text fields. On the loader layout they stay null, which is fine
             * because onBindViewHolder never binds that row.
             */
            public HistoricPaymentHolder(View itemView)
            {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Reads the filter sheet inputs into _queryStringArgs, lists the active filters through the
     * base controller, and reloads the payments from the first page.
     */
    public class HistoricPaymentFilterController extends BaseFilterController<HistoricPaymentQueryRequestData>
    {
        /**
         * The channel spinner on the filter.
         */
        @Bind(R.id.filter_historic_operation_layout_channel)
        Spinner _spinnerChannel;

        public HistoricPaymentFilterController(Screen screen,
                View view)
        {
            // The fragment's filter list view is passed to the base controller together with the
            // sheet's view.
            super(screen, view, _filterRecyclerView);
        }

        @Override
        public void actionApply()
        {
            // Collects one display item for each active filter, to be shown alongside the query.
            ArrayList<ItemSearch> _itemSearches = new ArrayList<>();

            if (_startDate != null)
            {
                // The date is sent in the service's timestamp format and shown to the user as
                // day-month-year.
                String dataInit = DataHelper.formatDate(_startDate, DataHelper.createSimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
                _itemSearches.add(new ItemSearch(MovementQueryStringArgs.BEGIN_DATE,
                        getString(R.string.since_date)+ " " + DataHelper.formatDate(_startDate, DataHelper.createSimpleDateFormat("dd-MM-yyyy"))));
                _queryStringArgs.setBeginDate(dataInit);
            }

            if (_endDate != null)
            {
                String dataEnd = DataHelper.formatDate(_endDate, DataHelper.createSimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
                _itemSearches.add(new ItemSearch(MovementQueryStringArgs.END_DATE,
                        getString(R.string.up_until_date) + " " + DataHelper.formatDate(_endDate, DataHelper.createSimpleDateFormat("dd-MM-yyyy"))));
                _queryStringArgs.setEndDate(dataEnd);
            }

            // The channel id is always written to the query. The display item is added only when
            // the spinner is not on its first entry.
            String valueChannel = _spinnerChannelController.getValueIdChannelSpinner();
            _queryStringArgs.setChannelId(valueChannel);
            String itemSearchChannel = getString(R.string.channel) + " " + _spinnerChannel.getSelectedItem();
            if (_spinnerChannel.getSelectedItemPosition() != 0)
            {
                _itemSearches.add(new ItemSearch(OperationQueryStringArg.CHANNEL, itemSearchChannel));
            }

            _genericParamsSearchController.addItemSearch(_itemSearches, _queryStringArgs);
            // Cancels any page in flight, clears the old list and adapter, and resets the page, so
            // the new results arrive as a fresh first page.
            cancelPendingWebRequests(getWebRequestsContext(), LIST_PAYMENTS_WEB_REQUEST);
            setMovementQueryStringArgsPagination();
            _queryStringArgs.setPageNumber(null);
            getListHistoricPayments(_listPaymentsWebRequestLoader);
        }

        @Override
        public void actionClean()
        {
            // Removes only the listed filter items; _queryStringArgs is not changed here.
            _genericParamsSearchController.removeAllItem();
        }

        @Override
        public void addListeners()
        {
            // Defaults are set before the listeners are attached, and then the channel options are
            // requested into the spinner.
            setDefaultData();
            addListenersData();

            _spinnerChannelController.fillSpinnerChannel(_spinnerChannel, _getChannelsWebRequest);
        }

        @Override
        public void dismiss()
        {
            _bottomSheetDialog.dismiss();
        }

        @Override
        public void cleanList()
        {
            _genericParamsSearchController.cleanListView();
        }

        @Override
        public void filterApply(HistoricPaymentQueryRequestData queryStringArgs)
        {
            // A null query only restores the default dates, with no reload. Otherwise the cleared
            // fields get their defaults and the list is reloaded from the first page.
            if (queryStringArgs == null)
            {
                defaultDataEnd();
                defaultDataInit();
            }
            else
            {
                if (queryStringArgs.getBeginDate() == null)
                {
                    defaultDataInit();
                }

                if (queryStringArgs.getEndDate() == null)
                {
                    defaultDataEnd();
                }

                if (queryStringArgs.getChannelId() == null)
                {
                    _spinnerChannelController.setDefaultChannelSpinner();
                }

                cancelPendingWebRequests(getWebRequestsContext(), LIST_PAYMENTS_WEB_REQUEST);
                setMovementQueryStringArgsPagination();

                // The page number is reset on the object passed in, while the request that follows
                // sends _queryStringArgs.
                queryStringArgs.setPageNumber(null);
                getListHistoricPayments(_listPaymentsWebRequestLoader);
            }
        }

        /**
         * This does nothing before a first page exists. Otherwise it empties the shared list,
         * refreshes the old adapter so its rows disappear, and drops it so the next success builds
         * a new one.
         */
        public void setMovementQueryStringArgsPagination()
        {
            if (_listHistoricPayments != null && _adapter != null)
            {
                _listHistoricPayments.clear();
                _adapter.notifyDataSetChanged();
                _adapter = null;
            }
        }
    }
}
