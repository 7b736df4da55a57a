/*
 * STAND-IN for the virtualization engine (see client/core/VirtualCore.java): the activity manager that launches clones.
 */
package com.elrozo.virtual.client.oOO0ooOOOo0;

import android.content.Context;
import android.content.Intent;

import com.elrozo.virtual.client.core.VirtualCore;

public final class o00ooOOOo0OO_2 {

    private static final o00ooOOOo0OO_2 INSTANCE = new o00ooOOOo0OO_2();

    private o00ooOOOo0OO_2() {
    }

    public static o00ooOOOo0OO_2 oO0ooOOOO0o00() {
        return INSTANCE;
    }

    /**
     * Launches the clone of the package in the user by starting its launch intent on the host;
     * an isolated launch gets a task of its own.
     */
    public boolean Oo00oOooOoooO(int userId, String pkg, boolean isolated) {
        Intent intent = VirtualCore.get().o0oOoooOoo00o(pkg, userId);
        Context context = VirtualCore.get().getContext();
        if (intent == null || context == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isolated) {
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
