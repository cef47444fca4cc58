/*
 * Validates the text of a TextInputLayout and shows failures through the layout's own error
 * display. The main constructor caps the field with a length filter and attaches a text watcher
 * that moves focus to a next view when the text reaches the maximum. For required fields, it also
 * attaches a key listener that clears an error once the input is fixed. isValid runs the required,
 * minimum-length and subclass checks in that order and stops at the first failure, which records
 * its kind in _currentError and sets the message. clearInputError hides the message and resets
 * that kind.
 */
package pt.inm.bai.validators;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import pt.inm.bai.R;

public abstract class TextInputValidator implements IValidator {

    /**
     * Also the default cap: a length filter is always installed, so a field built without a
     * maximum still accepts at most 500 characters.
     */
    public static final int NO_MAX_LENGTH = 500;
    /**
     * Turns the minimum off: a text length is never below -1, so validateMinLength cannot fail
     * with this value.
     */
    public static final int NO_MIN_LENGTH = -1;

    private int mMaxLength = NO_MAX_LENGTH;
    private int mMinLength = NO_MIN_LENGTH;

    /**
     * Error kinds for _currentError, which records the check that failed last, so the key listener
     * can clear just that error once the check would pass.
     */
    private int TYPE_NO_ERROR = 0;
    private int TYPE_ERROR_REQUIRED = 1;
    private int TYPE_ERROR_MIN_LENGTH = 2;
    private int TYPE_ERROR_GENERIC = 3;

    protected TextInputLayout _genericInput;

    /**
     * Starts at TYPE_NO_ERROR (0), so clearInputError does nothing before a check has failed.
     */
    private int _currentError;
    private String _errorMessage;

    protected boolean _isRequired;

    private boolean _jumpToNextAtEnd;
    private View _nextFocusView;

