/*
 * Binds the amount entry fragment's keyboard container, currency labels and convert button from
 * its layout, and nulls them again on unbind. The parent calculator binder runs first in both
 * directions. Each view is required and cast to its field type, so a missing id or a wrong view
 * type stops binding with an error naming the field.
 */
package pt.inm.bai.ui.fragments.exchange.calculator;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.ExchangeCalculatorBaseFragment$$ViewBinder;
import pt.inm.bai.views.CustomButton;
import pt.inm.bai.views.CustomTextView;

public class ExchangeCalculatorAmountSelectFragment$$ViewBinder<T extends ExchangeCalculatorAmountSelectFragment> extends ExchangeCalculatorBaseFragment$$ViewBinder<T> {

   @Override
   public void bind(ButterKnife.Finder finder, T target, Object source) {
      super.bind(finder, target, source);
      View view;

      view = (View) finder.findRequiredView(source, R.id.keyboard_layout, "field '_keyboard'");
      target._keyboard = (LinearLayout) finder.castView(view, R.id.keyboard_layout, "field '_keyboard'");

      view = (View) finder.findRequiredView(source, R.id.currency_name, "field '_textViewCurrencyName'");
      target._textViewCurrencyName = (CustomTextView) finder.castView(view, R.id.currency_name, "field '_textViewCurrencyName'");

      view = (View) finder.findRequiredView(source, R.id.currency_value, "field '_textViewCurrencyValue'");
      target._textViewCurrencyValue = (CustomTextView) finder.castView(view, R.id.currency_value, "field '_textViewCurrencyValue'");

      view = (View) finder.findRequiredView(source, R.id.button_convert, "field '_buttonConvert'");
      target._buttonConvert = (CustomButton) finder.castView(view, R.id.button_convert, "field '_buttonConvert'");
   }

   @Override
   public void unbind(T target) {
      super.unbind(target);
      // All four fields are cleared so the fragment keeps no views once unbound.
      target._keyboard = null;
      target._textViewCurrencyName = null;
      target._textViewCurrencyValue = null;
      target._buttonConvert = null;
   }
}
