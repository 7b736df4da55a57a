/*
 * Reports free space for a path that may not exist yet by measuring the volume of its nearest
 * existing ancestor.
 */
package com.zenberia.multispace.util;

import android.os.StatFs;

import java.io.File;

/**
 * Storage figures of the app's folders.
 */
public class StorageUtils {

    /**
     * Free bytes on the volume that holds the path (its nearest existing folder); 0 when there is
     * no such volume.
     */
    public static long getAvailableSize(String path) {
        File file = new File(path);
        // StatFs needs an existing path, so for /sdcard/a/b with only /sdcard present, /sdcard is
        // measured; a relative path can run out of parents and give null.
        while (file != null && !file.exists()) {
            file = file.getParentFile();
        }
        if (file == null) {
            return 0L;
        }
        try {
            return new StatFs(file.getPath()).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0L;
        }
    }
}
