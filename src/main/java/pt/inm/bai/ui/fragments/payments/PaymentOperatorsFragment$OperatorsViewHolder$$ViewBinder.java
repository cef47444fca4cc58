/*
 * Binds the title text and icon image of one operators list row into an OperatorsViewHolder,
 * failing with the quoted field name if either id is missing from the row layout, and clears both
 * references on unbind.
 */
package pt.inm.bai.ui.fragments.payments;

import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;

public class PaymentOperatorsFragment$OperatorsViewHolder$$ViewBinder<T extends pt.inm.bai.ui.fragments.payments.PaymentOperatorsFragment.OperatorsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.item_payment_operators_fragment_title, "field 'itemTitle'");
    target.itemTitle = finder.castView(view, R.id.item_payment_operators_fragment_title, "field 'itemTitle'");
    view = finder.findRequiredView(source, R.id.item_payment_operators_fragment_icon, "field 'itemImage'");
    target.itemImage = finder.castView(view, R.id.item_payment_operators_fragment_icon, "field 'itemImage'");
  }

  @Override public void unbind(T target) {
    target.itemTitle = null;
    target.itemImage = null;
  }
}
