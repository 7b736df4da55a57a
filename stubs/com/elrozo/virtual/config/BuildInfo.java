/*
 * STAND-IN for the virtualization engine (see client/core/VirtualCore.java): the engine's build switches.
 */
package com.elrozo.virtual.config;

public final class BuildInfo {

    public static final boolean DEBUG = false;

    private BuildInfo() {
    }
}
