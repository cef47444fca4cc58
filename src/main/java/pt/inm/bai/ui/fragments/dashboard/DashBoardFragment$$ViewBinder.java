/*
 * Binds the dashboard's list and chart toggle buttons with ButterKnife after the parent binder has
 * bound its own views, and clears both on unbind.
 */
package pt.inm.bai.ui.fragments.dashboard;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment$$ViewBinder;

public class DashBoardFragment$$ViewBinder<T extends DashBoardFragment> extends ServiceBaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field name when the id is absent from the inflated
    // layout, so both views must exist there.
    view = finder.findRequiredView(source, R.id.dashboard_fragment_layout_listbutton, "field '_buttonList'");
    target._buttonList = finder.castView(view, R.id.dashboard_fragment_layout_listbutton, "field '_buttonList'");
    view = finder.findRequiredView(source, R.id.dashboard_fragment_layout_chartbutton, "field '_buttonChart'");
    target._buttonChart = finder.castView(view, R.id.dashboard_fragment_layout_chartbutton, "field '_buttonChart'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the fields after the parent unbind drops references to the destroyed view
    // hierarchy.
    target._buttonList = null;
    target._buttonChart = null;
  }
}
