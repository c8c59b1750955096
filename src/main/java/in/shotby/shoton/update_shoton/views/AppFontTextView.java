/*
 * Text view that sets a typeface loaded from a bundled font asset as soon as it is constructed.
 * The loaded Typeface is kept in a class-wide cache, so later instances reuse it instead of
 * reading the asset again.
 */
package in.shotby.shoton.update_shoton.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.LruCache;

public class AppFontTextView extends AppCompatTextView {
    /**
     * Static, so one cache is shared by all instances of this class only.
     */
    private static LruCache fontCache = new LruCache(12);

    public AppFontTextView(Context context,
                           AttributeSet attrs) {
        super(context, attrs);
        loadFont();
    }

    public void loadFont() {
        Typeface font = (Typeface) fontCache.get("ARVO_REGULAR");

        // Only a cache miss reads the asset file; every later call reuses the stored object.
        if (font == null) {
            font = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/Arvo Regular.ttf");
            fontCache.put("ARVO_REGULAR",
                    font);
        }

        setTypeface(font);
    }
}
