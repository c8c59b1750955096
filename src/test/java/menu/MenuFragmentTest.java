/*
 * Hosts MenuFragment in a bare FragmentActivity, forces its RecyclerView through measure and
 * layout, and checks that exactly nine rows appear in the expected order, each with the expected
 * title text and a non-null icon drawable.
 */
package menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import in.shotby.shoton.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest {
    @Test
    public void hostedMenuShowsNineRowsWithTitlesAndIcons() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        MenuFragment fragment = new MenuFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        // commitNow runs the transaction at once, but work posted to the main looper while the
        // fragment attaches only runs when the looper is idled, so this comes before any row is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = fragment.getView().findViewById(R.id.menuRecycleView);
        // RecyclerView only creates child views for rows that fit its laid-out area, so an exact
        // 1000 by 20000 pixel size is used to leave room for all nine rows; getChildCount then
        // counts laid-out rows, not adapter items.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);

        // Array order is the order the rows must appear in.
        int[] titles = {R.string.home_menu, R.string.camera_menu, R.string.gallery_menu,
                R.string.multi_shot_menu, R.string.setting_menu, R.string.help_menu,
                R.string.share_menu, R.string.rate_menu, R.string.more_app_menu};
        assertEquals(titles.length, list.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(activity.getString(titles[i]),
                    ((TextView) row.findViewById(R.id.menuNameTv)).getText().toString());
            // A missing or unresolved icon leaves getDrawable returning null.
            assertNotNull(((ImageView) row.findViewById(R.id.menuIcon)).getDrawable());
        }
    }
}
