// Stand-in for firebase-perf's RemoteConfigManager (com.google.firebase.perf.config), not served
// here: with no Remote Config values to use, the outcome of a fetch changes nothing.
package com.google.firebase.perf.config;

public class RemoteConfigManager {
    /** A failed fetch. */
    public static void a(RemoteConfigManager manager, Exception e) {
    }

    /** A successful fetch and whether it activated new values. */
    public static void b(RemoteConfigManager manager, Boolean activated) {
    }
}
