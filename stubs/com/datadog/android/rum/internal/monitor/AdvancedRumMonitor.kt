// Stand-in for the Datadog SDK 1.x internal RUM monitors (com.datadog.android.rum.internal.monitor), not served here.
package com.datadog.android.rum.internal.monitor

import com.datadog.android.rum.RumMonitor

interface AdvancedRumMonitor : RumMonitor

/** A monitor that tracks nothing; it only remembers that its session was stopped. */
class NoOpAdvancedRumMonitor : AdvancedRumMonitor
{
    @Volatile
    var isSessionStopped = false
        private set

    override fun stopSession()
    {
        isSessionStopped = true
    }
}
