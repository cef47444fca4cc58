/*
 * Binds ProfileOptionsFragment's root RelativeLayout and its RecyclerView by resource id, after
 * the base binder has bound the base fragment's views. unbind clears both fields after the base
 * unbind runs.
 */
package pt.inm.bai.ui.fragments.profile;

import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment$$ViewBinder;

public class ProfileOptionsFragment$$ViewBinder<T extends pt.inm.bai.ui.fragments.profile.ProfileOptionsFragment> extends ServiceBaseFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.profile_options_fragment, "field '_parentLayout'");
    target._parentLayout = finder.castView(view, R.id.profile_options_fragment, "field '_parentLayout'");
    view = finder.findRequiredView(source, R.id.profile_options_fragment_list, "field '_recyclerView'");
    target._recyclerView = finder.castView(view, R.id.profile_options_fragment_list, "field '_recyclerView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields drops the fragment's references to views that are being torn down.
    target._parentLayout = null;
    target._recyclerView = null;
  }
}
