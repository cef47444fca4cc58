/*
 * Binds the fragment's fields to views in its inflated layout and wires the retry button, then
 * clears those fields again on unbind. Every lookup is required except the account selector
 * include, which may be absent and leaves its field null.
 */
package pt.inm.bai.ui.fragments.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import pt.inm.bai.R;

// Generated code from Butter Knife. Do not modify!
public class ServiceBaseFragment$$ViewBinder<T extends ServiceBaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws if the id is missing from the source view, and the message names
    // the field.
    view = finder.findRequiredView(source, R.id.account_recycler_view, "field '_accountsRecyclerView'");
    target._accountsRecyclerView = (RecyclerView) finder.castView(view, R.id.account_recycler_view, "field '_accountsRecyclerView'");
    view = finder.findRequiredView(source, R.id.account_recycler_view_black_view, "field '_blackView'");
    target._blackView = view;
    view = finder.findRequiredView(source, R.id.account_recycler_view_transparent_view, "field '_transparentView'");
    target._transparentView = view;
    // Optional lookup, so a layout without this include still binds. The field is then left null
    // and the fragment falls back to getAccountToggleView().
    view = finder.findOptionalView(source, R.id.account_balance_include_parent, null);
    target._accountSelectorView = (ViewGroup) finder.castView(view, R.id.account_balance_include_parent, "field '_accountSelectorView'");
    view = finder.findRequiredView(source, R.id.service_base_fragment_error_layout, "field '_errorLayout'");
    target._errorLayout = (ViewGroup) finder.castView(view, R.id.service_base_fragment_error_layout, "field '_errorLayout'");
    view = finder.findRequiredView(source, R.id.error_title, "field '_errorTitleLabel'");
    target._errorTitleLabel = (TextView) finder.castView(view, R.id.error_title, "field '_errorTitleLabel'");
    view = finder.findRequiredView(source, R.id.error_message, "field '_errorMessageLabel'");
    target._errorMessageLabel = (TextView) finder.castView(view, R.id.error_message, "field '_errorMessageLabel'");
    view = finder.findRequiredView(source, R.id.service_base_fragment_loader, "field '_loaderView'");
    target._loaderView = view;
    view = finder.findRequiredView(source, R.id.error_try_again, "method 'onTryAgainButtonClicked'");
    // Butter Knife's debouncing listener ignores rapid repeat clicks, so a double tap does not
    // start two retries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTryAgainButtonClicked();
      }
    });
  }

  /**
   * Only view fields are cleared. The click listener stays on the retry button's view, and the
   * Icepick-saved fields are untouched.
   */
  @Override public void unbind(T target) {
    target._accountsRecyclerView = null;
    target._blackView = null;
    target._transparentView = null;
    target._accountSelectorView = null;
    target._errorLayout = null;
    target._errorTitleLabel = null;
    target._errorMessageLabel = null;
    target._loaderView = null;
  }
}
