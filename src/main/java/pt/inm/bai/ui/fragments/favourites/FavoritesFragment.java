/*
 * Shows the customer's saved favourites as a list and lets them open, rename or remove one. On
 * creation it builds a table from operation type id to item factory and prepares three web
 * requests. Once the activity exists it fetches favourites, wraps each response in a typed
 * ItemFavorite through that table, and loads payment operators whose names later title payment
 * items. Tapping an item opens the matching operation screen or, in edit mode, a dialog whose
 * positive button deletes the favourite or saves a new alias, the latter possibly after a
 * challenge. _isDeleteMode, _positionEdit and _editAlias carry state from the dialog into the
 * request callbacks.
 */
package pt.inm.bai.ui.fragments.favourites;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import pt.inm.bai.R;
import pt.inm.bai.adapter.FavouritesListAdapter;
import pt.inm.bai.constant.Enums;
import pt.inm.bai.entities.favourites.FavoriteData;
import pt.inm.bai.entities.favourites.InterBankTransferFavoriteData;
import pt.inm.bai.entities.favourites.IntraBankTransferFavoriteData;
import pt.inm.bai.entities.favourites.MobileTransferFavoriteData;
import pt.inm.bai.entities.favourites.PaymentFavoriteData;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.helpers.MenuHelper;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.interfaces.FavoriteCreator;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment;
import pt.inm.bai.ui.fragments.operations.InterBankOperationFragment;
import pt.inm.bai.ui.fragments.operations.IntraBankOperationFragment;
import pt.inm.bai.ui.fragments.operations.MobileTransferOperationFragment;
import pt.inm.bai.ui.fragments.operations.payments.EmisRefillOperationFragment;
import pt.inm.bai.ui.fragments.operations.payments.EmisSpecialOperationFragment;
import pt.inm.bai.ui.fragments.operations.payments.EmisVoucherOperationFragment;
import pt.inm.bai.views.CustomEditText;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.requests.challenge.ChallengeQueryStringArgs;
import pt.inm.banka.webrequests.entities.requests.challenge.ChallengeRequestData;
import pt.inm.banka.webrequests.entities.responses.challenge.AfterChallengeResponseData;
import pt.inm.banka.webrequests.entities.responses.challenge.ChallengeResponseData;
import pt.inm.banka.webrequests.entities.responses.favorites.CustomerFavouriteResponseData;
import pt.inm.banka.webrequests.entities.responses.favorites.FavouriteResponseData;
import pt.inm.banka.webrequests.entities.responses.favorites.FavouritesResponseData;
import pt.inm.banka.webrequests.entities.responses.favorites.OperationTypeFavouriteResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.operators.PaymentOperatorResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.utils.DLog;

public class FavoritesFragment extends ServiceBaseFragment implements FavouritesListAdapter.OnItemClickListener {

    /**
     * Request ids let onRequestRetry tell which call is being retried; only the list request is
     * re-sent there.
     */
    private static final int FAVOURITES_LIST_WEB_REQUEST_ID = 1;
    /**
     * Combined with _tag by FormatterHelper.dialogId so that onPositiveButtonClick can recognise
     * the edit dialog.
     */
    private static final int EDIT_FAVOURITES_DIALOG_ID = 1;
    private static final int FAVOURITES_EDIT_WEB_REQUEST_ID = 2;
    private static final int PAYMENT_OPERATOR_WEB_REQUEST_ID = 3;
    /**
     * Bundle keys that carry the tapped favourite and its list position from onItemClick into the
     * dialog callbacks.
     */
    private static final String ARG_FAVOURITE_EDIT_POSITION = "::argFavouriteEditPosition::";
    private static final String ARG_FAVOURITE_EDIT = "::argFavouriteEdit::";
    /**
     * Assigned by the view binder after the layout is inflated, and cleared again on unbind.
     */
    @Bind(R.id.favourite_list_fragment_recyclerview)
    RecyclerView _recyclerView;

