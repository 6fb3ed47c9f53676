package app.listeners

import com.syrino.android.app.realtime.RealtimeChannel

/**
 * Told about a realtime channel once its batch authorization has run (queueChannelForBatch).
 */
fun interface RealtimeChannelListener
{
    fun handle(channel: RealtimeChannel)
}
