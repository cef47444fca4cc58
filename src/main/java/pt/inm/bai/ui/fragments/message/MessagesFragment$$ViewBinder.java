/*
 * Binds six views of a MessagesFragment layout to its annotated fields, and clears them again.
 * bind first lets the superclass binder fill the inherited fields. It then finds each view by
 * resource id in the source and casts it to the field's declared type. unbind calls the superclass
 * and then nulls the same six fields, so any field added to bind needs a matching line in unbind.
 */
package pt.inm.bai.ui.fragments.message;

import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;

public class MessagesFragment$$ViewBinder<T extends pt.inm.bai.ui.fragments.message.MessagesFragment> extends pt.inm.bai.ui.fragments.base.ServiceBaseFragment$$ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the id is absent instead of returning null. A layout missing
    // one of these ids therefore fails here, and the field description in quotes appears in the
    // error message.
    view = finder.findRequiredView(source, R.id.message_view_pager_view_pager_view_pager_sliding_tabs, "field '_tabLayout'");
    target._tabLayout = finder.castView(view, R.id.message_view_pager_view_pager_view_pager_sliding_tabs, "field '_tabLayout'");
    view = finder.findRequiredView(source, R.id.message_view_pager_view_pager_view_pager, "field '_viewPager'");
    target._viewPager = finder.castView(view, R.id.message_view_pager_view_pager_view_pager, "field '_viewPager'");
    view = finder.findRequiredView(source, R.id.message_view_pager_view_pager_view_pager_sliding_tabs_horizontal_scroll_view_linear_layout, "field '_horizontalScroll'");
    target._horizontalScroll = finder.castView(view, R.id.message_view_pager_view_pager_view_pager_sliding_tabs_horizontal_scroll_view_linear_layout, "field '_horizontalScroll'");
    view = finder.findRequiredView(source, R.id.message_list_layout_empty_state, "field '_emptyStateCheckFilterRl'");
    target._emptyStateCheckFilterRl = finder.castView(view, R.id.message_list_layout_empty_state, "field '_emptyStateCheckFilterRl'");
    view = finder.findRequiredView(source, R.id.empty_state_msg, "field '_emptyStateMsg'");
    target._emptyStateMsg = finder.castView(view, R.id.empty_state_msg, "field '_emptyStateMsg'");
    view = finder.findRequiredView(source, R.id.empty_state_check_filter, "field '_emptyStateCheckFilter'");
    target._emptyStateCheckFilter = finder.castView(view, R.id.empty_state_check_filter, "field '_emptyStateCheckFilter'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields drops the fragment's references to the bound views. Any use of them
    // before the next bind sees null.
    target._tabLayout = null;
    target._viewPager = null;
    target._horizontalScroll = null;
    target._emptyStateCheckFilterRl = null;
    target._emptyStateMsg = null;
    target._emptyStateCheckFilter = null;
  }
}
