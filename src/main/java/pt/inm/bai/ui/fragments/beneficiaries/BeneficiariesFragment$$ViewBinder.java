/*
 * Binds the five view fields of BeneficiariesFragment to views in its layout through ButterKnife's
 * Finder, after the parent binder has bound the base fragment's fields, and nulls them again on
 * unbind. The quoted field description on each lookup is the text ButterKnife reports when a
 * required view is absent from the layout.
 */
package pt.inm.bai.ui.fragments.beneficiaries;

import android.view.View;

import butterknife.ButterKnife;

public class BeneficiariesFragment$$ViewBinder<T extends pt.inm.bai.ui.fragments.beneficiaries.BeneficiariesFragment>
        extends
        pt.inm.bai.ui.fragments.base.ServiceBaseFragment$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent binds first, so the inherited fields exist before these lookups run.
        super.bind(finder, target, source);

        View view;
        view = (View) finder.findRequiredView(
                source,
                pt.inm.bai.R.id.beneficiaries_list_fragment_recyclerView,
                "field '_recyclerView'");
        // castView converts the found view to the field's declared type, here the RecyclerView.
        target._recyclerView = finder
                .castView(
                        view,
                        pt.inm.bai.R.id.beneficiaries_list_fragment_recyclerView,
                        "field '_recyclerView'");
        view = (View) finder.findRequiredView(
                source,
                pt.inm.bai.R.id.beneficiaries_list_fragment_fast_scroller,
                "field '_recyclerViewFastScroller'");
        target._recyclerViewFastScroller = finder
                .castView(
                        view,
                        pt.inm.bai.R.id.beneficiaries_list_fragment_fast_scroller,
                        "field '_recyclerViewFastScroller'");
        view = (View) finder
                .findRequiredView(
                        source,
                        pt.inm.bai.R.id.beneficiaries_list_layout_empty_state,
                        "field '_emptyStateView'");
        // The field is a plain View, so the looked-up view is stored without castView.
        target._emptyStateView = view;
        view = (View) finder.findRequiredView(source,
                pt.inm.bai.R.id.empty_state_msg, "field '_emptyStateMsg'");
        target._emptyStateMsg = finder.castView(view,
                pt.inm.bai.R.id.empty_state_msg, "field '_emptyStateMsg'");
        view = (View) finder.findRequiredView(source,
                pt.inm.bai.R.id.empty_state_check_filter,
                "field '_emptyStateFilterMsg'");
        target._emptyStateFilterMsg = finder.castView(view,
                pt.inm.bai.R.id.empty_state_check_filter,
                "field '_emptyStateFilterMsg'");
    }

    @Override
    public void unbind(T target) {
        // The parent clears its own fields before this class clears its five.
        super.unbind(target);

        // Nulling the fields stops the fragment from keeping views of a destroyed layout alive.
        target._recyclerView = null;
        target._recyclerViewFastScroller = null;
        target._emptyStateView = null;
        target._emptyStateMsg = null;
        target._emptyStateFilterMsg = null;
    }
}
