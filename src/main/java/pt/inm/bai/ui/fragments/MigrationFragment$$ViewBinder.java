/*
 * Binds the migration screen's next button, its label, the new username text and the information
 * icon, and fails if any of them is missing. Each found view is cast to the type of its field. The
 * button also gets a click listener that calls defineNewPasswordBtn. This class implements
 * ViewBinder directly, so there is no base bind or unbind to call.
 */
package pt.inm.bai.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import pt.inm.bai.R;
import pt.inm.bai.views.CustomTextView;

public class MigrationFragment$$ViewBinder<T extends MigrationFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.migration_screen_button, "field '_nextButton' and method 'defineNewPasswordBtn'");
        target._nextButton = finder.castView(view, R.id.migration_screen_button, "field '_nextButton'");
        // DebouncingOnClickListener drops repeated clicks that arrive before it resets, so rapid
        // taps don't advance the screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.defineNewPasswordBtn();
            }
        });
        view = finder.findRequiredView(source, R.id.base_button_geral_text, "field '_baseButtonGeralText'");
        target._baseButtonGeralText = finder.castView(view, R.id.base_button_geral_text, "field '_baseButtonGeralText'");
        view = finder.findRequiredView(source, R.id.migration_screen_uer_name, "field '_newUserName'");
        target._newUserName = finder.castView(view, R.id.migration_screen_uer_name, "field '_newUserName'");
        view = finder.findRequiredView(source, R.id.migration_screen_information_icon, "field '_informationIcon'");
        target._informationIcon = finder.castView(view, R.id.migration_screen_information_icon, "field '_informationIcon'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listener stays set on the view.
        target._nextButton = null;
        target._baseButtonGeralText = null;
        target._newUserName = null;
        target._informationIcon = null;
    }
}
