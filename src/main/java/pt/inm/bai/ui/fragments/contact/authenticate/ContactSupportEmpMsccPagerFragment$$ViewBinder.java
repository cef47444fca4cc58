/*
 * ButterKnife binder for the EmpMscc contact page. It finds the call-centre title and the contact
 * list in the generic contact layout and casts them into the fragment's fields. Unbind nulls both
 * fields.
 */
package pt.inm.bai.ui.fragments.contact.authenticate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import pt.inm.bai.R;

public class ContactSupportEmpMsccPagerFragment$$ViewBinder<T extends ContactSupportEmpMsccPagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // castView throws if the view with this id is not a TextView.
    view = finder.findRequiredView(source, R.id.generic_call_center_title, "field 'call_center_view'");
    target.call_center_view = finder.castView(view, R.id.generic_call_center_title, "field 'call_center_view'");
    view = finder.findRequiredView(source, R.id.contact_support_screen_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.contact_support_screen_list, "field 'mRecyclerView'");
  }

  /**
   * No parent unbind is needed, because this binder implements ViewBinder directly.
   */
  @Override public void unbind(T target) {
    target.call_center_view = null;
    target.mRecyclerView = null;
  }
}
