/*
 * Fills the five row fields of the calculator list's view holder from one inflated list item, and
 * clears them again. bind uses the same lookup-then-cast sequence as the page binder; unbind nulls
 * each field so a recycled holder keeps no old views. The holder's constructor triggers bind
 * through ButterKnife.bind.
 */
package pt.inm.bai.ui.fragments.exchange.calculator;

import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;

public class ExchangeCalculatorPageFragment$ExchangeCalculatorPageViewHolder$$ViewBinder<T extends pt.inm.bai.ui.fragments.exchange.calculator.ExchangeCalculatorPageFragment.ExchangeCalculatorPageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.exchange_calculator_list_item_currency, "field 'currency'");
    target.currency = finder.castView(view, R.id.exchange_calculator_list_item_currency, "field 'currency'");
    view = finder.findRequiredView(source, R.id.exchange_calculator_list_item_currency_description, "field 'currencyDescription'");
    target.currencyDescription = finder.castView(view, R.id.exchange_calculator_list_item_currency_description, "field 'currencyDescription'");
    view = finder.findRequiredView(source, R.id.exchange_calculator_list_item_value, "field 'value'");
    target.value = finder.castView(view, R.id.exchange_calculator_list_item_value, "field 'value'");
    view = finder.findRequiredView(source, R.id.exchange_calculator_list_item_currency_value_tax, "field 'valueTax'");
    target.valueTax = finder.castView(view, R.id.exchange_calculator_list_item_currency_value_tax, "field 'valueTax'");
    // The row root is only toggled between selected and unselected by the adapter, so it stays a
    // plain View with no cast.
    view = finder.findRequiredView(source, R.id.exchange_calculator_list_item_currency_root_layout, "field 'rootLayout'");
    target.rootLayout = view;
  }

  @Override
  public void unbind(T target) {
    target.currency = null;
    target.currencyDescription = null;
    target.value = null;
    target.valueTax = null;
    target.rootLayout = null;
  }
}
