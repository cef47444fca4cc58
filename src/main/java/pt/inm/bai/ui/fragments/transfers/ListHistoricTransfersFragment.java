/*
 * Shows one account's transfer history as a paged list, loading one page of 20 at a time. onCreate
 * reads the arguments, builds the two request descriptors and registers a local broadcast receiver
 * for filter changes. onActivityCreated fills the query, wires endless scrolling to fetch the next
 * page and pull-to-refresh to restart at page 1, and then chooses whether to reuse or reload the
 * list. A null _adapter means that the next successful response starts a new list; otherwise the
 * response is appended. The flags at _queryFilterPos in the two passed-in boolean arrays record
 * whether this position last loaded or failed.
 */
package pt.inm.bai.ui.fragments.transfers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.helpers.DataHelper;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.listener.EndlessRecyclerViewScrollListener;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment;
import pt.inm.bai.views.DividerItemDecoration;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.requests.transfers.HistoricTransfersQueryStringArgs;
import pt.inm.banka.webrequests.entities.responses.transfers.TransferInfoResponseData;
import pt.inm.banka.webrequests.entities.responses.transfers.TransfersResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;

public class ListHistoricTransfersFragment extends ServiceBaseFragment {

    /**
     * Page loads and refreshes use id 1, which is the id cancelled before a refresh or a new
     * filter; initial and filtered loads use id 2, the only id onRequestRetry re-sends.
     */
    private static final int LIST_TRANSFER_NO_LOADER_WEB_REQUEST_ID = 1;
    private static final int LIST_TRANSFER_LOADER_WEB_REQUEST_ID = 2;
    private static final String QUERY_HISTORIC_TRANSFER = ":QUERY_HISTORIC_TRANSFER:";
    private static final String ACCOUNT_ID_BUNDLE = ":ACCOUNT_ID_BUNDLE:";
    private static final String OPERATION_TYPE_BUNDLE = ":_operationType:";
    private static final String QUERY_FILTER_BOOL = ":QUERY_FILTER_BOOL:";
    private static final String QUERY_FILTER_BOOL_POS = ":QUERY_FILTER_BOOL_POS:";
    private static final String FAIl_REQUEST = ":FAIl_REQUEST:";
    /**
     * The query carries page size and number as strings, starting from page "1".
     */
    private static final int PAGE_SIZE = 20;
    public static final String INITIAL_PAGE_NUMBER = "1";

    @Bind(R.id.list_transfers_layout)
    RecyclerView _recyclerViewTransfer;
    @Bind(R.id.list_transfers_layout_refresh_layout)
    SwipeRefreshLayout _swipeRefreshLayout;
    @Bind(R.id.historic_transfers_data_transfer_label)
    TextView _headerTopLeft;
    @Bind(R.id.historic_transfers_destination_account)
    TextView _headerTopRight;

    @Bind(R.id.list_transfers_layout_empty_state)
    View _emptyStateView;
    @Bind(R.id.empty_state_msg)
    TextView _emptyStateMsg;

    private ListHistoricTransfersAdapter _adapter;
    private String _operationType;
    private String _accountId;
    private HistoricTransfersQueryStringArgs _query;
    /**
     * The entry at _queryFilterPos becomes true after a successful load; setStateLayout reattaches
     * the old adapter only while it is true.
     */
    private boolean[] _queryFilter;
    private BaiWebRequest _baiWebRequestNoLoader;
    private BaiWebRequest _baiWebRequestLoader;
    private HistoricTransfersQueryStringArgs _queryStringArgs;
    /**
     * Backing array for the adapter, kept on the fragment; clear and addData replace it with a new
     * array.
     */
    private TransferInfoResponseData[] _responseDatas;
    private EndlessRecyclerViewScrollListener _endlessRecyclerViewScrollListener;
    private LinearLayoutManager _layoutManager;
    private BroadcastReceiver _receiverFilterList;
    /**
     * Copied from each response's hasMore flag and forced false when the first page is empty;
     * onLoadMore requests nothing while it is false.
     */
    private boolean _hasMoreTransfers = true;
    private int _queryFilterPos;
    private boolean[] _requestFail;

