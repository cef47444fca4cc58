/*
 * Turns a twelve-key grid of bound views into a numeric keypad that reports taps to a listener.
 * The constructor stores the listener, text colour and background, then registerListener copies
 * the bound fields into the _keyboard array by grid position. It also styles each key and attaches
 * a click handler. Position 11 reports cleanLast and position 9 reports cleanAll; every other
 * position parses its label from gridTexts and reports it through clickNumber.
 */
package pt.inm.bai.adapter;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import pt.inm.bai.R;
import pt.inm.bai.applications.BaiApplication;
import pt.inm.bai.controller.BaseController;
import pt.inm.bai.ui.screens.base.Screen;
import pt.inm.webrequests.utils.DLog;

public class NumericKeyboardGrid extends BaseController {

    private static String TAG = NumericKeyboardGrid.class.getSimpleName();

    public static final int MAX_GRID_SIZE = 12;
    /**
     * These are grid positions, not digit values: gridTexts holds the clean label at index 9, and
     * index 11 has no entry at all.
     */
    protected static final int CLEAR_POS = 9;
    protected static final int DELETE_POS = 11;

    @Bind(R.id.keyboard_layout_pos_zero)
    TextView _keyboardLayoutPosZero;
    @Bind(R.id.keyboard_layout_pos_one)
    TextView _keyboardLayoutPosOne;
    @Bind(R.id.keyboard_layout_pos_two)
    TextView _keyboardLayoutPosTwo;
    @Bind(R.id.keyboard_layout_pos_three)
    TextView _keyboardLayoutPosThree;
    @Bind(R.id.keyboard_layout_pos_four)
    TextView _keyboardLayoutPosFour;
    @Bind(R.id.keyboard_layout_pos_five)
    TextView _keyboardLayoutPosFive;
    @Bind(R.id.keyboard_layout_pos_six)
    TextView _keyboardLayoutPosSix;
    @Bind(R.id.keyboard_layout_pos_seven)
    TextView _keyboardLayoutPosSeven;
    @Bind(R.id.keyboard_layout_pos_eight)
    TextView _keyboardLayoutPosEight;
    @Bind(R.id.keyboard_layout_pos_nine)
    TextView _keyboardLayoutPosNine;
    @Bind(R.id.keyboard_layout_pos_ten)
    TextView _keyboardLayoutPosTen;
    @Bind(R.id.keyboard_layout_pos_eleven_relative)
    RelativeLayout _keyboardLayoutPosEleven;

    protected int _backgroundItem;

    /**
     * Indexed by grid position, with eleven entries covering positions 0 to 10. Position 10 holds
     * "0", and the delete position 11 has no text, so it must never be read here.
     */
    protected String[] gridTexts = {"1", "2", "3", "4", "5", "6", "7", "8", "9",
            BaiApplication.getInstance().getString(R.string.clean_button_text), "0"};

    public interface INumericKeyboardClickListener {
        void cleanAll();

        void cleanLast();

        void clickNumber(int number);
    }

    protected INumericKeyboardClickListener _keyboardListener;
    protected int _keyboardColor;
    protected View[] _keyboard;

    public NumericKeyboardGrid(@NonNull Screen screen, @NonNull INumericKeyboardClickListener keyboardListener,
                               int keyboardColor, int backgroundItem) {
        super(screen);
        _keyboardListener = keyboardListener;
        _keyboardColor = keyboardColor;
        _keyboard = new View[MAX_GRID_SIZE];
        this._backgroundItem = backgroundItem;
        // registerListener reads the bound view fields, so they must already be set when this
        // constructor body runs; a null field would fail at the first setBackgroundResource call.
        registerListener();
    }


    private void registerListener() {

        _keyboard[0] = _keyboardLayoutPosZero;
        _keyboard[1] = _keyboardLayoutPosOne;
        _keyboard[2] = _keyboardLayoutPosTwo;
        _keyboard[3] = _keyboardLayoutPosThree;
        _keyboard[4] = _keyboardLayoutPosFour;
        _keyboard[5] = _keyboardLayoutPosFive;
        _keyboard[6] = _keyboardLayoutPosSix;
        _keyboard[7] = _keyboardLayoutPosSeven;
        _keyboard[8] = _keyboardLayoutPosEight;
        _keyboard[9] = _keyboardLayoutPosNine;
        _keyboard[10] = _keyboardLayoutPosTen;
        _keyboard[11] = _keyboardLayoutPosEleven;


        for (int i = 0; i < MAX_GRID_SIZE; i++) {

            // set item background
            _keyboard[i].setBackgroundResource(_backgroundItem);

            // The delete key is the RelativeLayout, so it gets only a background and a cleanLast
            // handler. Checking this case first keeps both the TextView cast and the out-of-range
            // gridTexts[11] from being reached.
            if (DELETE_POS == i){
                _keyboard[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        _keyboardListener.cleanLast();
                    }
                });

            }else {

                // set item text
                ((TextView) _keyboard[i]).setText(gridTexts[i]);
                // set item text color
                ((TextView) _keyboard[i]).setTextColor(ContextCompat.getColor(_screen, _keyboardColor));


                // Copied into a final local because the anonymous listener captures it, so each
                // handler keeps its own position.
                final int index = i;
                _keyboard[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DLog.d(TAG, String.format("Click on %s", gridTexts[index]));

                        if (CLEAR_POS == index) {
                            _keyboardListener.cleanAll();
                        } else {
                            // Only digit labels reach this parse. For example, tapping position 10
                            // parses "0" and calls clickNumber(0), while position 0 gives 1. The
                            // clean label at position 9 is handled above, since it would not parse
                            // as an integer.
                            int value = Integer.parseInt(gridTexts[index]);
                            _keyboardListener.clickNumber(value);
                        }
                    }
                });
            }

        }

    }
}
