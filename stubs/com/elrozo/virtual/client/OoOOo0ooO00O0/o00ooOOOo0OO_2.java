/*
 * STAND-IN for the virtualization engine (see client/core/VirtualCore.java): the host's instruction set.
 */
package com.elrozo.virtual.client.OoOOo0ooO00O0;

import android.os.Build;

public final class o00ooOOOo0OO_2 {

    private o00ooOOOo0OO_2() {
    }

    /** Whether the device runs 64-bit code. */
    public static boolean OOO0ooOoO0O() {
        return Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }
}
