/*
 * Fills the six view fields of a BaseFilterController from a source and later clears them. bind
 * looks up each id through the Finder and casts the result to the field's type. The four date
 * views use the optional lookup, so a layout without them leaves those fields null. The clean and
 * apply headers use the required lookup, which fails when either id is missing. unbind sets every
 * field back to null so the target no longer holds the views.
 */
package pt.inm.bai.controller;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import pt.inm.bai.R;

public class BaseFilterController$$ViewBinder<T extends BaseFilterController> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Optional lookups pass a null description because no error message is built when the view is
    // absent.
    view = finder.findOptionalView(source, R.id.filter_historic_operation_layout_data_form_init, null);
    target._dataFormInit = finder.castView(view, R.id.filter_historic_operation_layout_data_form_init, "field '_dataFormInit'");
    view = finder.findOptionalView(source, R.id.filter_historic_operation_layout_data_form_end, null);
    target._dataFormEnd = finder.castView(view, R.id.filter_historic_operation_layout_data_form_end, "field '_dataFormEnd'");
    view = finder.findOptionalView(source, R.id.filter_historic_operation_layout_data_form_init_text, null);
    target._textDateFrom = finder.castView(view, R.id.filter_historic_operation_layout_data_form_init_text, "field '_textDateFrom'");
    view = finder.findOptionalView(source, R.id.filter_historic_transfers_layout_data_form_end_text, null);
    target._textDateTo = finder.castView(view, R.id.filter_historic_transfers_layout_data_form_end_text, "field '_textDateTo'");
    view = finder.findRequiredView(source, R.id.header_filter_clean, "field '_clean'");
    target._clean = finder.castView(view, R.id.header_filter_clean, "field '_clean'");
    view = finder.findRequiredView(source, R.id.header_filter_apply, "field '_apply'");
    target._apply = finder.castView(view, R.id.header_filter_apply, "field '_apply'");
  }

  /**
   * Must run after bind; afterwards any access to these fields from the target sees null.
   */
  @Override public void unbind(T target) {
    target._dataFormInit = null;
    target._dataFormEnd = null;
    target._textDateFrom = null;
    target._textDateTo = null;
    target._clean = null;
    target._apply = null;
  }
}
