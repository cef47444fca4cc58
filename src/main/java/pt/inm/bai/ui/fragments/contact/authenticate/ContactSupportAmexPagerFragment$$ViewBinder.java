/*
 * ButterKnife binder for the Amex contact page. It finds the call-centre title and the contact
 * list in the generic contact layout and casts them into the fragment's fields. Unbind nulls both
 * fields.
 */
package pt.inm.bai.ui.fragments.contact.authenticate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import pt.inm.bai.R;

public class ContactSupportAmexPagerFragment$$ViewBinder<T extends ContactSupportAmexPagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.generic_call_center_title, "field 'call_center_view'");
    target.call_center_view = finder.castView(view, R.id.generic_call_center_title, "field 'call_center_view'");
    view = finder.findRequiredView(source, R.id.contact_support_screen_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.contact_support_screen_list, "field 'mRecyclerView'");
  }

  /**
   * There is no parent binder to call here, because this class implements ViewBinder directly
   * instead of extending another binder.
   */
  @Override public void unbind(T target) {
    target.call_center_view = null;
    target.mRecyclerView = null;
  }
}
