/*
 * Inflates a profile header with a picture, name and email into a given parent and fills in the
 * picture. When needImageProfile is false, the header is still added but hidden. Otherwise the
 * picture comes from a locally stored user bitmap when hasPicture is set, or from a bundled
 * default drawable. setUpdatedCustomerImage can later replace it with the image loaded from the
 * customer image URL through the application's Volley image loader.
 */
package pt.inm.bai.controller;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.volley.cache.plus.ImageLoader;
import com.android.volley.error.VolleyError;
import com.makeramen.roundedimageview.RoundedImageView;

import pt.inm.bai.R;
import pt.inm.bai.applications.BaiApplication;
import pt.inm.bai.helpers.ImagesHelper;
import pt.inm.bai.ui.screens.base.Screen;
import pt.inm.bai.views.CustomTextView;
import pt.inm.banka.webrequests.WebRequestsContainer;

public class ProfilePictureController extends BaseController<Screen> {

    private RelativeLayout _viewController;
    private CustomTextView _email;
    private CustomTextView _name;
    private RoundedImageView _imageView;

    public ProfilePictureController(@NonNull Screen screen, @NonNull ViewGroup parent, @NonNull ViewGroup.LayoutParams viewControllerParams, boolean hasPicture, boolean needImageProfile){
        super(screen);

        // Inflating with a null root applies no layout params, so they are set by hand on the next
        // line, before the view is added to the parent.
        _viewController = (RelativeLayout)_screen.getLayoutInflater().inflate(R.layout.profile_picture_layout, null, false);

        _viewController.setLayoutParams(viewControllerParams);
        parent.addView(_viewController);

        _imageView = (RoundedImageView) _viewController.findViewById(R.id.profile_picture_layout_picture);
        _email = (CustomTextView) _viewController.findViewById(R.id.profile_picture_layout_text_email);
        _name = (CustomTextView) _viewController.findViewById(R.id.profile_picture_layout_text_name);

        if(needImageProfile){
            if(hasPicture){
                initServicePicture();
            } else{
                _imageView.setImageResource(R.drawable.profile);
            }
        } else{
            // GONE hides the header and takes no layout space, but the view stays in the parent,
            // so setName and setEmail still work on it.
            _viewController.setVisibility(View.GONE);
        }




    }

    public void setName ( String name) {
        _name.setText(name);

    }
    public void setEmail(String email) {
        _email.setText(email);

    }
    public RoundedImageView getImageUser(){
        return _imageView;
    }
    public RelativeLayout getParentView(){
        return _viewController;
    }
    public void initServicePicture(){
        Bitmap userBitmap = ImagesHelper.getUserBitmapFromFile();
        // When no stored bitmap exists, the image view keeps whatever the layout gives it; no
        // default image is set on this path.
        if(userBitmap != null){
            _imageView.setImageBitmap(userBitmap);

        }
    }

    public void setUpdatedCustomerImage(){
        String url = WebRequestsContainer.getInstance().getCustomerWebRequests().getCustomerImage(false);
        BaiApplication.getInstance().getImageLoader().get(url, new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {}

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // A response may carry no bitmap yet, for example an immediate response before the
                // image has loaded, so only a real bitmap replaces the picture.
                if (response.getBitmap() != null) {
                    _imageView.setImageDrawable(response.getBitmap());
                }
            }
        });
    }
}
