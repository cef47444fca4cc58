/*
 * Connects the card movements fragment's fields to the views of its layout, after the parent
 * binder has filled in the base fragment's fields. Each view is looked up as required, so a layout
 * without any of these ids fails at bind time instead of leaving a null field. unbind clears the
 * same fields after the parent's, so the fragment stops holding views of a destroyed hierarchy;
 * the fragment's own null checks on _emptyState and _swipeRefreshLayout depend on this.
 */
package pt.inm.bai.ui.fragments.cards;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment$$ViewBinder;

public class CardMovementsFragment$$ViewBinder<T extends CardMovementsFragment> extends ServiceBaseFragment$$ViewBinder<T> {
	@Override 
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// The parent binds first, so base-fragment fields are ready before the fragment's own
		// views are bound.
		super.bind(finder, target, source);

		View view;
		view = (View) finder.findRequiredView(source, R.id.card_movements_fragment, "field '_recyclerView'");
		target._recyclerView = (RecyclerView) finder.castView(view, R.id.card_movements_fragment, "field '_recyclerView'");
		view = (View) finder.findRequiredView(source, R.id.card_movements_fragment_swipe_refresh_layout, "field '_swipeRefreshLayout'");
		target._swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.card_movements_fragment_swipe_refresh_layout, "field '_swipeRefreshLayout'");
		view = (View) finder.findRequiredView(source, R.id.card_movements_fragment_empty_state_empty_state, "field '_emptyState'");
		// The empty-state container is stored as a plain View, so it needs no cast.
		target._emptyState = view;
		view = (View) finder.findRequiredView(source, R.id.empty_state_msg, "field '_emptyStateMsg'");
		target._emptyStateMsg = (TextView) finder.castView(view, R.id.empty_state_msg, "field '_emptyStateMsg'");
		view = (View) finder.findRequiredView(source, R.id.empty_state_check_filter, "field '_emptyStateFilterMsg'");
		target._emptyStateFilterMsg = (TextView) finder.castView(view, R.id.empty_state_check_filter, "field '_emptyStateFilterMsg'");
	}

	@Override 
	public void unbind(T target) {
		super.unbind(target);

		target._recyclerView = null;
		target._swipeRefreshLayout = null;
		target._emptyState = null;
		target._emptyStateMsg = null;
		target._emptyStateFilterMsg = null;
	}
}
