package in.shotby.shoton;

/**
 * Holds the listener the font, logo and saved-image lists report a chosen entry to.
 */
public abstract class SettingActivity {
    /**
     * ImageListAdapter calls this with a logo name, not a font name.
     */
    public interface FontSelectListener {
        void onFontSelected(String fontName);
    }
}
