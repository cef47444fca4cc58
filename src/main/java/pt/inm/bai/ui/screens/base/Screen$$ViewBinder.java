/*
 * Binds the screen's root layout and loader view from the inflated hierarchy into its fields,
 * failing with the quoted field description when either id is missing, and clears both fields on
 * unbind.
 */
package pt.inm.bai.ui.screens.base;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import pt.inm.bai.R;

public class Screen$$ViewBinder<T extends pt.inm.bai.ui.screens.base.Screen> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.screen_root_layout, "field '_rootLayout'");
    target._rootLayout = finder.castView(view, R.id.screen_root_layout, "field '_rootLayout'");
    view = finder.findRequiredView(source, R.id.screen_loader, "field '_loaderView'");
    target._loaderView = view;
  }

  @Override public void unbind(T target) {
    target._rootLayout = null;
    target._loaderView = null;
  }
}
