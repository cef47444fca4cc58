/*
 * Binds five layout views of the signatures fragment through ButterKnife, after the parent binder
 * has bound its own, and clears them again on unbind. Each lookup is required, so a layout missing
 * one of these ids fails when binding runs. The description string names the target field so that
 * failure message points at it.
 */
package pt.inm.bai.ui.fragments.operations.signatures;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionMenu;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.OperationBaseFragment$$ViewBinder;
import pt.inm.bai.views.CustomTextView;

public class SignaturesOperationFragment$$ViewBinder<T extends SignaturesOperationFragment> extends OperationBaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.signatures_floating_menu, "field '_floatingMenu'");
    target._floatingMenu = finder.castView(view, R.id.signatures_floating_menu, "field '_floatingMenu'");
    view = finder.findRequiredView(source, R.id.signatures_recycler, "field '_firstStepRecyclerView'");
    target._firstStepRecyclerView = finder.castView(view, R.id.signatures_recycler, "field '_firstStepRecyclerView'");
    view = finder.findRequiredView(source, R.id.empty_state_layout, "field '_emptyStateLayout'");
    // The empty-state container is kept as a plain View, so it needs no cast.
    target._emptyStateLayout = view;
    view = finder.findRequiredView(source, R.id.empty_state_msg, "field '_emptyStateMessage'");
    target._emptyStateMessage = finder.castView(view, R.id.empty_state_msg, "field '_emptyStateMessage'");
    view = finder.findRequiredView(source, R.id.empty_state_check_filter, "field '_emptyStateFilterMessage'");
    target._emptyStateFilterMessage = finder.castView(view, R.id.empty_state_check_filter, "field '_emptyStateFilterMessage'");
  }

  /**
   * The parent clears its own fields first, then each view field here is set to null, so the
   * fragment holds none of these views after unbinding.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target._floatingMenu = null;
    target._firstStepRecyclerView = null;
    target._emptyStateLayout = null;
    target._emptyStateMessage = null;
    target._emptyStateFilterMessage = null;
  }
}
