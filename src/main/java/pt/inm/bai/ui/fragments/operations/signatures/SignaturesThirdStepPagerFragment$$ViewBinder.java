/*
 * Binds four views from a source by id into the fragment's fields in bind, and clears the same
 * fields in unbind, so bind must run before the fields are used.
 */
package pt.inm.bai.ui.fragments.operations.signatures;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.views.CustomTextView;

public class SignaturesThirdStepPagerFragment$$ViewBinder<T extends SignaturesThirdStepPagerFragment>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A required lookup fails at this point when the id is missing, and the field name is given in
    // the message. castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.signatures_second_step_recycler, "field '_recyclerView'");
    target._recyclerView = finder.castView(view, R.id.signatures_second_step_recycler, "field '_recyclerView'");
    view = finder.findRequiredView(source, R.id.empty_state_layout, "field '_emptyStateLayout'");
    // The empty-state container is kept as a plain View, so no cast step is needed.
    target._emptyStateLayout = view;
    view = finder.findRequiredView(source, R.id.empty_state_msg, "field '_emptyStateMessage'");
    target._emptyStateMessage = finder.castView(view, R.id.empty_state_msg, "field '_emptyStateMessage'");
    view = finder.findRequiredView(source, R.id.empty_state_check_filter, "field '_emptyStateFilterMessage'");
    target._emptyStateFilterMessage = finder.castView(view, R.id.empty_state_check_filter, "field '_emptyStateFilterMessage'");
  }

  /**
   * Clears all four fields that bind set, so the fragment keeps no view references after unbind.
   */
  @Override public void unbind(T target) {
    target._recyclerView = null;
    target._emptyStateLayout = null;
    target._emptyStateMessage = null;
    target._emptyStateFilterMessage = null;
  }
}
