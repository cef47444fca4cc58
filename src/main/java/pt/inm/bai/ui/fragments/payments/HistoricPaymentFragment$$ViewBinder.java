/*
 * Binds the views of the payment history screen to the fragment's fields and releases them again.
 * bind lets the parent binder fill the inherited fields first, then finds each view by id in
 * source and casts it to the field's type. unbind clears the parent's fields, then sets these six
 * to null.
 */
package pt.inm.bai.ui.fragments.payments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment$$ViewBinder;

public class HistoricPaymentFragment$$ViewBinder<T extends HistoricPaymentFragment> extends ServiceBaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so the base fragment's fields are bound before the ones below.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws, naming the field description, when the id is absent, so the layout
    // must contain all six ids; castView also fails with that description on a type mismatch.
    view = finder.findRequiredView(source, R.id.list_historic_payments_refresh_layout, "field '_swipeRefreshLayout'");
    target._swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.list_historic_payments_refresh_layout, "field '_swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list_historic_payments_recycle_view, "field '_recyclerView'");
    target._recyclerView = (RecyclerView) finder.castView(view, R.id.list_historic_payments_recycle_view, "field '_recyclerView'");
    view = finder.findRequiredView(source, R.id.generic_params_search_layout_list, "field '_filterRecyclerView'");
    target._filterRecyclerView = (RecyclerView) finder.castView(view, R.id.generic_params_search_layout_list, "field '_filterRecyclerView'");
    view = finder.findRequiredView(source, R.id.list_historic_payments_empty_state, "field '_extractsFragmentEmptyState'");
    target._extractsFragmentEmptyState = (RelativeLayout) finder.castView(view, R.id.list_historic_payments_empty_state, "field '_extractsFragmentEmptyState'");
    view = finder.findRequiredView(source, R.id.empty_state_check_filter, "field '_emptyStateCheckFilter'");
    target._emptyStateCheckFilter = (TextView) finder.castView(view, R.id.empty_state_check_filter, "field '_emptyStateCheckFilter'");
    view = finder.findRequiredView(source, R.id.empty_state_msg, "field '_emptyStateMsg'");
    target._emptyStateMsg = (TextView) finder.castView(view, R.id.empty_state_msg, "field '_emptyStateMsg'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling each bound view drops the fragment's references to the old view hierarchy once its
    // views are unbound.
    target._swipeRefreshLayout = null;
    target._recyclerView = null;
    target._filterRecyclerView = null;
    target._extractsFragmentEmptyState = null;
    target._emptyStateCheckFilter = null;
    target._emptyStateMsg = null;
  }
}
