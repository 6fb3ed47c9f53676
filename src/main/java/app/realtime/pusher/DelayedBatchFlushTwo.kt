/*
 * Suspends 500 milliseconds, then has Realtime flush the batch for pusher.
 */
package app.realtime.pusher

import com.syrino.android.app.realtime.Realtime
import com.pusher.client.Pusher
import kotlinx.coroutines.delay

suspend fun flushBatchDelayedTwo(pusher: Pusher) {
  delay(500)
  Realtime.flushBatch(pusher)
}
