/*
 * Binds the toolbar views of a ToolbarController target: bind looks up each view id in the source,
 * casts it, and stores it in the matching package-private field. unbind clears the same fields.
 * Four views are looked up with findRequiredView, which throws when the id is absent. The drawer
 * layout is looked up with findOptionalView, so it may be left null.
 */
package pt.inm.bai.controller;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.views.CustomTextView;

public class ToolbarController$$ViewBinder<T extends ToolbarController> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings such as "field '_toolbar'" are used only in the error message when a
   * view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dash_board_fragment_toolbar, "field '_toolbar'");
    target._toolbar = finder.castView(view, R.id.dash_board_fragment_toolbar, "field '_toolbar'");
    view = finder.findRequiredView(source, R.id.authenticated_main_screen_toolbar_partial_view, "field '_partialViewParent'");
    target._partialViewParent = finder.castView(view, R.id.authenticated_main_screen_toolbar_partial_view, "field '_partialViewParent'");
    view = finder.findRequiredView(source, R.id.authenticated_main_screen_toolbar_navigationicon, "field '_toolbarHomeIcon'");
    target._toolbarHomeIcon = finder.castView(view, R.id.authenticated_main_screen_toolbar_navigationicon, "field '_toolbarHomeIcon'");
    view = finder.findRequiredView(source, R.id.authenticated_main_screen_toolbar_title, "field '_toolbarTitle'");
    target._toolbarTitle = finder.castView(view, R.id.authenticated_main_screen_toolbar_title, "field '_toolbarTitle'");
    // The null description means a missing drawer is not an error, which is why ToolbarController
    // null-checks _drawerLayout before each use.
    view = finder.findOptionalView(source, R.id.main_screen_drawer_layout, null);
    target._drawerLayout = finder.castView(view, R.id.main_screen_drawer_layout, "field '_drawerLayout'");
  }

  /**
   * Nulls every bound field so the controller holds no view references after unbinding; later
   * calls that touch these fields would then fail.
   */
  @Override public void unbind(T target) {
    target._toolbar = null;
    target._partialViewParent = null;
    target._toolbarHomeIcon = null;
    target._toolbarTitle = null;
    target._drawerLayout = null;
  }
}
