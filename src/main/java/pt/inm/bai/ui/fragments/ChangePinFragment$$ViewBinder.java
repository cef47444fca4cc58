/*
 * Binds ChangePinFragment's keypad container and root RelativeLayout after the base binder's
 * fields. The fragment later inserts the PIN view into this root at index 0 and positions the
 * keypad below it, so both fields must be bound before onActivityCreated runs.
 */
package pt.inm.bai.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment$$ViewBinder;

public class ChangePinFragment$$ViewBinder<T extends ChangePinFragment> extends ServiceBaseFragment$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.pinpad_screen_pin, "field '_pinpadKeyboard'");
        target._pinpadKeyboard = finder.<LinearLayout>castView(view, R.id.pinpad_screen_pin, "field '_pinpadKeyboard'");
        view = finder.findRequiredView(source, R.id.pinpad_screen_parent, "field '_changePinRootView'");
        target._changePinRootView = finder.<RelativeLayout>castView(view, R.id.pinpad_screen_parent, "field '_changePinRootView'");
    }

    @Override public void unbind(T target) {
        // Base fields are cleared first, then this fragment's two.
        super.unbind(target);

        target._pinpadKeyboard = null;
        target._changePinRootView = null;
    }
}
