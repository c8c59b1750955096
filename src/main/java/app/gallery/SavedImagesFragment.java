/*
 * Builds the saved-images screen. It turns every file in the shots folder into a WatermarkItem
 * holding the absolute path and last-modified time, sorts the items newest first, and shows them
 * in a two-column grid through SavedImagesAdapter. The same list is handed to the adapter, whose
 * delete removes items from it, so the listener here can check its size to toggle the empty hint.
 * A non-null path from the adapter is shared through a send intent instead.
 */
package app.gallery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.Logger;
import app.util.StoragePaths;
import in.shotby.shoton.R;
import in.shotby.shoton.SettingActivity;
import watermark.WatermarkItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SavedImagesFragment extends Fragment {

    private RecyclerView recyclerView;
    private TextView noImagesView;

    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_saved_images, container, false);
        context = view.getContext();
        recyclerView = view.findViewById(R.id.recyclerViewImages);
        noImagesView = view.findViewById(R.id.noImage);
        // Two thumbnails per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);

        // Shared with the adapter; its deletes shrink this list.
        final List<WatermarkItem> images = new ArrayList<>();

        File shotsFolder = new File(StoragePaths.shotsPath);
        int i = 0;
        File[] files;
        // If the folder is absent or cannot be listed (listFiles gives null) the list stays empty
        // and the empty-list hint is shown.
        if (shotsFolder.exists()) {
            files = shotsFolder.listFiles();
            // No filter is applied, so every entry in the folder, subfolders included, becomes an
            // item.
            for (i = 0; files != null && i < files.length; i++) {
                WatermarkItem item = new WatermarkItem();
                item.setTitle(files[i].getAbsolutePath());
                item.setTimestamp(files[i].lastModified());
                images.add(item);
            }
        }

        // Newest first
        Collections.sort(images, new Comparator<WatermarkItem>() {
            @Override
            public int compare(WatermarkItem o1, WatermarkItem o2) {
                // Explicit comparisons avoid casting a long timestamp difference to int. Example:
                // o1 at 100 and o2 at 200 give 1, so the item at 200 sorts first.
                if (o1.timestamp < o2.timestamp)
                    return 1;
                else if (o1.timestamp > o2.timestamp)
                    return -1;
                else
                    return 0;
            }
        });

        recyclerView.setAdapter(new SavedImagesAdapter(context, images, new SettingActivity.FontSelectListener() {
            @Override
            public void onFontSelected(String imagePath) {

                // null means an image was deleted: refresh the empty-list hint
                if (imagePath == null) {
                    noImagesView.setVisibility(images.size() == 0 ? View.VISIBLE : View.GONE);
                    return;
                }

                // A failed share is logged and ignored.
                try {
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The stream extra is the file path parsed as a Uri, and the type allows any
                    // image.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imagePath));
                    shareIntent.setType("image/*");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Logger.logException(e);
                }


            }
        }));

        // Sets the first state of the hint; later changes come through the null callback.
        if (images.size() == 0) {
            noImagesView.setVisibility(View.VISIBLE);
        } else {
            noImagesView.setVisibility(View.GONE);
        }

        return view;
    }

}
