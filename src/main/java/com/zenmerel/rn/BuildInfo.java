/*
 * Fixed build constants: a release build with debugging off, plus the application id and version
 * name.
 */
package com.zenmerel.rn;

public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String APP_ID = "com.zenmerel.rn";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "2041";
}
