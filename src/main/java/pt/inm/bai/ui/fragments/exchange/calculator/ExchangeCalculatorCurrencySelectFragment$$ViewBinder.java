/*
 * Binds the currency-select fragment's views. After the base binder has bound the inherited
 * fields, it finds the currency list RecyclerView in the inflated layout and assigns it to the
 * fragment. unbind clears the inherited fields first, then that reference.
 */
package pt.inm.bai.ui.fragments.exchange.calculator;

import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.ExchangeCalculatorBaseFragment$$ViewBinder;

public class ExchangeCalculatorCurrencySelectFragment$$ViewBinder<T extends ExchangeCalculatorCurrencySelectFragment> extends ExchangeCalculatorBaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target,
      Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.exchange_calculator_currency_select_recycler, "field '_recyclerView'");
    target._recyclerView = finder.castView(view, R.id.exchange_calculator_currency_select_recycler, "field '_recyclerView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target._recyclerView = null;
  }
}
