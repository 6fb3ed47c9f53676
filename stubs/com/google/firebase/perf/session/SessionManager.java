// Stand-in for firebase-perf's SessionManager (com.google.firebase.perf.session), not served here:
// keeps the current performance session.
package com.google.firebase.perf.session;

import android.content.Context;

public class SessionManager {
    private PerfSession perfSession;

    /** Makes the given session the current one. */
    public static void a(SessionManager manager, Context context, PerfSession perfSession) {
        manager.perfSession = perfSession;
    }
}
