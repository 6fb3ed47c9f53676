/*
 * Handles the result of the invitee setup screen, with the path chosen by index. Index 0 takes a
 * CommandError: it restores orientation, reports to onJoinFailed and unlocks the invite flow. Any
 * other index re-attaches the broadcast observer and applies the selected camera. It then applies
 * the saved microphone and camera preview toggles, which default to enabled, and recreates the
 * meeting.
 */
package app.live.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

class LiveSetupConsumer(val fragment: LiveBroadcastFragment, val index: Int) :
    MNConsumer<Any?>, Serializable {
    override fun acceptThrows(o: Any?) {
        when (index) {
            0 -> {
                // The cast throws if index 0 receives anything other than a CommandError.
                o as CommandError
                fragment.unlockOrientation()
                fragment.onJoinFailed.accept(o)
                fragment.inviteFlowLocked = false
            }
            else -> {
                LoadingDialog.showDark()
                fragment.also { f ->
                    f.broadcast.addOnPropertyChangedCallback(f.broadcastObserver)
                    f.cameraCaptureSource.device = f.broadcast.selectedCamera
                    f.post(LiveBroadcastPreviewRunnable(f, 1))
                    f.micToggleComponent.model.markEnabled(SharedPrefUtil.getBoolean(SharedPrefsConfig.liveMicrophonePreviewEnabledKey,true))
                    f.cameraToggleComponent.model.markEnabled(SharedPrefUtil.getBoolean(SharedPrefsConfig.liveCameraPreviewEnabledKey,true))
                    f.onSetupTitle()
                    f.recreateMeeting()
                    f.inviteFlowLocked = false
                }
            }
        }
    }
}
