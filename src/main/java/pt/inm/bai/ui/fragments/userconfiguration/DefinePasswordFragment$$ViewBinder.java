/*
 * Connects the define-password fragment to its layout: bind looks up six required views by id and
 * assigns them to the fragment's fields, casting four to their declared widget types and storing
 * the two underline views as plain View objects; unbind sets all six fields back to null so the
 * fragment stops holding the views.
 */
package pt.inm.bai.ui.fragments.userconfiguration;

import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;

public class DefinePasswordFragment$$ViewBinder<T extends DefinePasswordFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The field name is passed with each id so a missing view can be reported against the
        // field it was meant for.
        view = (View) finder.findRequiredView(source, R.id.define_password_screen_next, "field \'_nextButton\'");
        target._nextButton = finder.castView(view, R.id.define_password_screen_next, "field \'_nextButton\'");
        view = (View) finder.findRequiredView(source, R.id.base_button_geral_text, "field \'_baseButtonGeralText\'");
        target._baseButtonGeralText = finder.castView(view, R.id.base_button_geral_text, "field \'_baseButtonGeralText\'");
        view = (View) finder.findRequiredView(source, R.id.define_password_screen_edit_password, "field \'_passwordEditText\'");
        target._passwordEditText = finder.castView(view, R.id.define_password_screen_edit_password, "field \'_passwordEditText\'");
        view = (View) finder.findRequiredView(source, R.id.define_password_screen_edit_confirmpassword, "field \'_confirmPasswordEditText\'");
        target._confirmPasswordEditText = finder.castView(view, R.id.define_password_screen_edit_confirmpassword, "field \'_confirmPasswordEditText\'");
        view = (View) finder.findRequiredView(source, R.id.define_password_screen_edit_confirmpassword_underLine, "field \'_definePasswordScreenEditConfirmPasswordUnderLine\'");
        // The underline fields are declared as View, so the found view is assigned without a cast.
        target._definePasswordScreenEditConfirmPasswordUnderLine = view;
        view = (View) finder.findRequiredView(source, R.id.define_password_screen_edit_password_underLine, "field \'_definePasswordScreenEditPasswordUnderLine\'");
        target._definePasswordScreenEditPasswordUnderLine = view;
    }

    @Override
    public void unbind(T target) {
        target._nextButton = null;
        target._baseButtonGeralText = null;
        target._passwordEditText = null;
        target._confirmPasswordEditText = null;
        target._definePasswordScreenEditConfirmPasswordUnderLine = null;
        target._definePasswordScreenEditPasswordUnderLine = null;
    }
}
