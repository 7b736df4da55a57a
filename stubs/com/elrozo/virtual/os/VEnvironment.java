/*
 * STAND-IN for the virtualization engine (see client/core/VirtualCore.java): the folders of the virtual space, under the host's files.
 */
package com.elrozo.virtual.os;

import com.elrozo.virtual.client.core.VirtualCore;

import java.io.File;

public final class VEnvironment {

    private VEnvironment() {
    }

    private static File root() {
        return new File(VirtualCore.get().getContext().getFilesDir(), "virtual");
    }

    public static File getPackageApkFile(String pkg) {
        return new File(root(), "data/app/" + pkg + "/base.apk");
    }

    public static File getPackageDataDir(String pkg) {
        return new File(root(), "data/app/" + pkg);
    }

    public static File getPackageOdexFile(String pkg) {
        return new File(root(), "opt/" + pkg + ".odex");
    }

    public static File getPackageLibDir(String pkg) {
        return new File(root(), "data/app/" + pkg + "/lib");
    }

    public static File getUserDataDir(int userId, String pkg) {
        return new File(root(), "data/user/" + userId + "/" + pkg);
    }

    public static File getUserCacheDir(int userId, String pkg) {
        return new File(root(), "data/user/" + userId + "/" + pkg + "/cache");
    }

    /** Makes the file readable to the clone's processes. */
    public static void chmod(File file) {
        file.setReadable(true, false);
        file.setExecutable(true, false);
    }
}
