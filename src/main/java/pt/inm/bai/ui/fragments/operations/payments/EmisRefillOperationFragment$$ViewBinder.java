/*
 * Looks up the reference input, the product spinner block and the amount block by resource id in
 * the given source and assigns them to the fragment's fields, after the parent binder has bound
 * its own views. Unbind does the reverse: the parent clears its fields first, then the three
 * fields here are set to null.
 */
package pt.inm.bai.ui.fragments.operations.payments;

import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.OperationBaseFragment$$ViewBinder;

public class EmisRefillOperationFragment$$ViewBinder<T extends EmisRefillOperationFragment> extends OperationBaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each lookup uses the required variant, so a missing view fails with a message naming the
    // field rather than leaving it null.
    view = (View) finder.findRequiredView(source, R.id.payment_operation_fragment_textinputlayout_ref, "field '_inputRef'");
    target._inputRef = view;
    view = (View) finder.findRequiredView(source, R.id.payment_operation_fragment_spinner_product, "field '_inputProduct'");
    target._inputProduct = view;
    view = (View) finder.findRequiredView(source, R.id.payment_operation_fragment_spinner_amount_product, "field '_inputAmountProduct'");
    target._inputAmountProduct = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target._inputRef = null;
    target._inputProduct = null;
    target._inputAmountProduct = null;
  }
}
