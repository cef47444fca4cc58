/*
 * Binds and releases the three views of a ContactSupportBaiPagerFragmentNonAuthenticateFragment:
 * the contact list, the clickable top layout and the pin icon inside it. bind finds each by
 * resource id in the source, casts it to the field's type and stores it. unbind sets all three
 * fields back to null.
 */
package pt.inm.bai.ui.fragments.contact.nonAuthenticate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import pt.inm.bai.R;

public class ContactSupportBaiPagerFragmentNonAuthenticateFragment$$ViewBinder<T extends pt.inm.bai.ui.fragments.contact.nonAuthenticate.ContactSupportBaiPagerFragmentNonAuthenticateFragment> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact_support_screen_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.contact_support_screen_list, "field 'mRecyclerView'");
    // The top layout is stored as a RelativeLayout; castView makes binding fail if the view with
    // this id is a different type.
    view = finder.findRequiredView(source, R.id.bai_contact_support_fragment_top, "field 'mLayoutMulti'");
    target.mLayoutMulti = finder.castView(view, R.id.bai_contact_support_fragment_top, "field 'mLayoutMulti'");
    view = finder.findRequiredView(source, R.id.bai_contact_support_fragment_icon_agencias_multicaixa, "field 'icon_agencias_multicaixa'");
    target.icon_agencias_multicaixa = finder.castView(view, R.id.bai_contact_support_fragment_icon_agencias_multicaixa, "field 'icon_agencias_multicaixa'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mLayoutMulti = null;
    target.icon_agencias_multicaixa = null;
  }
}
