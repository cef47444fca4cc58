/*
 * Binds the intra-bank transfer fragment's views to its fields and later releases them. bind first
 * lets the parent binder fill the fields it owns. It then finds each required view by resource id
 * in the source and casts it to the field's declared type. unbind does the same in reverse: it
 * calls the parent and then sets the same twelve fields to null. The string passed with each
 * lookup names the target field, so a failed lookup or cast can report which field it was for.
 */
package pt.inm.bai.ui.fragments.operations;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.OperationBaseFragment$$ViewBinder;
import pt.inm.bai.views.CustomTextView;

/**
 * The type parameter is bounded to the fragment, so the binder can assign its package-visible
 * fields directly.
 */
public class IntraBankOperationFragment$$ViewBinder<T extends IntraBankOperationFragment> extends OperationBaseFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The parent binder runs first, so fields declared on the base fragment are set before the
        // ones below.
        super.bind(finder, target, source);

        View view;
        // findRequiredView throws instead of returning null when the id is missing, so every field
        // below is non-null once bind returns.
        view = finder.findRequiredView(source, R.id.intrabank_fragment_textinputlayout_dest_iban, "field '_inputIbanDestination'");
        target._inputIbanDestination = finder.castView(view, R.id.intrabank_fragment_textinputlayout_dest_iban, "field '_inputIbanDestination'");
        view = finder.findRequiredView(source, R.id.intrabank_fragment_textinputlayout_amount, "field '_inputAmount'");
        target._inputAmount = finder.castView(view, R.id.intrabank_fragment_textinputlayout_amount, "field '_inputAmount'");
        view = finder.findRequiredView(source, R.id.intrabank_fragment_textinputlayout_benefeciaryname, "field '_inputBeneficiaryName'");
        target._inputBeneficiaryName = finder.castView(view, R.id.intrabank_fragment_textinputlayout_benefeciaryname, "field '_inputBeneficiaryName'");
        view = finder.findRequiredView(source, R.id.intrabank_fragment_textinputlayout_own_ref, "field '_inputOwnRef'");
        target._inputOwnRef = finder.castView(view, R.id.intrabank_fragment_textinputlayout_own_ref, "field '_inputOwnRef'");
        view = finder.findRequiredView(source, R.id.intrabank_fragment_textinputlayout_destination_ref, "field '_inputDestRef'");
        target._inputDestRef = finder.castView(view, R.id.intrabank_fragment_textinputlayout_destination_ref, "field '_inputDestRef'");
        view = finder.findRequiredView(source, R.id.transfer_layout_date_text_transf_date, "field '_textDate'");
        target._textDate = finder.castView(view, R.id.transfer_layout_date_text_transf_date, "field '_textDate'");
        view = finder.findRequiredView(source, R.id.intrabank_fragment_checkbox_same_owner, "field '_checkBoxSameOwner'");
        target._checkBoxSameOwner = finder.castView(view, R.id.intrabank_fragment_checkbox_same_owner, "field '_checkBoxSameOwner'");
        view = finder.findRequiredView(source, R.id.transfer_layout_date, "field '_layoutDate'");
        target._layoutDate = finder.castView(view, R.id.transfer_layout_date, "field '_layoutDate'");
        view = finder.findRequiredView(source, R.id.intrabank_fragment_account_selector, "field '_ownerAccountSelector'");
        target._ownerAccountSelector = finder.castView(view, R.id.intrabank_fragment_account_selector, "field '_ownerAccountSelector'");
        view = finder.findRequiredView(source, R.id.interbank_beneficiaries_layout_image_contacts, "field '_buttonBeneficiaries'");
        target._buttonBeneficiaries = finder.castView(view, R.id.interbank_beneficiaries_layout_image_contacts, "field '_buttonBeneficiaries'");
        view = finder.findRequiredView(source, R.id.intra_ban_own_empty_state, "field '_ownSpinnerEmptyState'");
        target._ownSpinnerEmptyState = finder.castView(view, R.id.intra_ban_own_empty_state, "field '_ownSpinnerEmptyState'");
        view = finder.findRequiredView(source, R.id.intrabank_fragment_own_divider, "field '_ownDivider'");
        // _ownDivider is declared as a plain View, so it is assigned without a cast.
        target._ownDivider = view;
    }

    @Override
    public void unbind(T target) {
        // The parent unbinds first. Nulling each field below drops this fragment's references to
        // the views bound above.
        super.unbind(target);

        // This is the same list of fields that bind fills, so a field added to one method must be
        // added to the other as well.
        target._inputIbanDestination = null;
        target._inputAmount = null;
        target._inputBeneficiaryName = null;
        target._inputOwnRef = null;
        target._inputDestRef = null;
        target._textDate = null;
        target._checkBoxSameOwner = null;
        target._layoutDate = null;
        target._ownerAccountSelector = null;
        target._buttonBeneficiaries = null;
        target._ownSpinnerEmptyState = null;
        target._ownDivider = null;
    }
}
