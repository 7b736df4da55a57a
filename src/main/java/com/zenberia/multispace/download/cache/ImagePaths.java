/*
 * Maps image names and URLs to absolute paths in one image cache directory, which is resolved on
 * first use and held in a static field. The directory is an image folder under the shared cache
 * dir when storage access is granted and that dir reports free space, otherwise an image folder in
 * the app's private files dir. A plain file occupying that path is removed first.
 */
package com.zenberia.multispace.download.cache;

import android.text.TextUtils;

import com.zenberia.framework.utils.FileHelper;
import com.zenberia.framework.utils.FileUtils;
import com.zenberia.framework.utils.permission.PermissionUtils;
import com.zenberia.multispace.application.SuperBoostApplication;
import com.zenberia.multispace.util.StorageConfig;
import com.zenberia.multispace.util.StorageUtils;

import java.io.File;

public class ImagePaths {
    private static String cacheDir;

    private static String resolveCacheDir() {
        String dir;
        if (PermissionUtils.hasStorageAccess()
                && StorageUtils.getAvailableSize(StorageConfig.CACHE_DIR) > 0L) {
            dir = StorageConfig.CACHE_DIR + "/image";
        } else {
            dir = new File(
                    SuperBoostApplication.getInstance().getFilesDir(),
                    "image"
            ).getAbsolutePath();
        }
        File d = new File(dir);
        if (d.isFile()) {
            FileUtils.deleteFile(d);
        }
        FileUtils.makeDirs(dir);
        return dir;
    }

    public static String getImagePathFromUrl(String url) {
        if (TextUtils.isEmpty(url))
            return "";
        // The whole URL is hashed, so equal URLs always map to the same file name and no extension
        // is kept.
        String file = FileHelper.getStringHash(url);
        if (cacheDir == null)
            cacheDir = resolveCacheDir();
        return new File(cacheDir, file).getAbsolutePath();
    }

    public static String getImagePath(String file) {
        if (TextUtils.isEmpty(file))
            return "";

        // The cached directory is not checked again, so a directory removed later is not recreated
        // here.
        if (cacheDir == null)
            cacheDir = resolveCacheDir();
        return new File(cacheDir, file).getAbsolutePath();
    }


    public static String getJpgPath(String file) {
        if (TextUtils.isEmpty(file))
            return "";

        if (cacheDir == null)
            cacheDir = resolveCacheDir();
        // Appends .jpg, so "banner" becomes <cacheDir>/banner.jpg.
        return new File(cacheDir, file + ".jpg").getAbsolutePath();
    }

}
