/*
 * Exercises ActivitySettingMultiWaterMark. The tests cover its static start gate (an empty list,
 * or more than three images while offline), the display of saved WatermarkSettings, saving the
 * position radio, the demo dialog and the batch save of watermarked copies. The images are black
 * PNGs in the cache directory, handed over as WatermarkItem titles, and a shadow of MediaStore
 * getBitmap decodes those real files so the watermark is drawn on known pixels. Placement is
 * judged by counting reddish pixels in 150x150 corner squares. Clicks that need storage go through
 * clickGranted, and background work is awaited with waitFor polling the main looper.
 */
package in.shotby.shoton.update_shoton;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.gun0912.tedpermission.TedPermissionActivity;
import com.gun0912.tedpermission.provider.TedPermissionProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import app.util.StoragePaths;
import in.shotby.shoton.R;
import in.shotby.shoton.update_shoton.multiStamp.WaterMarkPosition;
import settings.SettingsManager;
import watermark.WatermarkItem;
import watermark.WatermarkSettings;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MultiWaterMarkTest.FileMedia.class)
public class MultiWaterMarkTest {
    /** Robolectric's getBitmap answers a blank 100x100 bitmap; this one decodes the file. */
    @Implements(MediaStore.Images.Media.class)
    public static class FileMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws Exception {
            // The Uri's path is read as a local file, so Uris built from the cache file paths
            // decode to the black test images.
            return BitmapFactory.decodeStream(new FileInputStream(url.getPath()));
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /** The screen that hands over the selection. */
    private final Activity caller = Robolectric.setupActivity(Activity.class);

    /** Black PNGs of the given widths (height 300), as the list the gallery hands over. */
    private ArrayList<WatermarkItem> images(int... widths) throws Exception {
        ArrayList<WatermarkItem> list = new ArrayList<>();
        for (int w : widths) {
            // Files are named from the list position, img0, img1 and so on, so each call
            // overwrites the files of earlier calls.
            File f = new File(app.getCacheDir(), "img" + list.size() + ".png");
            Bitmap b = Bitmap.createBitmap(w, 300, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.BLACK);
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            WatermarkItem item = new WatermarkItem();
            // The title carries the file path; it is the only field set.
            item.setTitle(f.getPath());
            list.add(item);
        }
        return list;
    }

    private ActivitySettingMultiWaterMark open() throws Exception {
        WatermarkSettings s = new WatermarkSettings();
        s.setShotOnText("Taken On");
        s.setShadowOpacity(0);
        s.setFontOpacity(0);
        // Stored before the screen starts, so the screen reads these values when it is created.
        SettingsManager.getInstance(app).save(s);
        // startWithImages only starts the intent; the activity is then built from that intent.
        ActivitySettingMultiWaterMark.startWithImages(caller, images(400, 500));
        ActivitySettingMultiWaterMark a = Robolectric.buildActivity(ActivitySettingMultiWaterMark.class,
                shadowOf(app).getNextStartedActivity()).setup().visible().get();
        // Lets work the screen posts during setup finish before the test looks at it.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Clicks a button and lets the permission screen grant storage. */
    private void clickGranted(ActivitySettingMultiWaterMark a, int id) {
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // The provider is registered under the app's own authority so the permission library can
        // find it.
        Robolectric.setupContentProvider(TedPermissionProvider.class, "in.shotby.shoton.tedpermissionprovider");
        a.findViewById(id).performClick();
        // The permission screen is built from the intent the click started; with both permissions
        // held it reports them granted.
        Robolectric.buildActivity(TedPermissionActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    /** Red watermark pixels in the top-right corner, none at the bottom left. */
    private void assertTopRight(Bitmap b) {
        // More than 20 reddish pixels in the 150x150 square at the top right.
        assertTrue(reds(b, b.getWidth() - 150, 0) > 20);
        // With images 300 high, the square at (0, 150) covers the bottom-left corner, rows 150 to
        // 299.
        assertEquals(0, reds(b, 0, 150));
    }

    private int reds(Bitmap b, int x0, int y0) {
        int n = 0;
        // Counts pixels with a red channel above 120; on black images only the watermark can pass.
        // The square must fit inside the bitmap, which the 400 and 500 widths and 300 height
        // allow.
        for (int x = x0; x < x0 + 150; x++)
            for (int y = y0; y < y0 + 150; y++)
                if (Color.red(b.getPixel(x, y)) > 120) n++;
        return n;
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        // Up to 100 polls at 50 ms, about five seconds, and then the condition must hold.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void emptyListIsRefused() {
        ActivitySettingMultiWaterMark.startWithImages(caller, new ArrayList<>());
        assertEquals("Please Select at least one Image", ShadowToast.getTextOfLatestToast());
        // Refusing starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void fourImagesOfflineAreRefused() throws Exception {
        // With no active network the device counts as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ActivitySettingMultiWaterMark.startWithImages(caller, images(10, 10, 10, 10));
        assertEquals("Please Enable Internet to add more than 3 images ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Three images are still accepted offline, so the refusal begins at four.
        ActivitySettingMultiWaterMark.startWithImages(caller, images(10, 10, 10));
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void screenShowsSavedWatermark() throws Exception {
        TextView shotOn = open().findViewById(R.id.shotOnTextView);
        assertEquals("Taken On", shotOn.getText().toString());
        assertEquals(Color.argb(250, 255, 0, 0), shotOn.getCurrentTextColor());
    }

    @Test
    public void positionRadioIsSaved() throws Exception {
        // Clicking the radio alone stores the position, with no save action.
        open().findViewById(R.id.centerRight).performClick();
        assertEquals(WaterMarkPosition.CENTER_RIGHT, SettingsManager.getInstance(app).getWatermarkSettings().getPosition());
    }

    @Test
    public void seeDemoShowsFirstImageWatermarked() throws Exception {
        ActivitySettingMultiWaterMark a = open();
        // The top-right position is chosen, so the demo's watermark must appear in that corner.
        a.findViewById(R.id.topRight).performClick();
        clickGranted(a, R.id.mSeeDemo);
        ImageView demo = ShadowDialog.getLatestDialog().findViewById(R.id.demoImageView);
        // The demo image appears only after background work, so the test polls for it.
        waitFor(() -> demo.getDrawable() != null);
        Bitmap b = ((BitmapDrawable) demo.getDrawable()).getBitmap();
        // A width of 400 shows the demo uses the first image of the list.
        assertEquals(400, b.getWidth());
        assertTopRight(b);
    }

    @Test
    public void doneSavesOneJpegPerImage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        ActivitySettingMultiWaterMark a = open();
        a.findViewById(R.id.topRight).performClick();
        File dir = new File(StoragePaths.shotsPath);
        // The shots folder is emptied so that only files from this save are counted.
        if (dir.isDirectory()) for (File f : dir.listFiles()) f.delete();
        clickGranted(a, R.id.mDoneBtn);
        // The screen finishes once every image is saved.
        waitFor(a::isFinishing);
        File[] saved = dir.listFiles();
        // Two files, one for each of the two images.
        assertEquals(2, saved.length);
        for (File f : saved) {
            assertTrue(f.getName().endsWith(".jpg"));
            assertTopRight(BitmapFactory.decodeStream(new FileInputStream(f)));
        }
    }

    @Test
    public void doneWithoutStorageSaysSoAndStays() throws Exception {
        // Unmounted storage makes the save fail.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        ActivitySettingMultiWaterMark a = open();
        clickGranted(a, R.id.mDoneBtn);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
        // After a failed save the screen stays open.
        assertFalse(a.isFinishing());
    }
}
