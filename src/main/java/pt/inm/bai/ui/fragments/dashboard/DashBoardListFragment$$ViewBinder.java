/*
 * Copies each view the fragment needs from the inflated layout into the fragment's fields by
 * resource id, and unbind sets the same ten fields back to null. The description string passed
 * with each lookup names the target field, so a failed lookup or cast can report which field it
 * was filling. Fields declared as plain View are assigned directly; the rest go through castView
 * to the field's declared widget type.
 */
package pt.inm.bai.ui.fragments.dashboard;

import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;

public class DashBoardListFragment$$ViewBinder<T extends DashBoardListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView in ButterKnife throws instead of returning null when the id is missing from
   * source, so each field is non-null after a successful bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dashboard_list_fragment_recyclerview_lastmovements, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.dashboard_list_fragment_recyclerview_lastmovements, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.dashboard_list_fragment_header_assets_layout, "field 'mAssetsLayout'");
    target.mAssetsLayout = finder.castView(view, R.id.dashboard_list_fragment_header_assets_layout, "field 'mAssetsLayout'");
    view = finder.findRequiredView(source, R.id.dashboard_list_fragment_header_debt_layout, "field 'mDebtLayout'");
    target.mDebtLayout = finder.castView(view, R.id.dashboard_list_fragment_header_debt_layout, "field 'mDebtLayout'");
    view = finder.findRequiredView(source, R.id.dashboard_list_fragment_swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.dashboard_list_fragment_swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.dashboard_list_fragment_error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = finder.castView(view, R.id.dashboard_list_fragment_error_layout, "field 'mErrorLayout'");
    view = finder.findRequiredView(source, R.id.error_try_again, "field 'mTextTryAgain'");
    target.mTextTryAgain = finder.castView(view, R.id.error_try_again, "field 'mTextTryAgain'");
    view = finder.findRequiredView(source, R.id.dashboard_list_fragment_text_last_movements, "field 'mTextLastMovements'");
    target.mTextLastMovements = finder.castView(view, R.id.dashboard_list_fragment_text_last_movements, "field 'mTextLastMovements'");
    // The empty-state container and the filter hint are typed as plain View in the fragment, so no
    // cast step is needed for them.
    view = finder.findRequiredView(source, R.id.dashboard_list_fragment_empty_state, "field '_emptyStateView'");
    target._emptyStateView = view;
    // empty_state_msg and, above it, error_try_again carry no dashboard prefix, so they are looked
    // up inside included layouts that share the same source view.
    view = finder.findRequiredView(source, R.id.empty_state_msg, "field '_emptyStateMsg'");
    target._emptyStateMsg = finder.castView(view, R.id.empty_state_msg, "field '_emptyStateMsg'");
    view = finder.findRequiredView(source, R.id.empty_state_check_filter, "field '_emptyStateCheckFilter'");
    target._emptyStateCheckFilter = view;
  }

  /**
   * Clearing every bound field drops the references to the old view tree, so the fragment does not
   * hold views after its view is destroyed.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mAssetsLayout = null;
    target.mDebtLayout = null;
    target.mSwipeRefreshLayout = null;
    target.mErrorLayout = null;
    target.mTextTryAgain = null;
    target.mTextLastMovements = null;
    target._emptyStateView = null;
    target._emptyStateMsg = null;
    target._emptyStateCheckFilter = null;
  }
}
