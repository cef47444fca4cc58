/*
 * ButterKnife binder for the Emis contact page. It finds the call-centre title and the contact
 * list in the generic contact layout and casts them into the fragment's fields. Unbind nulls both
 * fields.
 */
package pt.inm.bai.ui.fragments.contact.authenticate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import pt.inm.bai.R;

public class ContactSupportEmisPagerFragment$$ViewBinder<T extends ContactSupportEmisPagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // The title and the list ids come from the shared generic layout, which the Amex and EmpMscc
    // pages also bind.
    view = finder.findRequiredView(source, R.id.generic_call_center_title, "field '_callCenterView'");
    target._callCenterView = finder.castView(view, R.id.generic_call_center_title, "field '_callCenterView'");
    view = finder.findRequiredView(source, R.id.contact_support_screen_list, "field '_recyclerView'");
    target._recyclerView = finder.castView(view, R.id.contact_support_screen_list, "field '_recyclerView'");
  }

  /**
   * No parent binder is called, because this class implements ViewBinder directly.
   */
  @Override public void unbind(T target) {
    target._callCenterView = null;
    target._recyclerView = null;
  }
}
