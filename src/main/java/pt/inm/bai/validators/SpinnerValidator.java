/*
 * Checks that a required spinner has a selection, and shows a given message in a separate error
 * text view when it does not. The constructor takes over the spinner's item-selected listener, so
 * that any later selection hides the error again.
 */
package pt.inm.bai.validators;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

public abstract class SpinnerValidator implements IValidator {
    private static final String TAG = SpinnerValidator.class.getSimpleName();

    private Spinner _spinner;
    protected boolean _isRequired;

    private TextView _errorTextView;
    private String _errorMessage;

    public SpinnerValidator(Spinner spinner, boolean required, TextView errorTextView, String errorMessage) {
        this._isRequired = required;
        this._spinner = spinner;
        this._errorTextView = errorTextView;
        this._errorMessage = errorMessage;

        // Setting this listener replaces any item-selected listener set earlier on the spinner.
        _spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                _errorTextView.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Takes effect on the next failed validation, because the message is read only there.
     */
    protected void setErrorMessage(String errorMessage) {
        _errorMessage = errorMessage;
    }


    @Override
    public final boolean isValid() {
        return validateRequired();
    }

    /**
     * Devolve informação sobre se spinner é obrigatório
     *
     * @return true - obrigatório, false - não obrigatório
     */
    public boolean isRequired() {
        return this._isRequired;
    }

    private boolean validateRequired() {
        boolean isValid = true;

        // INVALID_POSITION means nothing is selected, for example when the adapter is empty.
        if (isRequired() && _spinner.getSelectedItemPosition() == Spinner.INVALID_POSITION) {
            _errorTextView.setText(_errorMessage);
            _errorTextView.setVisibility(View.VISIBLE);

            isValid = false;
        }

        return isValid;
    }

    @Override
    public void clearInputError() {
        _errorTextView.setVisibility(View.GONE);
    }
}
