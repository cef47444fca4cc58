// Stand-in for VolleyPlus (com.android.volley.cache.plus.SimpleImageLoader), written from the
// project's callers (BaiApplication, ImageWebRequests, the payment operator lists).
package com.android.volley.cache.plus;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.android.volley.error.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * An ImageLoader with its own request queue that can also put the image straight into an
 * ImageView. A view given again before its earlier image arrived (a recycled list row) only gets
 * the image of its latest call.
 */
public class SimpleImageLoader extends ImageLoader {
    /** The latest call for each view; used on the main thread only. */
    private final Map<ImageView, Object> _viewCalls = new WeakHashMap<ImageView, Object>();

    public SimpleImageLoader(Context context) {
        super(Volley.newRequestQueue(context), context.getResources());
    }

    public ImageContainer get(String requestUrl, ImageView imageView) {
        return get(requestUrl, imageView, null, 0, 0);
    }

    /**
     * Shows placeHolder (none when null) until the image arrives; on an error the view keeps it.
     */
    public ImageContainer get(String requestUrl, final ImageView imageView, final Drawable placeHolder,
                              int maxWidth, int maxHeight) {
        final Object call = new Object();
        _viewCalls.put(imageView, call);
        return get(requestUrl, new ImageListener() {
            @Override
            public void onResponse(ImageContainer response, boolean isImmediate) {
                if (_viewCalls.get(imageView) != call) {
                    return;
                }
                if (response.getBitmap() != null) {
                    imageView.setImageDrawable(response.getBitmap());
                } else if (isImmediate) {
                    imageView.setImageDrawable(placeHolder);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, maxWidth, maxHeight);
    }
}
