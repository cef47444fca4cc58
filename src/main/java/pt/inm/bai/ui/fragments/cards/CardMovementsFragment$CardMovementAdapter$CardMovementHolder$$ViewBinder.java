/*
 * Binds the four fields of a movement row holder using optional lookups, so an id that is absent
 * from the inflated layout leaves its field null instead of failing. The fragment's adapter builds
 * this same holder for the trailing get-more loader row, and onBindViewHolder never touches the
 * fields of that row. unbind sets every field back to null.
 */
package pt.inm.bai.ui.fragments.cards;

import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.views.CustomTextView;

public class CardMovementsFragment$CardMovementAdapter$CardMovementHolder$$ViewBinder<T extends CardMovementsFragment.CardMovementAdapter.CardMovementHolder> implements ButterKnife.ViewBinder<T> {
	@Override 
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		View view;
		// No description is passed because an optional lookup never reports a missing view.
		view = (View) finder.findOptionalView(source, R.id.item_movements_fragment_data, null);
		target.date = (CustomTextView) finder.castView(view, R.id.item_movements_fragment_data, "field 'date'");
		view = (View) finder.findOptionalView(source, R.id.item_movements_fragment_description, null);
		target.description = (CustomTextView) finder.castView(view, R.id.item_movements_fragment_description, "field 'description'");
		view = (View) finder.findOptionalView(source, R.id.item_movements_fragment_value, null);
		target.value = (CustomTextView) finder.castView(view, R.id.item_movements_fragment_value, "field 'value'");
		view = (View) finder.findOptionalView(source, R.id.item_movements_fragment_div, null);
		target.item_movements_screen_div = view;
	}

	@Override 
	public void unbind(T target) {

		target.date = null;
		target.description = null;
		target.value = null;
		target.item_movements_screen_div = null;
	}
}
