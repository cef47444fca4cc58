/*
 * Binds the main exchange calculator views after the base binder has bound the inherited ones.
 * These are the view pager, its tab strip, the warning text, and the empty-state container with
 * its message and filter-hint text. The pager, tab and text fields are cast to their declared
 * types; _emptyState keeps the plain View. unbind first lets the base binder clear its fields,
 * then nulls all six of these.
 */
package pt.inm.bai.ui.fragments.exchange.calculator;

import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.ExchangeCalculatorBaseFragment$$ViewBinder;

public class ExchangeCalculatorMainFragment$$ViewBinder<T extends ExchangeCalculatorMainFragment> extends ExchangeCalculatorBaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder,
      final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.exchange_calculator_main_toolbar_view_pager, "field '_viewPager'");
    target._viewPager = finder.castView(view, R.id.exchange_calculator_main_toolbar_view_pager, "field '_viewPager'");
    view = finder.findRequiredView(source, R.id.exchange_calculator_main_toolbar_tabs, "field '_tabLayout'");
    target._tabLayout = finder.castView(view, R.id.exchange_calculator_main_toolbar_tabs, "field '_tabLayout'");
    view = finder.findRequiredView(source, R.id.exchange_calculator_main_warning_text, "field '_warning'");
    target._warning = finder.castView(view, R.id.exchange_calculator_main_warning_text, "field '_warning'");
    view = finder.findRequiredView(source, R.id.exchange_calculator_main_toolbar_empty_state, "field '_emptyState'");
    target._emptyState = view;
    // The empty-state message and filter ids are looked up in the same source view as the pager,
    // so the empty-state layout must be inside that view hierarchy.
    view = finder.findRequiredView(source, R.id.empty_state_msg, "field '_emptyStateMsg'");
    target._emptyStateMsg = finder.castView(view, R.id.empty_state_msg, "field '_emptyStateMsg'");
    view = finder.findRequiredView(source, R.id.empty_state_check_filter, "field '_emptyStateCheckFilter'");
    target._emptyStateCheckFilter = finder.castView(view, R.id.empty_state_check_filter, "field '_emptyStateCheckFilter'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target._viewPager = null;
    target._tabLayout = null;
    target._warning = null;
    target._emptyState = null;
    target._emptyStateMsg = null;
    target._emptyStateCheckFilter = null;
  }
}
