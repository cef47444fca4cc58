/*
 * Binds the views of a MinFinDliOperationFragment to its fields and clears them again, after the
 * base binder has handled the inherited fields. bind looks up each id in the given source and
 * fails if one is missing, and unbind clears the same fields.
 */
package pt.inm.bai.ui.fragments.operations.payments;

import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.OperationBaseFragment$$ViewBinder;
import pt.inm.bai.views.CustomTextView;

public class MinFinDliOperationFragment$$ViewBinder<T extends MinFinDliOperationFragment> extends OperationBaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so inherited fields are set before this subclass's own.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.payment_operation_fragment_textinputlayout_dli, "field '_dliLayout'");
    target._dliLayout = view;
    view = finder.findRequiredView(source, R.id.payment_operation_fragment_textinputlayout_entity, "field '_entityLayout'");
    target._entityLayout = view;
    view = finder.findRequiredView(source, R.id.payment_operation_fragment_textinputlayout_name, "field '_nameLayout'");
    target._nameLayout = view;
    view = finder.findRequiredView(source, R.id.payment_operation_fragment_textinputlayout_nif, "field '_nifLayout'");
    target._nifLayout = view;
    view = finder.findRequiredView(source, R.id.payment_operation_fragment_textinputlayout_dli_amount, "field '_dliAmountLayout'");
    target._dliAmountLayout = view;
    view = finder.findRequiredView(source, R.id.min_fin_dli_operation_validate_btn, "field '_validateBtn'");
    // Only the validate button is cast to its declared type; every other target is a plain View
    // field and takes the found view as is.
    target._validateBtn = (CustomTextView) finder.castView(view, R.id.min_fin_dli_operation_validate_btn, "field '_validateBtn'");
    view = finder.findRequiredView(source, R.id.min_fin_dli_operation_info_layout, "field '_infoLayout'");
    target._infoLayout = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulls every field that bind set, so the fragment keeps no view references once the binder is
    // released.
    target._dliLayout = null;
    target._entityLayout = null;
    target._nameLayout = null;
    target._nifLayout = null;
    target._dliAmountLayout = null;
    target._validateBtn = null;
    target._infoLayout = null;
  }
}
