/*
 * Loads an image from the endpoint root with the volley SimpleImageLoader. The image goes either
 * straight into an ImageView or to a listener.
 */
package pt.inm.banka.webrequests.requests;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.android.volley.cache.plus.ImageLoader;
import com.android.volley.cache.plus.SimpleImageLoader;

public class ImageWebRequests extends BaseWebRequests {

    public ImageWebRequests(String _endPoint) {
        super(_endPoint);
    }

   /**
    * A new loader is created on each call. Note the order: the method takes height before width,
    * but passes width before height to get.
    */
   public void getPicture( Context _context, ImageView _imageView, int height, int width, Drawable defaultImage) {
       StringBuilder _uri = initUrl();
       SimpleImageLoader imageLoader = new SimpleImageLoader(_context);
       imageLoader.get(_uri.toString(), _imageView, defaultImage, width, height);
   }

    /**
     * This overload delivers the loaded image to the callback instead of an ImageView, leaving
     * display to the caller.
     */
    public void getPicture( Context _context, ImageLoader.ImageListener _imageViewListener) {
        StringBuilder _uri = initUrl();
        SimpleImageLoader imageLoader = new SimpleImageLoader(_context);
        imageLoader.get(_uri.toString(), _imageViewListener);
    }

}
