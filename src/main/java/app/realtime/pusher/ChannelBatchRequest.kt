package app.realtime.pusher


/**
 * A channel name queued in a batch together with its callback.
 */
data class ChannelBatchRequest(val channelName: String, val callback: (Boolean) -> Unit)
