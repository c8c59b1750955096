/*
 * Checks that each edit made on SettingActivityFonts is stored through SettingsManager, so a newly
 * built screen shows it again. The edits covered are the two texts, the font of each line, the
 * colour, the three bars, a built-in logo and a logo picked from the device. Each test edits one
 * screen, then opens a second one and reads its views or the saved WatermarkSettings. The helpers
 * lay out a RecyclerView by hand to click a row, walk view trees for widgets, match a label's
 * typeface against the fonts listed from assets, and read which resource a logo drawable came
 * from.
 */
package in.shotby.shoton.update_shoton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import in.shotby.shoton.R;
import settings.SettingsManager;
import watermark.FontLoader;
import watermark.WatermarkSettings;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    private static SettingActivityFonts open() {
        // Each call builds a new instance taken through create, start and resume, so it reads
        // whatever settings are stored at that moment.
        return Robolectric.buildActivity(SettingActivityFonts.class).setup().get();
    }

    private static WatermarkSettings saved(Activity a) {
        return SettingsManager.getInstance(a).getWatermarkSettings();
    }

    private static void tapRow(RecyclerView list, int position) {
        // Scrolling, then measuring and laying out at 600x600, gives the row a view holder;
        // without a layout pass findViewHolderForAdapterPosition has nothing to return.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 600);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends View> List<T> find(View root, Class<T> type, List<T> out) {
        // Depth-first, in child order; a matching view group is added but its children are not
        // searched.
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                find(((ViewGroup) root).getChildAt(i), type, out);
            }
        }
        return out;
    }

    private static String fontOf(TextView label) {
        for (Object font : new FontLoader(label.getContext()).getFonts()) {
            // Compares by identity, so it matches only when the label holds the same Typeface
            // object that createFromAsset returns for that path.
            if (Typeface.createFromAsset(label.getContext().getAssets(), "fonts/" + font) == label.getTypeface()) {
                return "fonts/" + font;
            }
        }
        // null when none of the loaded fonts is the label's typeface.
        return null;
    }

    private static int logoRes(SettingActivityFonts a) {
        // The shadow records the resource id the drawable was loaded from.
        return shadowOf(((ImageView) a.findViewById(R.id.logoImage)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void editedTextsAreShownAgain() {
        SettingActivityFonts screen = open();
        ((EditText) screen.findViewById(R.id.shotOnEt)).setText("Shot On Pixel");
        ((EditText) screen.findViewById(R.id.shotByEt)).setText("Shot By Ann");

        // Nothing else runs after the texts are set, so the second screen can only show them if
        // edits are stored as they happen.
        SettingActivityFonts again = open();
        assertEquals("Shot On Pixel", ((EditText) again.findViewById(R.id.shotOnEt)).getText().toString());
        assertEquals("Shot By Ann", ((EditText) again.findViewById(R.id.shotByEt)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fontPickedForEachLineIsShownAgain() {
        SettingActivityFonts screen = open();
        int[] labels = {R.id.fontSelecterShotOn, R.id.fontSelecterShotBy};
        // Per the checks below, row 3 is Arvo Regular and row 5 is Cookie Regular.
        int[] rows = {3, 5};
        for (int i = 0; i < 2; i++) {
            screen.findViewById(labels[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            tapRow(dialog.findViewById(R.id.fontsRecycleView), rows[i]);
            // Picking a row closes the font dialog.
            assertFalse(dialog.isShowing());
        }
        assertEquals("fonts/Arvo Regular.ttf", fontOf(screen.findViewById(R.id.fontSelecterShotOn)));
        assertEquals("fonts/Cookie Regular.ttf", fontOf(screen.findViewById(R.id.fontSelecterShotBy)));
        // The same string measures to different widths with the two paints, so the fonts really
        // differ in drawing, not only in name.
        assertNotEquals(((TextView) screen.findViewById(R.id.fontSelecterShotOn)).getPaint().measureText("Shot On"),
                ((TextView) screen.findViewById(R.id.fontSelecterShotBy)).getPaint().measureText("Shot On"), 0.5f);

        SettingActivityFonts again = open();
        assertEquals("fonts/Arvo Regular.ttf", fontOf(again.findViewById(R.id.fontSelecterShotOn)));
        assertEquals("fonts/Cookie Regular.ttf", fontOf(again.findViewById(R.id.fontSelecterShotBy)));
        // The stored file name has no "fonts/" prefix.
        assertEquals("Cookie Regular.ttf", saved(again).getSecondaryFontFile());
    }

    @Test
    public void pickedColourIsShownAgain() {
        SettingActivityFonts screen = open();
        screen.findViewById(R.id.changeColorTv).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        View root = picker.getWindow().getDecorView();
        // The checks below show the first three bars found set red, green and blue, in that order.
        List<SeekBar> bars = find(root, SeekBar.class, new ArrayList<>());
        bars.get(0).setProgress(10);
        bars.get(1).setProgress(20);
        bars.get(2).setProgress(30);
        // The first button in the tree confirms the colour.
        find(root, Button.class, new ArrayList<>()).get(0).performClick();

        assertFalse(picker.isShowing());
        View label = screen.findViewById(R.id.changeColorTv);
        // The chosen colour is shown as the label's background.
        assertEquals(Color.rgb(10, 20, 30), ((ColorDrawable) label.getBackground()).getColor());
        label = open().findViewById(R.id.changeColorTv);
        assertEquals(Color.rgb(10, 20, 30), ((ColorDrawable) label.getBackground()).getColor());
    }

    @Test
    public void movedBarsAreShownAgain() {
        SettingActivityFonts screen = open();
        int[] ids = {R.id.seekBarTextSize, R.id.seekBarShadowSize, R.id.seekBarAlpha};
        int[] values = {40, 3, 100};
        for (int i = 0; i < 3; i++) {
            SeekBar bar = screen.findViewById(ids[i]);
            bar.setProgress(values[i]);
            // Moving a bar stores it only when tracking stops, which setProgress does not trigger
            // on its own.
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        }

        SettingActivityFonts again = open();
        for (int i = 0; i < 3; i++) {
            assertEquals(values[i], ((SeekBar) again.findViewById(ids[i])).getProgress());
        }
        // The shadow bar's value 3 is stored as the scale.
        assertEquals(3, saved(again).getScale());
    }

    @Test
    public void tappedLogoIsShownWhiteAgain() {
        SettingActivityFonts screen = open();
        tapRow(screen.findViewById(R.id.recyclerViewImages), 1);
        // Row 1 holds the apple logo.
        assertEquals(R.drawable.apple, logoRes(screen));

        SettingActivityFonts again = open();
        assertEquals(R.drawable.apple, logoRes(again));
        // Built-in logos are tinted white with SRC_IN.
        assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN),
                ((ImageView) again.findViewById(R.id.logoImage)).getColorFilter());
    }

    @Test
    public void colourLogoReplacesCustomLogoUntinted() {
        SettingActivityFonts screen = open();
        WatermarkSettings settings = saved(screen);
        // A custom logo path is written straight into the stored settings.
        settings.setCustomText("/sdcard/logo.png");
        SettingsManager.getInstance(screen).save(settings);
        screen = open();
        // While a custom logo is stored, the built-in logo view is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.logoImage).getVisibility());

        // Row 41 holds color_logo_1, which is shown without a tint.
        tapRow(screen.findViewById(R.id.recyclerViewImages), 41);
        ImageView logo = screen.findViewById(R.id.logoImage);
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.customLogoImage).getVisibility());
        assertEquals(R.drawable.color_logo_1, logoRes(screen));
        assertNull(logo.getColorFilter());
        // Choosing a built-in logo clears the stored custom path.
        assertNull(saved(screen).getCustomText());
    }

    @Test
    public void customLogoPickedFromDeviceIsShownAgain() throws Exception {
        // The image is written to the public Pictures folder so that the device image picker can
        // list it.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File image = new File(pictures, "me.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SettingActivityFonts screen = open();
        screen.findViewById(R.id.customLogoBtn).performClick();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        // The custom-logo button starts the picker with request code 101.
        assertEquals(101, started.requestCode);

        ActivityDeviceImages picker = Robolectric.buildActivity(ActivityDeviceImages.class, started.intent)
                .setup().get();
        // The first row is picked; the picker answers with the chosen image and a result of OK.
        tapRow(picker.findViewById(R.id.recyclerViewImages), 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's result goes back against the original request, as it would when the picker
        // closes.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.customLogoImage).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.logoImage).getVisibility());

        SettingActivityFonts again = open();
        assertEquals(View.VISIBLE, again.findViewById(R.id.customLogoImage).getVisibility());
        // The stored custom logo is the picked file's absolute path.
        assertEquals(image.getAbsolutePath(), saved(again).getCustomText());
    }
}
