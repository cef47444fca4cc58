/*
 * Binds the four text views of a payment list row holder and clears them on unbind. It implements
 * the binder interface directly, so no parent binding runs. Each lookup uses findOptionalView, so
 * a layout without one of these ids leaves that field null instead of throwing. This matters
 * because the adapter builds the same holder type for both the loader row and the payment row.
 */
package pt.inm.bai.ui.fragments.payments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import pt.inm.bai.R;

public class HistoricPaymentFragment$ListHistoricPaymentAdapter$HistoricPaymentHolder$$ViewBinder<T extends HistoricPaymentFragment.ListHistoricPaymentAdapter.HistoricPaymentHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The null description is passed because an optional lookup never reports a missing view.
    view = finder.findOptionalView(source, R.id.item_list_transfers_layout_data, null);
    target.date = (TextView) finder.castView(view, R.id.item_list_transfers_layout_data, "field 'date'");
    view = finder.findOptionalView(source, R.id.item_list_transfers_layout_describe, null);
    target.describe = (TextView) finder.castView(view, R.id.item_list_transfers_layout_describe, "field 'describe'");
    view = finder.findOptionalView(source, R.id.item_list_transfers_account_destine, null);
    target.accountDestine = (TextView) finder.castView(view, R.id.item_list_transfers_account_destine, "field 'accountDestine'");
    view = finder.findOptionalView(source, R.id.item_list_transfers_layout_amount, null);
    target.amount = (TextView) finder.castView(view, R.id.item_list_transfers_layout_amount, "field 'amount'");
  }

  @Override public void unbind(T target) {
    target.date = null;
    target.describe = null;
    target.accountDestine = null;
    target.amount = null;
  }
}
