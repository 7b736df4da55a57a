/*
 * STAND-IN for the virtualization engine (see client/core/VirtualCore.java): the result of an install.
 */
package com.elrozo.virtual.remote;

public class InstallResult {

    /** success */
    public boolean OOO0o0OOOOo0o;

    /** error message */
    public String oo0O000OO000;
}
