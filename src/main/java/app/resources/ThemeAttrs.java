package app.resources;

import in.shotby.shoton.R;

/**
 * Theme attributes the styled views read.
 */
public final class ThemeAttrs {
    /**
     * Material's theme flag that turns on line height from textAppearance.
     */
    public static final int THEME_FLAG = R.attr.textAppearanceLineHeightEnabled;

    private ThemeAttrs() {
    }
}
