// Stand-in for the Datadog Session Replay processor (com.datadog.android.sessionreplay.processor),
// not served here: keeps the touch records of each RUM view; nothing is uploaded.
package com.datadog.android.sessionreplay.processor

import com.datadog.android.sessionreplay.utils.SessionReplayRumContext

class RecordedDataProcessor
{
    private val touchRecords = LinkedHashMap<SessionReplayRumContext, MutableList<Any?>>()

    @Synchronized
    fun handleTouchRecords(rumContext: SessionReplayRumContext, touchData: List<*>)
    {
        touchRecords.getOrPut(rumContext) { ArrayList() }.addAll(touchData)
    }
}
