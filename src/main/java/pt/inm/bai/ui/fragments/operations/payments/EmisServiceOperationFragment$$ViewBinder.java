/*
 * Binds the three input container views that EmisServiceOperationFragment declares with @Bind, and
 * releases them again. bind runs the parent binder first, then looks up each container by id.
 * unbind clears them after the parent's unbind.
 */
package pt.inm.bai.ui.fragments.operations.payments;

import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.OperationBaseFragment$$ViewBinder;

public class EmisServiceOperationFragment$$ViewBinder<T extends EmisServiceOperationFragment> extends OperationBaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails if source has no view with this id, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.payment_operation_fragment_textinputlayout_entity, "field 'mInputEntity'");
    target.mInputEntity = view;
    view = finder.findRequiredView(source, R.id.payment_operation_fragment_textinputlayout_ref, "field 'mInputRef'");
    target.mInputRef = view;
    view = finder.findRequiredView(source, R.id.payment_operation_fragment_layout_amount, "field 'mInputAmount'");
    target.mInputAmount = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.mInputEntity = null;
    target.mInputRef = null;
    target.mInputAmount = null;
  }
}
