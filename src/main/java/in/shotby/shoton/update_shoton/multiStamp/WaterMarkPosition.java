package in.shotby.shoton.update_shoton.multiStamp;

/**
 * Where the watermark sits on an image.
 */
public enum WaterMarkPosition {
    /**
     * HomeFragment.applyWatermark handles BOTTOM_RIGHT through its default case.
     */
    TOP_LEFT, TOP_CENTER, TOP_RIGHT,
    CENTER_LEFT, CENTER, CENTER_RIGHT,
    BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT
}
