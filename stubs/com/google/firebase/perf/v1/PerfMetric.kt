// Stand-in for firebase-perf's metric messages (com.google.firebase.perf.v1), not served here.
package com.google.firebase.perf.v1

class GaugeMetric

class TraceMetric

class NetworkRequestMetric

enum class ApplicationProcessState

/** One metric of one of the three kinds, with the app state it was taken in. */
class PerfMetric private constructor(
    val gaugeMetric: GaugeMetric?,
    val traceMetric: TraceMetric?,
    val networkRequestMetric: NetworkRequestMetric?,
    val applicationProcessState: ApplicationProcessState?,
)
{
    class Builder internal constructor()
    {
        private var gauge: GaugeMetric? = null
        private var trace: TraceMetric? = null
        private var network: NetworkRequestMetric? = null
        private var state: ApplicationProcessState? = null

        fun setGaugeMetric(value: GaugeMetric): Builder = apply { gauge = value }
        fun setTraceMetric(value: TraceMetric): Builder = apply { trace = value }
        fun setNetworkRequestMetric(value: NetworkRequestMetric): Builder = apply { network = value }
        fun setApplicationProcessState(value: ApplicationProcessState): Builder = apply { state = value }
        fun build(): PerfMetric = PerfMetric(gauge, trace, network, state)
    }

    companion object
    {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
