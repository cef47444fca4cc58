/*
 * Binds the channel spinner of the historic transfers filter into its controller after the base
 * filter binder runs, and sets it back to null on unbind. The lookup is required, so a filter
 * layout without this id fails during binding rather than later.
 */
package pt.inm.bai.ui.fragments.transfers;

import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.controller.BaseFilterController$$ViewBinder;

public class HistoricTransfersFragment$FilterHistoricTransfersFilterController$$ViewBinder<T extends HistoricTransfersFragment.FilterHistoricTransfersFilterController> extends BaseFilterController$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.filter_historic_transfers_layout_channel, "field '_spinnerChannel'");
    target._spinnerChannel = finder.castView(view, R.id.filter_historic_transfers_layout_channel, "field '_spinnerChannel'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target._spinnerChannel = null;
  }
}
