/*
 * ButterKnife binder for the Bai contact page. It finds the contact list, the clickable top layout
 * and its icon in the Bai-specific layout and casts each into the fragment's fields. Unbind nulls
 * all three fields.
 */
package pt.inm.bai.ui.fragments.contact.authenticate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import pt.inm.bai.R;

public class ContactSupportBaiPagerFragment$$ViewBinder<T extends ContactSupportBaiPagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.contact_support_screen_list, "field '_recyclerView'");
    target._recyclerView = finder.castView(view, R.id.contact_support_screen_list, "field '_recyclerView'");
    // This layout is cast to RelativeLayout, so the layout resource must declare that id as a
    // RelativeLayout or binding fails.
    view = finder.findRequiredView(source, R.id.bai_contact_support_fragment_top, "field '_layoutMulti'");
    target._layoutMulti = finder.castView(view, R.id.bai_contact_support_fragment_top, "field '_layoutMulti'");
    view = finder.findRequiredView(source, R.id.bai_contact_support_fragment_icon_agencias_multicaixa, "field '_iconAgenciasMulticaixa'");
    target._iconAgenciasMulticaixa = finder.castView(view, R.id.bai_contact_support_fragment_icon_agencias_multicaixa, "field '_iconAgenciasMulticaixa'");
  }

  /**
   * No super call here, because this binder implements ViewBinder directly.
   */
  @Override public void unbind(T target) {
    target._recyclerView = null;
    target._layoutMulti = null;
    target._iconAgenciasMulticaixa = null;
  }
}
