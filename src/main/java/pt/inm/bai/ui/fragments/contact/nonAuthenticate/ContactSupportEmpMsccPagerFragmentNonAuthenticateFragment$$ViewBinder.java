/*
 * Binds the fragment's title TextView and RecyclerView from the inflated layout by resource id,
 * and clears both on unbind. findRequiredView fails when an id is absent, and the quoted field
 * name labels that failure.
 */
package pt.inm.bai.ui.fragments.contact.nonAuthenticate;

import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;

public class ContactSupportEmpMsccPagerFragmentNonAuthenticateFragment$$ViewBinder<T extends pt.inm.bai.ui.fragments.contact.nonAuthenticate.ContactSupportEmpMsccPagerFragmentNonAuthenticateFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generic_call_center_title, "field 'call_center_view'");
    target.call_center_view = finder.castView(view, R.id.generic_call_center_title, "field 'call_center_view'");
    view = finder.findRequiredView(source, R.id.contact_support_screen_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.contact_support_screen_list, "field 'mRecyclerView'");
  }

  /**
   * Nulls both fields so the fragment keeps no view references after unbinding; any later use of
   * them before the next bind sees null.
   */
  @Override public void unbind(T target) {
    target.call_center_view = null;
    target.mRecyclerView = null;
  }
}
