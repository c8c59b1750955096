/*
 * Mutable bag of watermark drawing options with preset defaults: opacities, padding, scale, logo
 * size, two font files, two caption strings, a logo name, a position and optional custom text.
 * Setters store values as given, with no range checks.
 */
package watermark;

import in.shotby.shoton.update_shoton.multiStamp.WaterMarkPosition;

public class WatermarkSettings {

    private int opacity = 255;

    private int shadowOpacity = 255;

    private int fontOpacity = 255;
    /**
     * Padding starts at 15 and logoSize at 250; this class fixes no unit for either.
     */
    private int padding = 15;
    /**
     * Package-private, unlike its neighbours, so code in the watermark package can change scale
     * without setScale.
     */
    int scale = 1;

    private int logoSize = 250;

    /**
     * watermark_font.ttf is entry 0 of FontLoader.getFonts, and both font fields start with it.
     */
    private String fontFile = "watermark_font.ttf";

    private String secondaryFontFile = "watermark_font.ttf";

    /**
     * Caption texts default to Shot On and Shot By; setting one to null makes its getter return
     * null.
     */
    private String shotOnText = "Shot On";

    private String shotByText = "Shot By";

    /**
     * moto_brand is entry 17 of LogoLoader.getLogos.
     */
    private String logoName = "moto_brand";

    /**
     * Starts at BOTTOM_LEFT; setPosition also accepts null.
     */
    private WaterMarkPosition position = WaterMarkPosition.BOTTOM_LEFT;

    /**
     * Stays null until setCustomText is called, so getCustomText can return null.
     */
    private String customText = null;

    public int getLogoSize() {
        return logoSize;
    }

    public int getFontOpacity() {
        return fontOpacity;
    }

    public String getCustomText() {
        return customText;
    }

    public String getSecondaryFontFile() {
        return secondaryFontFile;
    }

    public String getFontFile() {
        return fontFile;
    }

    public int getShadowOpacity() {
        return shadowOpacity;
    }

    public String getLogoName() {
        return logoName;
    }

    public WaterMarkPosition getPosition() {
        return position;
    }

    public int getOpacity() {
        return opacity;
    }

    public int getScale() {
        return scale;
    }

    public String getShotByText() {
        return shotByText;
    }

    public String getShotOnText() {
        return shotOnText;
    }

    public int getPadding() {
        return padding;
    }

    public void setLogoSize(int logoSize) {
        this.logoSize = logoSize;
    }

    public void setFontOpacity(int fontOpacity) {
        this.fontOpacity = fontOpacity;
    }

    public void setCustomText(String customText) {
        this.customText = customText;
    }

    public void setSecondaryFontFile(String secondaryFontFile) {
        this.secondaryFontFile = secondaryFontFile;
    }

    public void setFontFile(String fontFile) {
        this.fontFile = fontFile;
    }

    public void setShadowOpacity(int shadowOpacity) {
        this.shadowOpacity = shadowOpacity;
    }

    public void setLogoName(String logoName) {
        this.logoName = logoName;
    }

    public void setPosition(WaterMarkPosition position) {
        this.position = position;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setShotByText(String shotByText) {
        this.shotByText = shotByText;
    }

    public void setShotOnText(String shotOnText) {
        this.shotOnText = shotOnText;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }
}
