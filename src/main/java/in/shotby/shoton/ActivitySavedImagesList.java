/*
 * Screen that hosts SavedImagesFragment in its container when first created.
 */
package in.shotby.shoton;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.gallery.SavedImagesFragment;

/**
 * Lists the saved shots through SavedImagesFragment.
 */
public class ActivitySavedImagesList extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_images_list);
        // After a recreation the fragment manager restores the fragment on its own. Adding it
        // again here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, new SavedImagesFragment())
                    .commit();
        }
    }
}