    @Bind(R.id.favourites_list_fragment_empty_state)
    View _emptyStateView;

    @Bind(R.id.empty_state_msg)
    TextView _emptyStateMsg;

    @Bind(R.id.empty_state_check_filter)
    View _emptyStateCheckFilter;

    /**
     * Replaced after each successful load that yields items; stays null while nothing has loaded,
     * which keeps the toolbar edit icon hidden.
     */
    private FavouritesListAdapter _adapter;
    private BaiWebRequest _favouritesListWebRequest;
    private BaiWebRequest _favouritesEditWebRequest;
    private BaiWebRequest _paymentOperatorsWebRequest;
    /**
     * Operator tree filled by the asynchronous operators request; while it is null, payment titles
     * fall back to _paymentTitleDefault.
     */
    private PaymentOperatorResponseData[] _paymentOperatorResponseDatas;
    /**
     * Position saved when the dialog is confirmed, so onChallengeResponse can update the same row
     * after a challenge round-trip.
     */
    private int _positionEdit;
    /**
     * Keys are favourite operation type ids; each value builds the ItemFavorite subclass for that
     * type.
     */
    private SparseArray<FavoriteCreator> _favouriteHashMap;
    /**
     * Alias field of the dialog, set in onFindViewsAndAddListeners and read when an edit or
     * challenge request succeeds.
     */
    private CustomEditText _editAlias;
    private String _paymentTitleDefault;
    /**
     * Set to true whenever the dialog is opened; the dialog's edit icon clears it, so the positive
     * button then saves the alias instead of deleting.
     */
    private boolean _isDeleteMode;
    private List<ItemFavorite> _itemFavorites;

    /**
     * Only the toolbar title is passed in; all favourite data is fetched later in
     * onActivityCreated.
     */
    public static FavoritesFragment newInstance(String title){
        FavoritesFragment frag = new FavoritesFragment();

        Bundle args = new Bundle();
        args.putString("AuthenticatedBaseFragment:ToolbarName", title);
        frag.setArguments(args);

        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Default title for payment favourites whose operator cannot be found in the operator
        // tree.
        _paymentTitleDefault = getStringFrom(R.string.payment);
        // The table must exist before any list response arrives, because getListItemFavourite
        // reads it.
        initHasMap();

        // Request objects are created here, before onActivityCreated hands them to the first
        // calls.
        initWebRequests();
    }

