/*
 * Answers permission questions for the app's own package and builds the intent that opens its
 * system details page. hasPermission is the base check used by hasPermissions and
 * hasStorageAccess, and openAppSettings launches the intent built by appDetailsIntent; package
 * name and manager come from AppContext.
 */
package com.zenberia.framework.utils.permission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.zenberia.framework.utils.AppContext;

public class PermissionUtils {

    public static boolean hasPermission(String permission) {
        // A null or empty permission name counts as granted.
        if (TextUtils.isEmpty(permission)) {
            return true;
        }

        // Before Android 6.0 permissions are granted at install time, so every check passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        try {
            Context context = AppContext.getContext();

            return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }
    }

    public static Intent appDetailsIntent() {
        Intent intent = new Intent();
        // NEW_TASK allows starting the activity from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", AppContext.getContext().getPackageName(), null);
        intent.setData(uri);

        return intent;
    }

    public static boolean hasPermissions(String[] permissions) {
        // Stops at the first permission not granted; an empty array yields true, a null one
        // throws.
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                return false;
            }
        }

        return true;
    }

    public static boolean hasStorageAccess() {
        // check all files access level
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From Android 11 the legacy storage permissions are not consulted at all.
            return StorageUtils.hasAllFilesAccess();
        }

        // check file system permissions
        if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return false;
        } else {
            // READ_EXTERNAL_STORAGE is only checked from Jelly Bean on; below that, WRITE alone
            // decides.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    && (!hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE))) {
                return false;
            }
        }

        return true;
    }

    public static void openAppSettings(Context context) {
        if (context == null) {
            return;
        }

        context.startActivity(PermissionUtils.appDetailsIntent());
    }
}
