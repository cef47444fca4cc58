/*
 * Binds the skip view and toolbar of UserConfigurationScreen after the base binder, looking each
 * up by id and casting it to its field type; unbind clears both fields after the base unbind.
 */
package pt.inm.bai.ui.screens;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.screens.base.Screen$$ViewBinder;

public class UserConfigurationScreen$$ViewBinder<T extends UserConfigurationScreen> extends Screen$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.user_configuration_screen_view_skip, "field '_viewSkip'");
    // castView checks the found view against the field type and names the field in the error when
    // the cast fails.
    target._viewSkip = (RelativeLayout) finder.castView(view, R.id.user_configuration_screen_view_skip, "field '_viewSkip'");
    view = finder.findRequiredView(source, R.id.user_configuration_screen_toolbar, "field '_toolbar'");
    target._toolbar = (Toolbar) finder.castView(view, R.id.user_configuration_screen_toolbar, "field '_toolbar'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target._viewSkip = null;
    target._toolbar = null;
  }
}
