/*
 * Binds the seven annotated view fields of PaymentDetailsFragment to views in its layout and
 * clears them again. It runs after the ServiceBaseFragment binder has handled the inherited
 * fields. The fragment's onActivityCreated and the request callback use these fields, so binding
 * must finish before either runs.
 */
package pt.inm.bai.ui.fragments.payments;

import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment$$ViewBinder;

/**
 * The type parameter is bounded by PaymentDetailsFragment so the same binder also serves
 * subclasses. Every field it assigns is package-visible on the fragment, which is why the binder
 * lives in the same package.
 */
public class PaymentDetailsFragment$$ViewBinder<T extends PaymentDetailsFragment> extends ServiceBaseFragment$$ViewBinder<T> {
  /**
   * The superclass binder runs first so inherited fields are set before these. Each pair finds a
   * required view by id and then casts it to the field's declared type. The description string
   * names the field in the error ButterKnife raises when the id is missing or the cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.detail_historic_payment_layout_toolbar_operator_name, "field '_operatorNameTextView'");
    target._operatorNameTextView = finder.castView(view, R.id.detail_historic_payment_layout_toolbar_operator_name, "field '_operatorNameTextView'");
    view = finder.findRequiredView(source, R.id.detail_historic_payment_layout_toolbar_operator_date, "field '_operatorDateTextView'");
    target._operatorDateTextView = finder.castView(view, R.id.detail_historic_payment_layout_toolbar_operator_date, "field '_operatorDateTextView'");
    view = finder.findRequiredView(source, R.id.payment_result_amount_text, "field '_cardAmountTextView'");
    target._cardAmountTextView = finder.castView(view, R.id.payment_result_amount_text, "field '_cardAmountTextView'");
    view = finder.findRequiredView(source, R.id.detail_historic_payment_layout_generic_details_view, "field '_genericDetailsView'");
    target._genericDetailsView = finder.castView(view, R.id.detail_historic_payment_layout_generic_details_view, "field '_genericDetailsView'");
    view = finder.findRequiredView(source, R.id.payment_result_bottom_msg, "field '_paymentResultBottomMsg'");
    target._paymentResultBottomMsg = finder.castView(view, R.id.payment_result_bottom_msg, "field '_paymentResultBottomMsg'");
    view = finder.findRequiredView(source, R.id.payment_result_operator_name, "field '_paymentResultOperatorName'");
    target._paymentResultOperatorName = finder.castView(view, R.id.payment_result_operator_name, "field '_paymentResultOperatorName'");
    view = finder.findRequiredView(source, R.id.payment_result_parent, "field 'cardPaymentParent'");
    target.cardPaymentParent = finder.castView(view, R.id.payment_result_parent, "field 'cardPaymentParent'");
  }

  /**
   * The superclass clears its own fields first. Nulling these fields means the fragment keeps no
   * views from a layout that is no longer bound.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target._operatorNameTextView = null;
    target._operatorDateTextView = null;
    target._cardAmountTextView = null;
    target._genericDetailsView = null;
    target._paymentResultBottomMsg = null;
    target._paymentResultOperatorName = null;
    target.cardPaymentParent = null;
  }
}
