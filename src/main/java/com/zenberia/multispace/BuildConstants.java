/*
 * Holds fixed identifiers and flags for a release build of the multispace flavor; each value is a
 * static final constant that javac inlines into the code reading it.
 */
package com.zenberia.multispace;

/**
 * Compile-time build information.
 */
public final class BuildConstants {
    public static final String APPLICATION_ID = "com.zenberia.multispace.android";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "multispace";
    public static final int VERSION_CODE = 6;
    public static final String VERSION_NAME = "1.0.6";
    public static final boolean ENABLE_LOG = false;
    public static final boolean DEBUG = false;
}
