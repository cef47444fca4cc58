/*
 * Shows one card's movements as a paged list. onCreate reads the card id and builds three request
 * objects. onActivityCreated wires pull-to-refresh and endless scrolling, then either requests the
 * first page or replays the list it already holds. Every page goes through
 * onListCardMovementResponseData, which builds the adapter on the first page and appends to it on
 * later pages, then stops the refresh and loading indicators. _listCardMovementResponseData also
 * acts as a cache: getMovementCard replays it instead of going to the network, so any caller that
 * needs fresh data sets it to null first.
 */
package pt.inm.bai.ui.fragments.cards;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.Date;

import pt.inm.bai.R;
import pt.inm.bai.helpers.DataHelper;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.listener.EndlessRecyclerViewScrollListener;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment;
import pt.inm.bai.views.CustomTextView;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.requests.card.CardMovementRequestData;
import pt.inm.banka.webrequests.entities.responses.card.CardMovementResponseData;
import pt.inm.banka.webrequests.entities.responses.card.ListCardMovementResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;
import pt.inm.webrequests.utils.DLog;

public class CardMovementsFragment extends ServiceBaseFragment {

	/**
	 * First-page requests use id 1 and later pages use id 2; onRequestRetry only retries id 1.
	 */
	public static final int CARD_MOVEMENTS_WEB_REQUEST_ID = 1;
	public static final int CARD_MOVEMENTS_GET_MORE_REQUEST_ID = 2;

	/**
	 * Bundle key under which newInstance stores the card id and onCreate reads it back.
	 */
	private static final String CARD_MOVEMENT_FRAGMENT_BUNDLE = ":CARD_MOVEMENT_FRAGMENT_BUNDLE:";

	@Bind(R.id.card_movements_fragment)
	RecyclerView _recyclerView;

	@Bind(R.id.card_movements_fragment_swipe_refresh_layout)
	SwipeRefreshLayout _swipeRefreshLayout;

	@Bind(R.id.card_movements_fragment_empty_state_empty_state)
	View _emptyState;

	@Bind(R.id.empty_state_msg)
	TextView _emptyStateMsg;

	@Bind(R.id.empty_state_check_filter)
	TextView _emptyStateFilterMsg;

	/**
	 * The three requests differ in id and flags: the loader one serves the first load and retries,
	 * the no-loader one serves pull-to-refresh, and the get-more one serves later pages.
	 */
	private BaiWebRequest _baiWebRequestCardMovementLoader;
	private BaiWebRequest _baiWebRequestCardMovementNoLoader;
	private BaiWebRequest _baiWebRequestCardGetMoreLoader;

	private String _cardId;

	private LinearLayoutManager _layoutManager;
	private EndlessRecyclerViewScrollListener _endlessScrollListener;

	private CardMovementAdapter _adapter;

	/**
	 * All pages shown so far; kept across view recreation so the list can be rebuilt without a new
	 * request.
	 */
	private ListCardMovementResponseData _listCardMovementResponseData;

	public static CardMovementsFragment newInstance(String cardId) {
		CardMovementsFragment frag = new CardMovementsFragment();
		Bundle bundle = new Bundle();
		bundle.putString(CARD_MOVEMENT_FRAGMENT_BUNDLE, cardId);
		frag.setArguments(bundle);
		return frag;
	}

	@Override
	public boolean needDownloadAccounts() {
		return false;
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requests are built before anything below can trigger a load.
		initWebRequest();
		_cardId = getArguments().getString(CARD_MOVEMENT_FRAGMENT_BUNDLE);
		DLog.d(_tag, _cardId);
	}

