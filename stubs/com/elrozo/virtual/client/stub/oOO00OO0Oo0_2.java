/*
 * STAND-IN for the virtualization engine (see client/core/VirtualCore.java): the names of the engine's stub components.
 */
package com.elrozo.virtual.client.stub;

public final class oOO00OO0Oo0_2 {

    /** Package of the 32-bit plugin. */
    public static String oOO00OO0Oo0 = "com.zenberia.multispace.android.addon.arm32";

    private oOO00OO0Oo0_2() {
    }
}