    /**
     * Packs all values into the arguments bundle; position indexes both boolean arrays, so it must
     * be a valid index in each.
     */
    public static ListHistoricTransfersFragment newInstance(@Nullable final String operationType, final String accountId, @Nullable final HistoricTransfersQueryStringArgs historicTransfersQueryStringArgs,
                                                            final boolean[] queryFilter, final int position , final boolean[] requestFail) {

        final Bundle arg = new Bundle();
        arg.putString(OPERATION_TYPE_BUNDLE, operationType);
        arg.putString(ACCOUNT_ID_BUNDLE, accountId);
        arg.putParcelable(QUERY_HISTORIC_TRANSFER, historicTransfersQueryStringArgs);
        arg.putBooleanArray(QUERY_FILTER_BOOL, queryFilter);
        arg.putInt(QUERY_FILTER_BOOL_POS, position);
        arg.putBooleanArray(FAIl_REQUEST,requestFail);
        final ListHistoricTransfersFragment frag = new ListHistoricTransfersFragment();
        frag.setArguments(arg);

        return frag;
    }

    @Override
    public String getAnalyticsScreenName() {
        return null;
    }

    @Override
    public AuthenticatedBaseFragment.StackLevel getStackLevel() {
        return AuthenticatedBaseFragment.StackLevel.NO_LEVEL;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle bundle = getArguments();
        // The request descriptors are created here, once per fragment instance, and reused by
        // every later load.
        registerWebRequest();
        _operationType = bundle.getString(OPERATION_TYPE_BUNDLE);
        _accountId = bundle.getString(ACCOUNT_ID_BUNDLE);
        _queryFilter = bundle.getBooleanArray(QUERY_FILTER_BOOL);
        _queryFilterPos = bundle.getInt(QUERY_FILTER_BOOL_POS);
        _query = bundle.getParcelable(QUERY_HISTORIC_TRANSFER);
        _requestFail = bundle.getBooleanArray(FAIl_REQUEST);
        // A separate query object from _query; it is filled in onActivityCreated and then changed
        // in place by scrolling, refresh and the filter receiver.
        _queryStringArgs = new HistoricTransfersQueryStringArgs();

        // Paired with the unregister in onDestroy, so filter broadcasts are received for the life
        // of the fragment, not just of its view.
        registerBroadCast();
    }

    /**
     * Resets the page to "1" and copies channel and dates from _query, so it needs the arguments
     * read in onCreate.
     */
    private void setQueryStringArgs() {

        _queryStringArgs.setOperationType(_operationType);
        _queryStringArgs.setPageNumber(INITIAL_PAGE_NUMBER);
        _queryStringArgs.setPageSize(String.valueOf(PAGE_SIZE));
        _queryStringArgs.setChannel(_query.getChannel());
        _queryStringArgs.setEndDate(_query.getEndDate());
        _queryStringArgs.setBeginDate(_query.getBeginDate());
        _queryStringArgs.setAccountId(_accountId);
    }

    private void registerWebRequest() {
        final String webRequestsContext = getWebRequestsContext();

        _baiWebRequestNoLoader = new BaiWebRequest(webRequestsContext, LIST_TRANSFER_NO_LOADER_WEB_REQUEST_ID, false);
        _baiWebRequestLoader = new BaiWebRequest(webRequestsContext, LIST_TRANSFER_LOADER_WEB_REQUEST_ID, true,true);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_transfers_layout;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);

        // Runs each time the view is created, so paging always restarts from the first page.
        setQueryStringArgs();

        _emptyStateMsg.setText(getString(R.string.empty_state_transfers_fragment));

        _headerTopLeft.setText(getString(R.string.historic_transfers_data_transfer));
        _headerTopRight.setText(getString(R.string.historic_transfers_destination_account));

