// Stand-in for the Datadog Session Replay RUM context (com.datadog.android.sessionreplay.utils), not served here.
package com.datadog.android.sessionreplay.utils

data class SessionReplayRumContext(
    val applicationId: String,
    val sessionId: String,
    val viewId: String,
)
