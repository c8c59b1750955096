/*
 * Text view that renders with a bundled watermark font, set from its constructor. The loaded
 * Typeface is cached in a static map, so only the first instance reads the asset file.
 */
package in.shotby.shoton.update_shoton.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.LruCache;

public class WaterMarkTextView extends AppCompatTextView {
    /**
     * Per-class static cache, separate from the other font views.
     */
    private static LruCache fontCache = new LruCache(12);

    public WaterMarkTextView(Context context,
                             AttributeSet attrs) {
        super(context, attrs);
        loadFont();
    }

    public void loadFont() {
        Typeface font = (Typeface) fontCache.get("WATERMARK_FONT");

        // On a miss the asset is read and stored under the fixed key before being applied.
        if (font == null) {
            font = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/watermark_font.ttf");
            fontCache.put("WATERMARK_FONT", font);
        }

        setTypeface(font);
    }
}
