/*
 * Fixed absolute folder paths under external storage, computed once when the class loads;
 * CACHE_DIR sits inside ROOT_DIR.
 */
package com.zenberia.multispace.util;

import android.os.Environment;

import com.zenberia.multispace.base.DeviceRegion;

import java.io.File;

/**
 * Absolute folders of the app on the phone's shared storage.
 */
public class StorageConfig {

    /**
     * These are static finals, so a later change of storage location is not picked up.
     */
    public static final String ROOT_DIR = new File(Environment.getExternalStorageDirectory(),
            DeviceRegion.StoragePaths.ROOT_DIR).getAbsolutePath();

    public static final String APK_DIR = new File(Environment.getExternalStorageDirectory(),
            DeviceRegion.StoragePaths.APK_DIR).getAbsolutePath();

    public static final String CACHE_DIR = ROOT_DIR + File.separator + "cache";
}
