/*
 * Drives HomeActivity under Robolectric with native graphics and checks the watermarked bitmap it
 * shows, the PNG it saves and the intents its menu starts. Photos are served from registered
 * content Uris, and the cropper and the permission screen are run by hand, with their results fed
 * back to HomeActivity. Each action that asks for permissions leaves a TedPermissionActivity
 * start, which grant() must consume before anything else is read from the started-activity queue.
 * Because the picked photos are a single colour, counting or locating pixels that differ from that
 * colour measures where the watermark was drawn.
 */
package in.shotby.shoton;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdView;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.gun0912.tedpermission.provider.TedPermissionProvider;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import app.util.StoragePaths;
import in.shotby.shoton.update_shoton.SettingActivityFonts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HomeActivity home;

    @Before
    public void setUp() {
        // Set up before the activity is built, because HomeActivity already asks for permissions
        // while it starts.
        Robolectric.setupContentProvider(TedPermissionProvider.class);
        // With both permissions held up front, every permission screen reports success instead of
        // asking.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // setup() runs create, start and resume; the permission request made at launch is consumed
        // by grant() below.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        grant();
        // The toast confirms that the launch permissions were granted; it is reset so that each
        // test reads only its own toasts.
        assertEquals("Enjoy!", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }

    /** TedPermission always starts its own activity; with the permissions held it calls the listener. */
    private void grant() {
        // Takes the oldest started activity from the application's queue, so it fails if anything
        // other than the permission screen was started first.
        Intent ted = shadowOf(app).getNextStartedActivity();
        assertEquals(TedPermissionActivity.class.getName(), ted.getComponent().getClassName());
        Robolectric.buildActivity(TedPermissionActivity.class, ted).setup();
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper now, without moving the clock on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        home.findViewById(id).performClick();
    }

    /** A content Uri (as the system picker gives) serving a 600x900 PNG of one colour. */
    private Uri image(int color) {
        return image(color, 600, 900);
    }

    private Uri image(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The Uri ends in the colour's RGB bits, so different colours get different Uris; for
        // example, white gives ".../16777215". The supplier opens a new stream on each read, so
        // the image can be decoded more than once.
        Uri uri = Uri.parse("content://media/external/images/media/" + (color & 0xFFFFFF));
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    /** The request the activity started for a result; the plain started-activity queue is cleared too. */
    private static Intent nextForResult(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Clearing it keeps this request from being read again by a later getNextStartedActivity
        // call.
        shadowOf(activity).clearNextStartedActivities();
        return intent;
    }

    /** Drives the cropper stand-in started by HomeActivity: the picker answers with the image. */
    private void crop(Uri image) {
        Intent request = nextForResult(home);
        // The cropper is built from HomeActivity's own request, so it runs with the options
        // HomeActivity put in it.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, request).setup().get();
        // The cropper starts its own picker for a result; answering that picker with the image
        // lets the cropper set its own result.
        shadowOf(cropper).receiveResult(nextForResult(cropper), Activity.RESULT_OK, new Intent().setData(image));
        ShadowActivity result = shadowOf(cropper);
        // The cropper's result code and data go back to HomeActivity against the original request,
        // as they would when the cropper closes.
        shadowOf(home).receiveResult(request, result.getResultCode(), result.getResultIntent());
    }

    /** A button of the "select image with" dialog: positive is no crop, negative is crop. */
    private static void choose(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // The click's handlers post work, so the looper is run before the next intent is read.
        idle();
    }

    private void pickWithoutCrop() {
        click(R.id.addImageBtn);
        grant();
        // The positive button skips cropping, so HomeActivity starts a GET_CONTENT picker straight
        // away.
        choose(DialogInterface.BUTTON_POSITIVE);
        Intent pick = nextForResult(home);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A white 600x900 photo, so any pixel that is not white afterwards belongs to the
        // watermark.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image(Color.WHITE)));
    }

    private Bitmap shown() {
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) home.findViewById(R.id.shotOnImageView)).getDrawable();
        // A copy is taken so that a snapshot made before an action cannot change when the view's
        // bitmap is redrawn; the result is null when no photo is shown.
        return drawable == null || drawable.getBitmap() == null ? null : drawable.getBitmap().copy(Bitmap.Config.ARGB_8888, false);
    }

    /** Pixels that are no longer the white of the picked photo: the logo and the texts. */
    private static int marked(Bitmap bitmap) {
        // getPixels fills the array in one call; a 600x900 bitmap gives 540000 entries.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int count = 0;
        for (int pixel : pixels) {
            // The comparison is exact against opaque white, so anti-aliased edges count as well.
            count += pixel == Color.WHITE ? 0 : 1;
        }
        return count;
    }

    /** The left- and topmost pixels that are no longer white: the corner of the watermark. */
    private static int[] corner(Bitmap bitmap) {
        // Starts past the far edges, so an all-white bitmap returns {width, height}.
        int[] corner = {bitmap.getWidth(), bitmap.getHeight()};
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // x and y are minimised separately, so the result can be a point that no single
                // coloured pixel sits on.
                if (bitmap.getPixel(x, y) != Color.WHITE) {
                    corner[0] = Math.min(corner[0], x);
                    corner[1] = Math.min(corner[1], y);
                }
            }
        }
        return corner;
    }

    private static String toast() throws InterruptedException {
        // Polls up to 200 times at 10 ms, about two seconds, for a toast posted by background
        // work; returns null if none comes.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle();
            Thread.sleep(10);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void croppedPhotoShowsWithWatermark() {
        click(R.id.addImageBtn);
        grant();
        // The negative button takes the crop path.
        choose(DialogInterface.BUTTON_NEGATIVE);
        crop(image(Color.WHITE));
        // A width of 600 shows the picked image reaches the screen at its own size through the
        // crop path.
        assertEquals(600, shown().getWidth());
        // Over 1000 non-white pixels on the white photo means a watermark was drawn on it.
        assertTrue(marked(shown()) > 1000);
        assertEquals(View.GONE, home.findViewById(R.id.addImageBtn).getVisibility());
    }

    @Test
    public void photoWithoutCropShowsWithWatermark() {
        pickWithoutCrop();
        // A height of 900 shows the uncropped photo is rendered at its own size.
        assertEquals(900, shown().getHeight());
        assertTrue(marked(shown()) > 1000);
    }

    @Test
    public void editDialogBarsRerender() {
        pickWithoutCrop();
        click(R.id.textEditMenu);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each bar is compared with the render taken just before it moves, so each bar alone has
        // to change the output.
        for (int id : new int[]{R.id.seekBarTextSize, R.id.seekBarShadowSize, R.id.seekBarAlpha}) {
            Bitmap before = shown();
            SeekBar bar = dialog.findViewById(id);
            bar.setProgress(bar.getMax() / 2);
            // setProgress does not call onStopTrackingTouch, so it is called here as the end of a
            // drag would call it.
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
            assertFalse(before.sameAs(shown()));
        }
    }

    @Test
    public void customLogoFromCropperRerenders() {
        pickWithoutCrop();
        Bitmap before = shown();
        click(R.id.textEditMenu);
        // The custom-logo button lives inside the edit dialog, not on the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.customLogoBtn).performClick();
        grant();
        // The cropped red image becomes the logo; on the white photo, any pure red pixel can only
        // come from that logo.
        crop(image(Color.RED));
        Bitmap after = shown();
        assertEquals(900, after.getHeight());
        assertFalse(before.sameAs(after));
        int[] pixels = new int[600 * 900];
        after.getPixels(pixels, 0, 600, 0, 0, 600, 900);
        assertTrue(java.util.Arrays.stream(pixels).anyMatch(p -> p == Color.RED));
        // A photo picked after the logo is the new photo, and the custom logo stays on it.
        click(R.id.addImageBtn);
        grant();
        choose(DialogInterface.BUTTON_NEGATIVE);
        // The 800x500 blue image differs from the first photo in both size and colour, so the
        // checks below show it became the photo, not the logo.
        crop(image(Color.BLUE, 800, 500));
        Bitmap photo = shown();
        assertEquals(800, photo.getWidth());
        assertEquals(Color.BLUE, photo.getPixel(799, 499));
        pixels = new int[800 * 500];
        photo.getPixels(pixels, 0, 800, 0, 0, 800, 500);
        // The blue photo has no red of its own, so red pixels here mean the custom logo was
        // carried over onto it.
        assertTrue(java.util.Arrays.stream(pixels).anyMatch(p -> p == Color.RED));
    }

    @Test
    public void colourPickerRerenders() {
        pickWithoutCrop();
        Bitmap before = shown();
        click(R.id.colorPickerMenu);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The confirm control is found by its place in the picker's view tree: the first child is
        // a seek bar and the fourth is clicked below.
        ViewGroup bars = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((SeekBar) bars.getChildAt(0)).setProgress(255);
        bars.getChildAt(3).performClick();
        // Confirming closes the picker and redraws with the new colour.
        assertFalse(picker.isShowing());
        assertFalse(before.sameAs(shown()));
    }

    @Test
    public void dragMovesStickerAndRerenders() {
        pickWithoutCrop();
        Bitmap before = shown();
        View sticker = home.findViewById(R.id.stickerLayout);
        float x = sticker.getX();
        // The finger goes down at (10, 10) and moves to (110, 60), a shift of 100 px right and 50
        // px down.
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 110, 60, 0));
        // The looper runs between move and up so that work posted by the move has happened before
        // the finger lifts.
        idle();
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 110, 60, 0));
        // The sticker's x follows the 100 px horizontal move within half a pixel.
        assertEquals(x + 100, sticker.getX(), 0.5f);
        assertFalse(before.sameAs(shown()));
    }

    private void save() {
        // Saving checks the storage state, so it is set to mounted before each save.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(R.id.saveMenu);
        grant();
    }

    @Test
    public void saveWritesWatermarkedPngAndResets() throws Exception {
        // The arguments are total, free and available blocks; 10000 of each leaves room for the
        // save. See saveWithoutRoomSaysSo for the opposite case.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
        pickWithoutCrop();
        save();
        // The toast after saving carries the saved file's path.
        File saved = new File(toast());
        assertEquals(new File(StoragePaths.shotsPath), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".png"));
        assertTrue(marked(BitmapFactory.decodeFile(saved.getPath())) > 1000);
        // A successful save clears the shown photo.
        assertNull(shown());
        // A second save within the same minute keeps the first file.
        ShadowToast.reset();
        pickWithoutCrop();
        save();
        assertFalse(saved.getPath().equals(toast()));
        assertTrue(saved.exists());
    }

    @Test
    public void landscapePhotoSavesWatermarkUnderDraggedHandle() throws Exception {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
        click(R.id.addImageBtn);
        grant();
        choose(DialogInterface.BUTTON_POSITIVE);
        // A 1600x1000 landscape photo, which the view has to scale down to fit.
        shadowOf(home).receiveResult(nextForResult(home), Activity.RESULT_OK, new Intent().setData(image(Color.WHITE, 1600, 1000)));
        View sticker = home.findViewById(R.id.stickerLayout);
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 110, 60, 0));
        idle();
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 110, 60, 0));
        ImageView view = home.findViewById(R.id.shotOnImageView);
        int[] corner = corner(shown());
        float[] onScreen = {corner[0], corner[1]};
        // The image matrix maps bitmap pixels to view coordinates, taking the scaling of the
        // 1600-wide photo into account.
        view.getImageMatrix().mapPoints(onScreen);
        int[] viewAt = new int[2];
        int[] stickerAt = new int[2];
        view.getLocationOnScreen(viewAt);
        sticker.getLocationOnScreen(stickerAt);
        // A 6 px tolerance absorbs rounding from the scaling between bitmap and screen.
        assertEquals(stickerAt[0], viewAt[0] + onScreen[0], 6);
        assertEquals(stickerAt[1], viewAt[1] + onScreen[1], 6);
        save();
        // The saved file has its watermark corner at the same pixel as the shown bitmap, so saving
        // keeps the dragged placement.
        assertArrayEquals(corner, corner(BitmapFactory.decodeFile(toast())));
    }

    @Test
    public void saveWithoutPhotoAsksForOne() {
        // No photo was picked before saving.
        save();
        assertEquals("Please select image first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWithoutRoomSaysSo() throws Exception {
        // Only 1 free and 1 available block, too little room for the image.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 1, 1);
        pickWithoutCrop();
        save();
        assertEquals("Space not available", toast());
    }

    @Test
    public void tapBarOpensAndResetClears() {
        pickWithoutCrop();
        click(R.id.tapBarMenu);
        // Opening the tap bar shows its items, including the reset item.
        assertEquals(View.VISIBLE, home.findViewById(R.id.recycleMenu).getVisibility());
        click(R.id.recycleMenu);
        assertNull(shown());
        assertEquals(View.VISIBLE, home.findViewById(R.id.addImageBtn).getVisibility());
        // The open items are wider than the screen: scroll to the bar's end and tap its free part.
        View bar = home.findViewById(R.id.tapBarMenu);
        // Moves the main looper clock 50 ms on, running work posted with delays up to then, before
        // the bar's place is measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        ((View) bar.getParent()).scrollTo(bar.getWidth(), 0);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // 4 px in from the bar's right edge and halfway down, a spot no item covers once scrolled
        // to the end.
        float x = at[0] + bar.getWidth() - 4, y = at[1] + bar.getHeight() / 2f;
        assertTrue(x < home.getWindow().getDecorView().getWidth());
        // The touch goes through the decor view, so it reaches whichever view lies at that point,
        // as a real tap would.
        home.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        home.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        // Tapping the bar again closes it, hiding the reset item.
        assertEquals(View.GONE, home.findViewById(R.id.recycleMenu).getVisibility());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        // The first press only warns.
        home.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        // 2100 ms passes the two-second window, so the next press counts as a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // This press comes within two seconds of the one before, so the activity finishes.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateShareAndMoreAppsStartStoreIntents() {
        click(R.id.ratePickerMenu);
        assertEquals("market://details?id=in.shotby.shoton", shadowOf(home).getNextStartedActivity().getDataString());
        click(R.id.shareMenu);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=in.shotby.shoton"));
        click(R.id.moreApps);
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("market://search?q=Shot%20On", more.getDataString());
    }

    @Test
    public void settingsButtonOpensFontSettings() {
        click(R.id.settingPickerMenu);
        assertEquals(SettingActivityFonts.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerGoesThroughAdStandInWithNoFill() {
        // The banner is the first child of the ad container.
        View banner = ((FrameLayout) home.findViewById(R.id.ad_view_container)).getChildAt(0);
        assertTrue(banner instanceof AdView);
        // With no ad filled, the banner has no child views.
        assertEquals(0, ((AdView) banner).getChildCount());
    }
}
