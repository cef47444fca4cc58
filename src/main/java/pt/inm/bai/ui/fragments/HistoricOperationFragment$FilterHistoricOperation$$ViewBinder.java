/*
 * Binds the two spinners of the operation-history filter sheet, state and channel, onto the filter
 * controller after the base filter binder has bound its own fields. On unbind it nulls them. Both
 * views are required, so an inflated filter layout that lacks either id makes ButterKnife throw.
 */
package pt.inm.bai.ui.fragments;

import android.view.View;
import android.widget.Spinner;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.controller.BaseFilterController$$ViewBinder;

public class HistoricOperationFragment$FilterHistoricOperation$$ViewBinder<T extends HistoricOperationFragment.FilterHistoricOperation> extends BaseFilterController$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base filter fields are bound first, then the two spinners, matching the order used in
    // unbind.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.filter_historic_operation_layout_state, "field '_spinnerState'");
    target._spinnerState = (Spinner) finder.castView(view, R.id.filter_historic_operation_layout_state, "field '_spinnerState'");
    view = finder.findRequiredView(source, R.id.filter_historic_operation_layout_channel, "field '_spinnerChannel'");
    target._spinnerChannel = (Spinner) finder.castView(view, R.id.filter_historic_operation_layout_channel, "field '_spinnerChannel'");
  }

  @Override public void unbind(final T target) {
    super.unbind(target);
    target._spinnerState = null;
    target._spinnerChannel = null;
  }
}
