/*
 * Shows the selected account's movements in a paged list, together with its balances and a filter
 * sheet. Choosing an account resets the paging state, asks for the first page and installs a
 * scroll listener. That listener asks for further pages with the cursor (release date and order
 * number) returned by the last response. A swipe refresh asks for the first page again. Applying
 * the filter writes into the shared _request and restarts the list. _adapter being null marks the
 * next successful response as a first page. _request and the layout manager are created in
 * onActivityCreated, so every request path relies on it having run.
 */
package pt.inm.bai.ui.fragments.movements;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;

import pt.inm.bai.R;
import pt.inm.bai.adapter.MovementsAdapter;
import pt.inm.bai.constant.Enums;
import pt.inm.bai.controller.AccountListController;
import pt.inm.bai.controller.BaseFilterController;
import pt.inm.bai.entities.ItemSearch;
import pt.inm.bai.helpers.DataHelper;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.listener.EndlessRecyclerViewScrollListener;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.bai.views.CustomTextView;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.requests.account.movement.MovementQueryStringArgs;
import pt.inm.banka.webrequests.entities.responses.account.balances.BalancesResponseData;
import pt.inm.banka.webrequests.entities.responses.movement.ListMovementsResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;
import pt.inm.webrequests.utils.DLog;

public class MovementsFragment extends ServiceBaseFragment {

    private static final int LAYOUT_ID = R.layout.movements_fragment;

    // WebRequests IDs //
    private static final int LIST_MOVEMENTS_LOADER_REQUEST_ID = 1;
    private static final int LIST_MOVEMENTS_NO_LOADER_REQUEST_ID = 2;
    /**
     * The get-more id is the one cancelled on refresh and on a new query. Because of that, a page
     * still in flight for the old list cannot be appended to the new one.
     */
    private static final int LIST_MOVEMENTS_GET_MORE_REQUEST_ID = 3;

    /**
     * These fields are filled by the view binder's bind and nulled by its unbind.
     */
    @Bind({R.id.movements_fragment_list}) RecyclerView _movementList;
    @Bind({R.id.list_movement_account_detail_balance}) CustomTextView _accountBalance;
    @Bind({R.id.list_movement_account_detail_available}) CustomTextView _availableBalance;
    @Bind({R.id.movements_fragment_list_swipe_refresh_layout}) SwipeRefreshLayout _swipeRefreshLayout;
    @Bind({R.id.generic_params_search_layout_list}) RecyclerView _filterRecyclerView;
    @Bind({R.id.list_movement_account_detail}) View _accountDetail;
    @Bind({R.id.movements_fragment_empty_state}) View _emptyStateView;
    @Bind({R.id.empty_state_msg}) TextView _emptyStateMsg;
    @Bind({R.id.empty_state_check_filter}) View _emptyStateCheckFilter;

    /**
     * Each wraps one of the ids above in this fragment's request context. onRequestRetry matches
     * only the loader id, so only requests sent with the loader object are re-sent there.
     */
    private BaiWebRequest _listMovementsLoaderWebRequest;
    private BaiWebRequest _listMovementsNoLoaderWebRequest;
    private BaiWebRequest _listMovementsGetMoreWebRequest;

    /**
     * Recreated on every account selection. stopRefreshing clears its loading flag so that the
     * next scroll can ask for another page.
     */
    private EndlessRecyclerViewScrollListener _endlessRecyclerViewScrollListener;
    private BottomSheetDialog _bottomSheetDialog;
    /**
     * Shared between the fragment and the filter controller. filterApply can replace it with
     * another instance, which refresh and paging then use.
     */
    private MovementQueryStringArgs _request;
    /**
     * Null means there is no list yet, so the next successful response builds a fresh adapter
     * instead of appending.
     */
    private MovementsAdapter _adapter;
    private LinearLayoutManager _layoutManager;
    private MovementsFilterController _movementsFilterController;
    private View _viewFilter;
    private ImageView _filterIcon;

