/*
 * Finds each of the six views the photo fragment uses inside the source view through ButterKnife's
 * Finder, casts it and stores it in the matching fragment field; unbind later clears those fields.
 * Each lookup is required, and the quoted field name is passed along so a failed lookup or cast
 * can say which field it was for.
 */
package pt.inm.bai.ui.fragments.userconfiguration;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;

import pt.inm.bai.R;
import pt.inm.bai.views.CustomTextView;

public class DefinePhotoScreenWithPhotoFragment$$ViewBinder<T extends DefinePhotoScreenWithPhotoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is looked up first and then cast to the field's declared type, so each pair of
    // lines fills exactly one field.
    view = finder.findRequiredView(source, R.id.define_photo_screen_2_next, "field '_buttonNext'");
    target._buttonNext = finder.castView(view, R.id.define_photo_screen_2_next, "field '_buttonNext'");
    view = finder.findRequiredView(source, R.id.base_button_geral_text, "field '_baseButtonGeral_text'");
    target._baseButtonGeral_text = finder.castView(view, R.id.base_button_geral_text, "field '_baseButtonGeral_text'");
    view = finder.findRequiredView(source, R.id.define_photo_screen_upload_photo_label, "field '_buttonUpLoadPicture'");
    target._buttonUpLoadPicture = finder.castView(view, R.id.define_photo_screen_upload_photo_label, "field '_buttonUpLoadPicture'");
    view = finder.findRequiredView(source, R.id.define_photo_screen_2_image, "field '_imageUser'");
    target._imageUser = finder.castView(view, R.id.define_photo_screen_2_image, "field '_imageUser'");
    view = finder.findRequiredView(source, R.id.define_photo_screen_2_image_background, "field '_imageBackground'");
    target._imageBackground = finder.castView(view, R.id.define_photo_screen_2_image_background, "field '_imageBackground'");
    view = finder.findRequiredView(source, R.id.define_photo_screen_user_name, "field '_userName'");
    target._userName = finder.castView(view, R.id.define_photo_screen_user_name, "field '_userName'");
  }

  /**
   * Setting every bound field back to null leaves the fragment holding no references to the views
   * it was given in bind.
   */
  @Override public void unbind(T target) {
    target._buttonNext = null;
    target._baseButtonGeral_text = null;
    target._buttonUpLoadPicture = null;
    target._imageUser = null;
    target._imageBackground = null;
    target._userName = null;
  }
}
