/*
 * ButterKnife binder for the contact screen. It first lets the parent binder bind the base
 * fragment's views, then finds the pager, the tab strip and the toolbar in the inflated layout and
 * stores them in the fragment's fields. Unbinding mirrors this: the parent clears its fields
 * first, then this binder nulls its three.
 */
package pt.inm.bai.ui.fragments.contact.authenticate;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment$$ViewBinder;

public class ContactFragment$$ViewBinder<T extends ContactFragment> extends ServiceBaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binds first, so base-class fields are ready before this fragment's own views are
    // attached.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.contact_support_screen_view_pager, "field '_viewPager'");
    target._viewPager = finder.castView(view, R.id.contact_support_screen_view_pager, "field '_viewPager'");
    view = finder.findRequiredView(source, R.id.contact_support_screen_view_pager_sliding_tabs, "field '_tabLayout'");
    target._tabLayout = finder.castView(view, R.id.contact_support_screen_view_pager_sliding_tabs, "field '_tabLayout'");

    view = finder.findRequiredView(source, R.id.contact_support_toolbar, "field '_toolbar'");
    // The toolbar field is a plain View, so the found view is stored without a castView check.
    target._toolbar = view;

  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields drops references to the destroyed view tree, so the fragment does not
    // hold on to it.
    target._viewPager = null;
    target._tabLayout = null;
    target._toolbar = null;
  }
}
