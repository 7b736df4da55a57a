/*
 * STAND-IN for the virtualization engine (see client/core/VirtualCore.java): the engine's log under its other name.
 */
package com.elrozo.virtual.helper.o0OO0OOOooo0o;

import android.util.Log;

public final class oOO0ooOOOo0 {

    private oOO0ooOOOo0() {
    }

    public static void Oo00oOooOoooO(String tag, String msg) {
        Log.i(tag, msg);
    }
}
