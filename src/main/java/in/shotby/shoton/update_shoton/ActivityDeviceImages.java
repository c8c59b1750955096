/*
 * Picture picker. It walks the public Pictures and DCIM folders for image files, shows them newest
 * first in a three-column grid, and returns the tapped file's absolute path. launchSelectImage
 * starts it for a result under REQUEST_SELECT_IMAGE, and the caller reads KEY_PATH_URL from the
 * returned intent.
 */
package in.shotby.shoton.update_shoton;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import in.shotby.shoton.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows the pictures on the device, newest first; the one tapped goes back as KEY_PATH_URL.
 */
public class ActivityDeviceImages extends AppCompatActivity {
    /**
     * The caller compares the request code in onActivityResult against this value to recognise the
     * picker's reply.
     */
    public static final int REQUEST_SELECT_IMAGE = 101;
    public static final String KEY_PATH_URL = "KEY_PATH_URL";

    /**
     * Only one image can be picked; the result comes to the calling activity's onActivityResult.
     */
    public static void launchSelectImage(Context context, boolean selectOne) {
        ((Activity) context).startActivityForResult(new Intent(context, ActivityDeviceImages.class), REQUEST_SELECT_IMAGE);
        // The transition override must come right after the activity starts so that it applies to
        // this launch. The context is cast to Activity, so it must be one.
        AppUtils.animateSlide(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_images);
        final List<File> images = new ArrayList<>();
        // Both roots go into one list, so matching files from either folder are mixed in the grid.
        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), images);
        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), images);
        // The comparator is reversed, taking b before a, so newer files come first. A file
        // modified at 2000 ms sorts ahead of one modified at 1000 ms, because Long.compare(2000,
        // 1000) is positive for the pair in that reversed order.
        Collections.sort(images, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        RecyclerView recyclerView = findViewById(R.id.recyclerViewImages);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // attachToRoot is false because the RecyclerView attaches the cell itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_device_image, parent, false);
                // The holder is an empty anonymous subclass, since RecyclerView.ViewHolder is
                // abstract. The image view is looked up on each bind.
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final File image = images.get(position);
                // The file is loaded through the image library rather than decoded here, so large
                // photos are not read on this thread.
                AppUtils.loadFileIntoView(ActivityDeviceImages.this, image, (ImageView) holder.itemView.findViewById(R.id.deviceImage));
                holder.itemView.setOnClickListener(v -> {
                    // Only the absolute path goes back. The caller opens the file itself.
                    setResult(RESULT_OK, new Intent().putExtra(KEY_PATH_URL, image.getAbsolutePath()));
                    finish();
                });
            }

            @Override
            public int getItemCount() {
                return images.size();
            }
        });
    }

    /**
     * Adds every image file under a folder to the list, descending into subfolders depth-first.
     */
    private static void collectImages(File folder, List<File> images) {
        File[] files = folder.listFiles();
        // listFiles returns null when the folder is missing, is not a directory, or cannot be
        // read. Such a root adds nothing.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Names are lower-cased so that, for example, IMG_1.JPG matches the .jpg check.
            String name = file.getName().toLowerCase();
            // A folder is always searched, even if its name ends in an image extension, because
            // this check comes first.
            if (file.isDirectory()) {
                collectImages(file, images);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp")) {
                images.add(file);
            }
        }
    }
}
