/*
 * Cycles through the model's messages until messagesStopped is set, then shows the end message,
 * counts down, and finishes loading. Each message is launched on the main dispatcher and joined,
 * so messages never overlap.
 */
package app.dispatch8

import com.syrino.android.features.live.components.LiveBroadcastLoadingComponent
import com.syrino.android.features.live.components.LiveBroadcastLoadingModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.time.Duration.Companion.seconds

suspend fun LiveMessageLoopCoroutine(liveComponent: LiveBroadcastLoadingComponent) {
  while (!liveComponent.messagesStopped) {
    var message: String?
    if (!(liveComponent.model as LiveBroadcastLoadingModel).messagesList.isEmpty()) {
      // The index wraps after the last message and fires the round callback. With three messages,
      // indexes 0, 1 and 2 show, then the callback runs and 0 shows again.
      if (liveComponent.messageIndex >= (liveComponent.model as LiveBroadcastLoadingModel).messagesList.size) {
        liveComponent.messageIndex = 0
        liveComponent.model.onMessagesRoundComplete?.run()
      }

      message = (liveComponent.model as LiveBroadcastLoadingModel).messagesList[liveComponent.messageIndex++]
      val messageFrequencyMillis = liveComponent.model.messageFrequencyMillis
      GlobalScope.launch(Dispatchers.Main) {
        LiveMessageCoroutine(
          message,
          messageFrequencyMillis,
          liveComponent
        )
      }.join()
    } else {
      // With no messages it only waits, then checks the stop flag again.
      delay(liveComponent.model.messageFrequencyMillis)
    }
  }
  liveComponent.showMessageJob(liveComponent.model.endMessage, liveComponent.model.endMessageMillis).join()
  liveComponent.endMessageShown = true
  // Count down one second per remaining value
  while (liveComponent.countdown > 0) {
    // Post-decrement shows the current value, so a countdown of 3 shows 3, 2 and 1, one second
    // each.
    liveComponent.showMessageJob("${liveComponent.countdown--}", 1.seconds.inWholeMilliseconds).join()
  }
  liveComponent.stopLoadingAndFinish()
}
