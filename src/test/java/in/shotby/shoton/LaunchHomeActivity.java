/*
 * Launches HomeActivity on a 360x640 dp screen at xhdpi density, draws its window into a bitmap
 * and writes it as a PNG beside the compiled test classes. The path is printed, and the test fails
 * only if setup, drawing or the PNG write fails.
 */
package in.shotby.shoton;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.gun0912.tedpermission.provider.TedPermissionProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app: launches HomeActivity and draws its screen into home-screen.png in the build folder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchHomeActivity {
    @Test
    public void launch() throws Exception {
        // The provider is registered before the activity is built, since HomeActivity requests
        // permissions during setup.
        Robolectric.setupContentProvider(TedPermissionProvider.class);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        // Sized from the laid-out decor view; w360dp at xhdpi's 2x density gives a width of 720
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the decor view renders the whole window, including any action bar.
        decor.draw(new Canvas(bitmap));
        // <build dir>/test-classes/in/shotby/shoton/LaunchHomeActivity.class
        File buildDir = new File(getClass().getResource("LaunchHomeActivity.class").toURI())
                .getParentFile().getParentFile().getParentFile().getParentFile().getParentFile();
        File png = new File(buildDir, "home-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // compress returns false when encoding fails, which fails the test.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Home screen: " + png.getAbsolutePath());
    }
}
