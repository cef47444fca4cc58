/*
 * Saves and restores the main fragment's selected date in a Bundle, under a key prefixed with this
 * class name through helper H. restore ignores a null bundle. Both methods also run the parent
 * injector's logic.
 */
package pt.inm.bai.ui.fragments.exchange.calculator;

import android.os.Bundle;

import icepick.Injector;

public class ExchangeCalculatorMainFragment$$Icepick<T extends ExchangeCalculatorMainFragment> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("pt.inm.bai.ui.fragments.exchange.calculator.ExchangeCalculatorMainFragment$$Icepick.");
  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target._selectedDate = H.getParcelable(state, "_selectedDate");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putParcelable(state, "_selectedDate", target._selectedDate);
  }
}
