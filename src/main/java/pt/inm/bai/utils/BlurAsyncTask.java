/*
 * Blurs one bitmap off the UI thread: doInBackground passes only the first argument to
 * ImagesHelper.fastBlur, with 25 as its last argument, and subclasses receive the blurred bitmap
 * in onPostExecute.
 */
package pt.inm.bai.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import pt.inm.bai.helpers.ImagesHelper;

public abstract class BlurAsyncTask extends AsyncTask<Bitmap, Void, Bitmap> {
    private final Context mContext;

    public BlurAsyncTask(Context context) {
        mContext = context;
    }

    @Override
    protected Bitmap doInBackground(Bitmap... params) {
        Bitmap blur = ImagesHelper.fastBlur(mContext, params[0], 25);

        return blur;
    }

    @Override
    abstract protected void onPostExecute(Bitmap result);
}
