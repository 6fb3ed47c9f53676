package app.realtime.pusher

import app.callbacks2.ConsumerWrapper

/**
 * A channel name queued in a batch together with its callback.
 */
data class ChannelBatchRequest(val channelName: String, val callback: ConsumerWrapper)
