/*
 * Binds the generic payment fragment's reference row, product spinner row and amount row to its
 * view fields once the parent binder has bound the base views. unbind sets them back to null after
 * the parent's unbind.
 */
package pt.inm.bai.ui.fragments.operations.payments;

import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.OperationBaseFragment$$ViewBinder;

public class GenericOperationFragment$$ViewBinder<T extends GenericOperationFragment> extends OperationBaseFragment$$ViewBinder<T> {

    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // Each lookup is required, and the quoted text names the field in the error raised when an
        // id is missing from the layout.
        view = finder.findRequiredView(source, R.id.payment_operation_fragment_textinputlayout_ref, "field 'mInputRef'");
        target.mInputRef = view;
        view = finder.findRequiredView(source, R.id.payment_operation_fragment_spinner_product, "field 'mInputProduct'");
        target.mInputProduct = view;
        view = finder.findRequiredView(source, R.id.payment_operation_fragment_spinner_amount_product, "field 'mInputAmountProduct'");
        target.mInputAmountProduct = view;
    }

    @Override public void unbind(T target) {
        super.unbind(target);
        target.mInputRef = null;
        target.mInputProduct = null;
        target.mInputAmountProduct = null;
    }
}
