/*
 * Attaches the fragment's list, filter-chip list, pull-to-refresh container, empty-state panel and
 * its message text to the fragment's fields once its layout is inflated, and clears those fields
 * again on unbind. The parent binder runs first in both directions, so fields declared higher in
 * the class tree are bound before these ones. Each view is required: if an id is absent from the
 * layout, or the view has the wrong type, ButterKnife throws, and the quoted field name appears in
 * the error message.
 */
package pt.inm.bai.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment$$ViewBinder;

public class HistoricOperationFragment$$ViewBinder<T extends HistoricOperationFragment> extends ServiceBaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // Looks up the required view by id and then casts it to the field's type. The same pair of
    // steps repeats for each field below.
    view = finder.findRequiredView(source, R.id.historic_operation_layout_list, "field '_recyclerView'");
    target._recyclerView = (RecyclerView) finder.castView(view, R.id.historic_operation_layout_list, "field '_recyclerView'");
    view = finder.findRequiredView(source, R.id.generic_params_search_layout_list, "field '_genericParamsSearchLayoutList'");
    target._genericParamsSearchLayoutList = (RecyclerView) finder.castView(view, R.id.generic_params_search_layout_list, "field '_genericParamsSearchLayoutList'");
    view = finder.findRequiredView(source, R.id.historic_operation_layout_refresh_layout, "field '_swipeRefreshLayout'");
    target._swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.historic_operation_layout_refresh_layout, "field '_swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.historic_operation_layout_empty_state, "field 'emptyStateView'");
    // The empty-state panel is stored as a plain View, so no cast is needed.
    target.emptyStateView = view;
    view = finder.findRequiredView(source, R.id.empty_state_msg, "field '_emptyStateMsg'");
    target._emptyStateMsg = (TextView) finder.castView(view, R.id.empty_state_msg, "field '_emptyStateMsg'");
  }

  /**
   * Nulls every field bound above, so the fragment does not keep its old views after they are torn
   * down.
   */
  @Override public void unbind(final T target) {
    super.unbind(target);
    target._recyclerView = null;
    target._genericParamsSearchLayoutList = null;
    target._swipeRefreshLayout = null;
    target.emptyStateView = null;
    target._emptyStateMsg = null;
  }
}
