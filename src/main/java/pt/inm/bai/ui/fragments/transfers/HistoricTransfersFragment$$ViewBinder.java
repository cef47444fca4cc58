/*
 * Binds the historic transfers screen's views into the fragment's fields after the base binder has
 * bound its own, and clears them again on unbind. Each view is looked up by id in the source; the
 * string argument names the field in ButterKnife's error message when the id is missing or the
 * view has the wrong type.
 */
package pt.inm.bai.ui.fragments.transfers;

import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment$$ViewBinder;

public class HistoricTransfersFragment$$ViewBinder<T extends HistoricTransfersFragment> extends ServiceBaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.list_transfers_layout_table_layout, "field '_tabLayout'");
    target._tabLayout = finder.castView(view, R.id.list_transfers_layout_table_layout, "field '_tabLayout'");
    view = finder.findRequiredView(source, R.id.list_transfers_layout_view_pager, "field '_viewPager'");
    target._viewPager = finder.castView(view, R.id.list_transfers_layout_view_pager, "field '_viewPager'");
    view = finder.findRequiredView(source, R.id.generic_params_search_layout_list, "field '_filterRecyclerView'");
    target._filterRecyclerView = finder.castView(view, R.id.generic_params_search_layout_list, "field '_filterRecyclerView'");
    view = finder.findRequiredView(source, R.id.empty_state_check_filter, "field '_emptyStateCheckFilter'");
    target._emptyStateCheckFilter = finder.castView(view, R.id.empty_state_check_filter, "field '_emptyStateCheckFilter'");
    view = finder.findRequiredView(source, R.id.empty_state_msg, "field '_emptyStateMsg'");
    target._emptyStateMsg = finder.castView(view, R.id.empty_state_msg, "field '_emptyStateMsg'");
    // The empty state container is stored as a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.historic_transfers_layout_empty_state, "field '_emptyStateView'");
    target._emptyStateView = view;
  }

  @Override public void unbind(T target) {
    // The base fields are released first, then the six fields bound above are set to null so the
    // fragment holds no views after its layout is gone.
    super.unbind(target);

    target._tabLayout = null;
    target._viewPager = null;
    target._filterRecyclerView = null;
    target._emptyStateCheckFilter = null;
    target._emptyStateMsg = null;
    target._emptyStateView = null;
  }
}
