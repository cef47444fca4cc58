/*
 * Connects the dashboard chart fragment's pager and page indicator fields to their views in a
 * layout, and clears them again. bind finds each view by id and casts it to the field's type. The
 * field description is used in the error raised when a view is missing or has the wrong type.
 */
package pt.inm.bai.ui.fragments.dashboard;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;

import pt.inm.bai.R;

public class DashBoardChartFragment$$ViewBinder<T extends pt.inm.bai.ui.fragments.dashboard.DashBoardChartFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dashboard_chart_fragment_viewpager, "field '_viewPager'");
    target._viewPager = finder.castView(view, R.id.dashboard_chart_fragment_viewpager, "field '_viewPager'");
    view = finder.findRequiredView(source, R.id.dashboard_chart_fragment_page_indicator, "field '_circlePageIndicator'");
    target._circlePageIndicator = finder.castView(view, R.id.dashboard_chart_fragment_page_indicator, "field '_circlePageIndicator'");
  }

  /**
   * Clears both fields so the fragment keeps no references to the views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target._viewPager = null;
    target._circlePageIndicator = null;
  }
}
