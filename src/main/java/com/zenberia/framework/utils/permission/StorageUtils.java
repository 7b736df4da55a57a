/*
 * Decides whether the app may write to shared external storage. It asks the platform for all-files
 * access and, if that query throws, falls back to probing with a real write of a marker file in a
 * fixed folder at the external storage root, which requires mounted storage.
 */
package com.zenberia.framework.utils.permission;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import java.io.File;

public class StorageUtils {
    private static final String FOLDER_NAME = "multispace";
    private static final String MARKER_FILE_NAME = ".ck_file_access_permission";

    @RequiresApi(api = Build.VERSION_CODES.R)
    public static boolean hasAllFilesAccess() {
        try {
            return Environment.isExternalStorageManager();
        } catch (Throwable e) {
            return probeWritable();
        }
    }

    public static boolean isExternalStorageMounted() {
        return TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED);
    }

    // Checks write access by creating and deleting a marker file
    private static boolean probeWritable() {
        if (StorageUtils.isExternalStorageMounted()) {
            File folder = new File(Environment.getExternalStorageDirectory(), FOLDER_NAME);

            // When the folder is missing, a successful mkdirs alone counts as write access and no
            // marker is written.
            if (!folder.exists()) {
                return folder.mkdirs();
            }

            File permissionFile = new File(folder, MARKER_FILE_NAME);

            try {
                // A leftover marker is removed first, because createNewFile returns false for an
                // existing file and the probe would fail.
                StorageUtils.deleteIfExists(permissionFile);
                if (permissionFile.createNewFile()) {
                    StorageUtils.deleteIfExists(permissionFile);

                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Null or absent files count as already deleted; otherwise File.delete decides.
     */
    private static boolean deleteIfExists(File file) {
        if (file == null) {
            return true;
        } else if (!file.exists()) {
            return true;
        }

        return file.delete();
    }
}