    /**
     * Registers six creators. A favourite whose operation type id has no entry here is dropped
     * from the list. The three payment creators all produce items backed by PaymentFavoriteData,
     * and they differ only in the operation screen they open.
     */
    private void initHasMap() {
        _favouriteHashMap = new SparseArray<>();

        //Intrabank
        _favouriteHashMap.put(Enums.FavouriteOperationTypeIds.INTRA_BANK_TRANSFER_OPERATION_ID, new FavoriteCreator() {
            @Override
            public ItemFavorite create() {
                return new ItemIntraBank();
            }
        });
        //Transferências Interbancárias
        _favouriteHashMap.put(Enums.FavouriteOperationTypeIds.INTER_BANK_TRANSFER_OPERATION_ID, new FavoriteCreator() {
            @Override
            public ItemFavorite create() {
                return new ItemInterBank();
            }
        });
        //Transferência para telemóvel
        _favouriteHashMap.put(Enums.FavouriteOperationTypeIds.MOBILE_TRANSFER_OPERATION_ID, new FavoriteCreator() {
            @Override
            public ItemFavorite create() {
                return new ItemMobileBank();
            }
        });
        //Emis Refill
        _favouriteHashMap.put(Enums.FavouriteOperationTypeIds.PAYMENT_REFILL_OPERATION_ID, new FavoriteCreator() {
            @Override
            public ItemFavorite create() {
                return new ItemEmiRefillFavorite();
            }
        });
        // Emis Special
        _favouriteHashMap.put(Enums.FavouriteOperationTypeIds.PAY_SPECIAL_PAYMENT, new FavoriteCreator() {
            @Override
            public ItemFavorite create() {
                return new ItemEmiSpecialFragment();
            }
        });
        //Emis Voucher
        _favouriteHashMap.put(Enums.FavouriteOperationTypeIds.PAY_VOUCHER_OPERATION, new FavoriteCreator() {
            @Override
            public ItemFavorite create() {
                return new ItemEmiVoucherFragment();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);

        // Set before the request is sent, so the adapter attached in the callback has a layout
        // manager.
        _recyclerView.setLayoutManager(new LinearLayoutManager(_screen));
        _recyclerView.setHasFixedSize(true);

        //Faz get dos favoritos
        getFavoritesWebRequests();

        //Faz request dos operadores de pagamento
        WebRequestsContainer.getInstance()
                .getPaymentWebRequests().getPaymentOperators(_screen, _paymentOperatorsWebRequest, new RequestManager.RequestListener<PaymentOperatorResponseData[]>() {
            @Override
            public void onRequestSuccess(PaymentOperatorResponseData[] listoperatorsResponseData) {
                // Only a non-empty reply stores the operator tree; a null or empty reply leaves it
                // unset, and payment titles use the default name.
                if (listoperatorsResponseData != null && listoperatorsResponseData.length != 0) {
                    _paymentOperatorResponseDatas = listoperatorsResponseData;
                } else {
                    DLog.v(_tag, "no Payment Operators");
                }
            }
        });
    }

    private void getFavoritesWebRequests() {
        WebRequestsContainer.getInstance()
                .getFavoritesWebRequests().getFavourites(getContext(), _favouritesListWebRequest, new RequestManager.RequestListener<FavouritesResponseData[]>() {
            @Override
            public void onRequestSuccess(FavouritesResponseData[] favouritesResponseData) {
                // A non-empty reply hides the empty state first. If no entry maps to a known type,
                // the converted list is empty and the empty state is shown again; for example, two
                // favourites of unknown types lead to showEmptyState and leave _adapter as it was.
                if (favouritesResponseData != null && favouritesResponseData.length > 0) {
                    _emptyStateView.setVisibility(View.GONE);

                    List<ItemFavorite> getListItemFavourite = getListItemFavourite(favouritesResponseData);

                    if (getListItemFavourite != null && getListItemFavourite.size() > 0) {
                        // A new adapter replaces any earlier one, for example when a retry reloads
                        // the list.
                        _adapter = new FavouritesListAdapter(FavoritesFragment.this, getContext(), getListItemFavourite);
                        _recyclerView.setAdapter(_adapter);
                    }else {
                        showEmptyState();
                    }
                }else if((favouritesResponseData == null) || (favouritesResponseData != null && favouritesResponseData.length == 0)) {
                    showEmptyState();
                }
                // Runs on every successful reply, so the toolbar can add or drop the edit icon,
                // which getCustomToolbarPartialView offers only when the adapter holds items.
                _screen.refreshToolbarFragment(FavoritesFragment.this);

            }
        });
    }

    /**
     * Reuses a shared empty-state layout: it hides the filter hint and sets the favourites
     * message.
     */
    private void showEmptyState(){
        _emptyStateView.setVisibility(View.VISIBLE);
        _emptyStateCheckFilter.setVisibility(View.GONE);
        _emptyStateMsg.setText(R.string.empty_state_favourite);
    }

    /**
     * Converts responses in order, skipping a null entry, a missing operation view or type, an
     * unmapped type id, or a null item. For example, [transfer A, null, unknown type, payment B]
     * yields items for A and B only, so adapter positions need not match response indexes. Each
     * item keeps the raw response, and its typed data is built later by createFavorite.
     */
    private List<ItemFavorite> getListItemFavourite(FavouritesResponseData[] favouritesResponseData) {

        ArrayList<ItemFavorite> itemFavorites = new ArrayList<>();

        for (FavouritesResponseData favourites : favouritesResponseData) {
            if (favourites != null) {
                CustomerFavouriteResponseData customerFavouriteResponseData = favourites.getCustomerOperationView();
                if (customerFavouriteResponseData != null) {
                    OperationTypeFavouriteResponseData operationTypeFavouriteResponseData = customerFavouriteResponseData.getOperationType();
                    if (operationTypeFavouriteResponseData != null) {
                        // SparseArray.get returns null for an id that was never put, which is how
                        // unknown types are skipped.
                        FavoriteCreator favoriteCreator = _favouriteHashMap.get(operationTypeFavouriteResponseData.getId());
                        if (favoriteCreator != null) {
                            ItemFavorite itemFavorite = favoriteCreator.create();
                            if (itemFavorite != null) {
                                itemFavorite.setItem(favourites);
                                itemFavorites.add(itemFavorite);
                            }
                        }
                    }
                }
            }
        }

        return itemFavorites;
    }


    @Override
    public String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_favorites_screen);
    }

