/*
 * Keeps the digits typed on a numeric keypad as a text buffer and reports every change to a
 * listener. Key presses from the keyboard grid arrive through cleanAll, cleanLast and clickNumber.
 * Each of these edits the shared _value buffer and then passes the listener the whole new text,
 * plus the digit added or removed. A length cap from the second constructor limits appending, and
 * a cap of zero leaves input unbounded.
 */
package pt.inm.bai.controller;

import android.support.annotation.NonNull;

import java.math.BigDecimal;

import pt.inm.bai.adapter.NumericKeyboardGrid;
import pt.inm.bai.ui.screens.base.Screen;
import pt.inm.webrequests.utils.DLog;

public class NumericKeyboardController extends BaseController implements NumericKeyboardGrid.INumericKeyboardClickListener {

    private static String TAG = NumericKeyboardController.class.getSimpleName();

    // Receives the keyboard value changes
    public interface INumericKeyboardChangeListener {
        public void onInitWithValue(String value);
        public void onAddValue(String value, int addedValue);
        public void onDeleteValue(String value, int removedValue);
        public void onClear();
    }

    /////////////
    // MEMBERS //
    /////////////

    protected INumericKeyboardChangeListener _keyboardChangeListener;
    /**
     * The typed text; every listener callback receives its toString taken after the edit.
     */
    protected StringBuilder _value = new StringBuilder();
    /**
     * Digit limit checked in clickNumber; zero, the value left by the two-argument constructor,
     * means no limit.
     */
    protected int _maxAmountLength;


    /////////////////////
    // LIFECYCLE ///////
    /////////////////////

    public NumericKeyboardController(@NonNull Screen screen, @NonNull INumericKeyboardChangeListener keyboardChangeListener) {
        super(screen);
        _keyboardChangeListener = keyboardChangeListener;
    }

    public NumericKeyboardController(@NonNull Screen screen, @NonNull INumericKeyboardChangeListener keyboardChangeListener, BigDecimal startValue, int maxAmountLength) {
        this(screen, keyboardChangeListener);
        // Appends the BigDecimal's text form, so a start value of 12.50 gives "12.50", and those
        // characters count against the length cap.
        _value.append(startValue);
        _maxAmountLength = maxAmountLength;
        // The listener learns the starting text at construction time, before any key press.
        _keyboardChangeListener.onInitWithValue(_value.toString());
        DLog.d(TAG, String.format("initial value: %s", _value));
    }

    /////////////////////////////////////////////////////
    // NumericKeyboardGrid.INumericKeyboardClickListener
    /////////////////////////////////////////////////////

    @Override
    public void cleanAll() {
        DLog.d(TAG, "cleanAll()");
        _value.setLength(0);
        _keyboardChangeListener.onClear();
    }

    @Override
    public void cleanLast() {
        DLog.d(TAG, String.format("cleanLast() initial value: %s", _value));
        int valueSize = _value.length();
        if (valueSize > 0) {
            // Character.getNumericValue returns -1 for a non-digit such as the '.' of a decimal
            // start value, so the reported removed digit can be -1.
            int number = Character.getNumericValue(_value.charAt(valueSize - 1));
            _value.deleteCharAt(valueSize - 1);
            // The listener gets the text after the removal; nothing is reported when the buffer is
            // already empty.
            _keyboardChangeListener.onDeleteValue(_value.toString(), number);
            DLog.d(TAG, String.format("cleanLast() value: %s | removed number:%s", _value, number));
        }
    }

    @Override
    public void clickNumber(int number) {
        // With a cap of 4 and "1234" typed, pressing 5 is dropped with no callback, though the log
        // line below still runs.
        if (_maxAmountLength > 0) {
            if (_value.length() < _maxAmountLength) {
                _value.append(number);
                _keyboardChangeListener.onAddValue(_value.toString(), number);
            }
        } else {
            _value.append(number);
            _keyboardChangeListener.onAddValue(_value.toString(), number);
        }
        DLog.d(TAG, String.format("clickNumber() value: %s | number: %s", _value, number));
    }
}
