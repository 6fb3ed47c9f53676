/*
 * Adds channel to pusher's batch through Realtime. When the batch callback runs, it ignores both
 * arguments and hands channel to handler.
 */
package app.realtime.pusher

import app.listeners.RealtimeChannelListener
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.app.realtime.RealtimeChannel
import com.pusher.client.Pusher

suspend fun queueChannelForBatch(
  pusher: Pusher,
  channel: RealtimeChannel,
  handler: RealtimeChannelListener,
) {
  Realtime.addToBatch(pusher, channel) { _, _ -> handler.handle(channel) }
}
