/*
 * Connects the five LinearLayout fields of BeneficiaryDetailsFragment to views looked up by id in
 * the bound source, and sets them back to null on unbind. Each lookup is required, so bind fails
 * if the layout lacks one of the ids. The quoted field name is the text used to report that
 * failure.
 */
package pt.inm.bai.ui.fragments.beneficiaries;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment$$ViewBinder;

public class BeneficiaryDetailsFragment$$ViewBinder<T extends BeneficiaryDetailsFragment> extends ServiceBaseFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The parent binder runs first, so the fields declared in ServiceBaseFragment are set
        // before these ones.
        super.bind(finder, target, source);

        View view;
        view = (View) finder.findRequiredView(source, R.id.beneficiary_detail_fragment, "field 'mParentLayout'");
        // castView checks that the found view is a LinearLayout. If it is another type, it reports
        // the same id and field name.
        target.mParentLayout = (LinearLayout) finder.castView(view, R.id.beneficiary_detail_fragment, "field 'mParentLayout'");
        view = (View) finder.findRequiredView(source, R.id.beneficiary_detail_fragment_row_account, "field 'mRowAccount'");
        target.mRowAccount = (LinearLayout) finder.castView(view, R.id.beneficiary_detail_fragment_row_account, "field 'mRowAccount'");
        view = (View) finder.findRequiredView(source, R.id.beneficiary_detail_fragment_row_name, "field 'mRowName'");
        target.mRowName = (LinearLayout) finder.castView(view, R.id.beneficiary_detail_fragment_row_name, "field 'mRowName'");
        view = (View) finder.findRequiredView(source, R.id.beneficiary_detail_fragment_row_phonenumber, "field 'mRowPhoneNumber'");
        target.mRowPhoneNumber = (LinearLayout) finder.castView(view, R.id.beneficiary_detail_fragment_row_phonenumber, "field 'mRowPhoneNumber'");
        view = (View) finder.findRequiredView(source, R.id.beneficiary_detail_fragment_row_email, "field 'mRowEmail'");
        target.mRowEmail = (LinearLayout) finder.castView(view, R.id.beneficiary_detail_fragment_row_email, "field 'mRowEmail'");
    }

    @Override
    public void unbind(T target) {
        // After the fields are nulled, the fragment no longer holds its rows, and they read as
        // null until the next bind.
        super.unbind(target);

        target.mParentLayout = null;
        target.mRowAccount = null;
        target.mRowName = null;
        target.mRowPhoneNumber = null;
        target.mRowEmail = null;
    }
}
