/*
 * Validates an amount field inside a row layout and moves focus onward once the amount is fully
 * entered. The constructor looks up the edit text and the error text view in the layout and
 * attaches a text watcher. Without a TextWatcherValidator, it also caps the field with a length
 * filter. The watcher measures the entered amount, or only one piece of it, and requests focus on
 * the next view when that length reaches the maximum. isValid checks the required rule and then
 * the subclass rule, writing the matching message into the error text view; clearInputError hides
 * that message again.
 */
package pt.inm.bai.validators;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import pt.inm.bai.R;
import pt.inm.bai.ui.screens.base.Screen;
import pt.inm.bai.views.CustomEditText;
import pt.inm.bai.views.CustomTextView;

public abstract class AmountInputValidator implements IValidator {

    private Screen _screen;
    private CustomEditText _editText;
    private CustomTextView _textError;

    private int _maxLength;
    private View _nextFocusView;
    /**
     * Arms the jump to the next view. It starts false, is set once the measured length is below
     * the maximum, and is cleared when a jump happens, so focus moves only once per fill.
     */
    private boolean _jumpToNextAtEnd;
    private TextWatcherValidator _textWatcherValidator;

    private LinearLayout _layout;

    protected boolean _isRequired;

    public AmountInputValidator(Screen screen, LinearLayout layout, boolean isRequired, int maxLength,
                                TextWatcherValidator textWatcherValidator, View nextFocusView) {
        this._isRequired = isRequired;
        this._layout = layout;
        this._screen = screen;
        this._maxLength = maxLength;
        this._textWatcherValidator = textWatcherValidator;
        this._nextFocusView = nextFocusView;

        // Must run before setMaxLength, which uses the _editText found here.
        initLayout();

        this.setMaxLength(_maxLength);
    }

    private void initLayout() {
        _textError = (CustomTextView)_layout.findViewById(R.id.operation_generic_amount_row_text_error);

        RelativeLayout layoutAmount = (RelativeLayout)_layout.findViewById(R.id.operation_generic_amount_row_layout_amount);
        _editText = (CustomEditText) layoutAmount.findViewById(R.id.operation_generic_amount_row_edit_text);

        _editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int inputLength;

                // With a TextWatcherValidator, only one piece of the text counts toward maxLength.
                // The piece is chosen by splitting on getSplitBy (a regular expression, as
                // String.split takes it) and stripping _removeBy. For example, "12.345,67" split
                // on "," at position 0 with "." removed gives "12345", length 5. When the split
                // position does not exist in the result, the piece counts as empty.
                if (_textWatcherValidator != null && s.length() > 0) {
                    String[] amount = s.toString().split(_textWatcherValidator.getSplitBy());
                    int position = _textWatcherValidator.getSplitPosition();
                    String text = position < amount.length
                            ? amount[position].replace(_textWatcherValidator._removeBy, "") : "";


                    inputLength = text.length();
                } else {
                    inputLength = s.length();
                }

                // For example, with maxLength 4, typing 1, 12 and 123 arms the flag, and 1234
                // moves focus. Deleting back to 123 re-arms it. A pasted full-length amount on an
                // unarmed field does not jump, and a next view that is not visible never takes
                // focus.
                if (_nextFocusView != null && _nextFocusView.getVisibility() == View.VISIBLE) {
                    if (inputLength == _maxLength && _jumpToNextAtEnd) {
                        _jumpToNextAtEnd = false;
                        _nextFocusView.requestFocus();
                    }
                }

                if (!_jumpToNextAtEnd && inputLength < _maxLength) {
                    _jumpToNextAtEnd = true;
                }
            }
        });
    }

    @Override
    public boolean isValid() {
        // Short-circuits, so the subclass check runs only when the required check passes, and at
        // most one message is written. Neither check hides an earlier message on success; callers
        // do that through clearInputError.
        return validateRequired() && isCustomValid();
    }
    private boolean isCustomValid() {
        boolean isValid = true;

        if (!isValid(_layout)) {
            String errorMessage = _screen.getString(R.string.operation_invalid_input);
            _textError.setVisibility(View.VISIBLE);
            _textError.setText(errorMessage);

            isValid = false;
        }

        return isValid;
    }

    @Override
    public void clearInputError() {
        _textError.setVisibility(View.GONE);
        _textError.setText("");
    }

    private boolean validateRequired() {
        boolean isValid = true;

        // Only empty text fails; text made only of whitespace counts as filled.
        if (_isRequired && TextUtils.isEmpty(_editText.getText().toString())) {
            _textError.setVisibility(View.VISIBLE);
            _textError.setText(_screen.getString(R.string.operation_required_field));

            isValid = false;
        }

        return isValid;
    }

    private void setMaxLength(int maxLength) {
        _maxLength = maxLength;
        // With a TextWatcherValidator only one piece of the text is measured, so the field as a
        // whole gets no length filter, and _maxLength only drives the focus jump.
        if (_textWatcherValidator == null) {
            InputFilter[] inputFilters = new InputFilter[1];
            inputFilters[0] = new InputFilter.LengthFilter(maxLength);

            _editText.setFilters(inputFilters);
        }
    }
    /**
     * Subclass rule for the amount's format, given the whole row layout; a false result shows the
     * generic invalid-input message.
     */
    protected abstract boolean isValid(LinearLayout layout);

    /**
     * Describes which piece of an amount counts toward the maximum length: the split pattern, the
     * index of the piece and a string removed from that piece.
     */
    public static final class TextWatcherValidator {
        private String _splitBy;
        private int _splitPosition;
        private String _removeBy;

        public TextWatcherValidator(String splitBy, int position, String removeBy) {
            _splitBy = splitBy;
            _splitPosition = position;
            _removeBy = removeBy;
        }

        public int getSplitPosition() {
            return _splitPosition;
        }

        public void setSplitPosition(int _splitPosition) {
            this._splitPosition = _splitPosition;
        }

        public String getSplitBy() {
            return _splitBy;
        }

        public void setSplitBy(String _splitBy) {
            this._splitBy = _splitBy;
        }

        public String getRemoveBy() {
            return _removeBy;
        }

        public void setRemoveBy(String _removeBy) {
            this._removeBy = _removeBy;
        }
    }
}
