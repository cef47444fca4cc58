/*
 * Binds the channel spinner of the payment filter controller after the parent filter binder has
 * bound the inherited fields. unbind reverses this, clearing the parent's fields first and then
 * the spinner.
 */
package pt.inm.bai.ui.fragments.payments;

import android.view.View;
import android.widget.Spinner;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.controller.BaseFilterController$$ViewBinder;

public class HistoricPaymentFragment$HistoricPaymentFilterController$$ViewBinder<T extends HistoricPaymentFragment.HistoricPaymentFilterController> extends BaseFilterController$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.filter_historic_operation_layout_channel, "field '_spinnerChannel'");
    target._spinnerChannel = (Spinner) finder.castView(view, R.id.filter_historic_operation_layout_channel, "field '_spinnerChannel'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target._spinnerChannel = null;
  }
}
