/*
 * Shows one saved image whose file path arrives in the fragment arguments as a WatermarkItem under
 * galleryImage. The view is inflated and the arguments are read only on the first onCreateView;
 * later calls reuse the cached root view and load the image again.
 */
package app.gallery;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.util.AppUtils;
import app.util.Logger;
import in.shotby.shoton.R;
import watermark.WatermarkItem;

import java.io.File;

public class GalleryFragment extends Fragment {

    Context context;
    View rootView;
    WatermarkItem image;
    boolean ready = true;
    private ImageView imageView;
    private RelativeLayout adLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_gallery, container, false);
            context = rootView.getContext();
            imageView = rootView.findViewById(R.id.gallary_faragment_image);

            adLayout = rootView.findViewById(R.id.adLayout);
            // The ad area starts hidden.
            adLayout.setVisibility(View.GONE);


            Bundle arguments = getArguments();

            if (arguments != null) {
                if (arguments.containsKey("galleryImage"))
                    image = arguments.getParcelable("galleryImage");
                if (arguments.containsKey("position"))
                    arguments.getInt("position");

            }
        }

        if (image != null) {
            imageView.setVisibility(View.VISIBLE);
            // The item's title holds the file path; a null title becomes the path "null".
            File imageFile = new File("" + image.title);
            try {
                // A missing file leaves the view with nothing loaded; load errors are logged, not
                // thrown.
                if (imageFile.exists()) {
                    AppUtils.loadFileIntoView(context, imageFile, imageView);
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }


        return rootView;

    }

}
