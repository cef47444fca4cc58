/*
 * Binds the signature summary dialog's text, close button and RecyclerView onto a
 * SignaturesSelectedDialogFragment. bind finds each id in the source and casts it to the field's
 * type, and unbind nulls the same three fields.
 */
package pt.inm.bai.ui.dialogs;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.views.CustomTextView;

public class SignaturesSelectedDialogFragment$$ViewBinder<T extends SignaturesSelectedDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.signature_info_dialog_text, "field '_selectedItemsText'");
    target._selectedItemsText = finder.<CustomTextView>castView(view, R.id.signature_info_dialog_text, "field '_selectedItemsText'");
    view = finder.findRequiredView(source, R.id.signature_info_dialog_close_btn, "field '_closeBtn'");
    target._closeBtn = finder.castView(view, R.id.signature_info_dialog_close_btn, "field '_closeBtn'");
    view = finder.findRequiredView(source, R.id.signature_info_dialog_recycler, "field '_signaturesRecycler'");
    target._signaturesRecycler = finder.<RecyclerView>castView(view, R.id.signature_info_dialog_recycler, "field '_signaturesRecycler'");
  }

  /**
   * Leaves the three fields null, so the fragment must not touch them again until the next bind.
   */
  @Override public void unbind(T target) {
    target._selectedItemsText = null;
    target._closeBtn = null;
    target._signaturesRecycler = null;
  }
}
