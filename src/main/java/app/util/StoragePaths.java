package app.util;

import android.os.Environment;

import java.io.File;

/**
 * This is the public Pictures folder plus ShotOnShotBy. The field is not final.
 */
public abstract class StoragePaths {
    /**
     * The folder the watermarked shots are saved in and listed from.
     */
    public static String shotsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            + File.separator + "ShotOnShotBy";
}
