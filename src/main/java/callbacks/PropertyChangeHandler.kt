package callbacks

import com.syrino.android.app.component.button.toggle.ToggleableButtonModel
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.live.constants.LiveBroadcastEvent
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment

/**
 * A property change of the live broadcast's models, handled on the UI thread. Kind 0: the
 * broadcast's local media settings ([propertyId] is a [LiveBroadcastEvent] ordinal) are applied to
 * the meeting. Kind 1: the live space changed; 2 means its broadcast became active, which ends the
 * waiting room or the loading messages (their end message and countdown follow), any other id
 * refreshes the member count.
 */
class PropertyChangeHandler(val propertyId: Int, val fragment: LiveBroadcastFragment, val kind: Int) : MNAction
{
    @Throws(Exception::class)
    override fun runThrows()
    {
        val f = fragment
        if (kind == 0) {
            when (LiveBroadcastEvent.entries.getOrNull(propertyId)) {
                LiveBroadcastEvent.CAMERA_CHANGED -> {
                    f.cameraCaptureSource.device = f.broadcast.selectedCamera
                    f.updateTorchButton()
                }
                LiveBroadcastEvent.MIRROR_CHANGED -> f.speakerAdapter?.localSpeakerView?.video?.setMirror(f.broadcast.isCameraMirrored)
                // Voice focus is applied together with the current mute state (it stays off while muted).
                LiveBroadcastEvent.VOICE_FOCUS_CHANGED -> if (f.broadcast.isSpeaker()) f.setMuted(!(f.micToggleComponent.model as ToggleableButtonModel).isToggleOn)
                LiveBroadcastEvent.BACKGROUND_BLUR_CHANGED -> if (f.broadcast.isSpeaker()) {
                    f.meetingSession?.audioVideo?.stopLocalVideo()
                    f.cameraCaptureSource.removeVideoSink(f.backgroundBlurProcessor)
                    f.startLocalVideo()
                }
                LiveBroadcastEvent.HIDE_CAMERA_OFF_TILES_CHANGED -> f.speakerAdapter?.notifyVisibilitySettingChanged()
                null -> {}
            }
        } else {
            if (propertyId == 2) {
                if (f.inWaitingRoom) f.transitionFromWaitingRoom() else f.loadingComponent.messagesStopped = true
            } else {
                f.updateLeaveButton()
            }
        }
    }
}
