/*
 * Fills the thirteen view fields of a message list row holder from an inflated row, and clears
 * them again. bind looks up each view id under source through the Butter Knife finder and casts it
 * to the type of the matching holder field. unbind sets the same thirteen fields back to null.
 * MessageHolder's constructor starts bind through ButterKnife.bind, so every field is set before
 * any row is bound to data.
 */
package pt.inm.bai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;

import pt.inm.bai.R;
import pt.inm.bai.views.CustomTextView;

/**
 * The bound on T ties this binder to MessageHolder, so each field it writes is a package-visible
 * field declared by that holder.
 */
public class ListMessageController$ListMessageAdapter$MessageHolder$$ViewBinder<T extends ListMessageController.ListMessageAdapter.MessageHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes in two steps: findRequiredView fails with the quoted field description if the
   * id is missing from source, and castView converts the found view to the field's declared type.
   * The order of the pairs does not matter, because each one writes a separate field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, since each view is stored in its field before the
    // next search.
    View view;
    view = finder.findRequiredView(source, R.id.item_message_list_item_el, "field 'itemRelativeLayout'");
    target.itemRelativeLayout = finder.castView(view, R.id.item_message_list_item_el, "field 'itemRelativeLayout'");
    view = finder.findRequiredView(source, R.id.item_message_list_title, "field 'itemMessageListTitle'");
    target.itemMessageListTitle = finder.castView(view, R.id.item_message_list_title, "field 'itemMessageListTitle'");
    view = finder.findRequiredView(source, R.id.item_message_list_date, "field 'itemMessageListData'");
    target.itemMessageListData = finder.castView(view, R.id.item_message_list_date, "field 'itemMessageListData'");
    view = finder.findRequiredView(source, R.id.item_message_list_type, "field 'itemMessageListType'");
    target.itemMessageListType = finder.castView(view, R.id.item_message_list_type, "field 'itemMessageListType'");
    view = finder.findRequiredView(source, R.id.item_message_list_manager, "field 'itemMessageListManager'");
    target.itemMessageListManager = finder.castView(view, R.id.item_message_list_manager, "field 'itemMessageListManager'");
    view = finder.findRequiredView(source, R.id.item_message_list_swipe, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.item_message_list_swipe, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.item_message_list_swipeLayout_left, "field 'swipeLeft'");
    target.swipeLeft = finder.castView(view, R.id.item_message_list_swipeLayout_left, "field 'swipeLeft'");
    view = finder.findRequiredView(source, R.id.item_message_list_swipeLayout_right, "field 'swipeRight'");
    target.swipeRight = finder.castView(view, R.id.item_message_list_swipeLayout_right, "field 'swipeRight'");
    view = finder.findRequiredView(source, R.id.item_message_list_swipeLayout_pending, "field 'itemMessageListSwipeLayoutPending'");
    target.itemMessageListSwipeLayoutPending = finder.castView(view, R.id.item_message_list_swipeLayout_pending, "field 'itemMessageListSwipeLayoutPending'");
    view = finder.findRequiredView(source, R.id.item_message_list_swipeLayout_resolved, "field 'itemMessageListSwipeLayoutResolved'");
    target.itemMessageListSwipeLayoutResolved = finder.castView(view, R.id.item_message_list_swipeLayout_resolved, "field 'itemMessageListSwipeLayoutResolved'");
    view = finder.findRequiredView(source, R.id.item_message_list_attach_file, "field 'attachFileIcon'");
    target.attachFileIcon = finder.castView(view, R.id.item_message_list_attach_file, "field 'attachFileIcon'");
    view = finder.findRequiredView(source, R.id.item_message_list_attach_label, "field 'attachLabel'");
    target.attachLabel = finder.castView(view, R.id.item_message_list_attach_label, "field 'attachLabel'");
    view = finder.findRequiredView(source, R.id.item_message_ring, "field 'ring'");
    target.ring = finder.castView(view, R.id.item_message_ring, "field 'ring'");
  }

  /**
   * Clears exactly the fields that bind set, so the holder keeps no references to the row's views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.itemRelativeLayout = null;
    target.itemMessageListTitle = null;
    target.itemMessageListData = null;
    target.itemMessageListType = null;
    target.itemMessageListManager = null;
    target.swipeLayout = null;
    target.swipeLeft = null;
    target.swipeRight = null;
    target.itemMessageListSwipeLayoutPending = null;
    target.itemMessageListSwipeLayoutResolved = null;
    target.attachFileIcon = null;
    target.attachLabel = null;
    target.ring = null;
  }
}
