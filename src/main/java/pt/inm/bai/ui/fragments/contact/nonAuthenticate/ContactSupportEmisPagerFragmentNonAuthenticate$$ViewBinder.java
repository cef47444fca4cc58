/*
 * Binds and releases the two views that a ContactSupportEmisPagerFragmentNonAuthenticate uses: the
 * call-center title text and the contact list. bind finds each view by resource id in the source
 * and casts it into the fragment's field. unbind sets both fields back to null.
 */
package pt.inm.bai.ui.fragments.contact.nonAuthenticate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import pt.inm.bai.R;

public class ContactSupportEmisPagerFragmentNonAuthenticate$$ViewBinder<T extends pt.inm.bai.ui.fragments.contact.nonAuthenticate.ContactSupportEmisPagerFragmentNonAuthenticate> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generic_call_center_title, "field 'call_center_view'");
    target.call_center_view = finder.castView(view, R.id.generic_call_center_title, "field 'call_center_view'");
    view = finder.findRequiredView(source, R.id.contact_support_screen_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.contact_support_screen_list, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.call_center_view = null;
    target.mRecyclerView = null;
  }
}
