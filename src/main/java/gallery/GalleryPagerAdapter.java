/*
 * Feeds a view pager from a list of Parcelable items, building one GalleryFragment per page with
 * the item and its index as arguments.
 */
package gallery;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.gallery.GalleryFragment;

import java.util.ArrayList;
import java.util.List;

public class GalleryPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Holds the caller's list reference, so items added to it later change what getCount reports.
     */
    List items;

    public GalleryPagerAdapter(FragmentManager fm, List items) {
        super(fm);
        this.items = items;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if (items == null)
            this.items = new ArrayList();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // Throws ClassCastException if the item at this position is not Parcelable.
        bundle.putParcelable("galleryImage", (Parcelable) items.get(position));
        bundle.putInt("position", position);

        Fragment fragment = new GalleryFragment();
        fragment.setArguments(bundle);

        return fragment;
    }
}
