/*
 * Checks on external storage before a shot is saved: whether it is mounted, whether the shots
 * folder exists or can be made, and whether enough room is free.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public abstract class StorageUtils {
    /**
     * Room kept free for one more full-size image.
     */
    private static final long MIN_FREE_BYTES = 10L * 1024 * 1024;

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean createAppFolder(Context context) {
        File folder = new File(StoragePaths.shotsPath);
        // isDirectory comes first because mkdirs returns false when the folder already exists. An
        // existing folder therefore still counts as success.
        return folder.isDirectory() || folder.mkdirs();
    }

    public static boolean hasEnoughFreeSpace() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        // The threshold is 10 × 1024 × 1024 = 10,485,760 bytes.
        return stat.getAvailableBytes() >= MIN_FREE_BYTES;
    }
}
