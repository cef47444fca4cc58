/*
 * Binds the currency exchange fragment's views from its layout into the fragment's package-visible
 * fields, and clears those fields again. Each lookup goes through ButterKnife's required-view
 * finder, so a missing id stops binding with an error naming the field. Views stored in typed
 * fields are cast-checked first.
 */
package pt.inm.bai.ui.fragments.exchange.authenticate;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment$$ViewBinder;

public class CurrencyExchangeAuthFragment$$ViewBinder<T extends CurrencyExchangeAuthFragment> extends ServiceBaseFragment$$ViewBinder<T> {

   @Override
   public void bind(ButterKnife.Finder finder, T target, Object source) {
      // The parent binder runs first so the fields it owns are set before this fragment's own
      // views are looked up.
      super.bind(finder, target, source);
      View view;

      view = (View) finder.findRequiredView(source, R.id.currency_exchange_view_pager, "field '_viewPager'");
      target._viewPager = (ViewPager) finder.castView(view, R.id.currency_exchange_view_pager, "field '_viewPager'");

      view = (View) finder.findRequiredView(source, R.id.currency_exchange_view_pager_sliding_tabs, "field '_tabLayout'");
      target._tabLayout = (TabLayout) finder.castView(view, R.id.currency_exchange_view_pager_sliding_tabs, "field '_tabLayout'");

      view = (View) finder.findRequiredView(source, R.id.foreign_currency_exchange_warning, "field '_warning'");
      target._warning = (TextView) finder.castView(view, R.id.foreign_currency_exchange_warning, "field '_warning'");

      // The toolbar field is typed as a plain View, so the found view is stored without a cast.
      view = (View) finder.findRequiredView(source, R.id.currency_exchange_view_toolbar, "field '_toolBar'");
      target._toolBar = view;

      view = (View) finder.findRequiredView(source, R.id.foreign_currency_exchangeempty_state, "field '_emptyState'");
      // The empty-state container is also kept as a plain View and is only shown or hidden.
      target._emptyState = view;

      view = (View) finder.findRequiredView(source, R.id.empty_state_msg, "field '_emptyStateMsg'");
      target._emptyStateMsg = (TextView) finder.castView(view, R.id.empty_state_msg, "field '_emptyStateMsg'");

      view = (View) finder.findRequiredView(source, R.id.empty_state_check_filter, "field '_emptyStateCheckFilter'");
      target._emptyStateCheckFilter = (TextView) finder.castView(view, R.id.empty_state_check_filter, "field '_emptyStateCheckFilter'");
   }

   @Override
   public void unbind(T target) {
      // The parent's fields are released first, then this class nulls every view it bound so the
      // fragment holds no stale views after teardown.
      super.unbind(target);
      target._viewPager = null;
      target._tabLayout = null;
      target._warning = null;
      target._toolBar = null;
      target._emptyState = null;
      target._emptyStateMsg = null;
      target._emptyStateCheckFilter = null;
   }
}
