/*
 * Shows a customer's operation history as a paged list, with pull-to-refresh, endless scrolling
 * and a bottom-sheet filter. onCreate prepares the state-to-colour table and four web requests.
 * onActivityCreated wires up the list, then fetches the operation states and the first page, which
 * is shown with the loader. All loading goes through getHistoricOperation, which reads the shared
 * _queryStringArg. A null _adapter means the next response is treated as a fresh first page;
 * otherwise the response is appended. Scrolling bumps the page number, while refresh, filtering
 * and retry reset it. The filter controller rebuilds the query and its search chips, then restarts
 * the list at page one.
 */
package pt.inm.bai.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pt.inm.bai.R;
import pt.inm.bai.controller.BaseFilterController;
import pt.inm.bai.controller.SpinnerController;
import pt.inm.bai.entities.ItemSearch;
import pt.inm.bai.helpers.DataHelper;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.listener.EndlessRecyclerViewScrollListener;
import pt.inm.bai.managers.IconsManager;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment;
import pt.inm.bai.ui.fragments.operations.OperationDetailsFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.bai.ui.screens.base.Screen;
import pt.inm.bai.views.DividerItemDecoration;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.requests.operation.OperationQueryStringArg;
import pt.inm.banka.webrequests.entities.responses.channel.ChannelResponseData;
import pt.inm.banka.webrequests.entities.responses.operations.CustomerOperationResponseData;
import pt.inm.banka.webrequests.entities.responses.operations.ListCustomerOperationsResponseData;
import pt.inm.banka.webrequests.entities.responses.operations.ListOperationStateResponseData;
import pt.inm.banka.webrequests.entities.responses.operations.OperationStateResponseData;
import pt.inm.banka.webrequests.entities.responses.state.DateResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;
import pt.inm.webrequests.utils.DLog;

public class HistoricOperationFragment extends ServiceBaseFragment {

    /**
     * Request ids. The id is how in-flight requests are matched when they are cancelled or
     * retried.
     */
    private static final              int    HISTORIC_OPERATION_LOADER_REQUEST_ID     = 1;
    /**
     * The no-loader request serves paging and refresh. It is cancelled by id before the list
     * restarts, so a late page cannot append onto a new list.
     */
    private static final              int    HISTORIC_OPERATION_NO_LOADER_REQUEST_ID  = 2;
    private static final              int    GET_CHANNELS_WEB_REQUEST_ID              = 3;
    private static final              int    GET_LIST_OPERATION_STATE_REQUEST_ID      = 4;
    /**
     * Kept as strings because the query arg's paging setters take strings.
     */
    private static final              String PAGE_SIZE                                = "20";
    private static final              String FIRST_PAGE                               = "1";
    private              SpinnerController _spinnerController;
    /**
     * Set from the last response's has-more flag. While it is false, the scroll listener asks for
     * no more pages.
     */
    private                           boolean _hasMore;
    /**
     * Carries the alternating selected state from one date group to the next while rows are bound,
     * so the result depends on the order in which rows are bound.
     */
    private                           boolean       _lastItemIsSelected;
    @Bind(R.id.historic_operation_layout_list)
                                      RecyclerView  _recyclerView;
    @Bind(R.id.generic_params_search_layout_list)
    RecyclerView _genericParamsSearchLayoutList;
    @Bind(R.id.historic_operation_layout_refresh_layout)
                                      SwipeRefreshLayout _swipeRefreshLayout;
    private                           LinearLayoutManager _layoutManager;
    private                           HistoricOperationAdapter            _adapter;
    private                           BottomSheetDialog                   _bottomSheetDialog;
    private                           View                                _viewFilter;
    private                           FilterHistoricOperation             _filterHistoricOperation;
    /**
     * Maps an operation state id to the colour resource used for that state's text.
     */
    private                           SparseArray<Integer> _states = new SparseArray<>();
    // spinners
    private                           BaiWebRequest                       _getChannelsWebRequest;
    @Bind(R.id.historic_operation_layout_empty_state)
                                      View           emptyStateView;
    @Bind(R.id.empty_state_msg)
                                      TextView       _emptyStateMsg;
    private                           BaiWebRequest  _operationLoaderWebRequest;
    private                           BaiWebRequest  _operationNoLoaderWebRequest;
    private                           BaiWebRequest  _operationStateWebRequest;
    private                           OperationQueryStringArg _queryStringArg;
    /**
     * Starts empty. A successful state response replaces it and an "all" entry is put first. The
     * filter's state spinner is filled from whatever this holds when the filter opens.
     */
    private List<OperationStateResponseData> operationStatusList = new ArrayList<>();
    private EndlessRecyclerViewScrollListener _endlessRecyclerViewScrollListener;

