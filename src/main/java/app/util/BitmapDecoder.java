package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public abstract class BitmapDecoder {
    /**
     * Decodes the file scaled down by a power of two until it fits reqWidth x reqHeight, and by at least
     * minSampleSize. Null when the file can't be decoded.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight, int minSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This bounds-only pass fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        // A minSampleSize below 1 is treated as 1.
        int sampleSize = Math.max(1, minSampleSize);
        // For example, a 4000x3000 file with a 1000x1000 limit goes 1, 2, 4 and stops at 4, giving
        // 1000x750.
        while (options.outWidth / sampleSize > reqWidth || options.outHeight / sampleSize > reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
