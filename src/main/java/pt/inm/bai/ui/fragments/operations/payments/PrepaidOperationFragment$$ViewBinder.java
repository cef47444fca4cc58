/*
 * Copies the prepaid payment layout's reference, product and amount rows into the fragment's
 * fields once the base binder has bound its own, and sets them back to null on unbind.
 */
package pt.inm.bai.ui.fragments.operations.payments;

import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.OperationBaseFragment$$ViewBinder;

public class PrepaidOperationFragment$$ViewBinder<T extends PrepaidOperationFragment> extends OperationBaseFragment$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // The quoted field name is what findRequiredView reports if this id is missing from the
        // source view.
        view = finder.findRequiredView(source, R.id.payment_operation_fragment_textinputlayout_ref, "field 'mInputRef'");
        target.mInputRef = view;
        view = finder.findRequiredView(source, R.id.payment_operation_fragment_spinner_product, "field 'mInputProduct'");
        target.mInputProduct = view;
        view = finder.findRequiredView(source, R.id.payment_operation_fragment_spinner_amount_product, "field 'mInputAmountProduct'");
        target.mInputAmountProduct = view;
    }

    @Override public void unbind(T target) {
        // Base fields are cleared first, then this fragment's three rows.
        super.unbind(target);

        target.mInputRef = null;
        target.mInputProduct = null;
        target.mInputAmountProduct = null;
    }
}
