/*
 * Lets the user type an amount for one currency on an on-screen numeric keyboard and returns it by
 * local broadcast. The currency name, start amount and a response key come in through arguments. A
 * keyboard controller reports each edit through the four listener callbacks, which all go to
 * updateValue, and that keeps the amount and its formatted label in step. After first layout the
 * keyboard is animated to half the screen height. The convert button broadcasts the key and
 * amount, then closes the screen. No web requests are made, so the loader and error hooks do
 * nothing.
 */
package pt.inm.bai.ui.fragments.exchange.calculator;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import butterknife.Bind;

import java.math.BigDecimal;

import pt.inm.bai.R;
import pt.inm.bai.adapter.NumericKeyboardGrid;
import pt.inm.bai.controller.NumericKeyboardController;
import pt.inm.bai.helpers.AnimationsHelper;
import pt.inm.bai.helpers.DimensionsHelper;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.fragments.base.ExchangeCalculatorBaseFragment;
import pt.inm.bai.ui.screens.ExchangeCalculatorScreen;
import pt.inm.bai.views.CustomButton;
import pt.inm.bai.views.CustomTextView;

public class ExchangeCalculatorAmountSelectFragment extends ExchangeCalculatorBaseFragment implements
      NumericKeyboardController.INumericKeyboardChangeListener {

   /**
    * The keyboard animation length, passed to AnimationsHelper as a duration.
    */
   private static final int ANIM_DURATION = 300;

   @Bind(R.id.keyboard_layout)
   LinearLayout _keyboard;

   @Bind(R.id.currency_name)
   CustomTextView _textViewCurrencyName;

   @Bind(R.id.currency_value)
   CustomTextView _textViewCurrencyValue;

   @Bind(R.id.button_convert)
   CustomButton _buttonConvert;

   /**
    * This stays 0 until the keyboard has been laid out with a real height.
    */
   private int _keyboardHeight = 0;

   /**
    * Used when no amount is given and when the typed text is empty.
    */
   private static final BigDecimal DEFAULT_VALUE = BigDecimal.ZERO;

   private static String CURRENCY_NAME_ARG = "currencyNameArg";

   private static String CURRENCY_VALUE_ARG = "currencyValueArg";

   private static final String RESPONSE_KEY_ARG = "RESPONSE_KEY_ARG";

   public static final String SELECTED_AMOUNT_ARG = "SELECTED_AMOUNT_ARG";

   /**
    * This limit is passed to the keyboard controller as the longest amount it builds.
    */
   public static final int MAX_AMOUNT_LENGTH = 15;

   /**
    * bundle arguments
    */
   private String _currencyName;
   private BigDecimal _currencyValue;
   private String _responseKey;

   /**
    * The key is sent back unchanged with the result, so the receiver can tell which request the
    * amount answers.
    */
   public static ExchangeCalculatorAmountSelectFragment newInstance(String title, String key, String currencyName,
         BigDecimal currencyValue) {
      Bundle arg = new Bundle();
      arg.putString("ExchangeCalculatorBaseFragment:ToolbarName", title);
      arg.putString(CURRENCY_NAME_ARG, currencyName);
      arg.putString(RESPONSE_KEY_ARG, key);
      arg.putSerializable(CURRENCY_VALUE_ARG, currencyValue);

      ExchangeCalculatorAmountSelectFragment frag = new ExchangeCalculatorAmountSelectFragment();
      frag.setArguments(arg);

      return frag;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      final Bundle args = getArguments();
      // With no arguments, all three fields stay null until later defaults apply.
      if(args != null) {
         _currencyName = args.getString(CURRENCY_NAME_ARG);
         _currencyValue = (BigDecimal) args.getSerializable(CURRENCY_VALUE_ARG);
         _responseKey = args.getString(RESPONSE_KEY_ARG);
      }
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      // Only the name and amount are saved. The response key is read again from the arguments in
      // onCreate.
      outState.putString(CURRENCY_NAME_ARG, _currencyName);
      outState.putSerializable(CURRENCY_VALUE_ARG, _currencyValue);
      super.onSaveInstanceState(outState);
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceSate) {
      super.onActivityCreated(savedInstanceSate);

      // Saved state replaces the argument values, so an amount typed before recreation is kept.
      if(savedInstanceSate != null) {
         _currencyName = savedInstanceSate.getString(CURRENCY_NAME_ARG);
         _currencyValue = (BigDecimal) savedInstanceSate.getSerializable(CURRENCY_VALUE_ARG);
      }

      // A missing amount from both arguments and saved state starts at zero.
      if(_currencyValue == null) {
         _currencyValue = DEFAULT_VALUE;
      }

      // The controller starts from the current amount and calls back into this fragment on every
      // change.
      NumericKeyboardController keyboardController = new NumericKeyboardController(_screen, this, _currencyValue, MAX_AMOUNT_LENGTH);
      new NumericKeyboardGrid(_screen, keyboardController, R.color.slate,
            R.drawable.ripple_pale_grey_to_grey_selector);
      _textViewCurrencyName.setText(_currencyName);

      // Once the keyboard has been laid out, animate it to half the screen height
      ViewTreeObserver vto = _keyboard.getViewTreeObserver();
      vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
         @Override
         public void onGlobalLayout() {
            // Layout can run before the keyboard has a height, so the listener stays registered
            // until a positive height is seen.
            _keyboardHeight = _keyboard.getHeight();

            if(_keyboardHeight > 0) {
               int screenHeight = DimensionsHelper.getScreenHeight(getActivity());
               // For example, a 1920 px tall screen gives a keyboard height of 960 px.
               int newKeyboardHeight = screenHeight / 2;
               AnimationsHelper.expandOrCollapse(_keyboard, newKeyboardHeight, 0, ANIM_DURATION);

               // removeOnGlobalLayoutListener exists only above API 15. Older versions use the
               // deprecated method. Removing the listener keeps the animation from running again.
               if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                  _keyboard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
               } else {
                  //noinspection deprecation
                  _keyboard.getViewTreeObserver().removeGlobalOnLayoutListener(this);
               }
            }
         }
      });

      _buttonConvert.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // The amount sent is the latest value set by setupAmount.
            Intent intent = new Intent("CALCULATOR_BROADCAST_RECEIVER");
            intent.putExtra("BROADCAST_RESP_KEY", _responseKey);
            intent.putExtra(SELECTED_AMOUNT_ARG, _currencyValue);
            LocalBroadcastManager.getInstance(_screen).sendBroadcast(intent);
            ((ExchangeCalculatorScreen) _screen).onBackPressed();
         }
      });
   }

   /**
    * Empty or null text, as on onClear, resets the amount to zero. Any other text is parsed from
    * its display format back into a BigDecimal.
    */
   private void updateValue(String value) {
      if(TextUtils.isEmpty(value)) {
         setupAmount(DEFAULT_VALUE);
      } else {
         setupAmount(FormatterHelper.formatAsBigDecimalFromFormattedString(value));
      }
   }

   /**
    * The field and the label change together, so the convert button always sends what is shown.
    */
   private void setupAmount(BigDecimal amount) {
      _currencyValue = amount;
      _textViewCurrencyValue.setText(FormatterHelper.formatCurrencyFromBigDecimal(_currencyValue));
   }

   @Override
   protected int getLayoutResourceId() {
      return R.layout.foreign_currency_exchange_calculator;
   }

   @Override
   public String getAnalyticsScreenName() {
      return null;
   }

   @Override
   protected String getWebRequestsContext() {
      // The fragment tag serves as the web request context.
      return _tag;
   }

   /**
    * This fragment sends no requests, so retry, loader and error-layout hooks do nothing.
    */
   @Override
   protected void onRequestRetry(BaiWebRequest webRequest) {

   }

   @Override
   protected void showLoader() {

   }

   @Override
   protected void dismissLoader() {

   }

   @Override
   protected void showFragmentRootView() {

   }

   @Override
   protected void dismissFragmentRootView() {

   }

   @Override
   protected void hideHandleErrorLayout() {

   }

   @Override
   public void onInitWithValue(String value) {
      updateValue(value);
   }

   @Override
   public void onAddValue(String newValue, int digitAdded) {
      updateValue(newValue);
   }

   @Override
   public void onDeleteValue(String newValue, int digitDeleted) {
      updateValue(newValue);
   }

   @Override
   public void onClear() {
      // Clearing passes null, which updateValue turns into the zero default.
      updateValue(null);
   }
}