    /**
     * Copied from the last successful response. onLoadMore writes the cursor into _request only
     * when it asks for the next page.
     */
    private boolean _hasMore;
    private String _releaseDatePosition;
    private String _orderNumberPosition;

    public static MovementsFragment newInstance(String toolbarName) {
        Bundle args = new Bundle();
        args.putString("AuthenticatedBaseFragment:ToolbarName", toolbarName);
        MovementsFragment frag = new MovementsFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    protected int getLayoutResourceId() {
        return LAYOUT_ID;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);

        // Initialize empty state message
        _emptyStateMsg.setText(getString(R.string.empty_state_movement_fragment));

        // Initialize RecyclerView Layout Manager
        _layoutManager = new LinearLayoutManager(_screen);
        _movementList.setLayoutManager(_layoutManager);

        // Created once here, with an empty cursor, and reused by every later request.
        _request = new MovementQueryStringArgs();

        registerWebRequest();

        _swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh cancels any pending get-more, drops the adapter without clearing it and
                // nulls the cursor. The response then arrives as a first page and its new adapter
                // replaces the old rows through setAdapter. Filters already in _request are kept.
                cancelPendingWebRequests(getWebRequestsContext(), LIST_MOVEMENTS_GET_MORE_REQUEST_ID);
                _adapter = null;
                _request.setReleaseDatePosition(null);
                _request.setOrderNumberPosition(null);

                AccountListController accountListController = getAccountAccountListController();
                if (accountListController != null) {
                    // Sent with the no-loader request, since the swipe spinner already shows
                    // progress.
                    getUpLoadListMovement(String.valueOf(accountListController.getAccountResponseSelected().getId()), _request,
                            _listMovementsNoLoaderWebRequest);
                }

            }
        });
        _swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark);
    }

    private void registerWebRequest() {
        String webRequestContext = getWebRequestsContext();
        _listMovementsNoLoaderWebRequest = new BaiWebRequest(webRequestContext, LIST_MOVEMENTS_NO_LOADER_REQUEST_ID, false);
        _listMovementsLoaderWebRequest = new BaiWebRequest(webRequestContext, LIST_MOVEMENTS_LOADER_REQUEST_ID, true, true);
        _listMovementsGetMoreWebRequest = new BaiWebRequest(webRequestContext, LIST_MOVEMENTS_GET_MORE_REQUEST_ID, false);
    }

    @Override
    public void onAccountSelected(final BalancesResponseData accountResponse) {
        super.onAccountSelected(accountResponse);

        // Reset before requesting, so the response starts a new list rather than being appended to
        // the previous account's rows.
        setMovementQueryStringArgsPagination();

        // With a null account only an error is logged. The scroll listener is still installed
        // below, and its callbacks will also find the account null.
        if (accountResponse != null) {
            getUpLoadListMovement(Long.toString(accountResponse.getId()), _request,
                    _listMovementsLoaderWebRequest);
        } else {
            DLog.e(TAG, "Selected Account is null!");
        }

        // Removes the previous listener, which captured the previous account, so scrolling cannot
        // request pages for that account.
        _movementList.clearOnScrollListeners();
        _movementList.addOnScrollListener(_endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(_layoutManager) {

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Asks for more only once a first page exists and the last response reported more.
                if (_adapter != null && _hasMore) {
                    // Posting runs the work after the current scroll callback, since RecyclerView
                    // rejects adapter changes made during one.
                    _movementList.post(new Runnable() {
                        @Override
                        public void run() {
                            // The cursor is set only now, so a refresh or a new filter, which both
                            // null it, always start from the first page.
                            _request.setOrderNumberPosition(_orderNumberPosition);
                            _request.setReleaseDatePosition(_releaseDatePosition);
                            int countList = _adapter.getItemCount();
                            // Marks the list as loading at its current end before the request goes
                            // out. Success or failure clears this mark.
                            _adapter.setExecutingGetMore(true, countList);
                            if (accountResponse != null) {
                                getUpLoadListMovement(Long.toString(accountResponse.getId()), _request,
                                        _listMovementsGetMoreWebRequest);
                            } else {
                                DLog.e(TAG, "Selected Account is null!");
                            }
                        }
                    });
                }
            }
        });

        // Balances are written only when the account has a type, so the texts keep their earlier
        // values otherwise.
        if (accountResponse != null && accountResponse.getAccountType() != null) {
            String currency = accountResponse.getCurrency();
            _accountBalance.setText(FormatterHelper.getValueFormattedWithCurrencyWithSignal(accountResponse.getAvailableBalance(), currency));
            _availableBalance.setText(FormatterHelper.getValueFormattedWithCurrencyWithSignal(accountResponse.getBalance(), currency));
        }
    }

    @Override
    protected void userHaveNoAccount() {
        super.userHaveNoAccount();
        // Without an account, the empty state replaces the account detail, and the hint to check
        // the filter is hidden.
        _emptyStateView.setVisibility(View.VISIBLE);
        _accountDetail.setVisibility(View.GONE);
        _emptyStateCheckFilter.setVisibility(View.GONE);
    }

    /**
     * Sends one movements request for the account. Its listener decides from _adapter whether the
     * response is a first page or a further page.
     */
    private void getUpLoadListMovement(final String accountId, MovementQueryStringArgs request, BaiWebRequest webRequest) {
        RequestManager.RequestListener<ListMovementsResponseData> requestListener = new RequestManager.RequestListener<ListMovementsResponseData>() {
            @Override
            public void onRequestSuccess(ListMovementsResponseData response) {
                // A response can arrive after the fragment has been detached, when its views
                // should no longer be touched. In that case it is dropped.
                if (MovementsFragment.this.isDetached()) {
                    DLog.e(_tag, "onRequestSuccess when fragment is detached");
                    return;
                }

                if (_adapter == null) {

                    // An empty first page shows the empty state, stops the refresh spinner and
                    // returns early, so _hasMore, the cursor and the filter icon are left unchanged.
                    if (response == null || (response != null && response.getMovements().size() == 0)) {
                        _emptyStateView.setVisibility(View.VISIBLE);
                        stopRefreshing();
                        return;
                    }
                    // This cast assumes the host screen is an AuthenticatedMainScreen.
                    _adapter = new MovementsAdapter((AuthenticatedMainScreen) _screen, response.getMovements(), accountId);

                    // Restarts the endless listener's page count along with the new adapter, so
                    // paging begins again from this list.
                    _endlessRecyclerViewScrollListener.resetScrollListener();
                    _movementList.setAdapter(_adapter);

                } else {
                    // The old item count is read before addData, giving the insert start and the
                    // position whose loading mark is cleared. Each movement adds more than one row
                    // (date, movement, divider), so the inserted count is read from the adapter.
                    int curSize = _adapter.getItemCount();
                    _adapter.addData(response.getMovements());
                    _adapter.notifyItemRangeInserted(curSize, _adapter.getItemCount() - curSize);
                    _adapter.setExecutingGetMore(false, curSize);

                }

                // The cursor and the more-flag are replaced only on success, so a failed page
                // leaves the previous cursor for the next try.
                _hasMore = response.getHasMore();
                _releaseDatePosition = response.getReleaseDatePosition();
                _orderNumberPosition = response.getOrderNumberPosition();

                if (_emptyStateView != null) {
                    _emptyStateView.setVisibility(View.GONE);
                }
                // The filter icon appears only after a non-empty successful load, and any failure
                // hides it again.
                _filterIcon.setVisibility(View.VISIBLE);
                stopRefreshing();
            }

            @Override
            public void onRequestFail(WebRequest request) {
                // After a failed get-more, the loading mark at the list's current count is cleared
                // and the rows stay. After a failed first page, the empty state is shown instead.
                super.onRequestFail(request);
                _filterIcon.setVisibility(View.GONE);
                if (_adapter != null) {
                    _adapter.setExecutingGetMore(false, _adapter.getItemCount());
                } else {
                    _emptyStateView.setVisibility(View.VISIBLE);
                }

                stopRefreshing();
            }
        };

        // The request goes through the shared container. The listener above handles whichever
        // outcome comes back.
        WebRequestsContainer.getInstance().getAccountWebRequests()
                .getAccountMovements(_screen, accountId, request, webRequest, requestListener);
    }

    @Override
    protected int getFilterViewHeight() {
        // The height of the filter chip list, read from the laid-out view.
        return _filterRecyclerView.getHeight();
    }

    /**
     * Called at the end of each response path. It stops the swipe spinner and lets the endless
     * listener fire again. Both members are null-checked because a response can come in after they
     * are gone or before they exist.
     */
    private void stopRefreshing() {
        if (_swipeRefreshLayout != null) {
            _swipeRefreshLayout.setRefreshing(false);
        }
        if (_endlessRecyclerViewScrollListener != null) {
            _endlessRecyclerViewScrollListener.setLoadingToFalse();
        }
    }


    @Override
    public String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_movements_screen);
    }

    @Override
    public AuthenticatedBaseFragment.StackLevel getStackLevel() {
        // The base fragment uses this to place the screen at the first stack level.
        return AuthenticatedBaseFragment.StackLevel.FIRST_LEVEL;
    }

    @Override
    public View getCustomToolbarPartialView() {
        // Also sets _filterIcon, which the response handlers show or hide. The sheet opens only
        // when an account list controller exists.
        View partialView = _screen.getLayoutInflater().inflate(R.layout.movements_fragment_toolbar_partial_view, null);
        _filterIcon = (ImageView) partialView.findViewById(R.id.movements_fragment_toolbar_partial_view_filter_icon);
        _filterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getAccountAccountListController()!=null){
                    callFilterDialog();
                }
            }
        });
        return partialView;
    }

    private void callFilterDialog() {
        // A new dialog is made on each opening, but the filter view is reused. It is removed from
        // its old parent first, because a View can have only one parent and setContentView would
        // fail otherwise.
        _bottomSheetDialog = new BottomSheetDialog(_screen);

        if (_viewFilter == null) {
            _viewFilter = _screen.getLayoutInflater().inflate(R.layout.filter_list_movement_screen, null, false);
        } else {
            ((ViewGroup) _viewFilter.getParent()).removeView(_viewFilter);
        }

        _bottomSheetDialog.setContentView(_viewFilter);

        // Created once, so the sheet's selections carry over from one opening to the next.
        if (_movementsFilterController == null) {
            _movementsFilterController = new MovementsFilterController(_screen, _viewFilter);
        }

        BalancesResponseData accountResponseData = getAccountResponseSelected();
        // The sheet is shown only when an account is selected. Before that, its labels are updated
        // to that account's currency.
        if (accountResponseData != null) {
            _movementsFilterController.setCurrentCurrency(accountResponseData.getCurrency());
            _bottomSheetDialog.show();
        }
    }

    @Override
    public void onCalendarDataReceive(CalendarDay calendarOnClick, String responseKey) {
        // Calendar picks are forwarded to the filter controller, which is created the first time
        // the sheet is opened.
        _movementsFilterController.onCalendarDataReceive(calendarOnClick, responseKey);
    }

    /**
     * Clears the rows on screen as well as dropping the adapter, and resets the cursor so the next
     * response starts a new first page. A pending get-more is cancelled, so a late page of the
     * old query cannot become the new list.
     */
    public void setMovementQueryStringArgsPagination() {
        cancelPendingWebRequests(getWebRequestsContext(), LIST_MOVEMENTS_GET_MORE_REQUEST_ID);
        if (_adapter != null) {
            _adapter.clear();
        }
        _adapter = null;
        _request.setReleaseDatePosition(null);
        _request.setOrderNumberPosition(null);
    }

    @Override
    protected void onRequestRetry(BaiWebRequest webRequest) {
        super.onRequestRetry(webRequest);
        // Only requests sent with the loader id are retried. The retry uses the current _request,
        // cursor included.
        if (webRequest.getId() == LIST_MOVEMENTS_LOADER_REQUEST_ID) {
            // Handle retries
            BalancesResponseData accountResponseData = getAccountResponseSelected();
            if (accountResponseData != null) {
                getUpLoadListMovement(Long.toString(accountResponseData.getId()), _request,
                        _listMovementsLoaderWebRequest);
            }
        }
    }

    /**
     * Reads the sheet's dates, amounts and movement type into the outer fragment's _request,
     * records a matching chip for each set value and restarts the list. Being an inner class, it
     * writes the fragment's fields directly.
     */
    public class MovementsFilterController extends BaseFilterController<MovementQueryStringArgs> {

        @Bind({R.id.filter_list_movement_screen_debit}) TextView _filterDebit;
        @Bind({R.id.filter_list_movement_screen_credit}) TextView _movementCredit;
        @Bind({R.id.filter_list_movement_screen_both}) TextView _movementBoth;
        @Bind({R.id.filter_list_movement_screen_min_value}) EditText _minValue;
        @Bind({R.id.filter_list_movement_screen_max}) EditText _maxValue;
        @Bind({R.id.filter_list_movement_screen_min_value_label}) TextView _minValueLabel;
        @Bind({R.id.filter_list_movement_screen_max_value}) TextView _maxValueLabel;

        private String _currencyAccount;
        private TextView _typeSelected;

        public MovementsFilterController(AuthenticatedMainScreen screen, View view) {
            // Hands the fragment's chip list to the base class, then selects "both" as the default
            // movement type.
            super(screen, view, _filterRecyclerView);
            setDefaultTypeMovement();
        }

        @Override
        public void actionApply() {

            AccountListController accountListController = getAccountAccountListController();

            if (accountListController != null) {


                ArrayList<ItemSearch> _itemSearches = new ArrayList<>();

                if (_startDate != null) {
                    // Each date is formatted twice: with the ISO-like pattern and a literal Z for
                    // the request, and as day-month-year for the chip text.
                    String dataInit = DataHelper.formatDate(_startDate, DataHelper.createSimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
                    _itemSearches.add(new ItemSearch(MovementQueryStringArgs.BEGIN_DATE, getString(R.string.since_date) + " " + DataHelper.formatDate(_startDate, DataHelper.createSimpleDateFormat("dd-MM-yyyy"))));
                    _request.setBeginDate(dataInit);
                }

                if (_endDate != null) {
                    String dataEnd = DataHelper.formatDate(_endDate, DataHelper.createSimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
                    _itemSearches.add(new ItemSearch(MovementQueryStringArgs.END_DATE, getString(R.string.up_until_date) + " " + DataHelper.formatDate(_endDate, DataHelper.createSimpleDateFormat("dd-MM-yyyy"))));
                    _request.setEndDate(dataEnd);
                }

                String minValue = _minValue.getText().toString();
                // An empty field clears its earlier value from _request. The typed text is parsed
                // back to a plain decimal before it is sent.
                _request.setMinValue(null);
                _request.setMaxValue(null);
                if (!minValue.equals("")) {
                    minValue = FormatterHelper.formatAsBigDecimalFromFormattedString(minValue).toString();
                    _itemSearches.add(new ItemSearch(MovementQueryStringArgs.MIN_VALUE, getString(R.string.movement_filter_min, _currencyAccount) + " " + minValue));
                    _request.setMinValue(minValue);
                }

                String maxValue = _maxValue.getText().toString();
                if (!maxValue.equals("")) {
                    maxValue = FormatterHelper.formatAsBigDecimalFromFormattedString(maxValue).toString();
                    _itemSearches.add(new ItemSearch(MovementQueryStringArgs.MAX_VALUE, getString(R.string.movement_filter_max, _currencyAccount) + " " + maxValue));
                    _request.setMaxValue(maxValue);
                }

                // Debit and credit are matched by reference to their views, and any other
                // selection counts as ALL.
                int movementTransferType = getMovementTransferType(_typeSelected);

                // A chip is added only for a nonzero type, but the type is always written to the
                // request.
                if (movementTransferType != 0) {
                    _itemSearches.add(new ItemSearch(MovementQueryStringArgs.MOVEMENT_TRANSFER_TYPE, getString(R.string.movement_filter_type) + " - " + _typeSelected.getText().toString()));
                }
                _request.setMovementTransferType(String.valueOf(movementTransferType));

                // The chips are stored together with the request they describe. newRequestList
                // then resets paging and fetches the first filtered page.
                _genericParamsSearchController.addItemSearch(_itemSearches, _request);
                newRequestList();

            }
        }

        @Override
        public void actionClean() {
            // Only the chips are removed here. _request keeps its values until the next apply or
            // filterApply.
            _genericParamsSearchController.removeAllItem();
        }

        /**
         * Called each time the sheet opens, so the labels and the chip texts use the selected
         * account's currency.
         */
        public void setCurrentCurrency(String currency) {
            _currencyAccount = currency;
            _minValueLabel.setText(getString(R.string.movement_filter_min, currency));
            _maxValueLabel.setText(getString(R.string.movement_filter_max, currency));
        }

        @Override
        public void addListeners() {
            setDefaultData();
            addListenersData();

            // The watchers format what is typed as a currency amount. actionApply parses that text
            // back to a plain decimal.
            _minValue.addTextChangedListener(FormatterHelper.editTextCurrencyFormatWatcher(_minValue));
            _maxValue.addTextChangedListener(FormatterHelper.editTextCurrencyFormatWatcher(_maxValue));

            // Each type choice deselects the previous one, so exactly one type stays selected.
            _filterDebit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDefaultTypeMovement(_filterDebit);
                }
            });

            _movementCredit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDefaultTypeMovement(_movementCredit);
                }
            });

            _movementBoth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDefaultTypeMovement(_movementBoth);
                }
            });
        }

        @Override
        public void dismiss() {
            // Closes the dialog made by the latest callFilterDialog.
            _bottomSheetDialog.dismiss();
        }

        @Override
        public void cleanList() {
            _genericParamsSearchController.cleanListView();
        }

        /**
         * Used from the constructor, when no type may be selected yet; hence the null check.
         */
        private void setDefaultTypeMovement() {
            if (_typeSelected != null) {
                _typeSelected.setSelected(false);
            }
            _movementBoth.setSelected(true);
            _typeSelected = _movementBoth;
        }

        /**
         * No null check here. The constructor has already set _typeSelected before any click can
         * reach this.
         */
        private void setDefaultTypeMovement(TextView select) {
            _typeSelected.setSelected(false);
            select.setSelected(true);
            _typeSelected = select;
        }


        private int getMovementTransferType(TextView typeSelected) {
            return typeSelected == _filterDebit ? Enums.MovementTransferType.DEBIT : typeSelected == _movementCredit ? Enums.MovementTransferType.CREDIT : Enums.MovementTransferType.ALL;
        }

        private void newRequestList() {

            // Resets paging, then asks for the first page with the loader request. The selected
            // account is read without a null check, so an account list controller must be present.
            setMovementQueryStringArgsPagination();

            AccountListController accountListController = getAccountAccountListController();
            getUpLoadListMovement(Long.toString(accountListController.getAccountResponseSelected().getId()), _request,
                    _listMovementsLoaderWebRequest);
        }

        @Override
        public void filterApply(MovementQueryStringArgs queryStringArgs) {

            if (queryStringArgs == null){
                defaultDataEnd();
                defaultDataInit();
                setDefaultTypeMovement(_movementBoth);
                _minValue.setText("");
                _maxValue.setText("");
            } else {
                if (queryStringArgs.getBeginDate() == null){
                    defaultDataInit();
                }
                if (queryStringArgs.getEndDate() == null){
                    defaultDataEnd();
                }
                if (queryStringArgs.getMovementTransferType() == null){
                    setDefaultTypeMovement(_movementBoth);
                }
                if (queryStringArgs.getMinValue() == null){
                    _minValue.setText("");
                }
                if (queryStringArgs.getMaxValue() == null){
                    _maxValue.setText("");
                }

                // From here on, refresh, paging and retries all use this object instead of the
                // earlier one.
                _request = queryStringArgs;
                newRequestList();
            }
        }
    }
}
