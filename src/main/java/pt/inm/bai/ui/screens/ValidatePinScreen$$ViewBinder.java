/*
 * Binds ValidatePinScreen's root layout view into its _rootView field, and clears it on unbind,
 * calling the parent screen binder first in both directions.
 */
package pt.inm.bai.ui.screens;

import android.view.View;

import butterknife.ButterKnife;

public class ValidatePinScreen$$ViewBinder<T extends pt.inm.bai.ui.screens.ValidatePinScreen>
		extends pt.inm.bai.ui.screens.base.Screen$$ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);
		View view;
		// findRequiredView fails with an error naming '_rootView' if the layout has no view with
		// this id.
		view = finder.findRequiredView(source, pt.inm.bai.R.id.validate_pin_layout, "field '_rootView'");
		target._rootView = finder.castView(view, pt.inm.bai.R.id.validate_pin_layout, "field '_rootView'");
	}

	@Override public void unbind(T target) {
		super.unbind(target);
		target._rootView = null;
	}
}
