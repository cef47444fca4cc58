/*
 * Binds the transfers fragment's view fields to the views with the given ids and clears them again
 * on unbind. Both steps call the base binder first, so the inherited fields are handled before
 * these. Every view here is looked up as required, so a layout missing any of these ids fails
 * during bind, not later when the field is used.
 */
package pt.inm.bai.ui.fragments.transfers;

import android.view.View;

public class ListHistoricTransfersFragment$$ViewBinder<T extends pt.inm.bai.ui.fragments.transfers.ListHistoricTransfersFragment> extends pt.inm.bai.ui.fragments.base.ServiceBaseFragment$$ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The finder's cast converts the found view to each field's declared type; the empty-state
    // container is assigned directly because its field is a plain View.
    view = finder.findRequiredView(source, pt.inm.bai.R.id.list_transfers_layout, "field '_recyclerViewTransfer'");
    target._recyclerViewTransfer = finder.castView(view, pt.inm.bai.R.id.list_transfers_layout, "field '_recyclerViewTransfer'");
    view = finder.findRequiredView(source, pt.inm.bai.R.id.list_transfers_layout_refresh_layout, "field '_swipeRefreshLayout'");
    target._swipeRefreshLayout = finder.castView(view, pt.inm.bai.R.id.list_transfers_layout_refresh_layout, "field '_swipeRefreshLayout'");
    view = finder.findRequiredView(source, pt.inm.bai.R.id.historic_transfers_data_transfer_label, "field '_headerTopLeft'");
    target._headerTopLeft = finder.castView(view, pt.inm.bai.R.id.historic_transfers_data_transfer_label, "field '_headerTopLeft'");
    view = finder.findRequiredView(source, pt.inm.bai.R.id.historic_transfers_destination_account, "field '_headerTopRight'");
    target._headerTopRight = finder.castView(view, pt.inm.bai.R.id.historic_transfers_destination_account, "field '_headerTopRight'");
    view = finder.findRequiredView(source, pt.inm.bai.R.id.list_transfers_layout_empty_state, "field '_emptyStateView'");
    target._emptyStateView = view;
    view = finder.findRequiredView(source, pt.inm.bai.R.id.empty_state_msg, "field '_emptyStateMsg'");
    target._emptyStateMsg = finder.castView(view, pt.inm.bai.R.id.empty_state_msg, "field '_emptyStateMsg'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields lets a response arriving after the view is gone see null, which the
    // fragment's null checks on these fields rely on.
    super.unbind(target);

    target._recyclerViewTransfer = null;
    target._swipeRefreshLayout = null;
    target._headerTopLeft = null;
    target._headerTopRight = null;
    target._emptyStateView = null;
    target._emptyStateMsg = null;
  }
}
