/*
 * Binds the five views of the calendar dialog layout onto a CalendarDialogFragment's fields, and
 * later clears them. bind looks up each id in the given source with findRequiredView, which
 * rejects a missing view and names the quoted field in that error. It then casts the view to the
 * field's type. unbind sets the same five fields back to null.
 */
package pt.inm.bai.ui.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import pt.inm.bai.R;
import pt.inm.bai.views.CustomTextView;

public class CalendarDialogFragment$$ViewBinder<T extends CalendarDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.calendar_view_button_cancel, "field '_buttonCancel'");
    target._buttonCancel = finder.castView(view, R.id.calendar_view_button_cancel, "field '_buttonCancel'");
    view = finder.findRequiredView(source, R.id.calendar_view_button_ok, "field '_buttonOk'");
    target._buttonOk = finder.castView(view, R.id.calendar_view_button_ok, "field '_buttonOk'");
    view = finder.findRequiredView(source, R.id.calendar_view, "field '_calendarView'");
    target._calendarView = finder.<MaterialCalendarView>castView(view, R.id.calendar_view, "field '_calendarView'");
    view = finder.findRequiredView(source, R.id.calendar_view_header_year, "field '_textHeaderYear'");
    target._textHeaderYear = finder.castView(view, R.id.calendar_view_header_year, "field '_textHeaderYear'");
    view = finder.findRequiredView(source, R.id.calendar_view_header_daymonth, "field '_textHeaderDayMonth'");
    target._textHeaderDayMonth = finder.castView(view, R.id.calendar_view_header_daymonth, "field '_textHeaderDayMonth'");
  }

  /**
   * After this runs, the fragment's view fields stay null until bind runs again, so view code must
   * not run in between.
   */
  @Override public void unbind(T target) {
    target._buttonCancel = null;
    target._buttonOk = null;
    target._calendarView = null;
    target._textHeaderYear = null;
    target._textHeaderDayMonth = null;
  }
}
