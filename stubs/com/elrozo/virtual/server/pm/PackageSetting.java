/*
 * STAND-IN for the virtualization engine (see client/core/VirtualCore.java): the engine's record of a cloned package.
 */
package com.elrozo.virtual.server.pm;

public class PackageSetting {

    /** 0 while the install is not complete */
    public int oo0O000OO000;

    /** instruction set of the installed code: 0 and 1 are 32-bit, 2 is 64-bit */
    public int OO000oOO0;

    /** whether the installed code is 64-bit */
    public boolean o0Ooo0OOoO;
}