    @Override
    public AuthenticatedBaseFragment.StackLevel getStackLevel() {
        return AuthenticatedBaseFragment.StackLevel.FIRST_LEVEL;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.favourites_list_fragment;
    }

    //TOOLBAR
    @Override
    public View getCustomToolbarPartialView() {

        View partialView = null;

        // The edit toggle is offered only when there are items to edit; otherwise null is returned
        // and no partial view is added.
        if(_adapter != null && _adapter.getFavouritesList().size() > 0) {

            partialView = _screen.getLayoutInflater().inflate(R.layout.favourites_list_fragment_partial_view, null);
            final ImageView editIcon = (ImageView)partialView.findViewById(R.id.favourites_list_fragment_partial_view_edit);
            editIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(_adapter != null) {
                        // Flips the adapter's edit mode and swaps the icon: a tune icon while
                        // browsing, a check icon while editing.
                        boolean isEditMode = _adapter.isEditMode();
                        if (isEditMode) {
                            _adapter.editMode(false);
                            editIcon.setImageResource(R.drawable.ic_tune);
                        } else {
                            _adapter.editMode(true);
                            editIcon.setImageResource(R.drawable.ic_check);
                        }
                    }
                }
            });

        }
        return partialView;
    }

    //EDIT DIALOG
    @Override
    public void onPositiveButtonClick(String id, Bundle extras) {
        // Other dialogs on the screen also reach this callback, so the id limits it to the edit
        // dialog.
        if (id.equals(FormatterHelper.dialogId(_tag, EDIT_FAVOURITES_DIALOG_ID))) {
            FavouritesResponseData favourite = extras.getParcelable(ARG_FAVOURITE_EDIT);
            // The position is also stored in _positionEdit, because the challenge callback does
            // not receive it.
            int position = extras.getInt(ARG_FAVOURITE_EDIT_POSITION);

            //request para editar favorito
            _positionEdit = position;
            executeEditFavoriteRequest(position, favourite, null);
        }
    }


    /**
     * Picks the action from _isDeleteMode as the dialog left it: delete removes the favourite by
     * id, otherwise the text in _editAlias is sent as the new alias. challengeQueryStringArgs goes
     * only to the edit request; onPositiveButtonClick passes null.
     */
    public void executeEditFavoriteRequest(final int position, final FavouritesResponseData favourite, ChallengeQueryStringArgs challengeQueryStringArgs) {

        if (_isDeleteMode) { //Delete item.
            WebRequestsContainer.getInstance()
                    .getFavoritesWebRequests().deleteFavourite(getContext(), _favouritesEditWebRequest, favourite.getId(), new RequestManager.RequestListener<FavouriteResponseData>() {

                @Override
                public void onRequestSuccess(FavouriteResponseData favoriteEditResponseData) {
                    // Removes the row at the position captured when the dialog opened. When the
                    // last row goes, the toolbar is refreshed to drop the edit icon and the empty
                    // state appears.
                    _adapter.getFavouritesList().remove(position);
                    _adapter.notifyDataSetChanged();

                    if (_adapter.getItemCount() == 0) {
                        _screen.refreshToolbarFragment(FavoritesFragment.this);
                        showEmptyState();
                    }
                }

            });
        } else { //Edit Alias.
            // Read once before the request, so the alias sent and the alias applied locally are
            // the same string.
            final String newAlias = _editAlias.getText().toString();

            WebRequestsContainer.getInstance()
                .getFavoritesWebRequests().editFavourite(getContext(), _favouritesEditWebRequest, newAlias, favourite.getId(), new RequestManager.RequestListener<FavouriteResponseData>() {

                @Override
                public void onRequestSuccess(FavouriteResponseData favoriteEditResponseData) {
                    // se não foi mostrado o ecrã de challenge
                    if (!tryShowChallengeScreen()) {
                        // If the server asked for a challenge, the row is left unchanged here, and
                        // onChallengeResponse applies the alias after the challenge succeeds.
                        FavouritesResponseData _auxiliar = _adapter.getFavouritesList().get(position).getItem();
                        _auxiliar.setAlias(newAlias);
                        _adapter.notifyItemChanged(position);
                    }
                }

            }, challengeQueryStringArgs, _challengeResponseValidator);
        }
    }


    /**
     * Sends the user's challenge answer together with the challenge id. On success, unless another
     * challenge screen is shown, it writes the text of _editAlias into the row at _positionEdit,
     * so both fields must still hold the values set by the dialog flow.
     */
    @Override
    protected void onChallengeResponse(ChallengeResponseData challengeResponseData, String challengeResponse) {

        // request for challenge
        ChallengeRequestData challengeRequestData = new ChallengeRequestData(challengeResponse, challengeResponseData.getId());

        WebRequestsContainer.getInstance()
                .getChallengesWebRequests()
                .challenge(_screen, _favouritesListWebRequest, challengeRequestData, new RequestManager.RequestListener<AfterChallengeResponseData>() {

                    @Override
                    public void onRequestSuccess(AfterChallengeResponseData afterChallengeResponseData) {

                        // se não foi mostrado o ecrã de challenge
                        if (!tryShowChallengeScreen()) {
                            String newAlias = _editAlias.getText().toString();
                            FavouritesResponseData _auxiliar = _adapter.getFavouritesList().get(_positionEdit).getItem();
                            _auxiliar.setAlias(newAlias);
                            _adapter.notifyItemChanged(_positionEdit);
                        }
                    }

                }, AfterChallengeResponseData.class, _challengeResponseValidator);
    }

    //EDIT DIALOG UI
    @Override
    public void onFindViewsAndAddListeners(String id, View rootView, Bundle extras) {

        // The dialog receives the bundle built in onItemClick, so the favourite and its current
        // alias are available here.
        final FavouritesResponseData item = extras.getParcelable(ARG_FAVOURITE_EDIT);

        //Alias
        _editAlias = (CustomEditText) rootView.findViewById(R.id.favourites_dialog_view_edit_process);
        _editAlias.setText(item.getAlias());

        //Delete Icon
        final ImageView iconEdit = (ImageView) rootView.findViewById(R.id.favourites_dialog_view_image_delete);
        // The dialog opens in delete mode. Tapping this icon switches it to alias editing: it
        // clears _isDeleteMode, hides itself, enables the field, and turns the positive button
        // into Save with a check icon.
        iconEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _isDeleteMode = false;
                iconEdit.setVisibility(View.GONE);
                _editAlias.setEnabled(true);
                _screen.setPositiveBtnText(getStringFrom(R.string.save));
                _screen.setPositiveBtnIcon(R.drawable.ic_check);
                _screen.setPositiveBtnColor(R.color.cornflower_blue_two);
            }
        });
    }

    //WEB REQUESTS
    private void initWebRequests() {
        // Each request object carries the id that onRequestRetry compares.
        _favouritesListWebRequest = new BaiWebRequest(getWebRequestsContext(), FAVOURITES_LIST_WEB_REQUEST_ID);
        _favouritesEditWebRequest = new BaiWebRequest(getWebRequestsContext(), FAVOURITES_EDIT_WEB_REQUEST_ID);
        _paymentOperatorsWebRequest = new BaiWebRequest(getWebRequestsContext(), PAYMENT_OPERATOR_WEB_REQUEST_ID);
    }

    /**
     * Searches only the third level of the operator tree, the grandchildren of each top-level
     * operator, for an id equal to the favourite's operator id and returns that node's name.
     * Otherwise, or before operators load, it returns the default payment title. For example, id
     * "42" matching a grandchild named X returns X, while an id matching only a top-level or child
     * node falls through to the default.
     */
    private String getPaymentOperatorName(PaymentFavoriteData payRefillFavouriteData){

        if(_paymentOperatorResponseDatas != null && _paymentOperatorResponseDatas.length != 0){

            String id = payRefillFavouriteData.getOperatorId();

            for (PaymentOperatorResponseData paymentOperatorResponseData : _paymentOperatorResponseDatas) {
                if(paymentOperatorResponseData != null){

                    ArrayList<PaymentOperatorResponseData> children = paymentOperatorResponseData.getChildren();
                    if(children != null){

                        for (PaymentOperatorResponseData childOperator : children) {
                            if(childOperator !=null && childOperator.getChildren() != null){
                                for (PaymentOperatorResponseData grandChildOperator : childOperator.getChildren()) {
                                    if(grandChildOperator != null){

                                        // The operator id string must parse as a long for this
                                        // comparison; the first matching grandchild wins.
                                        if(grandChildOperator.getId() == Long.parseLong(id)){

                                            return grandChildOperator.getName();

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return _paymentTitleDefault;
    }

    /**
     * In edit mode a tap opens the edit dialog; otherwise the item opens its own operation screen.
     */
    @Override
    public void onItemClick(ItemFavorite item, int position) {


        if (_adapter != null && _adapter.isEditMode()) {

            Bundle bundle = new Bundle();
            bundle.putParcelable(ARG_FAVOURITE_EDIT, item.getItem());
            bundle.putInt(ARG_FAVOURITE_EDIT_POSITION, position);

            // Each dialog starts in delete mode, with Remove as the positive button; the icon
            // inside the dialog switches it to editing.
            _isDeleteMode = true;

            FavouritesResponseData itemFavorite = item.getItem();
            // getAmount and getDestination also build the item's typed data if it has not been
            // built yet.
            String msg = getString(R.string.dialog_msg_edit_favorite, itemFavorite.getAlias(), item.getAmount(), item.getDestination());
          // Passes Remove and Cancel labels, a delete icon, the dialog id that
          // onPositiveButtonClick checks, the bundle later read by the dialog callbacks, and the
          // favourites dialog layout.
          _screen
                  .showConfirmationDialog(msg,
                  20,
                  getStringFrom(R.string.remove),
                  getStringFrom(R.string.cancel),
                  R.drawable.ic_delete, FormatterHelper.dialogId(_tag, EDIT_FAVOURITES_DIALOG_ID),
                  bundle,
                  getStringFrom(R.string.favorite),
                      null,
                    R.layout.favourites_dialog_view,
                    R.color.orangey_red);


        }else{

            // Each subclass creates its typed data if needed and then pushes its operation
            // fragment.
            item.onClick();

        }
    }

    @Override
    protected void onRequestRetry(BaiWebRequest webRequest) {
        super.onRequestRetry(webRequest);
        // Only the list request is re-issued here; other requests get just the base class
        // handling.
        if (webRequest.getId() == FAVOURITES_LIST_WEB_REQUEST_ID) {
            getFavoritesWebRequests();
        }
    }

    @Override
    public boolean needDownloadAccounts() {
        return false;
    }

    //LISTA
    public abstract class ItemFavorite<T extends FavoriteData> {

        /**
         * _favouriteData stays null until createFavorite builds it from _item's parameters; _item
         * is set by setItem right after the item is created.
         */
        protected T _favouriteData;
        protected FavouritesResponseData _item;

        public FavouritesResponseData getItem() {
            return _item;
        }

        /**
         * Needs _item with a customer operation view and a non-null _favouriteData, so subclasses
         * call it right after assigning _favouriteData.
         */
        public void setFilledParameters()
        {
            _favouriteData.setFilledParameters(_item.getCustomerOperationView().getParameters());
        }

        public void setItem(FavouritesResponseData item) {
            _item = item;
        }

        /**
         * Used as the title of the operation screen opened on click.
         */
        public abstract String getTitle();

        public abstract String getAmount();
        public abstract String getDestination();

        /**
         * Opens the operation screen for this favourite, prefilled with its data.
         */
        public abstract void onClick();
        /**
         * Builds _favouriteData once; later calls do nothing.
         */
        public abstract void createFavorite();
    }

    /**
     * Intrabank transfer favourite; its title comes from the intrabank menu entry.
     */
    public class ItemIntraBank extends ItemFavorite {

        @Override
        public void onClick() {
            // create favourite data if needed
            createFavorite();

            _screen.addFragmentSecondLevel(IntraBankOperationFragment.newInstance(getTitle(), (IntraBankTransferFavoriteData) _favouriteData));
        }

        @Override
        public String getTitle() {
            return MenuHelper.getMenuItem(getResources().getInteger(R.integer.menu_intrabank_transfer_id)).getTitle();
        }

        @Override
        public String getAmount() {
            // Building the data here lets getAmount work before any click, as the dialog message
            // in onItemClick needs.
            createFavorite();
            IntraBankTransferFavoriteData favouriteData = (IntraBankTransferFavoriteData) _favouriteData;
            return favouriteData.getAmount();
        }

        @Override
        public String getDestination() {
            createFavorite();
            IntraBankTransferFavoriteData favouriteData = (IntraBankTransferFavoriteData) _favouriteData;
            return favouriteData.getGenericDestination();
        }

        @Override
        public void createFavorite() {
            // The guard makes repeated calls reuse the parameters parsed the first time.
            if (_favouriteData == null) {
                _favouriteData = new IntraBankTransferFavoriteData();
                setFilledParameters();
            }
        }
    }

    /**
     * Interbank transfer favourite, following the same lazy pattern with the interbank data type,
     * menu title and operation screen.
     */
    public class ItemInterBank extends ItemFavorite {

        @Override
        public void onClick() {
            // create favourite data if needed
            createFavorite();

            _screen.addFragmentSecondLevel(InterBankOperationFragment.newInstance(getTitle(), (InterBankTransferFavoriteData) _favouriteData));
        }

        @Override
        public String getTitle() {
            return MenuHelper.getMenuItem(getResources().getInteger(R.integer.menu_interbank_transfer_id)).getTitle();
        }

        @Override
        public String getAmount() {
            createFavorite();
            InterBankTransferFavoriteData favouriteData = (InterBankTransferFavoriteData) _favouriteData;
            return favouriteData.getAmount();
        }

        @Override
        public String getDestination() {
            createFavorite();
            InterBankTransferFavoriteData favouriteData = (InterBankTransferFavoriteData) _favouriteData;
            return favouriteData.getGenericDestination();
        }

        @Override
        public void createFavorite() {
            if (_favouriteData == null) {
                _favouriteData = new InterBankTransferFavoriteData();
                setFilledParameters();
            }
        }
    }

    /**
     * Mobile phone transfer favourite, following the same pattern with the phone transfer menu
     * title.
     */
    public class ItemMobileBank extends ItemFavorite {

        @Override
        public void onClick() {
            // create mobile transfer favorite data if needed
            createFavorite();

            _screen.addFragmentSecondLevel(MobileTransferOperationFragment.newInstance(getTitle(), (MobileTransferFavoriteData) _favouriteData));
        }

        @Override
        public String getTitle() {
            return MenuHelper.getMenuItem(getResources().getInteger(R.integer.menu_phone_transfer_id)).getTitle();
        }

        @Override
        public String getAmount() {
            createFavorite();
            MobileTransferFavoriteData favouriteData = (MobileTransferFavoriteData) _favouriteData;
            return favouriteData.getAmount();
        }

        @Override
        public String getDestination() {
            createFavorite();
            MobileTransferFavoriteData favouriteData = (MobileTransferFavoriteData) _favouriteData;
            return favouriteData.getGenericDestination();
        }

        @Override
        public void createFavorite() {
            if (_favouriteData == null) {
                _favouriteData = new MobileTransferFavoriteData();
                setFilledParameters();
            }
        }
    }

    /**
     * Shared title for payment favourites: the operator name found in the loaded operator tree.
     */
    public abstract class ItemPaymentFavorite extends ItemFavorite {
        @Override
        public String getTitle() {

            // Expects createFavorite to have run, as onClick does before calling getTitle; the
            // cast data supplies the operator id.
            return getPaymentOperatorName((PaymentFavoriteData) _favouriteData);
        }


    }
    /**
     * Emis refill payment; its destination is the operation view's description rather than a field
     * of the parsed data.
     */
    public class ItemEmiRefillFavorite extends ItemPaymentFavorite {

        @Override
        public void onClick() {
            // create favourite data if needed
            createFavorite();

            _screen.addFragmentSecondLevel(EmisRefillOperationFragment.newInstance(getTitle(), (PaymentFavoriteData) _favouriteData));
        }

        @Override
        public String getAmount() {
            createFavorite();
            PaymentFavoriteData favouriteData = (PaymentFavoriteData) _favouriteData;
            return favouriteData.getAmount();
        }

        @Override
        public String getDestination() {
            // Unlike getAmount, this reads the raw response, so it does not build the typed data.
            FavouritesResponseData favouritesResponseData = getItem();
            return favouritesResponseData.getCustomerOperationView().getDescription();
        }

        @Override
        public void createFavorite() {
            if (_favouriteData == null) {
                _favouriteData = new PaymentFavoriteData();
                setFilledParameters();
            }
        }
    }

    /**
     * Emis special payment; it uses the same data and operator lookup as the refill item but opens
     * the special payment screen.
     */
    public class ItemEmiSpecialFragment extends ItemPaymentFavorite {

        @Override
        public void onClick() {
            // create favourite data if needed
            createFavorite();

            _screen.addFragmentSecondLevel(EmisSpecialOperationFragment.newInstance(getTitle(), (PaymentFavoriteData) _favouriteData));
        }

        @Override
        public String getAmount() {
            createFavorite();
            PaymentFavoriteData favouriteData = (PaymentFavoriteData) _favouriteData;
            return favouriteData.getAmount();
        }

        @Override
        public String getDestination() {
            FavouritesResponseData favouritesResponseData = getItem();
            return favouritesResponseData.getCustomerOperationView().getDescription();
        }

        @Override
        public void createFavorite() {
            if (_favouriteData == null) {
                _favouriteData = new PaymentFavoriteData();
                setFilledParameters();
            }
        }
    }

    /**
     * Emis voucher payment; it follows the same pattern and opens the voucher screen.
     */
    public class ItemEmiVoucherFragment extends ItemPaymentFavorite {

        @Override
        public void onClick() {
            // create favourite data if needed
            createFavorite();

            _screen.addFragmentSecondLevel(EmisVoucherOperationFragment.newInstance(getTitle(), (PaymentFavoriteData) _favouriteData));
        }

        @Override
        public String getAmount() {
            createFavorite();
            PaymentFavoriteData favouriteData = (PaymentFavoriteData) _favouriteData;
            return favouriteData.getAmount();
        }

        @Override
        public String getDestination() {
            FavouritesResponseData favouritesResponseData = getItem();

            return favouritesResponseData.getCustomerOperationView().getDescription();
        }

        @Override
        public void createFavorite() {
            if (_favouriteData == null) {
                _favouriteData = new PaymentFavoriteData();
                setFilledParameters();
            }
        }
    }

}
