/*
 * Connects the mobile-transfer fragment's seven annotated view fields to views found by resource
 * id in the bound source, after the parent binder has handled the inherited fields. On unbind it
 * clears the same seven fields. The bind and unbind lists must name the same fields so that no
 * view reference outlives the layout.
 */
package pt.inm.bai.ui.fragments.operations;

import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.OperationBaseFragment$$ViewBinder;

public class MobileTransferOperationFragment$$ViewBinder<T extends MobileTransferOperationFragment> extends OperationBaseFragment$$ViewBinder<T> {
  /**
   * Each field is found with findRequiredView, which fails when the id is absent from the source,
   * and is then cast to the field's declared type. The quoted field name only labels the error
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The superclass binds the inherited fields, and these seven are set on top of them.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.charge_mobilephone_fragment_textinputlayout_phonenumber, "field '_inputPhoneNumber'");
    target._inputPhoneNumber = finder.castView(view, R.id.charge_mobilephone_fragment_textinputlayout_phonenumber, "field '_inputPhoneNumber'");
    view = finder.findRequiredView(source, R.id.charge_mobilephone_fragment_textinputlayout_amount, "field '_inputAmount'");
    target._inputAmount = finder.castView(view, R.id.charge_mobilephone_fragment_textinputlayout_amount, "field '_inputAmount'");
    view = finder.findRequiredView(source, R.id.charge_mobilephone_fragment_textinputlayout_benefeciaryname, "field '_inputBeneficiaryName'");
    target._inputBeneficiaryName = finder.castView(view, R.id.charge_mobilephone_fragment_textinputlayout_benefeciaryname, "field '_inputBeneficiaryName'");
    view = finder.findRequiredView(source, R.id.charge_mobilephone_fragment_textinputlayout_own_ref, "field '_inputOwnRef'");
    target._inputOwnRef = finder.castView(view, R.id.charge_mobilephone_fragment_textinputlayout_own_ref, "field '_inputOwnRef'");
    view = finder.findRequiredView(source, R.id.charge_mobilephone_fragment_textinputlayout_destination_ref, "field '_inputDestRef'");
    target._inputDestRef = finder.castView(view, R.id.charge_mobilephone_fragment_textinputlayout_destination_ref, "field '_inputDestRef'");
    view = finder.findRequiredView(source, R.id.transfer_layout_date_text_transf_date, "field '_textDate'");
    target._textDate = finder.castView(view, R.id.transfer_layout_date_text_transf_date, "field '_textDate'");
    view = finder.findRequiredView(source, R.id.interbank_beneficiaries_layout_image_contacts, "field '_buttonBeneficiaries'");
    target._buttonBeneficiaries = finder.castView(view, R.id.interbank_beneficiaries_layout_image_contacts, "field '_buttonBeneficiaries'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling each field releases the views, after the superclass has cleared its own.
    target._inputPhoneNumber = null;
    target._inputAmount = null;
    target._inputBeneficiaryName = null;
    target._inputOwnRef = null;
    target._inputDestRef = null;
    target._textDate = null;
    target._buttonBeneficiaries = null;
  }
}
