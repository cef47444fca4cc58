/*
 * Binds the scheduling screen's day and hour headers, their text fields and the shared action
 * button into SchedulingManagerFragment after the parent binder has run, and clears them again on
 * unbind. Each view is required, so a layout without one of these ids fails during bind with the
 * named field in the message. The day field's id and field name differ: the view with id
 * scheduling_with_manager_day is stored in dayTextView.
 */
package pt.inm.bai.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment$$ViewBinder;

public class SchedulingManagerFragment$$ViewBinder<T extends SchedulingManagerFragment> extends ServiceBaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.scheduling_with_manager_day_header, "field 'scheduling_with_manager_day_header'");
    target.scheduling_with_manager_day_header = finder.castView(view, R.id.scheduling_with_manager_day_header, "field 'scheduling_with_manager_day_header'");
    view = finder.findRequiredView(source, R.id.scheduling_with_manager_hour_header, "field 'scheduling_with_manager_hour_header'");
    target.scheduling_with_manager_hour_header = finder.castView(view, R.id.scheduling_with_manager_hour_header, "field 'scheduling_with_manager_hour_header'");
    view = finder.findRequiredView(source, R.id.scheduling_with_manager_day, "field 'dayTextView'");
    target.dayTextView = finder.castView(view, R.id.scheduling_with_manager_day, "field 'dayTextView'");
    view = finder.findRequiredView(source, R.id.scheduling_with_manager_hour, "field 'scheduling_with_manager_hour'");
    target.scheduling_with_manager_hour = finder.castView(view, R.id.scheduling_with_manager_hour, "field 'scheduling_with_manager_hour'");
    view = finder.findRequiredView(source, R.id.base_button_geral_text, "field 'base_button_geral_text'");
    target.base_button_geral_text = finder.castView(view, R.id.base_button_geral_text, "field 'base_button_geral_text'");
  }

  /**
   * Clears each of the five fields filled in bind and leaves the base fragment's fields to the
   * parent unbind.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.scheduling_with_manager_day_header = null;
    target.scheduling_with_manager_hour_header = null;
    target.dayTextView = null;
    target.scheduling_with_manager_hour = null;
    target.base_button_geral_text = null;
  }
}
