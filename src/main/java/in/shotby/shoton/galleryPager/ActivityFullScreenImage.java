/*
 * Full-screen pager over a list of images that another screen passes in through the intent. start
 * packs the list and the start index into extras, and onCreate reads them back into a
 * GalleryPagerAdapter.
 */
package in.shotby.shoton.galleryPager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import gallery.GalleryPagerAdapter;
import in.shotby.shoton.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the saved images full screen, opened at the one that was tapped.
 */
public class ActivityFullScreenImage extends AppCompatActivity {
    private static final String KEY_IMAGES = "KEY_IMAGES";
    private static final String KEY_POSITION = "KEY_POSITION";

    /**
     * The list must hold Parcelable items (WatermarkItem).
     */
    public static void start(Context context, List images, int position) {
        Intent intent = new Intent(context, ActivityFullScreenImage.class);
        // The list goes into the intent as a Parcelable ArrayList, so each item must be Parcelable
        // for the extra to be written.
        intent.putParcelableArrayListExtra(KEY_IMAGES, new ArrayList<Parcelable>(images));
        intent.putExtra(KEY_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        // This reads back the list that start put under KEY_IMAGES.
        List<Parcelable> images = getIntent().getParcelableArrayListExtra(KEY_IMAGES);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new GalleryPagerAdapter(getSupportFragmentManager(), images));
        // The current item is set after the adapter because the pager has no pages to select
        // before that. A missing position extra opens the first page.
        viewPager.setCurrentItem(getIntent().getIntExtra(KEY_POSITION, 0));
    }
}
