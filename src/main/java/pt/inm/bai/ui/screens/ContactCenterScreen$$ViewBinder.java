/*
 * Connects the two views of the contact centre layout to a ContactCenterScreen after the base
 * binder has wired the inherited ones, and nulls them again on unbind. Each lookup throws an
 * exception naming the field if the id is missing or the view has another type, so both ids must
 * exist in the layout.
 */
package pt.inm.bai.ui.screens;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.screens.base.Screen$$ViewBinder;
import pt.inm.bai.views.CustomTextView;

public class ContactCenterScreen$$ViewBinder<T extends ContactCenterScreen> extends Screen$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.contact_center_screen_button, "field '_buttonNext'");
        target._buttonNext = finder.castView(view, R.id.contact_center_screen_button, "field '_buttonNext'");
        view = finder.findRequiredView(source, R.id.base_button_geral_text, "field '_baseButtonGeralText'");
        target._baseButtonGeralText = finder.castView(view, R.id.base_button_geral_text, "field '_baseButtonGeralText'");
    }

    @Override
    public void unbind(final T target) {
        super.unbind(target);

        target._buttonNext = null;
        target._baseButtonGeralText = null;
    }
}
