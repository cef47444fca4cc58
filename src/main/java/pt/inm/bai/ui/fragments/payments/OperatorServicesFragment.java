/*
 * Shows the sub-services of one payment operator as an accordion list in which at most one entry
 * is open at a time. The operator arrives as a parcelable argument, and onCreate wraps each of its
 * children in a collapsed OperatorServiceExpandedItemData that ParentItemAdapter renders. Tapping
 * a row whose item has a flow and no children hands that item to PaymentsFlowManager. Tapping any
 * other row toggles it, collapses the rest and rebinds the whole list so the open and close
 * animations play. Each open row hosts a nested list, driven by ChildItemAdapter, whose entries
 * start their flow directly when tapped.
 */
package pt.inm.bai.ui.fragments.payments;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

import pt.inm.bai.R;
import pt.inm.bai.applications.BaiApplication;
import pt.inm.bai.entities.OperatorServiceExpandedItemData;
import pt.inm.bai.helpers.AnimationsHelper;
import pt.inm.bai.managers.PaymentsFlowManager;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment;
import pt.inm.banka.webrequests.entities.responses.payments.operators.PaymentOperatorResponseData;

public class OperatorServicesFragment extends ServiceBaseFragment {

    // =============================================================================================
    // Constants
    // =============================================================================================
    private static final String PAYMENT_PARENT_ITEM_ARG = "PAYMENT_PARENT_ITEM_ARG";

    // =============================================================================================
    // UI binding
    // =============================================================================================

    @Bind(R.id.other_service_fragment_list)
    RecyclerView servicesRecycler;

    // =============================================================================================
    // Properties
    // =============================================================================================

    private ArrayList<OperatorServiceExpandedItemData> expandedOperatorsList;
    /**
     * Operator whose children fill the list; it is read from the arguments in onCreate, and a null
     * value just yields an empty list.
     */
    private PaymentOperatorResponseData parentItem;
    /**
     * Single adapter instance; the row click listener also uses it to call notifyDataSetChanged.
     */
    private ParentItemAdapter serviceAdapter;
    private final float ROTATION_DEG = 90f;
    /**
     * Created in onCreate with the hosting screen; both adapters use it to start the payment flow
     * of a tapped item.
     */
    private PaymentsFlowManager paymentsFlowManager;

    // =============================================================================================
    // Factory methods
    // =============================================================================================

    public static OperatorServicesFragment newInstance(PaymentOperatorResponseData parentItem) {

        // parentItem must be non-null here, because its name becomes the toolbar title argument
        // before the item itself is stored.
        final Bundle args = new Bundle();
        args.putString("AuthenticatedBaseFragment:ToolbarName", parentItem.getName());
        args.putParcelable(PAYMENT_PARENT_ITEM_ARG, parentItem);

        final OperatorServicesFragment fragment = new OperatorServicesFragment();
        fragment.setArguments(args);

        return fragment;
    }

