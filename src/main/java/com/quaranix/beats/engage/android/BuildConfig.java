package com.quaranix.beats.engage.android;

/**
 * The build's constants, as Android's build would generate them for the manifest's package.
 * TRACKING_APP_VERSION_NUMBER is the app version shown in "please update" messages.
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.quaranix.beats.engage.android";
    public static final String VERSION_NAME = "1.0";
    public static final String TRACKING_APP_VERSION_NUMBER = VERSION_NAME;

    private BuildConfig() {
    }
}
