/*
 * Wires each row view of the currency list into its view holder and releases those references
 * again. bind looks up five views by id in the row layout. The two plain View fields take the
 * found view directly; the text and image fields are cast to their declared types. unbind nulls
 * all five fields so the holder stops holding the row views.
 */
package pt.inm.bai.ui.fragments.exchange.calculator;

import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;

public class ExchangeCalculatorCurrencySelectFragment$ExchangeCalculatorCurrencyViewHolder$$ViewBinder<T extends ExchangeCalculatorCurrencySelectFragment.ExchangeCalculatorCurrencyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field when an id is absent from the row
    // layout, so every id bound here must exist in it.
    view = finder.findRequiredView(source, R.id.exchange_calculator_list_item_currency_root_layout, "field 'rootLayout'");
    target.rootLayout = view;
    view = finder.findRequiredView(source, R.id.exchange_calculator_currency_list_item_currency, "field 'currency'");
    target.currency = finder.castView(view, R.id.exchange_calculator_currency_list_item_currency, "field 'currency'");
    view = finder.findRequiredView(source, R.id.exchange_calculator_currency_list_item_currency_description, "field 'currencyDescription'");
    target.currencyDescription = finder.castView(view, R.id.exchange_calculator_currency_list_item_currency_description, "field 'currencyDescription'");
    view = finder.findRequiredView(source, R.id.exchange_calculator_currency_list_item_bg_layout, "field 'bgLayout'");
    target.bgLayout = view;
    view = finder.findRequiredView(source, R.id.exchange_calculator_currency_list_item_check_img, "field 'checkImageView'");
    target.checkImageView = finder.castView(view, R.id.exchange_calculator_currency_list_item_check_img, "field 'checkImageView'");
  }

  @Override public void unbind(T target) {
    target.rootLayout = null;
    target.currency = null;
    target.currencyDescription = null;
    target.bgLayout = null;
    target.checkImageView = null;
  }
}
