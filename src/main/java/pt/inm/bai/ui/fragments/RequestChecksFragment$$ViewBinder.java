/*
 * Wires the check-request screen's views into RequestChecksFragment after the parent binder has
 * bound the base fragment's views, and clears the same fields again on unbind. Each view is
 * fetched with findRequiredView, so a layout without one of these ids fails during bind with the
 * quoted field name in the message instead of leaving a null field. The counter-for-delivery view
 * is stored as a plain View, and every other view is cast to its field's declared type.
 */
package pt.inm.bai.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment$$ViewBinder;

public class RequestChecksFragment$$ViewBinder<T extends RequestChecksFragment> extends ServiceBaseFragment$$ViewBinder<T> {
  /**
   * Calls the parent bind first so the base fragment's fields are filled before this fragment's
   * own views are looked up.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.bank_check_select_check_type, "field '_selectedCheckType'");
    target._selectedCheckType = finder.castView(view, R.id.bank_check_select_check_type, "field '_selectedCheckType'");
    view = finder.findRequiredView(source, R.id.bank_check_type_dropdown, "field '_checkTypeDropdownSpinner'");
    target._checkTypeDropdownSpinner = finder.castView(view, R.id.bank_check_type_dropdown, "field '_checkTypeDropdownSpinner'");
    view = finder.findRequiredView(source, R.id.quantity_add_btn, "field '_incrementQuantityBtn'");
    target._incrementQuantityBtn = finder.castView(view, R.id.quantity_add_btn, "field '_incrementQuantityBtn'");
    view = finder.findRequiredView(source, R.id.bank_cheque_amount_text_box_linear, "field '_quantityTextView'");
    target._quantityTextView = finder.castView(view, R.id.bank_cheque_amount_text_box_linear, "field '_quantityTextView'");
    view = finder.findRequiredView(source, R.id.quantity_sub_btn, "field '_decrementQuantityBtn'");
    target._decrementQuantityBtn = finder.castView(view, R.id.quantity_sub_btn, "field '_decrementQuantityBtn'");
    view = finder.findRequiredView(source, R.id.bank_check_selected_counter, "field '_counterTextView'");
    target._counterTextView = finder.castView(view, R.id.bank_check_selected_counter, "field '_counterTextView'");
    view = finder.findRequiredView(source, R.id.bank_check_counter_for_delivery, "field '_countersForDeliveryView'");
    // No castView here because the target field is declared as a plain View, so no narrowing is
    // needed.
    target._countersForDeliveryView = view;
    view = finder.findRequiredView(source, R.id.bank_check_type_instruction, "field '_mInputCheckInstruction'");
    target._mInputCheckInstruction = finder.castView(view, R.id.bank_check_type_instruction, "field '_mInputCheckInstruction'");
    view = finder.findRequiredView(source, R.id.base_button_geral_text, "field '_nextConfirmButton'");
    target._nextConfirmButton = finder.castView(view, R.id.base_button_geral_text, "field '_nextConfirmButton'");
  }

  /**
   * Nulls the same nine fields that bind filled, so the fragment keeps no view references after
   * its view is gone; the parent unbind clears the base fields.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target._selectedCheckType = null;
    target._checkTypeDropdownSpinner = null;
    target._incrementQuantityBtn = null;
    target._quantityTextView = null;
    target._decrementQuantityBtn = null;
    target._counterTextView = null;
    target._countersForDeliveryView = null;
    target._mInputCheckInstruction = null;
    target._nextConfirmButton = null;
  }
}
