/*
 * Copies three views of the picture-and-fields layout into the fragment's package-visible fields,
 * and clears the same fields on unbind. The parent binder runs first in both directions, so views
 * inherited from the service fragment are bound and released along with these.
 */
package pt.inm.bai.ui.fragments.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;

import pt.inm.bai.R;

public class EntityEditBaseFragment$$ViewBinder<T extends EntityEditBaseFragment> extends ServiceBaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field description if the id is missing from the view.
    // castView then checks that the view has the field's type.
    view = finder.findRequiredView(source, R.id.profile_editpicture_layout_image, "field 'mImageUser'");
    target.mImageUser = (RoundedImageView) finder.castView(view, R.id.profile_editpicture_layout_image, "field 'mImageUser'");
    view = finder.findRequiredView(source, R.id.profile_editpicture_layout_fieldscontainer, "field 'mFieldsContainer'");
    target.mFieldsContainer = (LinearLayout) finder.castView(view, R.id.profile_editpicture_layout_fieldscontainer, "field 'mFieldsContainer'");
    view = finder.findRequiredView(source, R.id.profile_editpicture_layout_layoutpicture, "field 'mLayoutPicture'");
    target.mLayoutPicture = (RelativeLayout) finder.castView(view, R.id.profile_editpicture_layout_layoutpicture, "field 'mLayoutPicture'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields drops the references to the old view hierarchy, so the fragment must not
    // touch these views after unbind.
    target.mImageUser = null;
    target.mFieldsContainer = null;
    target.mLayoutPicture = null;
  }
}
