/*
 * Shows a list of favourites in a RecyclerView. Each row gets the item's alias as its title and a
 * type icon looked up from the favourite's operation type id. Its trailing icon is an arrow in
 * normal mode or a tune icon in edit mode. A row tap passes the item and its position to the
 * listener given at construction. editMode switches the mode and redraws every row.
 */
package pt.inm.bai.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import pt.inm.bai.R;
import pt.inm.bai.constant.Enums;
import pt.inm.bai.ui.fragments.favourites.FavoritesFragment;
import pt.inm.bai.views.CustomTextView;
import pt.inm.banka.webrequests.entities.responses.favorites.CustomerFavouriteResponseData;
import pt.inm.banka.webrequests.entities.responses.favorites.FavouritesResponseData;
import pt.inm.banka.webrequests.entities.responses.favorites.OperationTypeFavouriteResponseData;

public class FavouritesListAdapter extends RecyclerView.Adapter<FavouritesListAdapter.FavouritesListViewHolder> {

    /**
     * The constructor replaces this initial list with the caller's list object itself, so the
     * caller and getFavouritesList share one list.
     */
    private List<FavoritesFragment.ItemFavorite> _favouritesList = new ArrayList<>();
    private boolean _editMode = false;
    private OnItemClickListener _onItemClickListener;
    /**
     * Maps an operation type id to a drawable resource id. It is filled once in the constructor
     * before any row is bound.
     */
    private SparseIntArray _iconFavorite = new SparseIntArray();
    private Context _context;

    public FavouritesListAdapter(@NonNull OnItemClickListener onItemClickListener, @NonNull Context context, @NonNull List<FavoritesFragment.ItemFavorite> favouritesList) {
        fillIconFavorite();
        _favouritesList = favouritesList;
        _context = context;
        _onItemClickListener = onItemClickListener;
    }

    @Override
    public FavouritesListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.favourites_list_item, parent, false);
        return new FavouritesListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FavouritesListViewHolder holder, final int position) {
        final FavoritesFragment.ItemFavorite favourite = _favouritesList.get(position);
        setIconFav(favourite.getItem(), holder.iconFav);
        // The listener is replaced on every bind. The position it reports is the one captured when
        // the row was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
            _onItemClickListener.onItemClick(favourite, position);
            }
        });

        holder.title.setText(favourite.getItem().getAlias());

        // editMode triggers a full rebind, so every visible row picks up the new icon here.
        if (!_editMode) {
            holder.icon.setImageResource(R.drawable.keyboard_arrow_right);
        } else {
            holder.icon.setImageResource(R.drawable.ic_tune);
        }
    }

    @Override
    public int getItemCount() {
        return _favouritesList.size();
    }

    /**
     * The fields are package-visible so the generated ViewBinder can assign them when
     * ButterKnife.bind runs in the constructor.
     */
    class FavouritesListViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.favourites_list_item_title) CustomTextView title;
        @Bind(R.id.favourites_list_item_icon) ImageView icon;
        @Bind(R.id.favourites_list_item_icon_fav) ImageView iconFav;

        public FavouritesListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public List<FavoritesFragment.ItemFavorite> getFavouritesList() {
        return _favouritesList;
    }

    /**
     * notifyDataSetChanged makes onBindViewHolder run again for the shown rows, which is how the
     * trailing icons switch.
     */
    public void editMode(boolean editMode) {
        this._editMode = editMode;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return _editMode;
    }

    public interface OnItemClickListener {
        void onItemClick(FavoritesFragment.ItemFavorite itemFavorite, int position);
    }

    // Maps operation type ids to their favourite icons
    private void fillIconFavorite() {
        _iconFavorite.put(Enums.FavouriteOperationTypeIds.INTRA_BANK_TRANSFER_OPERATION_ID, R.drawable.sidebar_transferencias_normal);
        _iconFavorite.put(Enums.FavouriteOperationTypeIds.INTER_BANK_TRANSFER_OPERATION_ID, R.drawable.sidebar_transferencias_normal);
        _iconFavorite.put(Enums.FavouriteOperationTypeIds.MOBILE_TRANSFER_OPERATION_ID, R.drawable.icon_m_b);
        _iconFavorite.put(Enums.FavouriteOperationTypeIds.PAYMENT_REFILL_OPERATION_ID, R.drawable.sidebar_pagamentos_normal);
        _iconFavorite.put(Enums.FavouriteOperationTypeIds.PAY_SPECIAL_PAYMENT, R.drawable.sidebar_pagamentos_normal);
        _iconFavorite.put(Enums.FavouriteOperationTypeIds.PAY_VOUCHER_OPERATION, R.drawable.sidebar_pagamentos_normal);
    }

    /**
     * The image is set only when the favourite has a customer operation view with an operation
     * type. Otherwise iconFav keeps whatever image a recycled holder last showed.
     */
    private void setIconFav(FavouritesResponseData item, ImageView icon) {
        CustomerFavouriteResponseData customerFavouriteResponseData = item.getCustomerOperationView();
        if (customerFavouriteResponseData != null) {
            OperationTypeFavouriteResponseData operationTypeFavouriteResponseData = customerFavouriteResponseData.getOperationType();
            if (operationTypeFavouriteResponseData != null) {
                // For example, an operation type id equal to MOBILE_TRANSFER_OPERATION_ID resolves
                // to R.drawable.icon_m_b.
                Integer id = _iconFavorite.get(operationTypeFavouriteResponseData.getId());
                if (id != null)
                    icon.setImageResource(id);
            }
        }
    }

}
