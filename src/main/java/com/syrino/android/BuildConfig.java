package com.syrino.android;

/**
 * Build facts of this app. DEBUG is off unless the system property syrino.DEBUG is "true".
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean(System.getProperty("syrino.DEBUG", "false"));
    public static final int VERSION_CODE = 1;
}
