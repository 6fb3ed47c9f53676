// Stand-in for firebase-perf's PerfSession (com.google.firebase.perf.session), not served here.
package com.google.firebase.perf.session

class PerfSession(val sessionId: String)
