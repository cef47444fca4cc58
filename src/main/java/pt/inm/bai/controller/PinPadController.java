/*
 * Collects a six-digit PIN from a numeric keyboard and shows progress on six checkbox views. It
 * creates its own NumericKeyboardController with itself as the listener. Each added digit goes to
 * newOccurrence, which stores it, selects the matching view and, on the sixth digit, builds the
 * PIN as an int that is passed to the IPinPadResultListener as a zero-padded string. Keyboard
 * deletes step _currentInsertion back, and clears reset it and unselect the views. After a
 * complete PIN the pad resets itself 400 ms later.
 */
package pt.inm.bai.controller;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Locale;

import pt.inm.bai.R;
import pt.inm.bai.ui.screens.base.Screen;

public class PinPadController extends BaseController implements NumericKeyboardController.INumericKeyboardChangeListener {

    /**
     * Feedback codes carried by FeedBackPassWordInsert; newOccurrence sets NEW_INSERTION_PIN while
     * digits are still missing and SUCCESS_PIN on the last one.
     */
    private static final int WRONG_PIN = 2;
    private static final int NEW_INSERTION_PIN = 1;
    private static final int SUCCESS_PIN = 3;
    private static final int FIRST_INSERTION = 0;

    private static final int MAX_PIN = 6; //pin length
    private IPinPadResultListener _pinPadResultListener;
    private LinearLayout _linearLayoutCheckBox;
    /**
     * Digits stored so far, from 0 to MAX_PIN; it is also the index of the next slot in
     * _currentInsertionPin and of the next view to select.
     */
    private int _currentInsertion;
    private int[] _currentInsertionPin;
    private View[] _viewArr;

    private  NumericKeyboardController _keyboardController;

    /**
     * class to represent feedback about a contact with PinPad
     */
    public class FeedBackPassWordInsert {
        private int feedback;
        private int password;

        public void setFeedback(int feedback){
            this.feedback= feedback;
        }
        public void setPassword(int password){
            this.password= password;
        }
        public int getFeedback(){
            return feedback;
        }
        public int getPassword(){
            return password;
        }
    }

    public PinPadController(@NonNull Screen screen, @NonNull LinearLayout linearLayoutCheckBox, int backGroundPinPadId, @NonNull IPinPadResultListener pinPadResultListener) {
        super(screen);

        _linearLayoutCheckBox = linearLayoutCheckBox;
        _pinPadResultListener = pinPadResultListener;
        _currentInsertion = FIRST_INSERTION;
        _currentInsertionPin = new int[MAX_PIN];
        _viewArr = new View[MAX_PIN];
        // setBackground skips null views, but setSelected, clean and cleanAllCheck use them
        // directly, so the layout must hold all six checkbox ids.
        _viewArr[0] = _linearLayoutCheckBox.findViewById(R.id.pin_checkbox_1);
        _viewArr[1] = _linearLayoutCheckBox.findViewById(R.id.pin_checkbox_2);
        _viewArr[2] = _linearLayoutCheckBox.findViewById(R.id.pin_checkbox_3);
        _viewArr[3] = _linearLayoutCheckBox.findViewById(R.id.pin_checkbox_4);
        _viewArr[4] = _linearLayoutCheckBox.findViewById(R.id.pin_checkbox_5);
        _viewArr[5] = _linearLayoutCheckBox.findViewById(R.id.pin_checkbox_6);

        setBackground(backGroundPinPadId);
        // The two-argument constructor sets no length cap, so the six-digit limit is enforced by
        // newOccurrence instead.
        _keyboardController = new NumericKeyboardController(screen, this);
    }

    @Override
    public void onInitWithValue(String value) {
    }

    @Override
    public void onAddValue(String value, int addedValue) {
        FeedBackPassWordInsert feedBackPassWordInsert =  newOccurrence(addedValue);
        int result  = feedBackPassWordInsert.getFeedback();

        // NEW_INSERTION_PIN means the PIN is still being collected, so nothing is reported yet.
        if(result !=  NEW_INSERTION_PIN){
            if(result == WRONG_PIN){
                _pinPadResultListener.onErrorPinInsert();
            }else{
                // The PIN passes through an int: padding gives its leading zeros back, so digits
                // 0,0,1,2,3,4 give "001234".
                _pinPadResultListener.onCompletePinInsert(String.format(Locale.US, "%0" + MAX_PIN + "d", feedBackPassWordInsert.getPassword()));

            }
        }
    }

    @Override
    public void onDeleteValue(String value, int removedValue) {
        // Each keyboard delete steps back exactly one PIN slot.
        this.clean();
    }

    @Override
    public void onClear() {
        this.cleanAll();
    }

    public  NumericKeyboardController getKeyboardController(){
        return  _keyboardController;
    }

    /**
     *
     * @param number inserted digit
     * @return the feedback about the insertion, with the pin once all digits are inserted
     */
    public FeedBackPassWordInsert newOccurrence(int number){
        FeedBackPassWordInsert feedBackPassWordInsert = new FeedBackPassWordInsert();
        feedBackPassWordInsert.setFeedback(NEW_INSERTION_PIN);

        // Once six digits are in, further digits are ignored and return NEW_INSERTION_PIN until a
        // reset.
        if(_currentInsertion < MAX_PIN){
            // The view is selected before the counter is incremented, so it is the view for the
            // slot this digit fills.
            setSelected(_currentInsertion);
            _currentInsertionPin[_currentInsertion++] = number;
            if(_currentInsertion == MAX_PIN){
                int currentPin = FIRST_INSERTION;
                for(int currentDigit : _currentInsertionPin){
                   // The digits are folded in base 10: 0,0,1,2,3,4 go 0, 0, 1, 12, 123, 1234,
                   // which is why the zero padding is needed later; six digits top out at 999999
                   // and fit in an int.
                   currentPin = (10 * currentPin) + currentDigit;
                }
                feedBackPassWordInsert.setFeedback(SUCCESS_PIN);
                feedBackPassWordInsert.setPassword(currentPin);
                // new Handler() binds to the calling thread's Looper; for 400 ms the sixth view
                // stays selected and extra digits are ignored, then the counter and all views
                // reset.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cleanAll();
                    }
                }, 400);
            }
        }
        return feedBackPassWordInsert;
    }

    /**
     * clean the  insertedpin
     */
    public void cleanAll(){
        _currentInsertion = FIRST_INSERTION;
        cleanAllCheck();
    }

    public void cleanAllCheck(){
        for (View currentView : _viewArr){
            currentView.setSelected(false);
        }
    }
    /**
     * delete last insertedpin digit
     */
    public void clean(){
        // With nothing entered this does nothing; otherwise the last selected view is unselected
        // and the counter is stepped back.
        if (_currentInsertion > 0) {
            _viewArr[_currentInsertion - 1].setSelected(false);
            if(_currentInsertion != 0){
                _currentInsertion--;}}
    }

    /**
     *
     * @param pos selects one view
     */
    public void setSelected(int pos){
        _viewArr[pos].setSelected(true);
    }

    /**
     * set PinPad background
     */
    public void setBackground(int background) {
        for(View  view :_viewArr){
            if(view != null){
                view.setBackgroundResource(background);
            }
        }
    }


    // Interface for callbacks
    public interface IPinPadResultListener {
        void onCompletePinInsert(String pin);
        void onErrorPinInsert();
    }

 }
