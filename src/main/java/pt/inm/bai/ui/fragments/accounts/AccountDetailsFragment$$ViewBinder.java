/*
 * Binds the account details fragment's four layout views into its fields and clears them again.
 * bind runs the parent binder first and then looks up each view by id in the source.
 * findRequiredView fails when the id is absent, so the layout must contain all four views. unbind
 * clears those same fields after the parent's, so no views are kept past the fragment's view
 * lifetime.
 */
package pt.inm.bai.ui.fragments.accounts;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment$$ViewBinder;
import pt.inm.bai.views.GenericPagerDetailsView;

public class AccountDetailsFragment$$ViewBinder<T extends AccountDetailsFragment> extends ServiceBaseFragment$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.account_details_generic_pager_details_view, "field '_genericPagerDetailsView'");
        // castView converts the found view to the field's declared type, a GenericPagerDetailsView
        // here.
        target._genericPagerDetailsView = finder.castView(view, R.id.account_details_generic_pager_details_view, "field '_genericPagerDetailsView'");
        view = finder.findRequiredView(source, R.id.empty_state_check_filter, "field '_emptyStateCheckFilter'");
        target._emptyStateCheckFilter = finder.castView(view, R.id.empty_state_check_filter, "field '_emptyStateCheckFilter'");
        view = finder.findRequiredView(source, R.id.empty_state_msg, "field '_emptyStateMsg'");
        target._emptyStateMsg = finder.castView(view, R.id.empty_state_msg, "field '_emptyStateMsg'");
        view = finder.findRequiredView(source, R.id.historic_transfers_layout_empty_state, "field '_emptyStateView'");
        // The field is a plain View, so no cast is needed.
        target._emptyStateView = view;
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target._genericPagerDetailsView = null;
        target._emptyStateCheckFilter = null;
        target._emptyStateMsg = null;
        target._emptyStateView = null;
    }
}
