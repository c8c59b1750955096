/*
 * Checks where StyledTextView takes its line height when built with the DisplayLarge text
 * appearance: from the appearance when it has no own value, from its own lineHeight attribute when
 * one is given, and not from the appearance when the theme turns that off.
 */
package styled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import in.shotby.shoton.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;

/** Material's TextAppearance.M3.Sys.Typescale.DisplayLarge sets android:lineHeight 64sp. */
@RunWith(RobolectricTestRunner.class)
public class StyledTextViewTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * 64sp is converted to pixels with the application's display metrics and rounded to an int,
     * the form getLineHeight returns; with a scaled density of 1 it is 64.
     */
    private final int fromAppearance = Math.round(TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, 64, context.getResources().getDisplayMetrics()));

    private StyledTextView build(Context themed, String ownLineHeight) {
        // The appearance is passed as a style reference string, which Robolectric resolves when
        // the attribute set is read.
        AttributeSetBuilder attrs = Robolectric.buildAttributeSet().addAttribute(
                android.R.attr.textAppearance, "@style/TextAppearance.M3.Sys.Typescale.DisplayLarge");
        if (ownLineHeight != null) {
            attrs.addAttribute(android.R.attr.lineHeight, ownLineHeight);
        }
        return new StyledTextView(themed, attrs.build());
    }

    @Test
    public void takesLineHeightFromTextAppearance() {
        assertEquals(fromAppearance, build(context, null).getLineHeight());
    }

    @Test
    public void keepsOwnLineHeight() {
        // 100px is an absolute size, so the expected value does not depend on display density.
        assertEquals(100, build(context, "100px").getLineHeight());
    }

    @Test
    public void themeFlagOffLeavesAppearanceLineHeightUnused() {
        // The view reads theme attributes from the context it is built with, so wrapping it in the
        // test theme swaps in that theme's flag; only inequality is asserted, as the fallback
        // height is not fixed here.
        Context off = new ContextThemeWrapper(context, R.style.TestThemeWithLineHeightDisabled);
        assertNotEquals(fromAppearance, build(off, null).getLineHeight());
    }
}
