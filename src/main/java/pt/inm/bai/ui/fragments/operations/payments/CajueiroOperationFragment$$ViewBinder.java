/*
 * Binds the three row views of a CajueiroOperationFragment by id after the base operation binder
 * has bound its own, and clears them again on unbind. ButterKnife's findRequiredView throws with
 * the quoted field description if an id is missing from the source.
 */
package pt.inm.bai.ui.fragments.operations.payments;

import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.OperationBaseFragment$$ViewBinder;

public class CajueiroOperationFragment$$ViewBinder<T extends CajueiroOperationFragment> extends OperationBaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.payment_operation_fragment_textinputlayout_ref, "field 'mInputRef'");
    target.mInputRef = view;
    view = finder.findRequiredView(source, R.id.payment_operation_fragment_spinner_product, "field 'mInputProduct'");
    target.mInputProduct = view;
    view = finder.findRequiredView(source, R.id.payment_operation_fragment_spinner_amount_product, "field 'mInputAmountProduct'");
    target.mInputAmountProduct = view;
  }

  /**
   * The base unbind runs first, then the three fields set in bind are nulled, so the fragment
   * keeps no references to the released views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mInputRef = null;
    target.mInputProduct = null;
    target.mInputAmountProduct = null;
  }
}
