/*
 * Decodes an image file into a Bitmap shrunk by a power of two, so a large picture is loaded near
 * the requested size instead of at full resolution.
 */
package velvolix.videotomp3.converter.mp3converter.audioconverter.app_data.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapHelper {

    public static Bitmap decodeBitmapFromFile(String url, int reqHeight, int reqWidth) {
        BitmapFactory.Options mOptions = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight and allocates no
        // pixels.
        mOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, mOptions);

        mOptions.inSampleSize = calculateSampleSize(mOptions, reqHeight, reqWidth);
        mOptions.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(url, mOptions);
    }

    /**
     * Doubles the sample size while both halved sides, divided by it, still exceed the request.
     * For example, a 4000x3000 image with 500x500 requested halves to 2000x1500; the size goes 1
     * to 2 to 4 and stops because 1500/4=375, so the decode is 1000x750. Note that reqHeight comes
     * before reqWidth.
     */
    private static int calculateSampleSize(BitmapFactory.Options mOptions, int reqHeight, int reqWidth) {
        // 读取图片长宽
        int width = mOptions.outWidth;
        int height = mOptions.outHeight;
        int inSampleSize = 1;
        // An image already within both limits keeps a sample size of 1.
        if (width > reqWidth || height > reqHeight) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
