/*
 * Text view that applies a line height from its text appearance, in the way Material text views
 * do. The constructor wraps the context with any theme overlay, then applyStyle runs once. It
 * stops if the theme flag is off or the view's own attributes or style already set a line height.
 * Otherwise it reads the textAppearance style and applies that style's line height.
 * setTextAppearance repeats the last step whenever the appearance changes later. Each TypedArray
 * is recycled right after its values are read.
 */
package styled;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import in.shotby.shoton.R;

import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class StyledTextView extends AppCompatTextView {
    public StyledTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public StyledTextView(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr) {
        // The overlay must be applied before super, because the view's theme is fixed once super
        // runs.
        super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);
        applyStyle(attrs, defStyleAttr, 0);
    }

    private void applyLineHeight(@NonNull Resources.Theme theme, int resId) {
        TypedArray a = theme.obtainStyledAttributes(resId, R.styleable.MaterialTextAppearance);
        int lineHeight =
                firstNonNegative(
                        getContext(),
                        a,
                        R.styleable.MaterialTextAppearance_android_lineHeight,
                        R.styleable.MaterialTextAppearance_lineHeight);
        a.recycle();

        // A negative value means neither attribute was set, so the current line height is left
        // alone.
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }

    private static boolean isThemeFlagEnabled(@NonNull Context context) {
        // Defaults to true, so the feature is on unless the theme explicitly sets the attribute to
        // false.
        return MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true);
    }

    private static int resolveStyleResId(
            @NonNull Resources.Theme theme,
            @Nullable AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        TypedArray styleA = theme.obtainStyledAttributes(attrs, R.styleable.MaterialTextView, defStyleAttr, defStyleRes);
        // -1 when no textAppearance is set; this equals View.NO_ID, which applyStyle checks.
        int resId = styleA.getResourceId(R.styleable.MaterialTextView_android_textAppearance, -1);
        styleA.recycle();
        return resId;
    }

    private void applyStyle(
            @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context context = getContext();

        // The theme flag is checked first so nothing is resolved when the feature is off.
        if (!isThemeFlagEnabled(context)) return;
        Resources.Theme theme = context.getTheme();
        // A line height set directly on the view or its style wins over the one in the text
        // appearance.
        if (hasLineHeight(context, theme, attrs, defStyleAttr, defStyleRes)) return;
        int resId = resolveStyleResId(theme, attrs, defStyleAttr, defStyleRes);
        if (resId != View.NO_ID) {
            applyLineHeight(theme, resId);
        }
    }

    private static int firstNonNegative(
            @Nullable Context context, @NonNull TypedArray arr, int... indices) {
        int value = -1;
        // Indices are tried in order and the loop stops at the first non-negative size. For
        // example, with android:lineHeight unset and lineHeight at 20px, it returns 20; with
        // neither set, it returns -1.
        for (int idx = 0; idx < indices.length && value < 0; ++idx) {
            value = MaterialResources.getDimensionPixelSize(context, arr, indices[idx], -1);
        }
        return value;
    }

    private static boolean hasLineHeight(Context context, Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.MaterialTextView, defStyleAttr, defStyleRes);
        int hasLineHeight =
                firstNonNegative(
                        context,
                        a,
                        R.styleable.MaterialTextView_android_lineHeight,
                        R.styleable.MaterialTextView_lineHeight);
        a.recycle();
        // Any resolved size, even 0, counts as set; only the -1 default means absent.
        return hasLineHeight != -1;
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);

        // The flag and the theme are read from the passed context rather than the view's own.
        if (!isThemeFlagEnabled(context)) return;
        Resources.Theme theme = context.getTheme();
        applyLineHeight(theme, resId);
    }
}
