/*
 * Binds the movement filter sheet's views to the controller's fields, after the base filter binder
 * has bound its own. There are seven fields: three movement-type choices, two amount inputs and
 * their two labels. Each view is found by id and cast to the field's type. unbind nulls the same
 * seven fields after the parent's unbind.
 */
package pt.inm.bai.ui.fragments.movements;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.controller.BaseFilterController$$ViewBinder;

public class MovementsFragment$MovementsFilterController$$ViewBinder<T extends MovementsFragment.MovementsFilterController > extends BaseFilterController$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = (View) finder.findRequiredView(source, R.id.filter_list_movement_screen_debit, "field '_filterDebit'");
        target._filterDebit = (TextView) finder.castView(view, R.id.filter_list_movement_screen_debit, "field '_filterDebit'");
        view = (View) finder.findRequiredView(source, R.id.filter_list_movement_screen_credit, "field '_movementCredit'");
        target._movementCredit = (TextView) finder.castView(view, R.id.filter_list_movement_screen_credit, "field '_movementCredit'");
        view = (View) finder.findRequiredView(source, R.id.filter_list_movement_screen_both, "field '_movementBoth'");
        target._movementBoth = (TextView) finder.castView(view, R.id.filter_list_movement_screen_both, "field '_movementBoth'");
        view = (View) finder.findRequiredView(source, R.id.filter_list_movement_screen_min_value, "field '_minValue'");
        target._minValue = (EditText) finder.castView(view, R.id.filter_list_movement_screen_min_value, "field '_minValue'");
        // Ids are matched to fields as written here, not by name. The max input uses the id ending
        // in _max, and its label uses the id ending in _max_value.
        view = (View) finder.findRequiredView(source, R.id.filter_list_movement_screen_max, "field '_maxValue'");
        target._maxValue = (EditText) finder.castView(view, R.id.filter_list_movement_screen_max, "field '_maxValue'");
        view = (View) finder.findRequiredView(source, R.id.filter_list_movement_screen_min_value_label, "field '_minValueLabel'");
        target._minValueLabel = (TextView) finder.castView(view, R.id.filter_list_movement_screen_min_value_label, "field '_minValueLabel'");
        view = (View) finder.findRequiredView(source, R.id.filter_list_movement_screen_max_value, "field '_maxValueLabel'");
        target._maxValueLabel = (TextView) finder.castView(view, R.id.filter_list_movement_screen_max_value, "field '_maxValueLabel'");

    }


    @Override
    public void unbind(T target) {
        // Clears the seven fields set in bind, after the parent has cleared its own.
        super.unbind(target);
        target._filterDebit = null;
        target._movementCredit = null;
        target._movementBoth = null;
        target._minValue = null;
        target._maxValue = null;
        target._minValueLabel = null;
        target._maxValueLabel = null;
    }
}
