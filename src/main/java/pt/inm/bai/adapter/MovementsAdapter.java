/*
 * Builds a flat RecyclerView list of account movements grouped by day. movementPrepare turns each
 * batch into wrapper rows, with a date header whenever the day changes, then the movement, then a
 * divider, and each wrapper's id doubles as its view type. onCreateViewHolder picks a holder
 * factory from a map keyed by that view type, and onBindViewHolder fills dates, descriptions,
 * icons and formatted amounts, opening a details fragment on tap. While more data loads,
 * setExecutingGetMore adds one trailing loader row that exists only in the item count and view
 * type, not in the wrapper list.
 */
package pt.inm.bai.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import pt.inm.bai.R;
import pt.inm.bai.helpers.DataHelper;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.interfaces.TypeHolderCreator;
import pt.inm.bai.ui.fragments.movements.MovementDetailsFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.bai.views.CustomTextView;
import pt.inm.banka.webrequests.entities.responses.movement.MovementResponseData;
import pt.inm.banka.webrequests.entities.responses.movement.OperationTypologyResponseData;
import pt.inm.webrequests.utils.DLog;

public class MovementsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //region Static Fields
    private static final String TAG = MovementsAdapter.class.getSimpleName();
    /**
     * View type ids; the wrapper classes store the same values, so getItemViewType can return a
     * wrapper's id unchanged.
     */
    public static final int LOADER_VIEW_TYPE = 0;
    public static final int ITEM_VIEW_MOVEMENT = 2;
    public static final int ITEM_VIEW_DATE = 3;
    public static final int ITEM_VIEW_DIVIDER = 4;
    //endregion

    //region Fields
    private Date _datePrevWrapper;

    //endregion

    //region Attributes
    private HashMap<String, Integer> _typeMovementIconMap = new HashMap<>();
    /**
     * Holder factory per view type, filled in the constructor and read by onCreateViewHolder.
     */
    private SparseArray<TypeHolderCreator> _typeMovementHolderMap = new SparseArray<>();
    private List<ListMovementWrapper> _listMovementWrappers = new ArrayList<>();
    /**
     * When true, the list shows one extra loader row after the last wrapper.
     */
    private boolean _executingGetMore = false;
    private AuthenticatedMainScreen _screen;
    private String _accountId;
    //endregion


    //region Constructor
    public MovementsAdapter(AuthenticatedMainScreen screen, List<MovementResponseData> response, String accountId) {
        super();
        _screen = screen;
        _accountId = accountId;

        // Both maps are filled before movementPrepare so they are ready for the first bind.
        setTypeMovementIconMap();
        setTypeMovementHolderMap();
        movementPrepare(response);
    }
    //endregion

    //region Private Methods
    private void setTypeMovementHolderMap() {
        // The loader row reuses MovementHolder; its optional view fields stay null for that
        // layout, and onBindViewHolder never binds the loader position.
        _typeMovementHolderMap.put(LOADER_VIEW_TYPE, new TypeHolderCreator() {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                return new MovementHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_get_more_loader, parent , false));
            }
        });

        _typeMovementHolderMap.put(ITEM_VIEW_MOVEMENT, new TypeHolderCreator() {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                return new MovementHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movements_wrapper_fragment, parent , false));
            }
        });

        _typeMovementHolderMap.put(ITEM_VIEW_DATE, new TypeHolderCreator() {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                return new MovementDateHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movements_date_wrapper_fragment, parent , false));
            }
        });

        _typeMovementHolderMap.put(ITEM_VIEW_DIVIDER, new TypeHolderCreator() {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                return new MovementDividerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movements_divider_wrapper_fragment, parent , false));
            }
        });
    }

    private void setTypeMovementIconMap() {
        // Keys are operation typology codes; a code not listed here hides the icon.
        _typeMovementIconMap.put("DIVERS", R.drawable.icon_outros_copy);
        _typeMovementIconMap.put("PAYMENTS", R.drawable.sidebar_cartoes_normal);
        _typeMovementIconMap.put("TIME_DEPOSIT", R.drawable.sidebar_pagamentos_normal);
        _typeMovementIconMap.put("TRANSFERS", R.drawable.sidebar_transferencias_normal);
    }
    //endregion


    //region Base Adapter Methods
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType comes from getItemViewType, so every id returned there needs a factory in
        // this map.
        TypeHolderCreator typeMovementHolderCreator = _typeMovementHolderMap.get(viewType);
        if (typeMovementHolderCreator==null) {DLog.v(TAG, "onCreateViewHolder is null");}
        return typeMovementHolderCreator.onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips only the trailing loader row: with 6 wrappers and loading on, the count is 7 and
        // position 6 is left unbound.
        if (position != getItemCount() - 1 || !_executingGetMore) {

            // Divider rows match no case, so nothing is bound for them.
            int  typHolder = _listMovementWrappers.get(position).getWrapperId();
            switch (typHolder){
                case ITEM_VIEW_DATE:
                    MovementDateHolder movementDateHolder = (MovementDateHolder) holder;
                    DateWrapper listMovementWrapper = (DateWrapper)_listMovementWrappers.get(position);
                    movementDateHolder.date.setText(listMovementWrapper.getDate());
                    break;
                case ITEM_VIEW_MOVEMENT:
                    MovementWrapper movementResponseData = (MovementWrapper)_listMovementWrappers.get(position);
                    final MovementResponseData movementResponse = movementResponseData.getMovementResponseData();
                    MovementHolder movementHolder = (MovementHolder)holder;

                    setMovementIcon(movementResponse , movementHolder.icon);

                    movementHolder.description.setText(movementResponse.getDescription());
                    // Set on every bind because holders are recycled; the listener captures this
                    // row's movement and the account id.
                    movementHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            _screen.addFragment(MovementDetailsFragment.newInstance(_accountId, movementResponse));
                        }
                    });
                    // Formats the amount in the movement's currency straight into the value view.
                    FormatterHelper.applyFormatAndStyle(movementHolder.value, movementResponse.getAmount(), movementResponse.getBalanceCurrency());
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        int size = _listMovementWrappers.size();
        // The extra slot is the loader row, which has no wrapper behind it.
        return (_executingGetMore ? ++size : size);
    }

    @Override
    public int getItemViewType(int position) {
        // While loading, the last position is the loader; every other position maps to its
        // wrapper's id.
        return (_executingGetMore ?
                ((position == getItemCount() - 1) ? LOADER_VIEW_TYPE : _listMovementWrappers.get(position).getWrapperId()) :
                _listMovementWrappers.get(position).getWrapperId());
    }
    //endregion


    //region Public Methods
    public void setExecutingGetMore(boolean executingGetMore , int startItem) {
        _executingGetMore = executingGetMore;
        // A full refresh is needed because the item count changes by one.
        notifyDataSetChanged();
    }

    private void setMovementIcon(MovementResponseData movementType , ImageView icon) {
        // Both a missing typology and an unknown code set the icon to GONE explicitly, so a
        // recycled holder never keeps a previous row's icon.
        OperationTypologyResponseData operationTypologyResponseData = movementType.getOperationTypology();

        if (operationTypologyResponseData != null) {
            Integer resIcon = _typeMovementIconMap.get(operationTypologyResponseData.getCode());

            if (resIcon != null) {
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(resIcon);
            } else {
                icon.setVisibility(View.GONE);
            }
        } else  {
            icon.setVisibility(View.GONE);
        }
    }


    /**
     * Leaves _datePrevWrapper as it is; the next movementPrepare sees an empty list and resets it
     * with the first movement's date.
     */
    public void clear(){
        _listMovementWrappers.clear();
        notifyDataSetChanged();
    }

    public void addData(List<MovementResponseData> response) {
        // Appends after the existing rows, so grouping continues from the last header date.
        movementPrepare(response);
    }
    //endregion



    public void movementPrepare(List<MovementResponseData> movementsList) {

        // Each movement is compared only with the date of the latest header. Movements on days A,
        // A, B give: header A, movement, divider, movement, divider, header B, movement, divider.
        // A day that comes back later after another day gets a second header, so input ordered by
        // date keeps one header per day.
        for (MovementResponseData movementResponseData : movementsList) {
            Date dateMovement = movementResponseData.getDate();
            if (_listMovementWrappers.isEmpty()) {
                _datePrevWrapper = dateMovement;
                _listMovementWrappers.add(new DateWrapper(ITEM_VIEW_DATE, dateMovement));
                _listMovementWrappers.add(new MovementWrapper(ITEM_VIEW_MOVEMENT, movementResponseData));
                _listMovementWrappers.add(new DividerWrapper(ITEM_VIEW_DIVIDER));
            } else {
                // A new header is added only when compareDate returns false for the latest header
                // date and this movement's date.
                boolean cmpDate = DataHelper.compareDate(_datePrevWrapper, dateMovement);
                if (!cmpDate) {
                    _datePrevWrapper = dateMovement;
                    _listMovementWrappers.add(new DateWrapper(ITEM_VIEW_DATE, dateMovement));
                }
                _listMovementWrappers.add(new MovementWrapper(ITEM_VIEW_MOVEMENT, movementResponseData));
                _listMovementWrappers.add(new DividerWrapper(ITEM_VIEW_DIVIDER));
            }
        }
    }
	
    /**
     * Base row model; its id is the row's view type.
     */
    private abstract class ListMovementWrapper {
        private int _wrapperId;

        public ListMovementWrapper(int wrapperId) {
            _wrapperId = wrapperId;
        }

        public int getWrapperId() {
            return _wrapperId;
        }
    }

    private class DateWrapper extends ListMovementWrapper {

        private Date _date;

        public DateWrapper(int wrapperId, Date date) {
            super(wrapperId);
            _date = date;
        }

        /**
         * Formatted on each call as day without leading zero, abbreviated month name and
         * four-digit year.
         */
        public String getDate() {
            return DataHelper.formatDate(_date, DataHelper.createSimpleDateFormat("d MMM yyyy"));
        }
    }

    private class MovementWrapper extends ListMovementWrapper {

        private MovementResponseData _movementResponseData;

        public MovementWrapper(int wrapperId, MovementResponseData movementResponseData) {
            super(wrapperId);
            _movementResponseData = movementResponseData;
        }

        public MovementResponseData getMovementResponseData() {
            return _movementResponseData;
        }
    }

    /**
     * Carries only its view type; the divider layout needs no data.
     */
    private class DividerWrapper extends ListMovementWrapper {

        public DividerWrapper(int wrapperId) {
            super(wrapperId);
        }
    }

    //region Row Holders
    class MovementHolder extends RecyclerView.ViewHolder {

        //region Views
        @Nullable @Bind(R.id.item_movements_fragment_description) CustomTextView description;
        /**
         * These fields may be null, because the binder looks each id up optionally and the loader
         * layout also uses this holder.
         */
        @Nullable @Bind(R.id.item_movements_fragment_value) CustomTextView value;
        @Nullable @Bind(R.id.item_movements_fragment_data_icon) ImageView icon;
        //endregion

        //region Constructor
        public MovementHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields through the matching ViewBinder.
            ButterKnife.bind(this, itemView);
        }
        //endregion
    }

    class MovementDateHolder extends RecyclerView.ViewHolder {

        //region Views
        @Nullable @Bind(R.id.item_movements_fragment_data) CustomTextView date;
        //endregion

        //region Constructor
        public MovementDateHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        //endregion
    }

    class MovementDividerHolder extends RecyclerView.ViewHolder {

        //region Constructor
        public MovementDividerHolder(View itemView) {
            super(itemView);
            // No fields are declared here, so this bind has nothing to fill.
            ButterKnife.bind(this, itemView);
        }
        //endregion
    }
    //endregion

}
