// Stand-in for the Datadog SDK 1.x RUM monitor (com.datadog.android.rum), not served here: a
// monitor that records whether its session was stopped; no events are sent.
package com.datadog.android.rum

import com.datadog.android.rum.internal.monitor.NoOpAdvancedRumMonitor

interface RumMonitor
{
    fun stopSession()

    class Builder
    {
        fun build(): RumMonitor = NoOpAdvancedRumMonitor()
    }
}
