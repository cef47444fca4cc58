/*
 * ButterKnife binder that copies the detail fragment's views from an inflated hierarchy into its
 * package-visible fields and clears them again. bind looks up each required id, casts the view to
 * the field's declared type and stores it on the target; unbind sets the same fields back to null.
 * Both methods first call the service base fragment's binder, so the base class's own fields are
 * handled before these.
 */
package pt.inm.bai.ui.fragments.operations.signatures;

import android.view.View;

import butterknife.ButterKnife;

public class SignaturesOperationDetailFragment$$ViewBinder<T extends pt.inm.bai.ui.fragments.operations.signatures.SignaturesOperationDetailFragment> extends pt.inm.bai.ui.fragments.base.ServiceBaseFragment$$ViewBinder<T> {
  /**
   * Each field follows the same two steps. findRequiredView looks up the id under source and
   * fails, naming the quoted field in its message, if no view is found. castView then converts the
   * view to the field's type and fails the same way on a mismatch.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Binding the superclass first fills the fields declared by the base fragment; the lines below
    // fill only this fragment's fields.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, pt.inm.bai.R.id.signatures_detail_fragment_generic_details_view, "field '_genericDetailsView'");
    target._genericDetailsView = finder.castView(view, pt.inm.bai.R.id.signatures_detail_fragment_generic_details_view, "field '_genericDetailsView'");
    view = finder.findRequiredView(source, pt.inm.bai.R.id.signatures_detail_bottom_layout_chart_piechart, "field 'mChart'");
    target.mChart = finder.castView(view, pt.inm.bai.R.id.signatures_detail_bottom_layout_chart_piechart, "field 'mChart'");
    view = finder.findRequiredView(source, pt.inm.bai.R.id.signatures_detail_bottom_layout_chart_button_seemore, "field 'mButtonSeeMore'");
    target.mButtonSeeMore = finder.castView(view, pt.inm.bai.R.id.signatures_detail_bottom_layout_chart_button_seemore, "field 'mButtonSeeMore'");
    view = finder.findRequiredView(source, pt.inm.bai.R.id.signatures_detail_interbank_bottom_layout_chart_percentage_signed, "field 'mPercentageSigned'");
    target.mPercentageSigned = finder.castView(view, pt.inm.bai.R.id.signatures_detail_interbank_bottom_layout_chart_percentage_signed, "field 'mPercentageSigned'");
    view = finder.findRequiredView(source, pt.inm.bai.R.id.signatures_detail_interbank_bottom_layout_chart_percentage_to_sign, "field 'mPercentageToSign'");
    target.mPercentageToSign = finder.castView(view, pt.inm.bai.R.id.signatures_detail_interbank_bottom_layout_chart_percentage_to_sign, "field 'mPercentageToSign'");
    view = finder.findRequiredView(source, pt.inm.bai.R.id.signatures_detail_bottom_layout_chart_recycler_view, "field 'mHideRecyclerView'");
    target.mHideRecyclerView = finder.castView(view, pt.inm.bai.R.id.signatures_detail_bottom_layout_chart_recycler_view, "field 'mHideRecyclerView'");
    view = finder.findRequiredView(source, pt.inm.bai.R.id.signatures_detail_bottom_layout_chart_button_seeless, "field 'mButtonSeeLess'");
    target.mButtonSeeLess = finder.castView(view, pt.inm.bai.R.id.signatures_detail_bottom_layout_chart_button_seeless, "field 'mButtonSeeLess'");
    view = finder.findRequiredView(source, pt.inm.bai.R.id.base_button_geral_text, "field '_removeSignatureText'");
    target._removeSignatureText = finder.castView(view, pt.inm.bai.R.id.base_button_geral_text, "field '_removeSignatureText'");
    // _removeSignatureBtn and _fileDetailsLayout are declared as plain View, so the found view is
    // stored without a cast.
    view = finder.findRequiredView(source, pt.inm.bai.R.id.signatures_detail_remove_signature_layout, "field '_removeSignatureBtn'");
    target._removeSignatureBtn = view;
    view = finder.findRequiredView(source, pt.inm.bai.R.id.signatures_detail_fragment_file_details, "field '_fileDetailsLayout'");
    target._fileDetailsLayout = view;
    view = finder.findRequiredView(source, pt.inm.bai.R.id.signatures_detail_fragment_num_records, "field '_numRecords'");
    target._numRecords = finder.castView(view, pt.inm.bai.R.id.signatures_detail_fragment_num_records, "field '_numRecords'");
  }

  @Override public void unbind(T target) {
    // These fields are cleared after the base unbind so that the fragment does not keep views from
    // a destroyed layout reachable.
    super.unbind(target);

    target._genericDetailsView = null;
    target.mChart = null;
    target.mButtonSeeMore = null;
    target.mPercentageSigned = null;
    target.mPercentageToSign = null;
    target.mHideRecyclerView = null;
    target.mButtonSeeLess = null;
    target._removeSignatureText = null;
    target._removeSignatureBtn = null;
    target._fileDetailsLayout = null;
    target._numRecords = null;
  }
}
