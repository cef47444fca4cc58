/*
 * Binds the three views EmisSpecialOperationFragment declares with @Bind, after the parent binder
 * has bound its own. bind looks up each required view by id in the source and assigns it to the
 * target field. unbind first lets the parent clear its fields, then sets these three to null.
 */
package pt.inm.bai.ui.fragments.operations.payments;

import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.OperationBaseFragment$$ViewBinder;

public class EmisSpecialOperationFragment$$ViewBinder<T extends pt.inm.bai.ui.fragments.operations.payments.EmisSpecialOperationFragment> extends OperationBaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // The quoted field name is passed along with the id, so a missing view can be reported by the
    // field it was meant for.
    view = (View) finder.findRequiredView(source, R.id.payment_operation_fragment_textinputlayout_ref, "field 'mInputRef'");
    target.mInputRef = view;
    view = (View) finder.findRequiredView(source, R.id.payment_operation_fragment_spinner_product, "field 'mInputProduct'");
    target.mInputProduct = view;
    view = (View) finder.findRequiredView(source, R.id.payment_operation_fragment_spinner_amount_product, "field 'mInputAmountProduct'");
    target.mInputAmountProduct = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    // Clearing the fields keeps the fragment from holding views of a layout it no longer shows.
    target.mInputRef = null;
    target.mInputProduct = null;
    target.mInputAmountProduct = null;
  }
}
