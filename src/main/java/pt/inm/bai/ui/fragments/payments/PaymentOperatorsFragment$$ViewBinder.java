/*
 * Binds PaymentOperatorsFragment's list and empty-state views after the parent binder has bound
 * its own. The recycler and the message text are cast to their field types, while the empty-state
 * container and the check-filter view are kept as plain Views. Each id is required, so a layout
 * lacking one fails at bind time with the quoted field name; unbind clears the parent's fields and
 * then these four.
 */
package pt.inm.bai.ui.fragments.payments;

import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment$$ViewBinder;

public class PaymentOperatorsFragment$$ViewBinder<T extends pt.inm.bai.ui.fragments.payments.PaymentOperatorsFragment> extends ServiceBaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.other_service_fragment_list, "field '_operatorsRecyclerView'");
    target._operatorsRecyclerView = finder.castView(view, R.id.other_service_fragment_list, "field '_operatorsRecyclerView'");
    view = finder.findRequiredView(source, R.id.other_service_fragment_empty_state, "field '_emptyStateView'");
    target._emptyStateView = view;
    view = finder.findRequiredView(source, R.id.empty_state_msg, "field '_emptyStateMsg'");
    target._emptyStateMsg = finder.castView(view, R.id.empty_state_msg, "field '_emptyStateMsg'");
    view = finder.findRequiredView(source, R.id.empty_state_check_filter, "field '_emptyStateCheckFilter'");
    target._emptyStateCheckFilter = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target._operatorsRecyclerView = null;
    target._emptyStateView = null;
    target._emptyStateMsg = null;
    target._emptyStateCheckFilter = null;
  }
}
