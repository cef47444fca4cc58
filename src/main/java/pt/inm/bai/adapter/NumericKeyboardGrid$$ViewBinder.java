/*
 * Wires the twelve keys of the numeric keypad layout to the fields of a NumericKeyboardGrid, and
 * clears them again. bind looks up each key by its resource id under the given source, casts it to
 * the field's declared type and stores it on the target. unbind sets every one of those fields
 * back to null. NumericKeyboardGrid copies these fields into its keyboard array, so bind has to
 * have run on the target before that happens.
 */
package pt.inm.bai.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import pt.inm.bai.R;

public class NumericKeyboardGrid$$ViewBinder<T extends NumericKeyboardGrid>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each key takes two steps. findRequiredView fails with an error if the source has no view
     * with that id, and the quoted field description is the name that error reports. castView then
     * converts the view to the field's type, which is TextView for keys zero to ten.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.keyboard_layout_pos_zero, "field '_keyboardLayoutPosZero'");
        target._keyboardLayoutPosZero = finder.castView(view, R.id.keyboard_layout_pos_zero, "field '_keyboardLayoutPosZero'");
        view = finder.findRequiredView(source, R.id.keyboard_layout_pos_one, "field '_keyboardLayoutPosOne'");
        target._keyboardLayoutPosOne = finder.castView(view, R.id.keyboard_layout_pos_one, "field '_keyboardLayoutPosOne'");
        view = finder.findRequiredView(source, R.id.keyboard_layout_pos_two, "field '_keyboardLayoutPosTwo'");
        target._keyboardLayoutPosTwo = finder.castView(view, R.id.keyboard_layout_pos_two, "field '_keyboardLayoutPosTwo'");
        view = finder.findRequiredView(source, R.id.keyboard_layout_pos_three, "field '_keyboardLayoutPosThree'");
        target._keyboardLayoutPosThree = finder.castView(view, R.id.keyboard_layout_pos_three, "field '_keyboardLayoutPosThree'");
        view = finder.findRequiredView(source, R.id.keyboard_layout_pos_four, "field '_keyboardLayoutPosFour'");
        target._keyboardLayoutPosFour = finder.castView(view, R.id.keyboard_layout_pos_four, "field '_keyboardLayoutPosFour'");
        view = finder.findRequiredView(source, R.id.keyboard_layout_pos_five, "field '_keyboardLayoutPosFive'");
        target._keyboardLayoutPosFive = finder.castView(view, R.id.keyboard_layout_pos_five, "field '_keyboardLayoutPosFive'");
        view = finder.findRequiredView(source, R.id.keyboard_layout_pos_six, "field '_keyboardLayoutPosSix'");
        target._keyboardLayoutPosSix = finder.castView(view, R.id.keyboard_layout_pos_six, "field '_keyboardLayoutPosSix'");
        view = finder.findRequiredView(source, R.id.keyboard_layout_pos_seven, "field '_keyboardLayoutPosSeven'");
        target._keyboardLayoutPosSeven = finder.castView(view, R.id.keyboard_layout_pos_seven, "field '_keyboardLayoutPosSeven'");
        view = finder.findRequiredView(source, R.id.keyboard_layout_pos_eight, "field '_keyboardLayoutPosEight'");
        target._keyboardLayoutPosEight = finder.castView(view, R.id.keyboard_layout_pos_eight, "field '_keyboardLayoutPosEight'");
        view = finder.findRequiredView(source, R.id.keyboard_layout_pos_nine, "field '_keyboardLayoutPosNine'");
        target._keyboardLayoutPosNine = finder.castView(view, R.id.keyboard_layout_pos_nine, "field '_keyboardLayoutPosNine'");
        view = finder.findRequiredView(source, R.id.keyboard_layout_pos_ten, "field '_keyboardLayoutPosTen'");
        target._keyboardLayoutPosTen = finder.castView(view, R.id.keyboard_layout_pos_ten, "field '_keyboardLayoutPosTen'");
        // The last key uses the id with the relative suffix and is cast to RelativeLayout, because
        // that field is declared as one; the grid relies on this key not being a TextView when it
        // skips text setup for its delete position.
        view = finder.findRequiredView(source, R.id.keyboard_layout_pos_eleven_relative, "field '_keyboardLayoutPosEleven'");
        target._keyboardLayoutPosEleven = finder.castView(view, R.id.keyboard_layout_pos_eleven_relative, "field '_keyboardLayoutPosEleven'");
    }

    /**
     * Dropping every reference stops the target from holding the keypad views after they are torn
     * down; the fields stay null until bind runs again.
     */
    @Override
    public void unbind(T target) {
        target._keyboardLayoutPosZero = null;
        target._keyboardLayoutPosOne = null;
        target._keyboardLayoutPosTwo = null;
        target._keyboardLayoutPosThree = null;
        target._keyboardLayoutPosFour = null;
        target._keyboardLayoutPosFive = null;
        target._keyboardLayoutPosSix = null;
        target._keyboardLayoutPosSeven = null;
        target._keyboardLayoutPosEight = null;
        target._keyboardLayoutPosNine = null;
        target._keyboardLayoutPosTen = null;
        target._keyboardLayoutPosEleven = null;
    }
}
