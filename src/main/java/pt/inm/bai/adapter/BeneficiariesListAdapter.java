/*
 * Shows a RecyclerView list that mixes letter section headers with beneficiary rows, choosing the
 * row type for each position by the item's runtime class. Tapping a beneficiary row opens its
 * details, either through the supplied OnItemClickListener or, when none is given, by pushing a
 * details fragment on the screen. Each row also has a swipe-revealed delete view that calls the
 * delete web service. A successful delete only sends a local broadcast; the data list itself is
 * changed from outside through setDataList. The adapter also supplies the first letter of an
 * item's name to the fast scroller's bubble.
 */
package pt.inm.bai.adapter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

import pt.inm.bai.R;
import pt.inm.bai.entities.beneficiary.Beneficiary;
import pt.inm.bai.entities.beneficiary.BeneficiaryItemList;
import pt.inm.bai.entities.beneficiary.SectionItem;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.interfaces.OnBeneficiaryRemoved;
import pt.inm.bai.ui.fragments.beneficiaries.BeneficiaryDetailsFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.bai.views.CustomTextView;
import pt.inm.bai.views.RecyclerViewFastScroller;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.webrequests.RequestManager;

public class BeneficiariesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RecyclerViewFastScroller.BubbleTextGetter {

    class SectionViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.beneficiaries_section_list_letter) CustomTextView letter;

        public SectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class BeneficiaryViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.beneficiary_item_list_layout_name) LinearLayout layoutName;
        @Bind(R.id.beneficiary_item_list_name) CustomTextView beneficiaryName;
        @Bind(R.id.beneficiary_item_editable_swipe) SwipeLayout swipeLayout;
        @Bind(R.id.beneficiary_item_view_delete) RelativeLayout viewDelete;
        @Bind(R.id.beneficiary_item_list_account) CustomTextView account;

        public BeneficiaryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Request identifier handed to the BaiWebRequest that carries delete calls.
     */
    private static final int BENEFICIARY_LIST_WEB_REQUEST = 100;

    private static final int TYPE_SECTION = 1;
    private static final int TYPE_BENEFICIARY = 2;

    /**
     * Holds the list passed in, not a copy; positions in it are the adapter positions.
     */
    private List<BeneficiaryItemList> _dataList = new ArrayList<>();
    private AuthenticatedMainScreen _screen;
    private OnItemClickListener _onItemClickListener;
    private OnBeneficiaryRemoved _onBeneficiaryRemoved;
    private BaiWebRequest _beneficiaryDeleteWebRequest;
    private View _emptyStateView ;


    /**
     * logTag and the request id build the single web request object that every delete from this
     * adapter reuses.
     */
    public BeneficiariesListAdapter(OnItemClickListener clickListener, String logTag, AuthenticatedMainScreen screen, List<BeneficiaryItemList> dataList, View emptyStateView, OnBeneficiaryRemoved onBeneficiaryRemoved) {
        _dataList = dataList;
        _screen = screen;
        _onItemClickListener = clickListener;
        _onBeneficiaryRemoved = onBeneficiaryRemoved;
        _beneficiaryDeleteWebRequest = new BaiWebRequest(logTag, BENEFICIARY_LIST_WEB_REQUEST);
        _emptyStateView = emptyStateView;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two that getItemViewType produces.
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case TYPE_SECTION: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.beneficiary_section_list, parent, false);
                viewHolder = new SectionViewHolder(view);
                break;
            }
            case TYPE_BENEFICIARY: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.beneficiary_item_list, parent, false);
                viewHolder = new BeneficiaryViewHolder(view);
                break;
            }
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Item and holder types agree because both come from getItemViewType for the same
        // position.
        final BeneficiaryItemList beneficiaryItem =  _dataList.get(position);

        switch (holder.getItemViewType()) {
            case TYPE_SECTION:
                fillSectionView((SectionViewHolder) holder, (SectionItem) beneficiaryItem);
                break;
            case TYPE_BENEFICIARY:
                fillBeneficiaryView((BeneficiaryViewHolder) holder, (Beneficiary) beneficiaryItem, position);
                break;
        }

    }

    @Override
    public int getItemCount() {
        return _dataList.size();
    }


    /**
     * Any item that is not a Beneficiary is treated as a section, so onBindViewHolder then casts
     * it to SectionItem; other subclasses of BeneficiaryItemList would fail that cast.
     */
    @Override
    public int getItemViewType(int position) {
        BeneficiaryItemList beneficiaryItemList = _dataList.get(position);
        int type = TYPE_SECTION;

        if (beneficiaryItemList instanceof Beneficiary) {
            type = TYPE_BENEFICIARY;
        }

        return type;
    }


    private void fillBeneficiaryView(final BeneficiaryViewHolder holder, final Beneficiary item, final int position) {
        // One listener instance is kept so the swipe callbacks below can detach and re-attach the
        // same handler on the name area.
        final View.OnClickListener  onClickListener = new OnClickListener(item);
        holder.layoutName.setOnClickListener(onClickListener);

        holder.account.setText(item.getGenericDescription());

        // Unlike the name area's listener, a tap on the whole row does nothing when no
        // OnItemClickListener was supplied.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_onItemClickListener != null) {
                    _onItemClickListener.onItemClick(item);
                }
            }
        });

        // Registers the delete view as the panel under the left drag edge and turns right swipe
        // off.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, holder.viewDelete);
        holder.swipeLayout.setRightSwipeEnabled(false);
        holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {

            @Override
            public void onStartOpen(SwipeLayout layout) {
                // The name area's tap handler is removed while the row starts to slide and
                // restored once it has fully opened or closed, so a drag is not taken as a tap
                // that opens details.
                holder.layoutName.setOnClickListener(null);
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                holder.layoutName.setOnClickListener(onClickListener);
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
                holder.layoutName.setOnClickListener(null);
            }

            @Override
            public void onClose(SwipeLayout layout) {
                holder.layoutName.setOnClickListener(onClickListener);
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }
        });

        holder.viewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes by the beneficiary's id captured at bind time.
                callDeleteService(item.getId(), position);
            }
        });


        holder.beneficiaryName.setText(item.getDisplayName());
    }

    private void fillSectionView(SectionViewHolder holder, SectionItem item) {
        holder.letter.setText(item.getDisplayName());
    }



    /**
     * Returns the first character of the item's display name; for example, a name "Alpha" gives
     * "A". An empty or null name, a null list or a position past the end gives an empty string.
     */
    @Override
    public String getTextToShowInBubble(int pos) {
        String sectionText = "";

        if (_dataList != null && pos < _dataList.size()) {
            BeneficiaryItemList beneficiaryItemList = _dataList.get(pos);
            sectionText = !TextUtils.isEmpty(beneficiaryItemList.getDisplayName()) ? Character.toString(beneficiaryItemList.getDisplayName().charAt(0)) : "";
        }

        return sectionText;
    }


    /**
     * Tap handler for the name area: reports the bound beneficiary to the OnItemClickListener if
     * one exists, otherwise pushes a BeneficiaryDetailsFragment titled with the beneficiary string
     * resource.
     */
    public class OnClickListener implements View.OnClickListener {
        private Beneficiary mItem;

        public OnClickListener(Beneficiary item) {
            this.mItem = item;
        }


        @Override
        public void onClick(View v) {
            if (_onItemClickListener != null) {
                _onItemClickListener.onItemClick(mItem);
            } else {
                _screen.addFragment(BeneficiaryDetailsFragment.newInstance(_screen.getString(R.string.beneficiary), mItem));
            }
        }
    }

    public interface OnItemClickListener {
        /**
         * Callback for when an item has been selected.
         */
        void onItemClick(Beneficiary item);
    }


    /**
     * The list is not edited here; on success a local broadcast with the refresh action is sent,
     * so a receiver for that action can reload the data.
     */
    private void callDeleteService(final Long id, int position) {
        WebRequestsContainer
                .getInstance()
                .getBeneficiaryWebRequests()
                .deleteBeneficiary(_screen,  _beneficiaryDeleteWebRequest, id, new RequestManager.RequestListener<Void>() {
                    @Override
                    public void onRequestSuccess(Void result) {
                        sendHasDeletedBeneficiaryBroadcast();
                    }
                });


    }

    private void sendHasDeletedBeneficiaryBroadcast() {
        Intent intent = new Intent("_broadcastBeneficiaryRefreshList_");
        LocalBroadcastManager.getInstance(_screen).sendBroadcast(intent);
    }


    public List<BeneficiaryItemList> getDataList() {
        return _dataList;
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so the caller has to trigger
     * the redraw.
     */
    public void setDataList(List<BeneficiaryItemList> _dataList) {
        this._dataList = _dataList;
    }
}
