/*
 * Binds the branch list fragment's three view fields to views looked up by id in the inflated
 * layout, after the base binder has bound the inherited fields, and clears them on unbind.
 */
package pt.inm.bai.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment$$ViewBinder;

public class BranchesForDeliveryFragment$$ViewBinder<T extends BranchesForDeliveryFragment> extends ServiceBaseFragment$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first so inherited fields are set before this fragment's own ones.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.branches_list, "field '_branchesRecycleView'");
        target._branchesRecycleView = finder.<RecyclerView>castView(view, R.id.branches_list, "field '_branchesRecycleView'");
        // The empty-state container is kept as a plain View, so no cast step is needed.
        view = finder.findRequiredView(source, R.id.movements_fragment_empty_state, "field '_emptyStateView'");
        target._emptyStateView = view;
        view = finder.findRequiredView(source, R.id.empty_state_msg, "field '_emptyStateMsg'");
        target._emptyStateMsg = finder.<TextView>castView(view, R.id.empty_state_msg, "field '_emptyStateMsg'");
    }

    @Override public void unbind(T target) {
        // Nulling the fields lets the fragment drop its view references once the views go away.
        super.unbind(target);

        target._branchesRecycleView = null;
        target._emptyStateView = null;
        target._emptyStateMsg = null;
    }
}
