/*
 * Shows one loading message on the component, re-renders it, then suspends for the given time; a
 * null or empty message returns at once without waiting.
 */
package app.dispatch8

import com.syrino.android.features.live.components.LiveBroadcastLoadingComponent

import kotlinx.coroutines.delay

import timber.log.Timber

suspend fun LiveMessageCoroutine(message: String?, messageFrequencyMillis: Long, liveComponent: LiveBroadcastLoadingComponent) {
  if(message.isNullOrEmpty()) return
  Timber.d("showing message $message for $messageFrequencyMillis milliseconds")
  liveComponent.currentMessage = message
  liveComponent.renderAndPopulate()
  delay(messageFrequencyMillis)
}
