// Stand-in for VolleyPlus (com.android.volley.cache.plus.ImageLoader), written from the project's
// callers (ProfilePictureController, CardPagerItemFragment, ImageWebRequests).
package com.android.volley.cache.plus;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.ParseError;

/**
 * Loads the image of a URL through a RequestQueue, decodes it with BitmapFactory and keeps the
 * result in a memory cache. The listener is always called at once (isImmediate true) with the
 * cached image, or with none yet; the downloaded image follows with isImmediate false.
 */
public class ImageLoader {

    public interface ImageListener extends Response.ErrorListener {
        void onResponse(ImageContainer response, boolean isImmediate);
    }

    public static class ImageContainer {
        private final BitmapDrawable _bitmap;

        ImageContainer(BitmapDrawable bitmap) {
            _bitmap = bitmap;
        }

        /** The image, or null while it is still loading. */
        public BitmapDrawable getBitmap() {
            return _bitmap;
        }
    }

    private final RequestQueue _requestQueue;
    private final Resources _resources;
    private final LruCache<String, BitmapDrawable> _memoryCache =
            new LruCache<String, BitmapDrawable>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    return value.getBitmap().getByteCount();
                }
            };

    public ImageLoader(RequestQueue requestQueue, Resources resources) {
        _requestQueue = requestQueue;
        _resources = resources;
    }

    public ImageContainer get(String requestUrl, ImageListener listener) {
        return get(requestUrl, listener, 0, 0);
    }

    /**
     * @param maxWidth  0 for no limit; a larger image is decoded at a smaller power-of-two scale
     * @param maxHeight 0 for no limit
     */
    public ImageContainer get(String requestUrl, final ImageListener listener, int maxWidth, int maxHeight) {
        final String cacheKey = maxWidth + "x" + maxHeight + ":" + requestUrl;
        BitmapDrawable cached = _memoryCache.get(cacheKey);
        ImageContainer container = new ImageContainer(cached);
        listener.onResponse(container, true);
        if (cached == null) {
            // Every uncached call queues its own ImageRequest, even while one for the same key is
            // already in flight; Volley's ImageLoader instead joins such calls onto one request
            // and answers them all from it.
            _requestQueue.add(new ImageRequest(requestUrl, maxWidth, maxHeight, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap bitmap) {
                    BitmapDrawable drawable = new BitmapDrawable(_resources, bitmap);
                    _memoryCache.put(cacheKey, drawable);
                    listener.onResponse(new ImageContainer(drawable), false);
                }
            }, listener));
        }
        return container;
    }

    private static class ImageRequest extends Request<Bitmap> {
        private final Response.Listener<Bitmap> _listener;
        private final int _maxWidth;
        private final int _maxHeight;

        ImageRequest(String url, int maxWidth, int maxHeight, Response.Listener<Bitmap> listener,
                     Response.ErrorListener errorListener) {
            super(Request.Method.GET, url, errorListener);
            _listener = listener;
            _maxWidth = maxWidth;
            _maxHeight = maxHeight;
        }

        @Override
        protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
            byte[] data = response.data;
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (_maxWidth > 0 || _maxHeight > 0) {
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                int sampleSize = 1;
                while ((_maxWidth == 0 || options.outWidth / (sampleSize * 2) >= _maxWidth)
                        && (_maxHeight == 0 || options.outHeight / (sampleSize * 2) >= _maxHeight)) {
                    sampleSize *= 2;
                }
                // Only power-of-two sampling limits the size, and the loop stops as soon as either
                // side would fall below its limit, so 1000x200 with 100x100 limits decodes at
                // 500x100; Volley's ImageRequest also scales the decoded bitmap down to the wanted
                // size.
                options.inSampleSize = sampleSize;
                options.inJustDecodeBounds = false;
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            if (bitmap == null) {
                return Response.error(new ParseError(response));
            }
            return Response.success(bitmap, null);
        }

        @Override
        protected void deliverResponse(Bitmap response) {
            _listener.onResponse(response);
        }
    }
}
