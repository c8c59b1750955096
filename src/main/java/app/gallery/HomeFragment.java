/*
 * Returns a copy of a picture with a watermark bitmap drawn in one of nine spots from
 * WaterMarkPosition. The inset from the edges grows with the picture's smaller side, and the
 * picture passed in is left unchanged.
 */
package app.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import in.shotby.shoton.update_shoton.multiStamp.WaterMarkPosition;

public abstract class HomeFragment {
    /**
     * Returns a copy of the original with the watermark drawn at the position, a small margin in from the
     * edges. Null when there is no original.
     */
    public static Bitmap applyWatermark(Context context, Bitmap original, Bitmap watermark, WaterMarkPosition position) {
        if (original == null) {
            return null;
        }
        // The copy is mutable and ARGB_8888 because a Canvas can only draw onto a mutable bitmap.
        // Drawing on the copy leaves the caller's original as it was.
        Bitmap result = original.copy(Bitmap.Config.ARGB_8888, true);
        // For example, an 800x600 picture gets a margin of 600 / 40 = 15 pixels.
        int margin = Math.min(result.getWidth(), result.getHeight()) / 40;
        // freeX and freeY are the room left once the watermark is placed. For an 800x600 picture
        // with a 200x100 mark, freeX is 600 and freeY is 500.
        int freeX = result.getWidth() - watermark.getWidth();
        int freeY = result.getHeight() - watermark.getHeight();
        int x;
        int y;
        // A null position throws NullPointerException here, because switching on an enum reads its
        // ordinal.
        switch (position) {
            case TOP_LEFT: x = margin; y = margin; break;
            case TOP_CENTER: x = freeX / 2; y = margin; break;
            case TOP_RIGHT: x = freeX - margin; y = margin; break;
            case CENTER_LEFT: x = margin; y = freeY / 2; break;
            case CENTER: x = freeX / 2; y = freeY / 2; break;
            case CENTER_RIGHT: x = freeX - margin; y = freeY / 2; break;
            case BOTTOM_LEFT: x = margin; y = freeY - margin; break;
            case BOTTOM_CENTER: x = freeX / 2; y = freeY - margin; break;
            // BOTTOM_RIGHT falls to the default. With the numbers above it gives x = 600 - 15 =
            // 585 and y = 500 - 15 = 485.
            default: x = freeX - margin; y = freeY - margin; break;
        }
        new Canvas(result).drawBitmap(watermark, x, y, null);
        return result;
    }
}
