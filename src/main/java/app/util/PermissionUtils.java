/*
 * Runs a callback once storage read and write access is available. The permission library asks the
 * user at run time, with a set message shown if access is refused.
 */
package app.util;

import android.Manifest;
import android.content.Context;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;

import in.shotby.shoton.R;

import java.util.List;

public abstract class PermissionUtils {
    public interface PermissionCallback {
        void onComplete();
    }

    /**
     * Calls back once storage access is granted; a denial leaves it to the permission screen's message.
     */
    public static void requestStoragePermission(Context context, final PermissionCallback callback) {
        // Below Marshmallow these permissions are granted at install time, so the callback runs at
        // once without asking.
        if (!AppUtils.isAtLeastMarshmallow()) {
            callback.onComplete();
            return;
        }
        // The request runs asynchronously, so the callback comes later from the listener and not
        // before this method returns.
        TedPermission.create()
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        callback.onComplete();
                    }

                    // On denial the callback is never called, so the caller's follow-up step
                    // simply does not happen.
                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                    }
                }).setDeniedMessage(R.string.perm_den_msg_one)
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .check();
    }
}
