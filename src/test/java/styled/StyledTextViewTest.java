package styled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;

import androidx.test.core.app.ApplicationProvider;

import in.shotby.shoton.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Uses material's own test styles: TestStyleWithLineHeight sets lineHeight 200px. */
@RunWith(RobolectricTestRunner.class)
public class StyledTextViewTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private final int fromAppearance =
            context.getResources().getDimensionPixelSize(R.dimen.material_text_view_test_line_height);
    private final int own = context.getResources()
            .getDimensionPixelSize(R.dimen.material_text_view_test_line_height_override);

    private StyledTextView build(Context themed, boolean ownLineHeight) {
        org.robolectric.android.AttributeSetBuilder attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textAppearance, "@style/TestStyleWithLineHeight");
        if (ownLineHeight) {
            attrs.addAttribute(R.attr.lineHeight, "@dimen/material_text_view_test_line_height_override");
        }
        return new StyledTextView(themed, attrs.build());
    }

    @Test
    public void takesLineHeightFromTextAppearance() {
        assertEquals(fromAppearance, build(context, false).getLineHeight());
    }

    @Test
    public void keepsOwnLineHeight() {
        assertEquals(own, build(context, true).getLineHeight());
    }

    @Test
    public void themeFlagOffLeavesAppearanceLineHeightUnused() {
        Context off = new ContextThemeWrapper(context, R.style.TestThemeWithLineHeightDisabled);
        assertNotEquals(fromAppearance, build(off, false).getLineHeight());
    }
}
