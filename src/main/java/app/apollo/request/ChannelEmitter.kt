@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.apollo.request

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.NULL

/**
 * Forwards each collected value to [producer]; [mode] selects how the value is sent.
 */
class ChannelEmitter(
    private val producer: ProducerScope<Any?>,
    private val mode: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Modes 0 and 1 send the value as is, null included; other modes send the NULL marker in
        // place of null.
        when (mode) {
            0 -> producer.send(value)
            1 -> producer.send(value)
            2 -> producer.channel.send(value ?: NULL)
            else -> producer.send(value ?: NULL)
        }
    }
}
