/*
 * STAND-IN for the virtualization engine (see client/core/VirtualCore.java): the virtual users.
 */
package com.elrozo.virtual.ooOOOOO0o;

import com.elrozo.virtual.client.core.VirtualCore;

public final class Oo00oOooOoooO_2 {

    private Oo00oOooOoooO_2() {
    }

    /** Every virtual user id. */
    public static int[] Oo00oOooOoooO() {
        return VirtualCore.get().userIds();
    }

    /** The user the next clone of the package goes to. */
    public static int o0oOoooOoo00o(String pkg) {
        return VirtualCore.get().nextFreeUserId(pkg);
    }

    public static int oOO00OO0Oo0(String pkg) {
        return VirtualCore.get().nextFreeUserId(pkg);
    }

    /** Adds a cloned package to the user; the user it went to, or -1. */
    public static int Oo00oOooOoooO(int userId, String pkg) {
        return VirtualCore.get().addToUser(userId, pkg);
    }
}
