/*
 * Static values for the photo being edited, plus a decoder that loads a drawable resource at a
 * requested size without decoding more pixels than needed.
 */
package app.session;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * What the blender screen keeps for the photo being edited.
 */
public class Session {

    /** File path of the picked photo. */
    public static String imagePath;

    /** Clicks on the text, sticker and background buttons since the last interstitial. */
    public static int clickCount;

    /**
     * Decodes the drawable sampled down by the largest power of two that still covers width x
     * height, and returns it scaled to exactly that size.
     */
    public static Bitmap loadBitmap(Context context, int resId, int width, int height) {
        // This first pass reads only the bounds, so the full image is not decoded just to learn
        // its size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        int sampleSize = 1;
        // For a 1000 x 800 drawable and 300 x 200 asked, 2 passes because 500 x 400 still covers
        // it, and 4 fails because 250 < 300. So it decodes at 500 x 400 and scales to 300 x 200. A
        // drawable smaller than asked keeps 1 and is scaled up.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
