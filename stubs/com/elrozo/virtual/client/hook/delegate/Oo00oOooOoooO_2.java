/*
 * STAND-IN for the virtualization engine (see client/core/VirtualCore.java): the engine's per-activity hook, which the stand-in does not need.
 */
package com.elrozo.virtual.client.hook.delegate;

import android.app.Activity;

public final class Oo00oOooOoooO_2 {

    private Oo00oOooOoooO_2() {
    }

    public static void Oo00oOooOoooO(Activity activity) {
    }
}
