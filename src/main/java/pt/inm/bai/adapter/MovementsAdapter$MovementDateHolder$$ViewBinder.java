/*
 * Looks up the date text view in the row layout and stores it in MovementDateHolder.date, clearing
 * it again on unbind.
 */
package pt.inm.bai.adapter;

import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.views.CustomTextView;

public class MovementsAdapter$MovementDateHolder$$ViewBinder<T extends MovementsAdapter.MovementDateHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Optional lookup: a layout without this id leaves date null instead of failing, which
        // suits its @Nullable field.
        view = finder.findOptionalView(source, R.id.item_movements_fragment_data, null);
        target.date = finder.<CustomTextView>castView(view, R.id.item_movements_fragment_data, "field 'date'");
    }

    @Override public void unbind(T target) {
        target.date = null;
    }
}
