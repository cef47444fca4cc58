/*
 * Looks up each view the currency exchange fragment needs in the inflated layout and stores it in
 * the fragment's package-visible fields, then clears those fields on unbind. bind runs the parent
 * binder first so inherited fields are set before these, and unbind also lets the parent clear its
 * fields first. Every lookup uses findRequiredView, so a layout missing one of these ids fails
 * binding with an error naming the field from the description string, rather than leaving that
 * field null.
 */
package pt.inm.bai.ui.fragments.exchange.nonAuthenticate;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.PublicAreaBaseFragment$$ViewBinder;

public class CurrencyExchangeNonAuthFragment$$ViewBinder<T extends pt.inm.bai.ui.fragments.exchange.nonAuthenticate.CurrencyExchangeNonAuthFragment> extends PublicAreaBaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.currency_exchange_view_pager, "field '_viewPager'");
    target._viewPager = finder.castView(view, R.id.currency_exchange_view_pager, "field '_viewPager'");
    view = finder.findRequiredView(source, R.id.currency_exchange_view_pager_sliding_tabs, "field '_tabLayout'");
    target._tabLayout = finder.castView(view, R.id.currency_exchange_view_pager_sliding_tabs, "field '_tabLayout'");
    view = finder.findRequiredView(source, R.id.currency_exchange_view_toolbar, "field '_toolBar'");
    // The toolbar and empty-state containers are declared as plain View, so they are stored
    // without the castView step used for the typed fields.
    target._toolBar = view;
    view = finder.findRequiredView(source, R.id.foreign_currency_exchange_warning, "field '_warning'");
    target._warning = finder.castView(view, R.id.foreign_currency_exchange_warning, "field '_warning'");
    view = finder.findRequiredView(source, R.id.foreign_currency_exchangeempty_state, "field '_emptyState'");
    target._emptyState = view;
    view = finder.findRequiredView(source, R.id.empty_state_msg, "field '_emptyStateMsg'");
    target._emptyStateMsg = finder.castView(view, R.id.empty_state_msg, "field '_emptyStateMsg'");
    view = finder.findRequiredView(source, R.id.empty_state_check_filter, "field '_emptyStateCheckFilter'");
    target._emptyStateCheckFilter = finder.castView(view, R.id.empty_state_check_filter, "field '_emptyStateCheckFilter'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling every field here keeps the fragment from holding on to the destroyed view tree;
    // these fields must not be read again until the next bind.
    target._viewPager = null;
    target._tabLayout = null;
    target._toolBar = null;
    target._warning = null;
    target._emptyState = null;
    target._emptyStateMsg = null;
    target._emptyStateCheckFilter = null;
  }
}
