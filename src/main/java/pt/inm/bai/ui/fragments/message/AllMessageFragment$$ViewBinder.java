/*
 * Butter Knife binder for the message list fragment. After the parent binder has run, it finds
 * four required views by id, casts each to its field's type (RecyclerView, RelativeLayout or
 * TextView) and stores it on the fragment. unbind nulls the same four fields after the parent's
 * unbind.
 */
package pt.inm.bai.ui.fragments.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment$$ViewBinder;

//Generated code from Butter Knife. Do not modify!
public class AllMessageFragment$$ViewBinder<T extends AllMessageFragment> extends ServiceBaseFragment$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with the quoted field description when the id is not in the
        // layout.
        view = finder.findRequiredView(source, R.id.message_list_layout_list, "field '_recyclerView'");
        target._recyclerView = finder.castView(view, R.id.message_list_layout_list, "field '_recyclerView'");
        view = finder.findRequiredView(source, R.id.all_message_list_layout_empty_state, "field '_emptyStateCheckFilter'");
        target._emptyStateCheckFilter = finder.castView(view, R.id.all_message_list_layout_empty_state, "field '_emptyStateCheckFilter'");
        view = finder.findRequiredView(source, R.id.empty_state_msg, "field '_emptyStateMsg'");
        target._emptyStateMsg = finder.castView(view, R.id.empty_state_msg, "field '_emptyStateMsg'");
        view = finder.findRequiredView(source, R.id.empty_state_check_filter, "field '_emptyStateCheckFilterText'");
        target._emptyStateCheckFilterText = finder.castView(view, R.id.empty_state_check_filter, "field '_emptyStateCheckFilterText'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target._recyclerView = null;
        target._emptyStateCheckFilter = null;
        target._emptyStateMsg = null;
        target._emptyStateCheckFilterText = null;
    }
}
