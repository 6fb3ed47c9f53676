// Stand-in for firebase-perf's RemoteConfigManager (com.google.firebase.perf.config), not served
// here: keeps the outcome of the last Remote Config fetch that is reported to it.
package com.google.firebase.perf.config;

public class RemoteConfigManager {
    private Boolean lastFetchActivated;
    private Exception lastFetchError;

    /** A failed fetch. */
    public static void a(RemoteConfigManager manager, Exception e) {
        manager.lastFetchError = e;
    }

    /** A successful fetch and whether it activated new values. */
    public static void b(RemoteConfigManager manager, Boolean activated) {
        manager.lastFetchActivated = activated;
        manager.lastFetchError = null;
    }
}
