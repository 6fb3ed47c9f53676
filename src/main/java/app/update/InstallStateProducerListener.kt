package app.update

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.ktx.AppUpdateResult

import kotlinx.coroutines.channels.ProducerScope

/** Offers each install state update to [producerScope] as an [AppUpdateResult]. */
class InstallStateProducerListener(
  private val producerScope: ProducerScope<AppUpdateResult>,
  private val appUpdateManager: AppUpdateManager,
) : InstallStateUpdatedListener {
  /**
   * trySend does not suspend and its result is ignored. An update the channel does not accept is
   * lost.
   */
  override fun onStateUpdate(installState: InstallState) {
    if (installState.installStatus() == InstallStatus.DOWNLOADED) {
      producerScope.trySend(AppUpdateResult.Downloaded(appUpdateManager))
    } else {
      producerScope.trySend(AppUpdateResult.InProgress(installState))
    }
  }
}