    // =============================================================================================
    // Lifecycle methods
    // =============================================================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // parentItem has to be read before convertToExpandedItemList runs, since that method
        // builds the list from it.
        parentItem = getArguments().getParcelable(PAYMENT_PARENT_ITEM_ARG);
        expandedOperatorsList = convertToExpandedItemList();
        // The adapter is created before any view exists and is attached to the recycler in
        // onActivityCreated.
        serviceAdapter = new ParentItemAdapter();
        paymentsFlowManager = new PaymentsFlowManager(_screen);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);
        // The recycler gets its layout manager and the adapter that onCreate already built, so
        // onCreate must have run first.
        servicesRecycler.setLayoutManager(new LinearLayoutManager(_screen));
        servicesRecycler.setAdapter(serviceAdapter);
    }

    // =============================================================================================
    // Getters and Setters
    // =============================================================================================

    @Override
    public String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_payments_menu_screen);
    }

    @Override
    public AuthenticatedBaseFragment.StackLevel getStackLevel() {
        // Second level, fitting a screen pushed from the operators list, which reports
        // FIRST_LEVEL.
        return AuthenticatedBaseFragment.StackLevel.SECOND_LEVEL;
    }

    @Override
    public boolean needShowAmount() {
        return false;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.other_service_fragment;
    }

    // =============================================================================================
    // Methods
    // =============================================================================================

    private ArrayList<OperatorServiceExpandedItemData> convertToExpandedItemList() {

        // Every child starts collapsed. A null parent or a null children list returns an empty
        // list, so the adapter always has a non-null list to count.
        final ArrayList<OperatorServiceExpandedItemData> tempList = new ArrayList<OperatorServiceExpandedItemData>();

        if (parentItem != null && parentItem.getChildren() != null) {
            for (PaymentOperatorResponseData child : parentItem.getChildren()) {
                tempList.add(new OperatorServiceExpandedItemData(false, child));
            }
        }

        return tempList;
    }

    /**
     * Terminal only when the item has a flow and no children list. An item with both, or with
     * neither, counts as non-terminal and is expanded instead of run: flow set with children null
     * is terminal, while flow set with an empty children list is not.
     */
    private boolean isItemTerminal(final PaymentOperatorResponseData item) {
        return item.getFlow() != null && item.getChildren() == null;
    }

    // =============================================================================================
    // Sub-classes
    // =============================================================================================

    public class ServiceViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.operator_list_item_logo)
        ImageView logoImage;
        @Bind(R.id.operator_list_item_name)
        TextView operatorServiceName;
        @Bind(R.id.operator_list_item_arrow)
        ImageView arrowImg;
        @Bind(R.id.operator_list_item_children_list)
        RecyclerView childrenRecycler;
        @Bind(R.id.operator_list_item_parent_btn)
        View parentBtn;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from the row view. Both adapters inflate
            // operator_list_item, so every field resolves for either use, though ChildItemAdapter
            // never touches arrowImg or childrenRecycler.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Lists the children of one expanded operator inside that operator's row, holding the given
     * list by reference.
     */
    private class ChildItemAdapter extends RecyclerView.Adapter<ServiceViewHolder> {

        private ArrayList<PaymentOperatorResponseData> childrenList;

        public ChildItemAdapter(final ArrayList<PaymentOperatorResponseData> childrenList) {
            this.childrenList = childrenList;
        }

        @Override
        public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            final View view = LayoutInflater.from(_screen).inflate(R.layout.operator_list_item, parent, false);

            return new ServiceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ServiceViewHolder holder, int position) {

            final PaymentOperatorResponseData childItem = childrenList.get(position);

            // INVISIBLE hides the logo but keeps its space in the row layout.
            holder.logoImage.setVisibility(View.INVISIBLE);
            holder.operatorServiceName.setText(childItem.getName());

            // The listener is replaced on every bind, so a recycled row runs the flow of the child
            // it now shows. Children run their flow without the terminal check that parent rows
            // apply.
            holder.parentBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    paymentsFlowManager.executeFlow(childItem);
                }
            });
        }

        @Override
        public int getItemCount() {
            return childrenList.size();
        }
    }

    private class ParentItemAdapter extends RecyclerView.Adapter<ServiceViewHolder> {

        /**
         * Used both by the arrow's ViewPropertyAnimator.setDuration, where it means milliseconds,
         * and by AnimationsHelper.expandOrCollapse.
         */
        private static final int ANIM_DURATION = 300;

        public ParentItemAdapter() {
        }

        @Override
        public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            final View view = LayoutInflater.from(_screen).inflate(R.layout.operator_list_item, parent, false);

            // Attached once per created view. The row's position is looked up at click time, so a
            // recycled view always maps to the item it currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int pos = servicesRecycler.getChildAdapterPosition(v);

                    // getChildAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the view
                    // has no adapter position, and such clicks are dropped.
                    if (pos > -1) {
                        final OperatorServiceExpandedItemData item = expandedOperatorsList.get(pos);

                        if (isItemTerminal(item.getPaymentOperatorResponseData())) {
                            paymentsFlowManager.executeFlow(item.getPaymentOperatorResponseData());
                        } else {
                            // Toggling first and then closing every other item means tapping an
                            // open row closes it, and tapping a closed row opens it alone. The
                            // other items keep wasExpanded, so the rebind animates their collapse.
                            item.setExpanded(!item.isExpanded());
                            collapseOthers(item);
                            // A full rebind is used because up to two rows change at once: the
                            // tapped row and the one that was open.
                            serviceAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });

            return new ServiceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ServiceViewHolder holder, int position) {

            final OperatorServiceExpandedItemData expandedItem = expandedOperatorsList.get(position);
            final PaymentOperatorResponseData item = expandedItem.getPaymentOperatorResponseData();

            holder.operatorServiceName.setText(item.getName());

            BaiApplication.getInstance().getImageLoader().get(item.getImageURL(), holder.logoImage);

            // Terminal rows get a right arrow, the default colours and no rotation, and their
            // nested list is collapsed to zero, undoing any expanded look a recycled holder
            // carried.
            if (isItemTerminal(item)) {
                holder.arrowImg.setImageResource(R.drawable.arrow_right);
                holder.parentBtn.setBackgroundColor(ContextCompat.getColor(_screen, R.color.transparent));
                holder.operatorServiceName.setTextColor(ContextCompat.getColor(_screen, R.color.slate));
                holder.arrowImg.setColorFilter(ContextCompat.getColor(_screen, R.color.steel_two));
                holder.arrowImg.animate().setDuration(0).rotation(0f).start();
                AnimationsHelper.expandOrCollapse(holder.childrenRecycler, 0, 0);
            } else {
                holder.arrowImg.setImageResource(R.drawable.arrow_down);

                // Holders are reused, so the layout manager is set only once per holder, while a
                // new child adapter is attached on every bind.
                if (holder.childrenRecycler.getLayoutManager() == null) {
                    holder.childrenRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                }

                // A non-terminal item with a null children list is shown with an empty child list.
                final ArrayList<PaymentOperatorResponseData> children = item.getChildren() != null
                        ? item.getChildren() : new ArrayList<PaymentOperatorResponseData>();
                holder.childrenRecycler.setAdapter(new ChildItemAdapter(children));

                // One parent-row height per child: for example, 3 children at 60 px each give 180
                // px, which is the height an already-open row is set to.
                final int height = children.size() * getResources().getDimensionPixelSize(R.dimen.payment_parent_height);

                // Four cases follow from expanded and wasExpanded: already open, just opened, just
                // closed, and already closed. wasExpanded records what the last bind showed, so
                // only a change animates.
                if (expandedItem.isExpanded()) {
                    // Already open: the height and arrow are set directly with no animation, so
                    // rebinding an open row does not replay its opening.
                    if (expandedItem.isWasExpanded()) {

                        final ViewGroup.LayoutParams lp = holder.childrenRecycler.getLayoutParams();
                        lp.height = height;
                        holder.childrenRecycler.setLayoutParams(lp);

                        holder.parentBtn.setBackgroundColor(ContextCompat.getColor(_screen, R.color.operator_selected_red));
                        holder.operatorServiceName.setTextColor(ContextCompat.getColor(_screen, R.color.white));
                        holder.arrowImg.setColorFilter(ContextCompat.getColor(_screen, R.color.white_opac));

                        holder.arrowImg.animate().setDuration(0).rotation(-180f).start();
                    } else {
                        // Just opened: the nested list is animated over ANIM_DURATION and
                        // wasExpanded is recorded, so the next rebind takes the branch above.
                        AnimationsHelper.expandOrCollapse(holder.childrenRecycler, height, 0, ANIM_DURATION);
                        expandedItem.setWasExpanded(true);
                        holder.parentBtn.setBackgroundColor(ContextCompat.getColor(_screen, R.color.operator_selected_red));
                        holder.operatorServiceName.setTextColor(ContextCompat.getColor(_screen, R.color.white));
                        holder.arrowImg.setColorFilter(ContextCompat.getColor(_screen, R.color.white_opac));

                        holder.arrowImg.animate().setDuration(ANIM_DURATION).rotation(-180f).start();
                    }
                } else {
                    holder.parentBtn.setBackgroundColor(ContextCompat.getColor(_screen, R.color.transparent));
                    holder.operatorServiceName.setTextColor(ContextCompat.getColor(_screen, R.color.slate));
                    holder.arrowImg.setColorFilter(ContextCompat.getColor(_screen, R.color.steel_two));

                    // Just closed: the arrow is first set to -180 with no duration and then turned
                    // back to 0 over ANIM_DURATION, and wasExpanded is cleared so later rebinds
                    // skip the animation.
                    if (expandedItem.isWasExpanded()) {
                        AnimationsHelper.expandOrCollapse(holder.childrenRecycler, 0, height, ANIM_DURATION);

                        holder.arrowImg.animate().setDuration(0).rotation(-180f).start();
                        holder.arrowImg.animate().setDuration(ANIM_DURATION).rotation(0f).start();

                        expandedItem.setWasExpanded(false);
                    } else {
                        // Closed and unchanged: the nested list is forced to zero height and the
                        // arrow to 0, resetting any state left on a recycled holder.
                        AnimationsHelper.expandOrCollapse(holder.childrenRecycler, 0, 0);
                        holder.arrowImg.animate().setDuration(0).rotation(0f).start();
                    }
                }
            }

        }

        @Override
        public int getItemCount() {
            return expandedOperatorsList.size();
        }

        /**
         * Sets expanded to false on every item not equal to currentItem and leaves wasExpanded
         * untouched, which is how onBindViewHolder tells a just-closed row from one that was
         * already closed. Example: with A open, tapping B leaves A with expanded false and
         * wasExpanded true, so A animates closed, while B has expanded true and wasExpanded false,
         * so B animates open.
         */
        private void collapseOthers(final OperatorServiceExpandedItemData currentItem) {
            for (OperatorServiceExpandedItemData item : expandedOperatorsList) {
                if (!item.equals(currentItem)) {
                    item.setExpanded(false);
                }
            }
        }
    }
}
