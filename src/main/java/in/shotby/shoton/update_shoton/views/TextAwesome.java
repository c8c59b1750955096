/*
 * Text view that shows a bundled icon font, set from its constructor. The Typeface is read from
 * assets once and kept in a class-wide cache, so every later instance reuses the same object.
 */
package in.shotby.shoton.update_shoton.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.LruCache;

public class TextAwesome extends AppCompatTextView {
    /**
     * Per-class static cache, so the key here holds only this class's font.
     */
    private static LruCache fontCache = new LruCache(12);

    public TextAwesome(Context context,
                       AttributeSet attrs) {
        super(context, attrs);
        loadFont();
    }

    public void loadFont() {
        Typeface font = (Typeface) fontCache.get("FONTAWESOME");

        // A miss happens on first use and only re-reads the asset if the entry was evicted.
        if (font == null) {
            font = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/fontawesome-webfont.ttf");
            fontCache.put("FONTAWESOME", font);
        }

        setTypeface(font);
    }
}
