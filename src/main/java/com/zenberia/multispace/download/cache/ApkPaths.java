/*
 * Maps app keys and download URLs to absolute APK file paths inside one cache directory, which is
 * chosen on first use and kept in a static field. That directory is the shared-storage APK folder
 * when its storage root reports free space, otherwise an apk_downloaded folder under the app's
 * private files dir. A plain file sitting on the chosen path is deleted before the directory is
 * created.
 */
package com.zenberia.multispace.download.cache;

import android.text.TextUtils;

import com.zenberia.framework.utils.FileUtils;
import com.zenberia.multispace.application.SuperBoostApplication;
import com.zenberia.multispace.util.StorageConfig;
import com.zenberia.multispace.util.StorageUtils;

import java.io.File;

public class ApkPaths {
    private static String cacheDir;

    private static String resolveCacheDir() {
        String dir;
        if (StorageUtils.getAvailableSize(StorageConfig.ROOT_DIR) > 0L) {
            dir = StorageConfig.APK_DIR;
        } else {
            dir = new File(
                    SuperBoostApplication.getInstance().getFilesDir(),
                    "apk_downloaded"
            ).getAbsolutePath();
        }
        File d = new File(dir);
        if (d.isFile()) {
            FileUtils.deleteFile(d);
        }
        FileUtils.makeDirs(dir);
        return dir;
    }

    public static String getApkPath(String appkey) {
        if (TextUtils.isEmpty(appkey)) {
            return "";
        }
        if (cacheDir == null)
            cacheDir = resolveCacheDir();
        // An app key "demo" resolves to <cacheDir>/demo.apk; the directory is not re-checked here
        // once cached.
        return new File(cacheDir, appkey + ".apk").getAbsolutePath();
    }

    public static String getApkPathFromUrl(String url) {
        if (TextUtils.isEmpty(url))
            return "";
        // For a URL ending in get?name=a.apk this yields get?name=a.apk, and the step below leaves
        // a.apk.
        String file = url.substring((url.lastIndexOf("/") + 1)).trim();

        // Keep only the value after the last '=' (e.g. a query parameter)
        int k = file.lastIndexOf("=");
        if (k >= 0) {
            file = file.substring(k + 1);
        }
        // Unlike getApkPath, this resolves the directory again when the cached one has been
        // removed since.
        if (cacheDir == null || !new File(cacheDir).exists())
            cacheDir = resolveCacheDir();
        return new File(cacheDir, file).getAbsolutePath();
    }
}
