// Stand-in for the Datadog SDK 1.x global RUM registry (com.datadog.android.rum), not served here.
package com.datadog.android.rum

import com.datadog.android.rum.internal.monitor.NoOpAdvancedRumMonitor

object GlobalRum
{
    private val noOp = NoOpAdvancedRumMonitor()
    @Volatile
    private var monitor: RumMonitor? = null

    /** Registers [monitor] unless one is registered already; true when this one was. */
    @JvmStatic
    @Synchronized
    fun registerIfAbsent(monitor: RumMonitor): Boolean
    {
        if (this.monitor != null) return false
        this.monitor = monitor
        return true
    }

    /** The registered monitor, or a no-op one. */
    @JvmStatic
    fun get(): RumMonitor = monitor ?: noOp
}
