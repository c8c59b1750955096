/*
 * Robolectric tests of the saved-shots screens. Each test starts with three solid-colour 8x8 PNGs
 * in the shots folder with staggered timestamps. The tests check the list order and colours, share
 * and delete, opening the full-screen pager at the tapped image, and the empty hint when the
 * folder is missing or is a file.
 */
package app.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.util.StoragePaths;
import in.shotby.shoton.ActivitySavedImagesList;
import in.shotby.shoton.R;
import in.shotby.shoton.galleryPager.ActivityFullScreenImage;

/**
 * Native graphics mode makes bitmaps hold real pixels, so PNG compress and decode keep the colours
 * that assertShows reads back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedImagesTest {
    // newest first: b.png, c.png, a.png
    static final String[] NAMES = {"b.png", "c.png", "a.png"};
    /**
     * COLORS[i] is the colour written to NAMES[i], so a name and its colour share an index.
     */
    static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};
    /**
     * This points at the same folder the app lists, so the files written here are what the screens
     * show.
     */
    File dir = new File(StoragePaths.shotsPath);

    @Before
    public void makeShots() throws Exception {
        dir.mkdirs();
        for (int i = 0; i < 3; i++) {
            Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            b.eraseColor(COLORS[i]);
            File f = new File(dir, NAMES[i]);
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Each later name is 60,000 ms older: b.png is the newest, c.png is 60,000 ms older,
            // and a.png is 120,000 ms older.
            f.setLastModified(1_600_000_000_000L - i * 60_000L);
        }
    }

    @After
    public void tearDown() {
        // Glide is reset so images it cached or is still loading do not carry into the next test.
        Glide.tearDown();
    }

    static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // The short sleep lets Glide's background decode finish so its result is posted to the
        // main looper before the next idle.
        Thread.sleep(20);
    }

    /** Waits for Glide to put the expected colour into the image view. */
    static void assertShows(int expected, View view) throws InterruptedException {
        // A list row is searched for its image view by id. A page's image view is passed in
        // directly.
        ImageView image = view instanceof ImageView ? (ImageView) view
                : (ImageView) view.findViewById(R.id.downLoadedImageUrl);
        int shown = 0;
        // Polling stops once the pixel at (0,0) matches, or after 200 rounds of idle plus a 20 ms
        // sleep, about 4 seconds. A colour still not shown then fails the assertEquals.
        for (int i = 0; i < 200 && shown != expected; i++) {
            idle();
            if (image.getDrawable() instanceof BitmapDrawable)
                shown = ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
        }
        assertEquals(expected, shown);
    }

    @Test
    public void listShowsNewestFirstSharesAndDeletes() throws Exception {
        Activity activity = Robolectric.buildActivity(ActivitySavedImagesList.class).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.recyclerViewImages);
        View hint = activity.findViewById(R.id.noImage);
        assertEquals(3, list.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++)
            assertShows(COLORS[i], list.findViewHolderForAdapterPosition(i).itemView);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.shareBtn).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.parse(new File(dir, NAMES[0]).getAbsolutePath()),
                share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Each pass deletes the top row. The rows go in the order b.png, c.png, a.png, matching
        // NAMES[2 - left] for left = 2, 1, 0, and the child count drops to 2, 1 and then 0.
        for (int left = 2; left >= 0; left--) {
            assertEquals(View.GONE, hint.getVisibility());
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteBtn).performClick();
            idle();
            assertFalse(new File(dir, NAMES[2 - left]).exists());
            // getChildCount counts laid-out row views, so this also checks that the deleted row
            // has left the screen.
            assertEquals(left, list.getChildCount());
        }
        // The empty hint stays hidden while any row is left and appears only after the last
        // delete.
        assertEquals(View.VISIBLE, hint.getVisibility());
    }

    @Test
    public void tapOpensPagerAtThatImage() throws Exception {
        Activity activity = Robolectric.buildActivity(ActivitySavedImagesList.class).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.recyclerViewImages);
        // Position 1 is c.png, the second newest, so the pager must open on index 1.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();

        // The intent captured from the list screen starts the pager, so its extras are what the
        // full-screen activity reads.
        ActivityFullScreenImage full = Robolectric.buildActivity(ActivityFullScreenImage.class, intent).setup().get();
        ViewPager pager = full.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        for (int i : new int[]{1, 0, 2}) {
            // Pages 1, 0 and 2 are visited without smooth scrolling so each switch takes effect on
            // the next idle.
            pager.setCurrentItem(i, false);
            idle();
            // For a page that already exists, instantiateItem returns the existing fragment. The
            // cast assumes the pager's pages are fragments.
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            assertShows(COLORS[i], page.getView().findViewById(R.id.gallary_faragment_image));
        }
    }

    @Test
    public void missingFolderShowsEmptyHint() throws Exception {
        for (String name : NAMES)
            new File(dir, name).delete();
        // Deleting the files first lets the folder delete succeed, because File.delete does not
        // remove a folder that still has entries.
        dir.delete();
        Activity activity = Robolectric.buildActivity(ActivitySavedImagesList.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noImage).getVisibility());
        // A shots path that is a file can't be listed: still the hint, no crash.
        new FileOutputStream(dir).close();
        activity = Robolectric.buildActivity(ActivitySavedImagesList.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noImage).getVisibility());
        // The plain file is removed so that mkdirs in the next test's setup can create the folder
        // again.
        dir.delete();
    }
}
