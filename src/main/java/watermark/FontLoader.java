/*
 * Supplies a fixed, ordered list of font file names; the Context argument is not used.
 */
package watermark;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FontLoader {
    private List fonts = new ArrayList();

    public FontLoader(Context context) {
    }
    /**
     * Each call builds a fresh list of 25 names and replaces the field with it, so lists returned
     * earlier are not changed by later calls.
     */
    public List getFonts() {
        fonts = new ArrayList();
        // Index 0 matches the default fontFile and secondaryFontFile in WatermarkSettings; names
        // keep their exact extension case, such as .TTF and .otf, so equals comparisons must match
        // it.
        fonts.add("watermark_font.ttf");
        fonts.add("Amita Bold.ttf");
        fonts.add("Amita Regular.ttf");
        fonts.add("Arvo Regular.ttf");
        fonts.add("Caliby.ttf");
        fonts.add("Cookie Regular.ttf");
        fonts.add("Dancing Script.ttf");
        fonts.add("Halida Sans.ttf");
        fonts.add("Helvetica Neue.otf");
        fonts.add("Julee Regular.ttf");
        fonts.add("walt_diseny.ttf");
        fonts.add("Reenie Beanie.ttf");
        fonts.add("Roboto Regular.TTF");
        fonts.add("SHRUTI.TTF");
        fonts.add("Yellowtail Regular.ttf");
        fonts.add("1942.ttf");
        fonts.add("AlexBrush-Regular.ttf");
        fonts.add("Arizonia-Regular.ttf");
        fonts.add("cac_champagne.ttf");
        fonts.add("Capture_it_2.ttf");
        fonts.add("FFF_Tusj.ttf");
        fonts.add("Harting_plain.ttf");
        fonts.add("KaushanScript-Regular.otf");
        fonts.add("Pacifico.ttf");
        fonts.add("parisienne-regular.ttf");
        return fonts;
    }
}
