/*
 * STAND-IN for the virtualization engine (see client/core/VirtualCore.java): the virtual users.
 */
package com.elrozo.virtual.os;

import com.elrozo.virtual.client.core.VirtualCore;

import java.util.ArrayList;
import java.util.List;

public final class VUserManager {

    private static final VUserManager INSTANCE = new VUserManager();

    private VUserManager() {
    }

    public static VUserManager get() {
        return INSTANCE;
    }

    public List<VUserInfo> getUsers() {
        List<VUserInfo> users = new ArrayList<>();
        for (int id : VirtualCore.get().userIds()) {
            users.add(new VUserInfo(id));
        }
        return users;
    }
}
