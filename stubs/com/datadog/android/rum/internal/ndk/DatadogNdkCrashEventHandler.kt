// Stand-in for the Datadog SDK NDK crash handler (com.datadog.android.rum.internal.ndk), not
// served here: turns a native crash report into RUM events.
package com.datadog.android.rum.internal.ndk

import com.datadog.android.rum.model.ErrorEvent
import com.datadog.android.rum.model.ViewEvent
import com.datadog.android.v2.api.context.DatadogContext
import java.util.concurrent.TimeUnit

class DatadogNdkCrashEventHandler
{
    /** The error event of a crash in the given view. */
    fun resolveErrorEventFromViewEvent(
        datadogContext: DatadogContext,
        sessionId: String,
        crashTimestamp: Long,
        buildId: String,
        errorMessage: String,
        viewEvent: ViewEvent,
    ): ErrorEvent = ErrorEvent(crashTimestamp, sessionId, buildId, errorMessage, viewEvent)

    /** The view event with one more crash counted. */
    fun updateViewEvent(viewEvent: ViewEvent): ViewEvent = viewEvent.copy(crashCount = viewEvent.crashCount + 1)

    companion object
    {
        /** How long after its last update a view event may still be rewritten. */
        val VIEW_EVENT_AVAILABILITY_TIME_THRESHOLD: Long = TimeUnit.HOURS.toMillis(4)
    }
}
