/*
 * STAND-IN for the virtualization engine (see client/core/VirtualCore.java): a cloned package.
 */
package com.elrozo.virtual.remote;

public class InstalledAppInfo {

    /** package name */
    public String OOO0o0OOOOo0o;
}
