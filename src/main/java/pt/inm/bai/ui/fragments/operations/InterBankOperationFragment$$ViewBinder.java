/*
 * Binds InterBankOperationFragment's annotated view fields to the inflated layout, then releases
 * them, on top of the base operation binder. bind looks up each required view by resource ID in
 * the source, casts it to the field's declared type and assigns it. unbind sets the same fields
 * back to null. Both methods call the superclass first, so the fields declared on the base
 * fragment are handled in the same pass.
 */
package pt.inm.bai.ui.fragments.operations;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.OperationBaseFragment$$ViewBinder;
import pt.inm.bai.views.CustomTextView;

public class InterBankOperationFragment$$ViewBinder<T extends InterBankOperationFragment> extends OperationBaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Delegating first binds the base fragment's own fields before the interbank-specific ones are
    // assigned below.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails on a missing ID rather than returning null, and the quoted field name
    // is the text its failure message reports. castView uses the same text when the found view is
    // not of the field's type.
    view = finder.findRequiredView(source, R.id.interbank_fragment_textinputlayout_dest_iban, "field '_inputIbanDestination'");
    target._inputIbanDestination = (RelativeLayout) finder.castView(view, R.id.interbank_fragment_textinputlayout_dest_iban, "field '_inputIbanDestination'");
    view = finder.findRequiredView(source, R.id.interbank_fragment_textinputlayout_amount, "field '_inputAmount'");
    target._inputAmount = (LinearLayout) finder.castView(view, R.id.interbank_fragment_textinputlayout_amount, "field '_inputAmount'");
    view = finder.findRequiredView(source, R.id.interbank_fragment_textinputlayout_benefeciaryname, "field '_inputBeneficiaryName'");
    target._inputBeneficiaryName = (LinearLayout) finder.castView(view, R.id.interbank_fragment_textinputlayout_benefeciaryname, "field '_inputBeneficiaryName'");
    view = finder.findRequiredView(source, R.id.interbank_fragment_textinputlayout_own_ref, "field '_inputOwnRef'");
    target._inputOwnRef = (LinearLayout) finder.castView(view, R.id.interbank_fragment_textinputlayout_own_ref, "field '_inputOwnRef'");
    view = finder.findRequiredView(source, R.id.interbank_fragment_textinputlayout_destination_ref, "field '_inputDestRef'");
    target._inputDestRef = (LinearLayout) finder.castView(view, R.id.interbank_fragment_textinputlayout_destination_ref, "field '_inputDestRef'");
    view = finder.findRequiredView(source, R.id.interbank_fragment_textinputlayout_address, "field '_inputAddress'");
    target._inputAddress = (LinearLayout) finder.castView(view, R.id.interbank_fragment_textinputlayout_address, "field '_inputAddress'");
    // The date text and date row use the shared transfer date layout IDs rather than
    // interbank-prefixed ones, so the fragment's layout must contain that date layout.
    view = finder.findRequiredView(source, R.id.transfer_layout_date_text_transf_date, "field '_textDate'");
    target._textDate = (CustomTextView) finder.castView(view, R.id.transfer_layout_date_text_transf_date, "field '_textDate'");
    view = finder.findRequiredView(source, R.id.transfer_layout_date, "field '_layoutDate'");
    target._layoutDate = (RelativeLayout) finder.castView(view, R.id.transfer_layout_date, "field '_layoutDate'");
    view = finder.findRequiredView(source, R.id.interbank_beneficiaries_layout_image_contacts, "field '_buttonBeneficiaries'");
    target._buttonBeneficiaries = (ImageView) finder.castView(view, R.id.interbank_beneficiaries_layout_image_contacts, "field '_buttonBeneficiaries'");
    view = finder.findRequiredView(source, R.id.interbank_fragment_dropdown_category, "field '_dropdownCategory'");
    target._dropdownCategory = (RelativeLayout) finder.castView(view, R.id.interbank_fragment_dropdown_category, "field '_dropdownCategory'");
    view = finder.findRequiredView(source, R.id.interbank_fragment_dropdown_motive, "field '_dropdownMotive'");
    target._dropdownMotive = (RelativeLayout) finder.castView(view, R.id.interbank_fragment_dropdown_motive, "field '_dropdownMotive'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // These are the same eleven fields set in bind, so the fragment holds no reference to the
    // released view hierarchy. Any field added to bind has to be cleared here too.
    target._inputIbanDestination = null;
    target._inputAmount = null;
    target._inputBeneficiaryName = null;
    target._inputOwnRef = null;
    target._inputDestRef = null;
    target._inputAddress = null;
    target._textDate = null;
    target._layoutDate = null;
    target._buttonBeneficiaries = null;
    target._dropdownCategory = null;
    target._dropdownMotive = null;
  }
}
