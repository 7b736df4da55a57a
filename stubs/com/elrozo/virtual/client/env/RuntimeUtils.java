/*
 * STAND-IN for the virtualization engine (see client/core/VirtualCore.java): facts about the runtime.
 */
package com.elrozo.virtual.client.env;

import android.os.Build;

public final class RuntimeUtils {

    private RuntimeUtils() {
    }

    /** ART is the only runtime from Android 5 on. */
    public static boolean isArt() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP || System.getProperty("java.vm.version", "").startsWith("2");
    }
}
