/*
 * STAND-IN for the virtualization engine (see client/core/VirtualCore.java): APK helpers.
 */
package com.elrozo.virtual.helper.apk;

import com.elrozo.virtual.helper.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ApkHelper {

    private ApkHelper() {
    }

    /** Extracts the APK's native libraries (lib/ABI/*.so) into the folder. */
    public static void copy(File apk, File libDir) throws IOException {
        try (ZipFile zip = new ZipFile(apk)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                if (!entry.isDirectory() && name.startsWith("lib/") && name.endsWith(".so")
                        && !name.contains("..")) {
                    try (InputStream in = zip.getInputStream(entry)) {
                        FileUtils.copyFile(in, new File(libDir, name.substring("lib/".length())));
                    }
                }
            }
        }
    }

    /** Whether the file is an APK: a zip archive that holds a manifest. */
    public static boolean isApk(File file) {
        if (!file.isFile() || !file.getName().endsWith(".apk")) {
            return false;
        }
        try (ZipFile zip = new ZipFile(file)) {
            return zip.getEntry("AndroidManifest.xml") != null;
        } catch (IOException e) {
            return false;
        }
    }
}
