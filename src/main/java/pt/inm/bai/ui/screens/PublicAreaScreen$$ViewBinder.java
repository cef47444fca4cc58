/*
 * Binds the three bottom navigation views of PublicAreaScreen after the base screen binder runs,
 * looking each one up by resource id through the ButterKnife finder; unbind clears the same fields
 * after the base unbind.
 */
package pt.inm.bai.ui.screens;

import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.screens.base.Screen$$ViewBinder;

public class PublicAreaScreen$$ViewBinder<T extends PublicAreaScreen> extends Screen$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView raises an error when the id is absent from the layout; the quoted text
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.public_area_screen_login_button, "field '_loginButton'");
    target._loginButton = view;
    view = finder.findRequiredView(source, R.id.public_area_screen_counters_button, "field '_countersButton'");
    target._countersButton = view;
    view = finder.findRequiredView(source, R.id.public_area_screen_currency_exchange_button, "field '_currencyExchangeButton'");
    target._currencyExchangeButton = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target._loginButton = null;
    target._countersButton = null;
    target._currencyExchangeButton = null;
  }
}
