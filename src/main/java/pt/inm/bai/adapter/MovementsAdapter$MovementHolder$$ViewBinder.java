/*
 * Looks up the description, amount and icon views of a movement row and stores them in
 * MovementHolder, clearing all three on unbind. Each lookup is optional, so a layout lacking an
 * id, such as one inflated for another row type, leaves that field null.
 */
package pt.inm.bai.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.views.CustomTextView;

public class MovementsAdapter$MovementHolder$$ViewBinder<T extends MovementsAdapter.MovementHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The id and field name go to castView, which uses them when the found view is not of the
        // expected type.
        view = finder.findOptionalView(source, R.id.item_movements_fragment_description, null);
        target.description = finder.<CustomTextView>castView(view, R.id.item_movements_fragment_description, "field 'description'");
        view = finder.findOptionalView(source, R.id.item_movements_fragment_value, null);
        target.value = finder.<CustomTextView>castView(view, R.id.item_movements_fragment_value, "field 'value'");
        view = finder.findOptionalView(source, R.id.item_movements_fragment_data_icon, null);
        target.icon = finder.<ImageView>castView(view, R.id.item_movements_fragment_data_icon, "field 'icon'");
    }

    /**
     * Clearing the fields drops this holder's references to the row's views.
     */
    @Override public void unbind(T target) {
        target.description = null;
        target.value = null;
        target.icon = null;
    }
}
