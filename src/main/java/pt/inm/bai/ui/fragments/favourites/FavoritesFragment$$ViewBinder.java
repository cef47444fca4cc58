/*
 * Wires the favourites screen's views into the fragment. bind first lets the parent binder attach
 * its views, then looks up four required views by id and assigns them to the fragment's fields,
 * casting the list and message views to their declared types; unbind clears the same fields after
 * the parent's.
 */
package pt.inm.bai.ui.fragments.favourites;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment$$ViewBinder;

public class FavoritesFragment$$ViewBinder<T extends pt.inm.bai.ui.fragments.favourites.FavoritesFragment> extends ServiceBaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.favourite_list_fragment_recyclerview, "field '_recyclerView'");
    // findRequiredView fails when the id is absent from the layout, and the text names the field
    // in that failure message.
    target._recyclerView = finder.castView(view, R.id.favourite_list_fragment_recyclerview, "field '_recyclerView'");
    view = finder.findRequiredView(source, R.id.favourites_list_fragment_empty_state, "field '_emptyStateView'");
    target._emptyStateView = view;
    view = finder.findRequiredView(source, R.id.empty_state_msg, "field '_emptyStateMsg'");
    target._emptyStateMsg = finder.castView(view, R.id.empty_state_msg, "field '_emptyStateMsg'");
    view = finder.findRequiredView(source, R.id.empty_state_check_filter, "field '_emptyStateCheckFilter'");
    target._emptyStateCheckFilter = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target._recyclerView = null;
    target._emptyStateView = null;
    target._emptyStateMsg = null;
    target._emptyStateCheckFilter = null;
  }
}
