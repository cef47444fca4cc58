/*
 * Connects the page fragment's eight annotated view fields to views in its inflated layout, and
 * later clears them. bind looks up each id through ButterKnife's Finder; findRequiredView fails
 * with the quoted field description when the id is absent. Views held in TextView or RecyclerView
 * fields go through castView, while the three click targets are plain View fields and are assigned
 * directly. unbind nulls the same eight fields, so the fragment keeps no view references once its
 * layout is gone. Any field added to one method must also be added to the other.
 */
package pt.inm.bai.ui.fragments.exchange.calculator;

import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;

public class ExchangeCalculatorPageFragment$$ViewBinder<T extends pt.inm.bai.ui.fragments.exchange.calculator.ExchangeCalculatorPageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only appears in ButterKnife's error message when the lookup or cast
    // fails, so it must name the field it fills.
    view = finder.findRequiredView(source, R.id.calculator_exchange_page_recycler, "field '_recyclerView'");
    target._recyclerView = finder.castView(view, R.id.calculator_exchange_page_recycler, "field '_recyclerView'");
    view = finder.findRequiredView(source, R.id.calculator_exchange_page_origin_currency_layout, "field '_selectCurrencyBtn'");
    target._selectCurrencyBtn = view;
    view = finder.findRequiredView(source, R.id.calculator_exchange_page_origin_currency_value_layout, "field '_selectAmountBtn'");
    target._selectAmountBtn = view;
    view = finder.findRequiredView(source, R.id.calculator_exchange_page_origin_currency_value, "field '_selectAmountText'");
    target._selectAmountText = finder.castView(view, R.id.calculator_exchange_page_origin_currency_value, "field '_selectAmountText'");
    view = finder.findRequiredView(source, R.id.calculator_exchange_page_origin_currency, "field '_selectCurrency'");
    target._selectCurrency = finder.castView(view, R.id.calculator_exchange_page_origin_currency, "field '_selectCurrency'");
    view = finder.findRequiredView(source, R.id.calculator_exchange_page_origin_currency_description, "field '_selectCurrencyDescription'");
    target._selectCurrencyDescription = finder.castView(view, R.id.calculator_exchange_page_origin_currency_description, "field '_selectCurrencyDescription'");
    view = finder.findRequiredView(source, R.id.calculator_exchange_page_date_layout, "field '_dateSelectorBtn'");
    target._dateSelectorBtn = view;
    view = finder.findRequiredView(source, R.id.calculator_exchange_page_date, "field '_selectedDateText'");
    target._selectedDateText = finder.castView(view, R.id.calculator_exchange_page_date, "field '_selectedDateText'");
  }

  @Override
  public void unbind(T target) {
    // Each field that bind fills is nulled here, in the same set.
    target._recyclerView = null;
    target._selectCurrencyBtn = null;
    target._selectAmountBtn = null;
    target._selectAmountText = null;
    target._selectCurrency = null;
    target._selectCurrencyDescription = null;
    target._dateSelectorBtn = null;
    target._selectedDateText = null;
  }
}
