/*
 * STAND-IN for the virtualization engine (see client/core/VirtualCore.java): the package manager of the virtual space.
 */
package com.elrozo.virtual.client.oOO0ooOOOo0;

import android.content.pm.PackageInfo;

import com.elrozo.virtual.client.core.VirtualCore;

public final class oO0ooOOOO0o00 {

    private static final oO0ooOOOO0o00 INSTANCE = new oO0ooOOOO0o00();

    private oO0ooOOOO0o00() {
    }

    public static oO0ooOOOO0o00 o00ooOOOo0OO() {
        return INSTANCE;
    }

    /** The cloned copy of the package in the user, with its installed version, or null. */
    public PackageInfo o0oOoooOoo00o(String pkg, int flags, int userId) {
        return VirtualCore.get().packageInfo(pkg, userId);
    }
}
