/*
 * Fills the coin, purchase and sell text fields of a currency exchange row holder from its item
 * view and clears them again. All three ids use the required lookup, so a row layout missing any
 * of them fails at bind time. unbind sets the three fields back to null.
 */
package pt.inm.bai.controller;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import pt.inm.bai.R;

public class CurrencyExchangeController$CurrencyExchangeAdapter$CurrencyExchangeHolder$$ViewBinder<T extends CurrencyExchangeController.CurrencyExchangeAdapter.CurrencyExchangeHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_list_foreign_currency_exchange_coin_coll, "field 'coin'");
    target.coin = finder.castView(view, R.id.item_list_foreign_currency_exchange_coin_coll, "field 'coin'");
    view = finder.findRequiredView(source, R.id.foreign_currency_exchange_purchase, "field 'purchase'");
    target.purchase = finder.castView(view, R.id.foreign_currency_exchange_purchase, "field 'purchase'");
    view = finder.findRequiredView(source, R.id.foreign_currency_exchange_sale, "field 'sell'");
    target.sell = finder.castView(view, R.id.foreign_currency_exchange_sale, "field 'sell'");
  }

  /**
   * Clears the holder's references so the row views are no longer reachable through it.
   */
  @Override public void unbind(T target) {
    target.coin = null;
    target.purchase = null;
    target.sell = null;
  }
}
