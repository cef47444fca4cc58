/*
 * Connects a PublicAreaBaseFragment to its views. bind finds the loader, error layout and both
 * error labels by ID in source, casts each to its field's type, and sends try-again clicks to
 * onTryAgainButtonClicked; unbind sets the four fields back to null.
 */
package pt.inm.bai.ui.fragments.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import pt.inm.bai.R;

public class PublicAreaBaseFragment$$ViewBinder<T extends pt.inm.bai.ui.fragments.base.PublicAreaBaseFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup is required, so a missing ID makes binding fail with the quoted member name
   * instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.public_area_base_fragment_loader, "field '_loaderView'");
    target._loaderView = view;
    view = finder.findRequiredView(source, R.id.public_area_base_fragment_error_layout, "field '_errorLayout'");
    target._errorLayout = finder.castView(view, R.id.public_area_base_fragment_error_layout, "field '_errorLayout'");
    view = finder.findRequiredView(source, R.id.error_title, "field '_errorTitleLabel'");
    target._errorTitleLabel = finder.castView(view, R.id.error_title, "field '_errorTitleLabel'");
    view = finder.findRequiredView(source, R.id.error_message, "field '_errorMessageLabel'");
    target._errorMessageLabel = finder.castView(view, R.id.error_message, "field '_errorMessageLabel'");
    view = finder.findRequiredView(source, R.id.error_try_again, "method 'onTryAgainButtonClicked'");
    // The debouncing listener ignores a second click arriving right after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTryAgainButtonClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target._loaderView = null;
    target._errorLayout = null;
    target._errorTitleLabel = null;
    target._errorMessageLabel = null;
  }
}
