/*
 * Binds the icon ImageView and title TextView of one profile-option row by resource id. It runs
 * from ButterKnife.bind in the view holder's constructor, and unbind clears both fields. It has no
 * superclass binder to call.
 */
package pt.inm.bai.ui.fragments.profile;

import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;

public class ProfileOptionsFragment$ProfileOptionsAdapter$ProfileOptionsViewHolder$$ViewBinder<T extends pt.inm.bai.ui.fragments.profile.ProfileOptionsFragment.ProfileOptionsAdapter.ProfileOptionsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // A row layout without either id makes findRequiredView fail here instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.profile_options_fragment_icon_changepin, "field 'icon'");
    target.icon = finder.castView(view, R.id.profile_options_fragment_icon_changepin, "field 'icon'");
    view = finder.findRequiredView(source, R.id.profile_options_fragment_title, "field 'title'");
    target.title = finder.castView(view, R.id.profile_options_fragment_title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.icon = null;
    target.title = null;
  }
}
