/*
 * Checks under Robolectric that three custom TextView subclasses set a typeface of their own in
 * the constructor, and that AlphaTextView's onSetAlpha carries the given alpha into its text, hint
 * and link colours. Each view gets the application context and an empty attribute set, so only the
 * constructors' defaults are exercised.
 */
package in.shotby.shoton.update_shoton.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AttributeSet attrs = Robolectric.buildAttributeSet().build();

    @Test
    public void fontViewsLoadTheirAssetFonts() {
        TextView[] views = {new TextAwesome(context, attrs), new AppFontTextView(context, attrs),
                new WaterMarkTextView(context, attrs)};
        for (TextView view : views) {
            Typeface font = view.getTypeface();
            assertNotNull(font);
            // Comparing with Typeface.DEFAULT separates an asset font from the platform fallback;
            // the not-null check alone would also pass for a view that keeps the default.
            assertNotEquals(Typeface.DEFAULT, font);
        }
    }

    @Test
    public void alphaTextViewAppliesAlphaToAllTextColours() {
        AlphaTextView view = new AlphaTextView(context, attrs);
        view.setTextColor(Color.RED);
        view.setHintTextColor(Color.GREEN);
        view.setLinkTextColor(Color.BLUE);

        // 128 is about half of the 0 to 255 alpha range. Only the alpha byte of each colour is
        // asserted, so red, green and blue are not checked.
        view.onSetAlpha(128);

        assertEquals(128, Color.alpha(view.getCurrentTextColor()));
        assertEquals(128, Color.alpha(view.getCurrentHintTextColor()));
        // Link colours are a ColorStateList, so its default colour is the one read.
        assertEquals(128, Color.alpha(view.getLinkTextColors().getDefaultColor()));
    }
}
