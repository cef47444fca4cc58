/*
 * Binds the exchange calculator toolbar container to _toolBar after the base Screen bindings, with
 * no cast because the field is a plain View, and clears it on unbind.
 */
package pt.inm.bai.ui.screens;

import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.screens.base.Screen$$ViewBinder;

public class ExchangeCalculatorScreen$$ViewBinder<T extends ExchangeCalculatorScreen> extends Screen$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.exchange_calculator_screen_toolbar, "field '_toolBar'");
    target._toolBar = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target._toolBar = null;
  }
}
