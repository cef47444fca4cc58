/*
 * Binds the view pager, its tab strip and the toolbar container of a
 * ContactFragmentNonAuthenticate. bind first lets the PublicAreaBaseFragment binder fill the
 * inherited fields, then looks up these three by resource id. unbind follows the same order: it
 * clears the superclass fields first, then sets this class's three fields to null.
 */
package pt.inm.bai.ui.fragments.contact.nonAuthenticate;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife.Finder;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.PublicAreaBaseFragment$$ViewBinder;

public class ContactFragmentNonAuthenticate$$ViewBinder<T extends pt.inm.bai.ui.fragments.contact.nonAuthenticate.ContactFragmentNonAuthenticate> extends PublicAreaBaseFragment$$ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    // Calling super first means the fields declared in PublicAreaBaseFragment are bound before
    // this subclass's own fields.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.contact_support_screen_view_pager, "field '_viewPager'");
    target._viewPager = finder.castView(view, R.id.contact_support_screen_view_pager, "field '_viewPager'");
    view = finder.findRequiredView(source, R.id.contact_support_screen_view_pager_sliding_tabs, "field '_tabLayout'");
    target._tabLayout = finder.castView(view, R.id.contact_support_screen_view_pager_sliding_tabs, "field '_tabLayout'");
    view = finder.findRequiredView(source, R.id.contact_support_toolbar, "field '_toolbar'");
    // _toolbar is declared as a plain View, so the found view is stored as is, with no castView
    // check.
    target._toolbar = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target._viewPager = null;
    target._tabLayout = null;
    target._toolbar = null;
  }
}
