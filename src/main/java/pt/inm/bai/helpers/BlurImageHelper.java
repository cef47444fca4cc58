/*
 * Extends BlurAsyncTask so that the Bitmap it finishes with is placed into the ImageView given at
 * construction. The view reference is held until then, and onPostExecute sets the bitmap as
 * received.
 */
package pt.inm.bai.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import pt.inm.bai.utils.BlurAsyncTask;

public class BlurImageHelper extends BlurAsyncTask
{
    private ImageView mImageViewToSet;

    public BlurImageHelper(Context context, ImageView imageViewToSet)
    {
        super(context);

        mImageViewToSet = imageViewToSet;
    }

    @Override
    protected void onPostExecute(Bitmap b)
    {
        mImageViewToSet.setImageBitmap(b);
    }
}
