/*
 * Binds the four text fields of one transfer row holder. Each lookup is optional, so a missing
 * view leaves its field null instead of failing. This lets the same holder type wrap the "loading
 * more" row layout, whose views the adapter never fills.
 */
package pt.inm.bai.ui.fragments.transfers;

import android.view.View;

public class ListHistoricTransfersFragment$ListHistoricTransfersAdapter$HistoricTransferHolder$$ViewBinder<T extends pt.inm.bai.ui.fragments.transfers.ListHistoricTransfersFragment.ListHistoricTransfersAdapter.HistoricTransferHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, pt.inm.bai.R.id.item_list_transfers_layout_data, null);
    target.data = finder.castView(view, pt.inm.bai.R.id.item_list_transfers_layout_data, "field 'data'");
    view = finder.findOptionalView(source, pt.inm.bai.R.id.item_list_transfers_layout_describe, null);
    target.describe = finder.castView(view, pt.inm.bai.R.id.item_list_transfers_layout_describe, "field 'describe'");
    view = finder.findOptionalView(source, pt.inm.bai.R.id.item_list_transfers_account_destine, null);
    target.accountDestine = finder.castView(view, pt.inm.bai.R.id.item_list_transfers_account_destine, "field 'accountDestine'");
    view = finder.findOptionalView(source, pt.inm.bai.R.id.item_list_transfers_layout_amount, null);
    target.amount = finder.castView(view, pt.inm.bai.R.id.item_list_transfers_layout_amount, "field 'amount'");
  }

  @Override public void unbind(T target) {
        // No base binder exists here, so unbind only clears the four row fields.
        target.data = null;
        target.describe = null;
        target.accountDestine = null;
        target.amount = null;
  }
}
