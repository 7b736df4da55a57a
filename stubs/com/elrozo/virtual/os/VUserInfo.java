/*
 * STAND-IN for the virtualization engine (see client/core/VirtualCore.java): a virtual user.
 */
package com.elrozo.virtual.os;

public class VUserInfo {

    public int id;

    public VUserInfo(int id) {
        this.id = id;
    }
}