    public static HistoricOperationFragment newInstance(String toolbarName) {
        Bundle bundle = new Bundle();
        // Stores the toolbar title under the key the authenticated base fragment reads its name
        // from.
        bundle.putString("AuthenticatedBaseFragment:ToolbarName", toolbarName);
        HistoricOperationFragment frag = new HistoricOperationFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_operation_history_screen);
    }

    @Override
    public AuthenticatedBaseFragment.StackLevel getStackLevel() {
        return AuthenticatedBaseFragment.StackLevel.FIRST_LEVEL;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.historic_operation_layout;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the colour table before any row can be bound.
        setOperationState();
        _spinnerController = new SpinnerController(_screen);
        registerWebRequest();
    }

    private void registerWebRequest() {
        String webRequestsContext = getWebRequestsContext();

        _getChannelsWebRequest = new BaiWebRequest(webRequestsContext, GET_CHANNELS_WEB_REQUEST_ID, true, false);
        // The loader variant is used for the first load, for filter reloads and for retries.
        // Scroll paging and swipe refresh use the no-loader variant instead.
        _operationLoaderWebRequest = new BaiWebRequest(webRequestsContext, HISTORIC_OPERATION_LOADER_REQUEST_ID, true, true);

        _operationNoLoaderWebRequest = new BaiWebRequest(webRequestsContext, HISTORIC_OPERATION_NO_LOADER_REQUEST_ID, false);
        _operationStateWebRequest = new BaiWebRequest(webRequestsContext, GET_LIST_OPERATION_STATE_REQUEST_ID);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);

        // The views are bound by this point, so the fields can be used.
        _emptyStateMsg.setText(getString(R.string.empty_state_operations_fragment));

        // Starts from page one with a page size of 20 and no filters.
        _queryStringArg = new OperationQueryStringArg();
        setDefaultValuesQueryStringArg();

        _layoutManager = new LinearLayoutManager(_screen);
        _recyclerView.setLayoutManager(_layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(ContextCompat.getDrawable(_screen, R.drawable.divider));
        _recyclerView.addItemDecoration(itemDecoration);

        // The listener is kept so that a new first page can reset its paging and stopRefreshing
        // can clear its loading flag.
        _recyclerView.addOnScrollListener(_endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(_layoutManager) {
            @Override
            public void onLoadMore(final int page, final int totalItemsCount) {

                // Pages are only requested once a first page has built an adapter and the server
                // reported more data.
                if (_adapter != null && _hasMore) {
                    // Posted so the adapter change happens after the current scroll callback, not
                    // inside it.
                    _recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                                    // Uses the page number from the listener, for example page 2
                                    // becomes "2", in the shared query.
                                    _queryStringArg.setPageNumber(String.valueOf(page));
                                    // notifica a implemetaçao da loader bar
                                    final int countList = _adapter.getItemCount();
                                    // Turns on the trailing loader row before the request goes
                                    // out.
                                    _adapter.setExecutingGetMore(true, countList);
                                    getHistoricOperation(_operationNoLoaderWebRequest);

                        }
                    });
                }

            }
        });

        _swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Drops any in-flight page request and nulls the adapter, so the refresh response
                // rebuilds the list from page one.
                cancelPendingWebRequests(getWebRequestsContext(), HISTORIC_OPERATION_NO_LOADER_REQUEST_ID);
                _queryStringArg.setPageNumber(FIRST_PAGE);
                _adapter = null;
                getHistoricOperation(_operationNoLoaderWebRequest);
            }
        });
        _swipeRefreshLayout.setColorSchemeResources(
                R.color.colorPrimary,
                R.color.colorPrimaryDark
        );

        // The two requests run independently, so the state list may still be empty when the first
        // page arrives.
        getListOperationState();
        getHistoricOperation(_operationLoaderWebRequest);
    }

    private void setDefaultValuesQueryStringArg() {
        // Only paging is set here. actionApply creates a new query object before calling this, so
        // no earlier filter survives.
        _queryStringArg.setPageNumber(FIRST_PAGE);
        _queryStringArg.setPageSize(String.valueOf(PAGE_SIZE));
    }

    @Override
    public View getCustomToolbarPartialView() {

        // Inflated with no parent and attached by the caller. The filter icon opens the bottom
        // sheet.
        View partialView = _screen.getLayoutInflater().inflate(R.layout.historic_transfers_layout_toolbar_partial, null);
        ImageView filterIcon = (ImageView) partialView.findViewById(R.id.historic_transfers_layout_toolbar_partial_filter_icon);
        filterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                callFilterDialog();
            }
        });

        return partialView;
    }

    private void callFilterDialog() {
        // A new dialog is made on each open, but the filter view and its controller are reused, so
        // filter choices persist between openings.
        _bottomSheetDialog = new BottomSheetDialog(_screen);
        if (_viewFilter == null) {
            _viewFilter = _screen.getLayoutInflater().inflate(R.layout.filter_historic_operation_layout, null, false);
        } else {
            ((ViewGroup) _viewFilter.getParent()).removeView(_viewFilter);
        }
        _bottomSheetDialog.setContentView(_viewFilter);
        if (_filterHistoricOperation == null) {
            // Created on the first open only. onCalendarDataReceive relies on this field.
            _filterHistoricOperation = new FilterHistoricOperation(_screen, _viewFilter);
        }
        _bottomSheetDialog.show();
    }

    public void getListOperationState() {

        RequestManager.RequestListener<ListOperationStateResponseData> requestListener = new RequestManager.RequestListener<ListOperationStateResponseData>() {
            @Override
            public void onRequestSuccess(final ListOperationStateResponseData listOperationStateResponseData) {

                // On a null response the current list is kept, but the "all" entry with id -1 is
                // still put at the front.
                if (listOperationStateResponseData != null) {
                    operationStatusList = listOperationStateResponseData.getStatusList();
                }
                operationStatusList.add(0, new OperationStateResponseData(-1, getString(R.string.spinner_all)));
            }

        };
        WebRequestsContainer.getInstance().getCustomerOperationWebRequests().getOperationSate(_screen, _operationStateWebRequest, requestListener);
    }

    /**
     * Fetches one page using the current _queryStringArg. Whether the result replaces the list or
     * is appended depends on whether _adapter is null.
     */
    public void getHistoricOperation(final BaiWebRequest webRequest) {

        final RequestManager.RequestListener<ListCustomerOperationsResponseData> requestListener = new RequestManager.RequestListener<ListCustomerOperationsResponseData>() {
            @Override
            public void onRequestSuccess(final ListCustomerOperationsResponseData listCustomerOperationsResponseData) {

                // If the fragment is already detached, the result is only logged and no view is
                // touched.
                if (isDetached()) {
                    DLog.e(_tag, "onRequestSuccess when fragment is detached");
                } else {

                    // A null adapter marks this response as the first page of a new list.
                    if (_adapter == null) {

                        // An empty first page clears the list, shows the empty state, stops
                        // paging and refreshing, and returns early.
                        if (listCustomerOperationsResponseData == null || listCustomerOperationsResponseData != null && listCustomerOperationsResponseData.getCustomerOperations().size() == 0) {
                            emptyStateView.setVisibility(View.VISIBLE);
                            _recyclerView.setAdapter(null);
                            _hasMore = false;
                            stopRefreshing();
                            return;
                        }

                        // The adapter wraps the response's list directly, and the scroll
                        // listener's page count restarts to match.
                        _adapter = new HistoricOperationAdapter(listCustomerOperationsResponseData);
                        _endlessRecyclerViewScrollListener.resetScrollListener();
                        _recyclerView.setAdapter(_adapter);
                    } else {
                        // The size is read before appending. While the loader row is showing, it
                        // includes that row, for example 20 items plus the loader gives 21.
                        final int curSize = _adapter.getItemCount();
                        _adapter.addData(listCustomerOperationsResponseData);
                        _adapter.notifyItemRangeInserted(curSize, listCustomerOperationsResponseData.getCustomerOperations().size());
                        // Hides the loader row. setExecutingGetMore also redraws the whole list.
                        _adapter.setExecutingGetMore(false, curSize);
                    }
                    // Is set from the response for both a first page and an appended page.
                    _hasMore = listCustomerOperationsResponseData.isHasMore();

                    stopRefreshing();

                    // The empty state is hidden again after any non-empty response.
                    if (emptyStateView != null) {
                        emptyStateView.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onRequestFail(final WebRequest request) {
                super.onRequestFail(request);
                // A failed page removes the loader row. _hasMore is left as it was.
                if (_adapter != null) {
                    _adapter.setExecutingGetMore(false, _adapter.getItemCount());
                }
                stopRefreshing();
            }

        };
        WebRequestsContainer.getInstance().getCustomerOperationWebRequests().getCustomerOperationsList(_screen, webRequest, _queryStringArg, requestListener);
    }

    @Override
    public void onCalendarDataReceive(final CalendarDay calendarOnClick, final String responseKey) {
        // Calendar picks belong to the filter's date fields, so they are forwarded to the filter
        // controller.
        _filterHistoricOperation.onCalendarDataReceive(calendarOnClick, responseKey);
    }

    private void stopRefreshing() {
        // Null-checked because this can run from response callbacks when the views may no longer
        // be bound.
        if (_swipeRefreshLayout != null) {
            _swipeRefreshLayout.setRefreshing(false);
        }
        // seta loaded true caso esteja executando getmore
        if (_endlessRecyclerViewScrollListener != null) {
            _endlessRecyclerViewScrollListener.setLoadingToFalse();
        }
    }

    public void setOperationState() {
        // cor do texto para cada id de estado da operação
        _states.put(0, R.color.pale_red);
        // Ids 1, 7 and 8 use the running colour and 3 the success colour; 0, 2, 4, 5, 6 and 9 use
        // pale red. Any other id falls back to the default colour in the adapter.
        _states.put(2, R.color.pale_red);
        _states.put(4, R.color.pale_red);
        _states.put(6, R.color.pale_red);
        _states.put(7, R.color.state_running);
        _states.put(3, R.color.state_success);
        _states.put(1, R.color.state_running);
        _states.put(5, R.color.pale_red);
        _states.put(8, R.color.state_running);
        _states.put(9, R.color.pale_red);

    }

    /**
     * Works like swipe refresh, but uses the loader request, so a filter change shows the loader.
     */
    private void newRequestList() {
        cancelPendingWebRequests(getWebRequestsContext(), HISTORIC_OPERATION_NO_LOADER_REQUEST_ID);
        _adapter = null;
        _queryStringArg.setPageNumber("1");
        getHistoricOperation(_operationLoaderWebRequest);
    }

    @Override
    protected void onRequestRetry(BaiWebRequest webRequest) {
        super.onRequestRetry(webRequest);

        // Only the loader request is re-issued here; other ids are left to the base class.
        if (webRequest.getId() == HISTORIC_OPERATION_LOADER_REQUEST_ID) {
            getHistoricOperation(_operationLoaderWebRequest);
        }
    }

    @Override
    public boolean needDownloadAccounts() {
        return false;
    }

    /**
     * Controls the filter bottom sheet. actionApply turns the date fields and the two spinners
     * into a new query plus one search chip for each active criterion, then restarts the list.
     * filterApply does the reverse: it brings the controls in line with a given query.
     */
    public class FilterHistoricOperation extends BaseFilterController<OperationQueryStringArg> {

        @Bind(R.id.filter_historic_operation_layout_state)
                Spinner _spinnerState;
        @Bind(R.id.filter_historic_operation_layout_channel)
                Spinner _spinnerChannel;

        public FilterHistoricOperation(final Screen screen, final View view) {
            // Hands the base class the fragment's chip list. This needs the fragment's views to be
            // bound, which holds because the controller is only built from the filter dialog.
            super(screen, view,  _genericParamsSearchLayoutList);
        }

        @Override
        public void actionApply() {

            ArrayList<ItemSearch> _itemSearches = new ArrayList<>();
            String dataInit;
            String dataEnd;
            String itemSearch;
            // Replaces the shared query, so paging and any earlier filter values are discarded.
            _queryStringArg = new OperationQueryStringArg();
            setDefaultValuesQueryStringArg();

            if (_startDate != null) {
                // The query gets the full timestamp pattern, while the chip shows the same date as
                // day-month-year.
                dataInit = DataHelper.formatDate(_startDate, DataHelper.createSimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
                _itemSearches.add(new ItemSearch(OperationQueryStringArg.BEGIN_DATE, getString(R.string.since_date) + " " + DataHelper.formatDate(_startDate, DataHelper.createSimpleDateFormat("dd-MM-yyyy"))));
                _queryStringArg.setBeginDate(dataInit);

            }
            if (_endDate != null) {
                dataEnd = DataHelper.formatDate(_endDate, DataHelper.createSimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
                _itemSearches.add(new ItemSearch(OperationQueryStringArg.END_DATE, getString(R.string.up_until_date) + " " + DataHelper.formatDate(_endDate, DataHelper.createSimpleDateFormat("dd-MM-yyyy"))));
                _queryStringArg.setEndDate(dataEnd);
            }

            int statusId = _spinnerController.getStatusId();
            // A status is added to the query and the chips only when an option other than "all" is
            // chosen.
            if (statusId != SpinnerController.ID_ALL_OPTION_SPINNER) {
                final String itemSearchStatus = getString(R.string.filter_historic_transfers_layout_state) + " " + _spinnerState.getSelectedItem();
                _itemSearches.add(new ItemSearch(OperationQueryStringArg.STATUS, itemSearchStatus));
                _queryStringArg.setStatus(String.valueOf(statusId));
            }

            // The channel id is always copied into the query, but a chip is added only when the
            // channel spinner is not on its first entry.
            _queryStringArg.setChannelId(_spinnerController.getValueIdChannelSpinner());
            if (_spinnerChannel.getSelectedItemPosition() != 0) {
                itemSearch = getString(R.string.channel) + " " + _spinnerChannel.getSelectedItem();
                _itemSearches.add(new ItemSearch(OperationQueryStringArg.CHANNEL, itemSearch));
            }
            _genericParamsSearchController.addItemSearch(_itemSearches, _queryStringArg);
            newRequestList();
        }

        @Override
        public void actionClean() {
            // Removes only the chips. The query and the loaded list are left unchanged here.
            _genericParamsSearchController.removeAllItem();
        }

        @Override
        public void addListeners() {
            // Default dates are set before their listeners are attached.
            setDefaultData();
            addListenersData();

            // The state spinner is filled from the list as it is at this moment.
            _spinnerController.fillSpinnerState(_spinnerState, operationStatusList);
            _spinnerController.fillSpinnerChannel(_spinnerChannel, _getChannelsWebRequest);
        }

        @Override
        public void dismiss() {
            _bottomSheetDialog.dismiss();
        }

        @Override
        public void cleanList() {
            _genericParamsSearchController.cleanListView();
        }

        @Override
        public void filterApply(final OperationQueryStringArg queryStringArgs) {

            // A null query resets every control to its default without reloading the list.
            if (queryStringArgs == null) {
                defaultDataInit();
                defaultDataEnd();
                _spinnerController.setDefaultStatusSpinner();
                _spinnerController.setDefaultChannelSpinner();

            } else {

                // A non-null query becomes the shared query. Controls whose field is missing are
                // reset, and the list is reloaded from page one.
                _queryStringArg = queryStringArgs;
                if (_queryStringArg.getBeginDate() == null) {
                    defaultDataInit();
                }
                if (_queryStringArg.getEndDate() == null) {
                    defaultDataEnd();
                }
                if (_queryStringArg.getStatus() == null) {
                    _spinnerController.setDefaultStatusSpinner();
                }
                if (_queryStringArg.getChannelId() == null) {
                    _spinnerController.setDefaultChannelSpinner();
                }

                newRequestList();
            }
        }

    }

    /**
     * Holds the loaded operations and, while a further page is loading, one extra loader row at
     * the end. The loader row is visible through getItemCount and getItemViewType.
     */
    public class HistoricOperationAdapter extends RecyclerView.Adapter<HistoricOperationAdapter.HistoricOperationHolder> {

        private static final int LOADER_VIEW_TYPE = 0;
        private static final int ITEM_VIEW_TYPE   = 1;
        private List<CustomerOperationResponseData> _operationsList = new ArrayList<>();
        private boolean executingGetMore = false;

        public HistoricOperationAdapter(final ListCustomerOperationsResponseData listCustomerOperationsResponseData) {
            // The adapter keeps the response's own list. addData appends to that same list.
            this._operationsList = listCustomerOperationsResponseData.getCustomerOperations();
        }

        public void addData(final ListCustomerOperationsResponseData responseData) {
            this._operationsList.addAll(responseData.getCustomerOperations());
        }

        @Override
        public HistoricOperationHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            HistoricOperationHolder holder;
            // The loader layout is also wrapped in the row holder class, so its row fields may be
            // null.
            if (viewType == LOADER_VIEW_TYPE) { // loader bar
                holder = new HistoricOperationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_get_more_loader, parent, false));
            } else {
                final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_historic_operation_layout, parent, false);
                holder = new HistoricOperationHolder(v);
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(HistoricOperationHolder holder, final int position) {

            // Skips the trailing loader row. For example, with 20 items plus the loader, position
            // 20 is not bound.
            if (position != getItemCount() - 1 || !executingGetMore) { // Impede que afazer bind nos items de este for igual ao ultimo item da lista, e que exista um "executingGetMore", ou seja, que exista uma requisição a ser realizada.
                final CustomerOperationResponseData operation = _operationsList.get(position);
                holder.describeOperation.setText(operation.getDescription());

                DateResponseData _dateResponseData = operation.getState();
                if (_dateResponseData != null) {

                    // The state id is looked up in the colour table. For an unmapped id, only the
                    // default colour is set and the text is not.
                    final Integer operationState = _states.get(_dateResponseData.getId());
                    if(operationState != null){
                        holder.stateOperation.setText(_dateResponseData.getDescription());
                        holder.stateOperation.setTextColor(ContextCompat.getColor(_screen, operationState));
                    } else {
                        //DEFAULT VALUE
                        holder.stateOperation.setTextColor(ContextCompat.getColor(_screen, R.color.transfers_historic_status_default));
                    }
                } else {
                    holder.stateOperation.setText(null);
                }

                final Date dateCurr = operation.getStartDate();
                // The date header is hidden when compareDate matches this row's date to the
                // previous row's. Each new date flips the selected flag, so dates A, A, B, C give
                // false, false, true, false.
                if (position > 0) {
                    final CustomerOperationResponseData dataPrev = _operationsList.get(position - 1);
                    final Date datePrev = dataPrev.getStartDate();
                    if (DataHelper.compareDate(datePrev, dateCurr)) {
                        holder.date.setVisibility(View.GONE);
                        holder.itemView.setSelected(_lastItemIsSelected);
                    } else {
                        holder.date.setText(DataHelper.formatDate(dateCurr, DataHelper.createSimpleDateFormat("d MMM yyyy")));
                        holder.date.setVisibility(View.VISIBLE);
                        holder.itemView.setSelected(_lastItemIsSelected = !_lastItemIsSelected);
                    }
                } else {
                    holder.date.setText(DataHelper.formatDate(dateCurr, DataHelper.createSimpleDateFormat("d MMM yyyy")));
                    holder.date.setVisibility(View.VISIBLE);
                    // The first row restarts the alternation at false.
                    holder.itemView.setSelected(_lastItemIsSelected = false);
                }

                ChannelResponseData channelResponseData = operation.getChannel();
                if(channelResponseData != null){

                    holder.imageView.setVisibility(View.VISIBLE);
                    final long channelId = channelResponseData.getId();
                    // The channel id is narrowed to an int to look up its icon.
                    holder.imageView.setImageResource(IconsManager.getChannelIconRscId((int)channelId));
                }else {
                    holder.imageView.setVisibility(View.INVISIBLE);
                }

                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        AuthenticatedMainScreen authenticatedMainScreen = (AuthenticatedMainScreen) _screen;
                        // A tap opens the details screen for the operation bound to this row.
                        authenticatedMainScreen.addFragment(OperationDetailsFragment.newInstance(operation));
                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            int size = _operationsList.size();
            // For example, 20 operations while loading gives 21 rows.
            return executingGetMore ? size + 1 : size; // mais um item para a loader bar enquanto executa getmore
        }

        @Override
        public int getItemViewType(final int position) {
            // Only the last position, and only while loading, uses the loader type.
            return executingGetMore && position == getItemCount() - 1 ? LOADER_VIEW_TYPE : ITEM_VIEW_TYPE; // se estiver a executar getmore e a posição for igual ao ultimo item da lista então esta posição = loader barr caso contrario normal
        }

        /**
         * Redraws the whole list so that the loader row appears or disappears.
         */
        public void setExecutingGetMore(final boolean executingGetMore, final int position) {
            this.executingGetMore = executingGetMore;
            notifyDataSetChanged();

        }

        public class HistoricOperationHolder extends RecyclerView.ViewHolder {

            @Nullable
            @Bind(R.id.item_historic_operation_layout_describe) TextView describeOperation;
            @Nullable
            @Bind(R.id.item_historic_operation_layout_success)  TextView stateOperation;
            @Nullable
            @Bind(R.id.item_historic_operation_layout_data)  TextView date;
            @Bind(R.id.item_historic_operation_layout_image) @Nullable ImageView imageView;
            @Nullable
            @Bind(R.id.item_historic_operation_root_view) View      rootView;

            public HistoricOperationHolder(final View itemView) {
                super(itemView);
                // Binds through the holder binder, which uses optional lookups.
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
