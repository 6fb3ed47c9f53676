/*
 * Starts and stops Firebase Performance traces for each MeasureType, keeping at most one trace per
 * type in a map keyed by its trace name.
 */
package com.syrino.android.app.utils

import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import com.google.firebase.perf.metrics.Trace

object FirebaseUtils {

    /**
    Performance Trace Metrics
     */
    enum class MeasureType(
        val traceName: String
    ) {
        APP_LAUNCH_TIME("app_launch_time"),
        FEED_LOAD_TIME("feed_load_time"),
    }

    private val activeTraces: MutableMap<String, Trace?> = mutableMapOf()

    fun cancelMonitor(type: MeasureType) {
        // This only drops the map reference. A trace that was already started is not stopped here.
        activeTraces[type.traceName] = null
    }

    fun startMonitor(type: MeasureType, attributes: Map<String, String> = emptyMap()) {
        // Restarting a type discards any running trace for it without calling stop().
        cancelMonitor(type)

        val trace = Firebase.performance.newTrace(type.traceName)
        attributes.forEach { entry ->
            trace.putAttribute(entry.key, entry.value)
        }
        trace.start()

        activeTraces[type.traceName] = trace
    }

    fun stopMonitor(type: MeasureType) {
        activeTraces[type.traceName]?.stop()
        // For a type with no active trace, the safe call makes stopping do nothing.
        activeTraces[type.traceName] = null
    }
}
