/*
 * Turns Play update callbacks into a channel: it reads the current update info once, then either
 * emits a final Downloaded result and closes, or registers a listener that streams install states
 * until a terminal status closes the channel. awaitClose keeps the producer suspended until then
 * and unregisters the listener on close or cancellation.
 */
package app.update

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.ktx.AppUpdateResult

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking

/**
 * Sends the [AppUpdateResult]s of [appUpdateManager] to this producer until the channel is closed.
 */
suspend fun ProducerScope<AppUpdateResult>.appUpdateFlowCoroutine(
  appUpdateManager: AppUpdateManager
) {
  // create a listener for status updates
  val listener = InstallStateProducerListener(this, appUpdateManager)

  // create a InstallStateUpdateListener to handle
  // closing the channel appropriately
  val countedListener = InstallStateDispatcher(listener) { close() }

  appUpdateManager.appUpdateInfo
    .addOnSuccessListener { appUpdateInfo ->
      when (appUpdateInfo.updateAvailability()) {
        UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
          // An update downloaded earlier is reported at once, without waiting for a state change.
          if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            trySendBlocking(AppUpdateResult.Downloaded(appUpdateManager))
            appUpdateManager.unregisterListener(countedListener)
            close()
          } else {
            appUpdateManager.registerListener(countedListener)
          }
        }
        // Only these values register the listener; any other availability leaves the channel open
        // until its consumer cancels.
        UpdateAvailability.UPDATE_AVAILABLE,
        UpdateAvailability.UPDATE_NOT_AVAILABLE -> {
          appUpdateManager.registerListener(countedListener)
        }
        else -> { } // Ignore the other statuses
      }
    }
    .addOnFailureListener { e -> close(e) }

  awaitClose { appUpdateManager.unregisterListener(countedListener) }
}
