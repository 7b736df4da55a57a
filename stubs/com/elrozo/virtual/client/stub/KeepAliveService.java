/*
 * STAND-IN for the virtualization engine (see client/core/VirtualCore.java): the engine's keep-alive service. The stand-in runs no engine processes, so it has nothing to keep alive.
 */
package com.elrozo.virtual.client.stub;

import android.content.Context;

public final class KeepAliveService {

    private KeepAliveService() {
    }

    public static void Oo00oOooOoooO(Context context) {
    }
}
