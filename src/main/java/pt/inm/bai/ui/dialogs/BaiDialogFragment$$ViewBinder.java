/*
 * Connects BaiDialogFragment's view fields to the inflated dialog layout. bind looks up each of
 * the eleven ids in source, casts the view to the field's type and stores it on the target; unbind
 * clears the same eleven fields. ButterKnife.bind(this, rootView) in BaiDialogFragment reaches
 * this class, so every id here must exist in the bai_dialog layout.
 */
package pt.inm.bai.ui.dialogs;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.views.CustomTextView;

/**
 * The target is BaiDialogFragment or a subclass; fields are assigned directly, so they must not be
 * private.
 */
public class BaiDialogFragment$$ViewBinder<T extends pt.inm.bai.ui.dialogs.BaiDialogFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the quoted field when an id is missing. A layout
   * without any one of these views therefore fails at bind time, not later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bai_dialog_msg_label, "field '_msgLabel'");
    // castView casts to the field's declared type, for example TextView here and CustomTextView
    // for the buttons; a layout view of a different type fails at this point.
    target._msgLabel = finder.castView(view, R.id.bai_dialog_msg_label, "field '_msgLabel'");
    view = finder.findRequiredView(source, R.id.bai_dialog_positive_button, "field '_positiveButton'");
    target._positiveButton = finder.castView(view, R.id.bai_dialog_positive_button, "field '_positiveButton'");
    view = finder.findRequiredView(source, R.id.bai_dialog_positive_layout, "field '_positiveButtonLayout'");
    target._positiveButtonLayout = finder.castView(view, R.id.bai_dialog_positive_layout, "field '_positiveButtonLayout'");
    view = finder.findRequiredView(source, R.id.bai_dialog_negative_button, "field '_negativeButton'");
    target._negativeButton = finder.castView(view, R.id.bai_dialog_negative_button, "field '_negativeButton'");
    view = finder.findRequiredView(source, R.id.bai_dialog_positive_button_icon, "field '_positiveButtonIcon'");
    target._positiveButtonIcon = finder.castView(view, R.id.bai_dialog_positive_button_icon, "field '_positiveButtonIcon'");
    view = finder.findRequiredView(source, R.id.bai_dialog_alert_button, "field '_alertButton'");
    target._alertButton = finder.castView(view, R.id.bai_dialog_alert_button, "field '_alertButton'");
    view = finder.findRequiredView(source, R.id.bai_dialog_sub_msg, "field '_subMsgText'");
    target._subMsgText = finder.castView(view, R.id.bai_dialog_sub_msg, "field '_subMsgText'");
    view = finder.findRequiredView(source, R.id.bai_dialog_layout_confirmation, "field '_layoutConfirmationDialog'");
    target._layoutConfirmationDialog = finder.castView(view, R.id.bai_dialog_layout_confirmation, "field '_layoutConfirmationDialog'");
    view = finder.findRequiredView(source, R.id.bai_dialog_title, "field '_title'");
    target._title = finder.castView(view, R.id.bai_dialog_title, "field '_title'");
    view = finder.findRequiredView(source, R.id.bai_dialog_frame_layout, "field '_baiDialogFrameLayout'");
    target._baiDialogFrameLayout = finder.castView(view, R.id.bai_dialog_frame_layout, "field '_baiDialogFrameLayout'");
    view = finder.findRequiredView(source, R.id.bai_dialog_linear_layout, "field '_baiDialogLinearLayout'");
    target._baiDialogLinearLayout = finder.castView(view, R.id.bai_dialog_linear_layout, "field '_baiDialogLinearLayout'");
  }

  /**
   * Clearing the references lets the fragment drop its views; code that reads these fields after
   * unbind gets null.
   */
  @Override public void unbind(T target) {
    target._msgLabel = null;
    target._positiveButton = null;
    target._positiveButtonLayout = null;
    target._negativeButton = null;
    target._positiveButtonIcon = null;
    target._alertButton = null;
    target._subMsgText = null;
    target._layoutConfirmationDialog = null;
    target._title = null;
    target._baiDialogFrameLayout = null;
    target._baiDialogLinearLayout = null;
  }
}
