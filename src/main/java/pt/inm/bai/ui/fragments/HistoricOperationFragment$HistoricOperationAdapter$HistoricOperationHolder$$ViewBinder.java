/*
 * Fills one operation-history row holder with its description, state, date, channel icon and
 * clickable root view, and nulls them all again on unbind. Every lookup is optional: for a layout
 * that lacks an id, findOptionalView returns null and castView passes the null through, so that
 * field is simply left null. The same holder class can therefore wrap layouts that do not contain
 * these row views, and code reading the fields must cope with nulls. Unlike the other binders, it
 * has no parent binder to call.
 */
package pt.inm.bai.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import pt.inm.bai.R;

public class HistoricOperationFragment$HistoricOperationAdapter$HistoricOperationHolder$$ViewBinder<T extends HistoricOperationFragment.HistoricOperationAdapter.HistoricOperationHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A null description here means a missing view is allowed rather than reported as an error.
    view = finder.findOptionalView(source, R.id.item_historic_operation_layout_describe, null);
    target.describeOperation = (TextView) finder.castView(view, R.id.item_historic_operation_layout_describe, "field 'describeOperation'");
    view = finder.findOptionalView(source, R.id.item_historic_operation_layout_success, null);
    target.stateOperation = (TextView) finder.castView(view, R.id.item_historic_operation_layout_success, "field 'stateOperation'");
    view = finder.findOptionalView(source, R.id.item_historic_operation_layout_data, null);
    target.date = (TextView) finder.castView(view, R.id.item_historic_operation_layout_data, "field 'date'");
    view = finder.findOptionalView(source, R.id.item_historic_operation_layout_image, null);
    target.imageView = (ImageView) finder.castView(view, R.id.item_historic_operation_layout_image, "field 'imageView'");
    view = finder.findOptionalView(source, R.id.item_historic_operation_root_view, null);
    target.rootView = view;
  }

  /**
   * Clears the row references so the holder does not keep views after it is unbound.
   */
  @Override public void unbind(final T target) {
    target.describeOperation = null;
    target.stateOperation = null;
    target.date = null;
    target.imageView = null;
    target.rootView = null;
  }
}