        _layoutManager = new LinearLayoutManager(_screen);
        _recyclerViewTransfer.setLayoutManager(_layoutManager);

        final DividerItemDecoration itemDecoration = new DividerItemDecoration(ContextCompat.getDrawable(_screen, R.drawable.divider));
        _recyclerViewTransfer.addItemDecoration(itemDecoration);
        // The listener is kept in a field so a new list can reset it and stopRefreshing can clear
        // its loading state.
        _recyclerViewTransfer.addOnScrollListener(_endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(_layoutManager) {
            @Override
            public void onLoadMore(final int page, final int totalItemsCount) {
                if (_adapter != null && _hasMoreTransfers) {
                    _queryStringArgs.setPageNumber(String.valueOf(page));
                    // Posting moves the adapter change out of the scroll callback, where
                    // RecyclerView warns against data change notifications.
                    _recyclerViewTransfer.post(new Runnable() {
                        @Override
                        public void run() {
                            // Adds the trailing loader row; the matching response removes it again
                            // in either listener callback.
                            _adapter.setExecutingGetMore(true, _adapter.getItemCount());
                            getListTransfer(_baiWebRequestNoLoader);
                        }
                    });
                }
            }
        });

        setStateLayout();

        _swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cancelling pending page loads first keeps a late page from the old list from
                // being appended after the clear.
                cancelPendingWebRequests(getWebRequestsContext(), LIST_TRANSFER_NO_LOADER_WEB_REQUEST_ID);
                _queryStringArgs.setPageNumber(INITIAL_PAGE_NUMBER);
                if (_adapter != null) {
                    // clear keeps the adapter, so the response takes the append branch from index
                    // 0: 40 rows cleared, then 20 arrive, giving curSize 0 and rows 0 to 19
                    // inserted.
                    _adapter.clear();
                }
                getListTransfer(_baiWebRequestNoLoader);
            }
        });

        _swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark);
    }

    /**
     * A new fragment has no adapter, so it shows the empty state and loads with the loader. A
     * recreated view keeps an adapter from before, which is reattached if this position's last
     * load succeeded and otherwise dropped and reloaded.
     */
    private void setStateLayout() {

        if (_adapter == null) {
            _emptyStateView.setVisibility(View.VISIBLE);
            getListTransfer(_baiWebRequestLoader);
        } else {
            _emptyStateView.setVisibility(View.GONE);
            if (_queryFilter[_queryFilterPos]) {
                _recyclerViewTransfer.setAdapter(_adapter);
            } else         if (!_queryFilter[_queryFilterPos]) {
                _adapter = null;
                getListTransfer(_baiWebRequestLoader);
            }
        }

    }

    /**
     * Sends one request with the current _queryStringArgs, so the page number and filters must be
     * set before the call. The listener either builds a new list, when _adapter is null, or
     * appends the page to the existing one.
     */
    private void getListTransfer(final BaiWebRequest baiWebRequest) {
        final RequestManager.RequestListener<TransfersResponseData> requestListener = new RequestManager.RequestListener<TransfersResponseData>() {
            @Override
            public void onRequestSuccess(final TransfersResponseData transfers) {
                TransferInfoResponseData[] transferInfoResponseDatas = null;
                _requestFail[_queryFilterPos] = false;
                _queryFilter[_queryFilterPos] = true;
                if (transfers != null) {
                    transferInfoResponseDatas = transfers.getTransfers();
                    // With a null response the previous hasMore value stays in effect.
                    _hasMoreTransfers = transfers.hasMore();
                }
                if (_adapter == null) {
                    // An empty first page leaves _adapter null, so a later success is again
                    // treated as a first page, and it stops page requests.
                    if (transferInfoResponseDatas == null || (transferInfoResponseDatas != null && transferInfoResponseDatas.length == 0)) {

                        _hasMoreTransfers = false;
                        if (_emptyStateView != null) {
                            _emptyStateView.setVisibility(View.VISIBLE);
                        }
                        stopRefreshing();

                        return;
                    }

                    _responseDatas = transferInfoResponseDatas;

                    _adapter = new ListHistoricTransfersAdapter();
                    // The endless-scroll listener is reset whenever a fresh list replaces the old
                    // one.
                    _endlessRecyclerViewScrollListener.resetScrollListener();
                    // The view fields are null-checked because the response can arrive after the
                    // views have been unbound.
                    if (_recyclerViewTransfer != null) {
                        _recyclerViewTransfer.setAdapter(_adapter);
                    }

                } else {
                    // curSize is read before addData and includes the loader row: with 20 rows and
                    // the loader it is 21, addData makes 40, and rows are inserted from 21.
                    // setExecutingGetMore then redraws the whole list anyway.
                    final int curSize = _adapter.getItemCount();

                    _adapter.addData(transferInfoResponseDatas);
                    _adapter.notifyItemRangeInserted(curSize, transferInfoResponseDatas.length);
                    _adapter.setExecutingGetMore(false, curSize);
                }

                _requestFail[_queryFilterPos] = false;
                if (_emptyStateView != null) {
                    _emptyStateView.setVisibility(View.GONE);
                }
                stopRefreshing();
            }

            @Override
            public void onRequestFail(final WebRequest request) {
                super.onRequestFail(request);

                if (_adapter != null) {
                    _adapter.setExecutingGetMore(false, _adapter.getItemCount());
                }
                _requestFail[_queryFilterPos] = true;
                stopRefreshing();
            }
        };

        WebRequestsContainer.getInstance().getTransfersWebRequests().getTransfers(_screen, _queryStringArgs, baiWebRequest, requestListener);
    }

    /**
     * Ends both progress indicators; each is null-checked because this runs from response
     * callbacks.
     */
    private void stopRefreshing() {
        if (_swipeRefreshLayout != null) {
            _swipeRefreshLayout.setRefreshing(false);
        }
        if (_endlessRecyclerViewScrollListener != null) {
            _endlessRecyclerViewScrollListener.setLoadingToFalse();
        }
    }

    public void registerBroadCast() {
        _receiverFilterList = new ReceiverFilterList();
        final LocalBroadcastManager instance = LocalBroadcastManager.getInstance(_screen);
        // The action name must match the sender's intent exactly; LocalBroadcastManager delivers
        // only within this process.
        instance.registerReceiver(_receiverFilterList, new IntentFilter("::REQUEST_FILTER_HISTORIC_TRANSFER::"));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        final LocalBroadcastManager instance = LocalBroadcastManager.getInstance(_screen);
        instance.unregisterReceiver(_receiverFilterList);
    }

    @Override
    protected void onRequestRetry(final BaiWebRequest webRequest) {
        super.onRequestRetry(webRequest);
        if (webRequest.getId() == LIST_TRANSFER_LOADER_WEB_REQUEST_ID) {
            getListTransfer(webRequest);
        }
    }

    /**
     * Reads rows from the fragment's _responseDatas and, while a page is loading, shows one extra
     * loader row after them.
     */
    public class ListHistoricTransfersAdapter extends RecyclerView.Adapter<ListHistoricTransfersAdapter.HistoricTransferHolder> {

        private static final int LOADER_VIEW_TYPE = 0;
        private static final int ITEM_VIEW_TYPE = 1;

        private boolean executingGetMore = false;

        /**
         * Keeps the adapter instance so the next response appends to an empty list.
         */
        public void clear() {

            _responseDatas = new TransferInfoResponseData[0];
            notifyDataSetChanged();

        }

        @Override
        public HistoricTransferHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            final HistoricTransferHolder holder;
            // Both view types use the same holder; in the loader layout its text fields stay null
            // through the optional binding.
            if (viewType == LOADER_VIEW_TYPE) {
                holder  = new HistoricTransferHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_get_more_loader, parent, false));
            } else {
                final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_transfers_layout, parent, false);
                holder = new HistoricTransferHolder(v);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(final HistoricTransferHolder holder, final int position) {
            // Skips the loader row: with 20 rows and a load running the count is 21, so position
            // 20 is left unbound.
            if (position != getItemCount() - 1 || !executingGetMore) {
                final TransferInfoResponseData item = _responseDatas[position];

                holder.describe.setText(item.getDescription());
                holder.amount.setText(FormatterHelper.formatAmountWithCurrency(item.getAmount(), item.getCurrency()));
                holder.data.setText(DataHelper.formatDate(item.getOperationDate(), DataHelper.createSimpleDateFormat("dd-MM-yyyy")));
                holder.accountDestine.setText(FormatterHelper.formatAccountNumber(item.getGenericDestination()));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                        // Each click opens the details screen for the row's own transfer object.
                        _screen.addFragment(TransferDetailsFragment.newInstance(item));
                    }
                });
            }
        }

        /**
         * Copies the old rows and then the new ones into a fresh array: 20 old and 20 new give 40,
         * with the new rows at 20 to 39.
         */
        public void addData(final TransferInfoResponseData[] newData) {
            final TransferInfoResponseData[] responseDatasNew = new TransferInfoResponseData[_responseDatas.length + newData.length];

            System.arraycopy(_responseDatas, 0, responseDatasNew, 0, _responseDatas.length);

            int idx = _responseDatas.length;
            for (final TransferInfoResponseData aNewData : newData) {
                responseDatasNew[idx++] = aNewData;
            }

            _responseDatas = responseDatasNew;
        }

        @Override
        public int getItemCount() {
            // The loader row adds one to the count only while a page load is running.
            return _responseDatas.length + (executingGetMore ? 1 : 0);
        }

        @Override
        public int getItemViewType(final int position) {
            return executingGetMore && position == getItemCount() - 1 ? LOADER_VIEW_TYPE : ITEM_VIEW_TYPE;
        }

        public void setExecutingGetMore(final boolean executingGetMore, final int position) {
            // The change is announced by a full data-set change, so every row is rebound.
            this.executingGetMore = executingGetMore;

            notifyDataSetChanged();
        }

        public class HistoricTransferHolder extends RecyclerView.ViewHolder {

            @Nullable
            @Bind(R.id.item_list_transfers_layout_data)
            TextView data;
            @Nullable
            @Bind(R.id.item_list_transfers_layout_describe)
            TextView describe;
            @Nullable
            @Bind(R.id.item_list_transfers_account_destine)
            TextView accountDestine;
            @Nullable
            @Bind(R.id.item_list_transfers_layout_amount)
            TextView amount;

            public HistoricTransferHolder(final View itemView) {
                super(itemView);
                // Binds this holder's fields to the inflated row; the generated binder fills in
                // each field.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    public class ReceiverFilterList extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The filter intent carries a query object whose channel and dates replace the current
            // ones.
            final HistoricTransfersQueryStringArgs queryStringArgsBroadCast = intent.getParcelableExtra("::REQUEST_FILTER_HISTORIC_TRANSFER_BUNDLE_EXTRAS::");

            // Operation type and account id are left as they were; only paging, channel and dates
            // change.
            _queryStringArgs.setPageNumber(INITIAL_PAGE_NUMBER);
            _queryStringArgs.setPageSize(String.valueOf(PAGE_SIZE));
            _queryStringArgs.setChannel(queryStringArgsBroadCast.getChannel());
            _queryStringArgs.setBeginDate(queryStringArgsBroadCast.getBeginDate());
            _queryStringArgs.setEndDate(queryStringArgsBroadCast.getEndDate());

            // Dropping the adapter makes the next success build a fresh list instead of appending
            // to the old results. Pending page loads are cancelled first, so a late page of the
            // old query cannot become the new list.
            cancelPendingWebRequests(getWebRequestsContext(), LIST_TRANSFER_NO_LOADER_WEB_REQUEST_ID);
            _adapter = null;
            // Uses the loader request, the one that onRequestRetry can re-send.
            getListTransfer(_baiWebRequestLoader);
        }
    }


}
