/*
 * Binds the five row views of one branch list item to a BranchHolder, and drops them again on
 * unbind. ButterKnife.bind(this, itemView) in the BranchHolder constructor reaches this binder.
 * Unlike the fragment binders, it has no base binder to call first. Each lookup uses
 * findRequiredView, so a row layout that lacks any of these ids fails at bind time and not later
 * when the row is filled.
 */
package pt.inm.bai.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import pt.inm.bai.R;

public class BranchesForDeliveryFragment$BranchesAdapter$BranchHolder$$ViewBinder<T extends BranchesForDeliveryFragment.BranchesAdapter.BranchHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.branch_name_text_view, "field 'branchNameTextView'");
        target.branchNameTextView = finder.<TextView>castView(view, R.id.branch_name_text_view, "field 'branchNameTextView'");
        view = finder.findRequiredView(source, R.id.branch_address_text_view, "field 'branchAddressTextView'");
        target.branchAddressTextView = finder.<TextView>castView(view, R.id.branch_address_text_view, "field 'branchAddressTextView'");
        view = finder.findRequiredView(source, R.id.branch_phone_number_text_view, "field 'branchPhoneNumberTextView'");
        target.branchPhoneNumberTextView = finder.<TextView>castView(view, R.id.branch_phone_number_text_view, "field 'branchPhoneNumberTextView'");
        view = finder.findRequiredView(source, R.id.branch_fax_number_text_view, "field 'branchFaxNumberTextView'");
        target.branchFaxNumberTextView = finder.<TextView>castView(view, R.id.branch_fax_number_text_view, "field 'branchFaxNumberTextView'");
        // The row container stays a plain View; it is later given the background effect and the
        // click listener that selects the branch.
        view = finder.findRequiredView(source, R.id.branch_container, "field 'branchView'");
        target.branchView = view;
    }

    /**
     * Only the holder's own fields are cleared; the holder keeps its itemView.
     */
    @Override public void unbind(T target) {
        target.branchNameTextView = null;
        target.branchAddressTextView = null;
        target.branchPhoneNumberTextView = null;
        target.branchFaxNumberTextView = null;
        target.branchView = null;
    }
}
