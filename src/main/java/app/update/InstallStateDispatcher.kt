package app.update

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus

/**
 * Forwards install state updates to [listener] and runs [disposeAction] once the install is
 * downloaded, failed, canceled or in an unknown state.
 */
class InstallStateDispatcher(
  private val listener: InstallStateProducerListener,
  private val disposeAction: (InstallStateUpdatedListener) -> Unit
) : InstallStateUpdatedListener {
  override fun onStateUpdate(state: InstallState) {
    // The state is forwarded before disposal, so the final state is offered before the channel is
    // closed.
    listener.onStateUpdate(state)

    // These statuses end the install, so no later updates are expected.
    when (state.installStatus()) {
      InstallStatus.CANCELED,
      InstallStatus.DOWNLOADED,
      InstallStatus.FAILED,
      InstallStatus.UNKNOWN -> disposeAction.invoke(this)
      else -> { } // Ignore the other statuses
    }
  }
}
