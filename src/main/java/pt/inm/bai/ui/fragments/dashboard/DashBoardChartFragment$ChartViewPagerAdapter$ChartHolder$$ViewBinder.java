/*
 * Fills the ten view fields of one chart page's holder from that page's view hierarchy, and clears
 * them again. bind looks up each id in source with findRequiredView and then casts the result with
 * castView to the field's declared type. When a view is missing or has the wrong type, the quoted
 * field description is what the error names. Every id must be present in the inflated item layout,
 * because none of the lookups is optional.
 */
package pt.inm.bai.ui.fragments.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;

import pt.inm.bai.R;
import pt.inm.bai.views.CustomTextView;

public class DashBoardChartFragment$ChartViewPagerAdapter$ChartHolder$$ViewBinder<T extends pt.inm.bai.ui.fragments.dashboard.DashBoardChartFragment.ChartViewPagerAdapter.ChartHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The ChartHolder constructor calls this before it configures the chart, so every field is set
   * when initChart runs.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dashboard_chart_fragment_chart, "field 'chart'");
    target.chart = finder.castView(view, R.id.dashboard_chart_fragment_chart, "field 'chart'");
    view = finder.findRequiredView(source, R.id.dashboard_chart_fragment_text_balance, "field 'balance'");
    target.balance = finder.castView(view, R.id.dashboard_chart_fragment_text_balance, "field 'balance'");
    view = finder.findRequiredView(source, R.id.dashboard_chart_fragment_text_account, "field 'account'");
    target.account = finder.castView(view, R.id.dashboard_chart_fragment_text_account, "field 'account'");
    view = finder.findRequiredView(source, R.id.dashboard_chart_fragment_text_title, "field 'title'");
    target.title = finder.castView(view, R.id.dashboard_chart_fragment_text_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.dashboard_chart_fragment_item_arrow_left, "field 'leftArrow'");
    target.leftArrow = finder.castView(view, R.id.dashboard_chart_fragment_item_arrow_left, "field 'leftArrow'");
    view = finder.findRequiredView(source, R.id.dashboard_chart_fragment_item_arrow_right, "field 'rightArrow'");
    target.rightArrow = finder.castView(view, R.id.dashboard_chart_fragment_item_arrow_right, "field 'rightArrow'");
    view = finder.findRequiredView(source, R.id.dashboard_chart_fragment_item_debt_empty_state, "field 'emptyStateLayout'");
    target.emptyStateLayout = finder.castView(view, R.id.dashboard_chart_fragment_item_debt_empty_state, "field 'emptyStateLayout'");
    // The two "dashboard_char_" ids match the ones on chartLayout and layoutInfo in ChartHolder,
    // so the lookups and the annotations name the same views.
    view = finder.findRequiredView(source, R.id.dashboard_char_fragment_item_layout_piechart, "field 'chartLayout'");
    target.chartLayout = finder.castView(view, R.id.dashboard_char_fragment_item_layout_piechart, "field 'chartLayout'");
    view = finder.findRequiredView(source, R.id.dashboard_char_fragment_layout_info, "field 'layoutInfo'");
    target.layoutInfo = finder.castView(view, R.id.dashboard_char_fragment_layout_info, "field 'layoutInfo'");
    view = finder.findRequiredView(source, R.id.dashboard_empty_state_title, "field 'emptyStateTitle'");
    target.emptyStateTitle = finder.castView(view, R.id.dashboard_empty_state_title, "field 'emptyStateTitle'");
  }

  /**
   * Nulls each bound field so the holder no longer refers to views of a page that has been
   * discarded.
   */
  @Override
  public void unbind(T target) {
    target.chart = null;
    target.balance = null;
    target.account = null;
    target.title = null;
    target.leftArrow = null;
    target.rightArrow = null;
    target.emptyStateLayout = null;
    target.chartLayout = null;
    target.layoutInfo = null;
    target.emptyStateTitle = null;
  }
}
