/*
 * Binds the voucher fragment's product spinner row, amount row and reference row to its view
 * fields, after the parent binder has bound the base operation views. unbind clears them again.
 */
package pt.inm.bai.ui.fragments.operations.payments;

import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.OperationBaseFragment$$ViewBinder;

public class EmisVoucherOperationFragment$$ViewBinder<T extends EmisVoucherOperationFragment> extends OperationBaseFragment$$ViewBinder<T> {

    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // Each lookup is required, and the quoted text names the field in the error raised when
        // the id is absent from the layout.
        view = finder.findRequiredView(source, R.id.payment_operation_fragment_spinner_product, "field '_inputProduct'");
        target._inputProduct = view;
        view = finder.findRequiredView(source, R.id.payment_operation_fragment_spinner_amount_product, "field '_inputAmountProduct'");
        target._inputAmountProduct = view;
        view = finder.findRequiredView(source, R.id.payment_operation_fragment_textinputlayout_ref, "field '_inputRef'");
        target._inputRef = view;
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // These are cleared after the parent's unbind, so the fragment keeps no row views once
        // unbound.
        target._inputProduct = null;
        target._inputAmountProduct = null;
        target._inputRef = null;
    }
}
