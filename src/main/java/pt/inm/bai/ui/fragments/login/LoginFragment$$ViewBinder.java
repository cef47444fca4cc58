/*
 * Binds the login fragment's background image and root layout after the parent binder has bound
 * its own views, and clears both references on unbind. Each lookup goes through findRequiredView,
 * so a layout missing either id fails at bind time and no field is left null.
 */
package pt.inm.bai.ui.fragments.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.PublicAreaBaseFragment$$ViewBinder;

public class LoginFragment$$ViewBinder<T extends LoginFragment> extends PublicAreaBaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;

    view = finder.findRequiredView(source, R.id.login_fragment_image_background, "field '_imageBackground'");
    target._imageBackground = finder.castView(view, R.id.login_fragment_image_background, "field '_imageBackground'");

    view = finder.findRequiredView(source, R.id.login_fragment, "field '_rootView'");
    target._rootView = finder.castView(view, R.id.login_fragment, "field '_rootView'");
  }

  /**
   * Calls the parent's unbind first, then nulls only the two fields this binder set.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target._imageBackground = null;
    target._rootView = null;
  }
}
