/*
 * STAND-IN for the virtualization engine (see client/core/VirtualCore.java): the client of the current process.
 */
package com.elrozo.virtual.client;

public final class O000OOOooOO {

    private static final O000OOOooOO INSTANCE = new O000OOOooOO();

    private O000OOOooOO() {
    }

    public static O000OOOooOO get() {
        return INSTANCE;
    }

    /** The clone running in this process; the host's processes run none. */
    public String getCurrentPackage() {
        return null;
    }

    public String getCurrentPackageVersion() {
        return null;
    }
}