	private void initWebRequest() {
		String webRequestContext = getWebRequestsContext();
		_baiWebRequestCardMovementLoader = new BaiWebRequest(webRequestContext, CARD_MOVEMENTS_WEB_REQUEST_ID, true, true);
		_baiWebRequestCardMovementNoLoader = new BaiWebRequest(webRequestContext, CARD_MOVEMENTS_WEB_REQUEST_ID, false);
		_baiWebRequestCardGetMoreLoader = new BaiWebRequest(webRequestContext, CARD_MOVEMENTS_GET_MORE_REQUEST_ID, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceSate) {
		super.onActivityCreated(savedInstanceSate);
		DLog.d(_tag, _cardId);
		_emptyStateMsg.setText(getString(R.string.empty_state_movement_card_fragment));
		_emptyStateFilterMsg.setVisibility(View.GONE);

		_swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark);
		_swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Dropping the adapter and the cache makes getMovementCard go to the network and
				// makes the result build a fresh adapter instead of appending to the old one.
				_adapter = null;
				_listCardMovementResponseData = null;
				_endlessScrollListener.resetScrollListener();
				CardMovementRequestData cardMovement = new CardMovementRequestData();
				getMovementCard(_cardId, cardMovement, _baiWebRequestCardMovementNoLoader);
			}
		});

		_layoutManager = new LinearLayoutManager(_screen);
		_recyclerView.setLayoutManager(_layoutManager);

		_endlessScrollListener = new EndlessRecyclerViewScrollListener(_layoutManager) {
			@Override
			public void onLoadMore(int page, int totalItemsCount) {
				// Nothing can be paged until the first page has created the adapter.
				if (_adapter != null) {
					ListCardMovementResponseData data = _adapter.getListCardMovementResponseData();
					if (data.getHasMore()) {
						// The next page continues from the cursor the last page returned (date and
						// order number); the last two arguments are left null.
						CardMovementRequestData cardMovement = new CardMovementRequestData(data.getDatePosition(), data.getOrderNumberPosition(), null, null);
						// The cache is cleared so getMovementCard requests a page; replaying it
						// here would append the shown list to itself.
						_listCardMovementResponseData = null;
						// Adds the trailing loader row while the page loads.
						_adapter.setExecutingGetMore(true);
						getMovementCard(_cardId, cardMovement, _baiWebRequestCardGetMoreLoader);
					}
				}
			}
		};
		_recyclerView.addOnScrollListener(_endlessScrollListener);

		// A view recreated while this instance survives still holds the list, so it is replayed
		// into a new adapter bound to the new RecyclerView instead of being requested again.
		if (_listCardMovementResponseData == null) {
			CardMovementRequestData cardMovement = new CardMovementRequestData();
			getMovementCard(_cardId, cardMovement, _baiWebRequestCardMovementLoader);
		} else {
			_adapter = null;
			onListCardMovementResponseData(_listCardMovementResponseData);
		}
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.card_movements_fragment;
	}

	/**
	 * Replays the held list when there is one; otherwise it sends the request through the card web
	 * requests, and the listener passes the response to onListCardMovementResponseData.
	 */
	public void getMovementCard(String cardId, CardMovementRequestData cardMovement, BaiWebRequest baiWebRequest) {
		if (_listCardMovementResponseData != null) {
			onListCardMovementResponseData(_listCardMovementResponseData);
		} else {
			RequestManager.RequestListener<ListCardMovementResponseData> requestListener = new RequestManager.RequestListener<ListCardMovementResponseData>() {
				@Override
				public void onRequestSuccess(ListCardMovementResponseData response) {
					onListCardMovementResponseData(response);
				}

				@Override
				public void onRequestFail(WebRequest request) {
					super.onRequestFail(request);
					// With an adapter, the failure drops the loader row; without one, nothing is
					// shown, so the empty state appears. The null checks skip views that have
					// already been unbound.
					if (_adapter != null) {
						_adapter.setExecutingGetMore(false);
					} else if (_emptyState != null) {
						_emptyState.setVisibility(View.VISIBLE);
					}
					stopRefreshing();
				}
			};

			WebRequestsContainer.getInstance().getCardWebRequests().getMovementsCard(_screen, cardId, cardMovement, baiWebRequest, requestListener);
		}
	}

	private void stopRefreshing() {
		if (_swipeRefreshLayout != null) {
			_swipeRefreshLayout.setRefreshing(false);
		}
	}

	private void onListCardMovementResponseData(ListCardMovementResponseData response) {
		// For appended pages this is replaced below by the adapter's merged list.
		_listCardMovementResponseData = response;
		if (_adapter == null) {

			// A first page with movements creates the adapter; a missing or empty first page shows
			// the empty state instead.
			if (response != null && (response == null || response.getCardMovements().size() != 0)) {
				if (_emptyState != null)
					_emptyState.setVisibility(View.GONE);
				_adapter = new CardMovementAdapter(response);
				_recyclerView.setAdapter(_adapter);
			} else {
				_emptyState.setVisibility(View.VISIBLE);
			}

		} else {
			// The count is read before appending, so the announced insertion starts after the rows
			// already shown.
			int curSize = _adapter.getItemCount();

			if ((response == null || (response != null && response.getCardMovements().size() == 0)) && curSize == 0) {
				_emptyState.setVisibility(View.VISIBLE);
			}

			_adapter.addData(response);
			// The cache now points to the adapter's merged list, so a later replay shows all
			// loaded pages.
			_listCardMovementResponseData = _adapter.getListCardMovementResponseData();
			_adapter.notifyItemRangeInserted(curSize, response.getCardMovements().size());
			if (_emptyState != null)
				_emptyState.setVisibility(View.GONE);
			// The loader row is removed, and notifyDataSetChanged redraws every row.
			_adapter.setExecutingGetMore(false);
		}
		if (_swipeRefreshLayout != null) {
			_swipeRefreshLayout.setRefreshing(false);
		}

		if (_endlessScrollListener != null) {
			// Lets the endless scroll listener call onLoadMore again.
			_endlessScrollListener.setLoadingToFalse();
		}
	}

	/**
	 * Rows come from one growing movement list, plus one loader row at the end while
	 * _executingGetMore is true.
	 */
	public class CardMovementAdapter extends RecyclerView.Adapter<CardMovementAdapter.CardMovementHolder> {

		public static final int LOADER_VIEW_TYPE = 0;
		public static final int ITEM_VIEW_TYPE = 1;

		private ListCardMovementResponseData _listCardMovementResponseData;
		private boolean _executingGetMore = false;

		public CardMovementAdapter(ListCardMovementResponseData listCardMovementResponseData) {
			this._listCardMovementResponseData = listCardMovementResponseData;
		}

		/**
		 * Mutates the list object given to the constructor: the newest page's cursor and hasMore
		 * flag replace the old ones, and its movements are appended.
		 */
		public void addData(ListCardMovementResponseData responseData) {
			_listCardMovementResponseData.setOrderNumberPosition(responseData.getOrderNumberPosition());
			_listCardMovementResponseData.setDatePosition(responseData.getDatePosition());
			_listCardMovementResponseData.setHasMore(responseData.getHasMore());
			_listCardMovementResponseData.getCardMovements().addAll(responseData.getCardMovements());
		}

		@Override
		public CardMovementHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			CardMovementHolder holder;

			if (viewType == LOADER_VIEW_TYPE) {
				holder = new CardMovementHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_get_more_loader, parent, false));
			} else {
				View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movements_fragment, parent, false);
				holder = new CardMovementHolder(v);
			}

			return holder;
		}

		public ListCardMovementResponseData getListCardMovementResponseData() {
			return _listCardMovementResponseData;
		}

		@Override
		public int getItemViewType(int position) {
			// For example, with 20 movements and a get-more running, getItemCount is 21, so
			// position 20 is the loader row.
			return (_executingGetMore && position == getItemCount() - 1) ? LOADER_VIEW_TYPE : ITEM_VIEW_TYPE;
		}

		public void setExecutingGetMore(boolean executingGetMore) {
			this._executingGetMore = executingGetMore;
			notifyDataSetChanged();
		}

		@Override
		public void onBindViewHolder(CardMovementHolder holder, int position) {
			// Skips the loader row, which has no movement behind it and whose holder fields are
			// null.
			if (position != getItemCount() - 1 || !_executingGetMore) { // Protection for Get More loading item in the end of the list.

				CardMovementResponseData cardMovementResponseData = _listCardMovementResponseData.getCardMovements().get(position);
				holder.description.setText(cardMovementResponseData.getDescription());
				FormatterHelper.applyFormatAndStyle(holder.value, cardMovementResponseData.getAmount(), cardMovementResponseData.getCurrency());

				Date dateCurr = cardMovementResponseData.getTransactionDate();

				// Each branch sets the date, selection and divider together because holders are
				// recycled. When DataHelper.compareDate matches the previous movement, the date is
				// hidden and the divider shown; otherwise the date starts a new group.
				if (position > 0) {
					CardMovementResponseData cardMovementResponseDataPRev = _listCardMovementResponseData.getCardMovements().get(position - 1);
					Date datePrev = cardMovementResponseDataPRev.getTransactionDate();
					if (DataHelper.compareDate(datePrev, dateCurr)) {
						holder.date.setVisibility(View.GONE);
						holder.itemView.setSelected(true);
						holder.item_movements_screen_div.setVisibility(View.VISIBLE);
					} else {
						holder.date.setText(DataHelper.formatDate(dateCurr, DataHelper.createSimpleDateFormat("d MMM yyyy")));
						holder.date.setVisibility(View.VISIBLE);
						holder.itemView.setSelected(false);
						holder.item_movements_screen_div.setVisibility(View.GONE);
					}
				} else {

					// The first row always shows its date.
					holder.date.setText(DataHelper.formatDate(dateCurr, DataHelper.createSimpleDateFormat("d MMM yyyy")));
					holder.date.setVisibility(View.VISIBLE);
					holder.itemView.setSelected(true);
					holder.item_movements_screen_div.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public int getItemCount() {
			int size = _listCardMovementResponseData.getCardMovements().size();
			return size + (_executingGetMore ? 1 : 0);
		}

		public class CardMovementHolder extends RecyclerView.ViewHolder {

			@Nullable
			@Bind(R.id.item_movements_fragment_data)
			CustomTextView date;

			@Nullable
			@Bind(R.id.item_movements_fragment_description)
			CustomTextView description;

			@Nullable
			@Bind(R.id.item_movements_fragment_value)
			CustomTextView value;

			@Nullable
			@Bind(R.id.item_movements_fragment_div)
			View item_movements_screen_div;

			public CardMovementHolder(View itemView) {
				super(itemView);
				// Binding goes through the holder binder, whose optional lookups also accept the
				// loader layout.
				ButterKnife.bind(this, itemView);
			}
		}
	}

	@Override
	protected void onRequestRetry(BaiWebRequest webRequest) {
		super.onRequestRetry(webRequest);
		// Only first-page requests are retried: with a fresh request that carries no cursor, and
		// with the loader variant.
		if (webRequest.getId() == CARD_MOVEMENTS_WEB_REQUEST_ID) {
			CardMovementRequestData cardMovementRequestData = new CardMovementRequestData();
			getMovementCard(_cardId, cardMovementRequestData, _baiWebRequestCardMovementLoader);
		}
	}
}
