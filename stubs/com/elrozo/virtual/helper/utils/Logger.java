/*
 * STAND-IN for the virtualization engine (see client/core/VirtualCore.java): the engine's log.
 */
package com.elrozo.virtual.helper.utils;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
