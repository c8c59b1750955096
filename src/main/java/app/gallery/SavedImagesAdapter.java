/*
 * Shows saved images as a grid of thumbnails, where each WatermarkItem's title is the image file
 * path. Glide loads each existing file. The share button passes the path to the listener. The
 * delete button removes the item from the list, deletes the file, asks the media scanner to rescan
 * that path, and then calls the listener with null. Tapping a row opens the full-screen viewer.
 * The list is the caller's own, so the caller sees the removals.
 */
package app.gallery;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Logger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import in.shotby.shoton.R;
import in.shotby.shoton.SettingActivity;
import in.shotby.shoton.galleryPager.ActivityFullScreenImage;
import in.shotby.shoton.update_shoton.views.TextAwesome;
import watermark.WatermarkItem;

import java.io.File;
import java.util.List;

public class SavedImagesAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * One listener carries both actions: a path means share it, and null means an item was just
     * deleted.
     */
    SettingActivity.FontSelectListener listener;
    /**
     * Raw list whose elements must be WatermarkItem, since bindImage casts them.
     */
    private List images;

    public SavedImagesAdapter(Context context, List images, SettingActivity.FontSelectListener listener) {
        this.images = images;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_saved_images, parent, false);

        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindImage((ImageViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }


    public void bindImage(final ImageViewHolder holder, final int position) {
        final WatermarkItem item = (WatermarkItem) images.get(position);
        final File file = new File(item.title);
        try {
            // Only existing files are loaded; for a deleted file the recycled row is cleared, so
            // it doesn't show what it last showed.
            if (file.exists()) {
                Glide.with(context)
                        .load(file)
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .placeholder(context.getResources().getDrawable(R.mipmap.ic_launcher))

                        )
                        .into(holder.getThumbnail());
            } else {
                Glide.with(context).clear(holder.getThumbnail());
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

        holder.getShareButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the file path as stored in the item, not a content Uri.
                listener.onFontSelected(item.title);
            }
        });

        holder.getDeleteButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Removes the first element equal to item before the file is touched, so the row
                // goes away even if deleting the file fails.
                images.remove(item);

                //delete
                try {
                    if (file.exists()) {
                        file.delete();
                        try {
                            // Rescanning the now-missing path lets the media store drop its entry;
                            // the completion callback does nothing.
                            MediaScannerConnection.scanFile(context, new String[]{item.title}, null,
                                    new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(String path, Uri uri) {
                                        }
                                    });
                        } catch (Exception e) {
                            Logger.logException(e);
                        }
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }


                // Signals the deletion first so the owner can update its empty-list state, then
                // the whole list is redrawn.
                listener.onFontSelected(null);
                notifyDataSetChanged();

            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full-screen viewer over the whole list, starting at this row's
                // position.
                ActivityFullScreenImage.start(context, images, position);

            }
        });
    }

    /**
     * Caches the thumbnail and the two buttons, so each bind skips the view lookups.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        private ImageView thumbnail;
        private TextAwesome shareButton, deleteButton;

        private ImageViewHolder(View view) {
            super(view);
            itemView = view;

            thumbnail = view.findViewById(R.id.downLoadedImageUrl);
            shareButton = view.findViewById(R.id.shareBtn);
            deleteButton = view.findViewById(R.id.deleteBtn);
        }

        ImageView getThumbnail() {
            return thumbnail;
        }

        TextAwesome getDeleteButton() {
            return deleteButton;
        }

        TextAwesome getShareButton() {
            return shareButton;
        }

    }
}
