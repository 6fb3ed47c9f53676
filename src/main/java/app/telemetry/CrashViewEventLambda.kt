/*
 * Builds an error event for a crash from a view event and writes it to the batch. It then also
 * writes an updated copy of the view event when that view is recent enough relative to
 * referenceTime.
 */
package app.telemetry

import com.datadog.android.rum.internal.ndk.DatadogNdkCrashEventHandler
import com.datadog.android.rum.model.ViewEvent
import com.datadog.android.v2.api.EventBatchWriter
import com.datadog.android.v2.api.context.DatadogContext
import com.datadog.android.v2.core.internal.storage.DataWriter

internal class CrashViewEventLambda(
    private val handler: DatadogNdkCrashEventHandler,
    private val sessionId: String,
    private val crashTimestamp: Long,
    private val buildId: String,
    private val errorMessage: String,
    private val viewEvent: ViewEvent,
    private val writer: DataWriter<Any>,
    private val referenceTime: Long,
) : (DatadogContext, EventBatchWriter) -> Unit {
    override fun invoke(p1: DatadogContext, p2: EventBatchWriter) {
        val event = handler.resolveErrorEventFromViewEvent(
            datadogContext = p1,
            sessionId = sessionId,
            crashTimestamp = crashTimestamp,
            buildId = buildId,
            errorMessage = errorMessage,
            viewEvent = viewEvent
        )
        writer.write(p2, event)
        val viewEventTime = viewEvent.date
        // This is the age of the view event: for example, a referenceTime of 10000 minus a date of
        // 4000 gives 6000. The view event is written again only if its age is below the handler's
        // availability threshold.
        val timeSinceViewEvent = referenceTime - viewEventTime
        if (timeSinceViewEvent < DatadogNdkCrashEventHandler.VIEW_EVENT_AVAILABILITY_TIME_THRESHOLD) {
            writer.write(p2, handler.updateViewEvent(viewEvent))
        }
    }
}