    public TextInputValidator(TextInputLayout genericInput, View nextFocusView, boolean isRequired, int maxLength, int minLength) {
        // With a null layout, or one without an EditText, nothing is stored and no listener is
        // attached.
        if (genericInput != null && genericInput.getEditText() != null) {
            this._isRequired = isRequired;
            this._genericInput = genericInput;
            this.mMinLength = minLength;
            this._nextFocusView = nextFocusView;

            // setMaxLength reads _genericInput, so it must come after the assignment above.
            this.setMaxLength(maxLength);

            // Only required fields get the key listener that clears errors as the user types.
            if (_isRequired) {
                setInputFocus();
            }

            _genericInput.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    int inputLength = s.length();

                    // _jumpToNextAtEnd starts false, so the first edit below the maximum arms it.
                    // Reaching mMaxLength exactly then moves focus once, and dropping below the
                    // maximum re-arms it. With a maximum of 9, a 9-character paste into an unarmed
                    // field does not jump.
                    if (_nextFocusView != null && _nextFocusView.getVisibility() == View.VISIBLE) {
                        if (inputLength == mMaxLength && _jumpToNextAtEnd) {
                            _jumpToNextAtEnd = false;
                            _nextFocusView.requestFocus();
                        }
                    }

                    if (!_jumpToNextAtEnd && inputLength < mMaxLength) {
                        _jumpToNextAtEnd = true;
                    }
                }
            });
        }
    }

    /**
     * Not required, with a caller-given maximum and minimum.
     */
    public TextInputValidator(TextInputLayout genericInput, int maxLength, int minLength, View nextFocusView) {
        this(genericInput, nextFocusView, false, maxLength, minLength);
    }

    /**
     * No minimum, and the 500-character default cap.
     */
    public TextInputValidator(TextInputLayout genericInput, boolean isRequired, View nextFocusView) {
        this(genericInput, nextFocusView, isRequired, NO_MAX_LENGTH, NO_MIN_LENGTH);
    }

    /**
     * No next view, so the focus jump never happens.
     */
    public TextInputValidator(TextInputLayout genericInput, boolean isRequired, int maxLength, int minLength) {
        this(genericInput, null, isRequired, maxLength, minLength);
    }

    /**
     * Valida o input
     *
     * @return true se estiver preenchido e o texto cumpre o formato
     */
    @Override
    public final boolean isValid() {
        // Example: a required field with minimum 3 and text "ab" passes the required check and
        // fails the minimum check with TYPE_ERROR_MIN_LENGTH and the invalid-input message; the
        // subclass check is not run.
        return validateRequired() && validateMinLength() && isCustomValid(_genericInput);
    }

    /**
     * Define o tamanho máximo de caracteres
     *
     * @param maxLength máximo de caracteres
     */
    private void setMaxLength(int maxLength) {
        // Replaces any filters already on the EditText with this single length filter.
        this.mMaxLength = maxLength;

        InputFilter[] inputFilters = new InputFilter[1];
        inputFilters[0] = new InputFilter.LengthFilter(maxLength);

        _genericInput.getEditText().setFilters(inputFilters);
    }

    /**
     * Devolve informação se o input é de preenchimento obrigatório
     *
     * @return true - obrigatório, false - não obrigatório
     */
    public boolean isRequired() {
        return this._isRequired;
    }

    /**
     * Valida se o input é de preenchimento obrigatório e se foi preenchido
     *
     * @return true se não for obrigatório ou se foi preenchido
     */
    private boolean validateRequired() {
        boolean isValid = true;

        // Only empty text fails; text made only of spaces counts as filled.
        if (isRequired() && TextUtils.isEmpty(_genericInput.getEditText().getText().toString())) {
            String msgError = _genericInput.getContext().getString(R.string.operation_required_field);

            _currentError = TYPE_ERROR_REQUIRED;
            setError(msgError);

            isValid = false;
        }

        return isValid;
    }

    /**
     * Valida tamanho mínimo
     */
    private boolean validateMinLength() {
        boolean isValid = true;

        // Fails when the text is shorter than mMinLength. With minimum 4, "123" fails and "1234"
        // passes.
        if (mMinLength != NO_MAX_LENGTH && mMinLength > this._genericInput.getEditText().getText().toString().length()) {
            _currentError = TYPE_ERROR_MIN_LENGTH;

            String errorMessage = _genericInput.getContext().getString(R.string.operation_invalid_input);
            setError(errorMessage);

            isValid = false;
        }

        return isValid;
    }

    /**
     * Invoca função abstracta que poderá validar o formato do input passado como texto
     *
     * @param genericInput input com eventual formatação
     * @return true se tiver formatação válida
     */
    private boolean isCustomValid(TextInputLayout genericInput) {
        boolean isValid = true;

        // A message set through setErrorMessage replaces the generic invalid-input text, but only
        // for this subclass check.
        if (!isValid(genericInput)) {
            String errorMessage = _genericInput.getContext().getString(R.string.operation_invalid_input);
            _currentError = TYPE_ERROR_GENERIC;
            setError(!TextUtils.isEmpty(_errorMessage) ? _errorMessage : errorMessage);

            isValid = false;
        }

        return isValid;
    }

    protected void setErrorMessage(String errorMessage) {
        this._errorMessage = errorMessage;
    }

    /**
     * Verifica alterações no input do utilizador para limpar erro
     */
    private void setInputFocus() {
        final EditText editText = _genericInput.getEditText();

        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // On each key event, the error is cleared when the check that last failed would
                // now pass: any text for a required error, or at least mMinLength characters for a
                // minimum error. Subclass errors stay until clearInputError is called. Returning
                // false leaves the key for the EditText to handle.
                int editTextLength = editText.getText().length();

                if (_genericInput.isErrorEnabled() && _currentError == TYPE_ERROR_REQUIRED && editTextLength != 0
                        ||
                    _genericInput.isErrorEnabled() && _currentError == TYPE_ERROR_MIN_LENGTH && mMinLength != NO_MIN_LENGTH && editTextLength >= mMinLength) {
                    clearInputError();
                }

                return false;
            }
        });
    }

    /**
     * Define e mostra o text erro
     *
     * @param error text para mostrar
     */
    private void setError(String error) {
        // The error display is enabled before the message is set, and clearInputError turns it off
        // again.
        _genericInput.setErrorEnabled(true);
        _genericInput.setError(error);
    }

    /**
     * Limpa _genericInput dos erros devolvendo-o na forma de antes da mensagem de erro
     */
    @Override
    public void clearInputError() {
        // Acts only after a check has failed, so repeated calls do nothing.
        if (_currentError != TYPE_NO_ERROR) {
            _currentError = TYPE_NO_ERROR;

            _genericInput.setError("");
            _genericInput.setErrorEnabled(false);
        }
    }

    /**
     * Returns the text unchanged; subclasses can override it to add formatting.
     */
    public String format(String text) {
        return text;
    }

    public String removeFormat(String text) {
        String formattedText = text;

        // For example, "12 34 5" becomes "12345"; only plain spaces are removed.
        formattedText = formattedText.replace(" ", "");

        return formattedText;
    }

    /**
     * Subclass rule for the text's format; a false result shows _errorMessage when it is set, or
     * otherwise the generic invalid-input message.
     */
    protected abstract boolean isValid(TextInputLayout genericInput);

    /**
     * Holds a split pattern, the index of a piece and a string to remove from that piece.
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
