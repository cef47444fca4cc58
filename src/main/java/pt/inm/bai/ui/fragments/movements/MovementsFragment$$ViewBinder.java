/*
 * Binds the movements screen's views to the fragment's fields, after the parent binder has bound
 * its own. bind finds each required view by resource id in the source, casts it to the field's
 * type where needed, and stores it on the target. unbind calls the parent, then sets the same nine
 * fields back to null. The fragment can only use these fields after bind has run, and they no
 * longer point at views once unbind has run.
 */
package pt.inm.bai.ui.fragments.movements;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment$$ViewBinder;
import pt.inm.bai.views.CustomTextView;

public class MovementsFragment$$ViewBinder<T extends MovementsFragment> extends ServiceBaseFragment$$ViewBinder<T>  {
    @Override
    public void bind(ButterKnife.Finder finder,final T target, Object source) {
        // The parent binder runs first, so the inherited fields are set before this class's
        // fields.
        super.bind(finder, target, source);

        // One local is reused for every lookup; it holds the found view until castView turns it
        // into the field's type.
        View view;
        // findRequiredView throws if the id is not in the source, and the third argument names the
        // field in that error. A missing id stops binding instead of leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.movements_fragment_list, "field '_movementList'");
        target._movementList = (RecyclerView) finder.castView(view, R.id.movements_fragment_list, "field '_movementList'");
        view = (View) finder.findRequiredView(source, R.id.list_movement_account_detail_balance, "field '_accountBalance'");
        target._accountBalance = (CustomTextView) finder.castView(view, R.id.list_movement_account_detail_balance, "field '_accountBalance'");
        view = (View) finder.findRequiredView(source, R.id.list_movement_account_detail_available, "field '_availableBalance'");
        target._availableBalance = (CustomTextView) finder.castView(view, R.id.list_movement_account_detail_available, "field '_availableBalance'");
        view = (View) finder.findRequiredView(source, R.id.movements_fragment_list_swipe_refresh_layout, "field '_swipeRefreshLayout'");
        target._swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.movements_fragment_list_swipe_refresh_layout, "field '_swipeRefreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.generic_params_search_layout_list, "field '_filterRecyclerView'");
        target._filterRecyclerView = (RecyclerView) finder.castView(view, R.id.generic_params_search_layout_list, "field '_filterRecyclerView'");
        // These three fields are plain View, so the found view is stored without a cast step.
        target._accountDetail = (View) finder.findRequiredView(source, R.id.list_movement_account_detail, "field '_accountDetail'");
        target._emptyStateView = (View) finder.findRequiredView(source, R.id.movements_fragment_empty_state, "field '_emptyStateView'");
        view = (View) finder.findRequiredView(source, R.id.empty_state_msg, "field '_emptyStateMsg'");
        target._emptyStateMsg = (TextView) finder.castView(view, R.id.empty_state_msg, "field '_emptyStateMsg'");
        target._emptyStateCheckFilter = (View) finder.findRequiredView(source, R.id.empty_state_check_filter, "field '_emptyStateCheckFilter'");

    }


    @Override
    public void unbind(T target) {
        // Clears the same nine fields that bind sets.
        super.unbind(target);
        target._movementList = null;
        target._accountBalance = null;
        target._availableBalance = null;
        target._swipeRefreshLayout = null;
        target._filterRecyclerView = null;
        target._accountDetail = null;
        target._emptyStateView = null;
        target._emptyStateMsg = null;
        target._emptyStateCheckFilter = null;
    }

}
