// Stand-in for firebase-perf's Trace (com.google.firebase.perf.metrics), not served here: keeps
// its attributes, metrics and start/stop times; nothing is uploaded.
package com.google.firebase.perf.metrics

class Trace internal constructor(val name: String)
{
    private val attributes = LinkedHashMap<String, String>()
    private val metrics = LinkedHashMap<String, Long>()
    private var startTimeMillis = 0L
    private var stopTimeMillis = 0L

    fun putAttribute(attribute: String, value: String)
    {
        attributes[attribute] = value
    }

    fun putMetric(metricName: String, value: Long)
    {
        metrics[metricName] = value
    }

    fun start()
    {
        if (startTimeMillis == 0L) startTimeMillis = System.currentTimeMillis()
    }

    fun stop()
    {
        if (startTimeMillis != 0L && stopTimeMillis == 0L) stopTimeMillis = System.currentTimeMillis()
    }
}
