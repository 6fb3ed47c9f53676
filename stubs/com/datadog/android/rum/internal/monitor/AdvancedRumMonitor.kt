// Stand-in for the Datadog SDK 1.x internal RUM monitors (com.datadog.android.rum.internal.monitor), not served here.
package com.datadog.android.rum.internal.monitor

import com.datadog.android.rum.RumMonitor

interface AdvancedRumMonitor : RumMonitor

/** A monitor that tracks nothing, so stopping its session changes nothing. */
class NoOpAdvancedRumMonitor : AdvancedRumMonitor
{
    override fun stopSession()
    {
    }
}
