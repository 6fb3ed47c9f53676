/*
 * Toggles either the camera or the microphone preview of one LiveSpeakerView on click and keeps
 * the badge icon in step. Case 0 flips isCameraEnabled and shows or hides the video mask and
 * avatar. Every other caseId flips microphonePreviewEnabled and reports the new value through
 * onMicrophoneEnabledOrDisabled. The listener holds no state of its own.
 */
package listeners2

import android.view.View
import android.widget.FrameLayout
import com.syrino.android.R
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.visible
import com.syrino.android.features.live.views.ui.LiveSpeakerView
import com.syrino.android.ui.views.AvatarView
import com.syrino.android.ui.views.BadgeView

class LiveSpeakerClickListener (val speakerView: LiveSpeakerView, val badgeView: BadgeView, val caseId: Int): View.OnClickListener  {
    override fun onClick(view: View?) {
        when(caseId){
            0 -> {
                val isCameraEnabled = speakerView.isCameraEnabled
                val avatarView: AvatarView = speakerView.avatar
                val videoMask: FrameLayout = speakerView.videoMask
                // Turning the camera off shows the mask and avatar; turning it on hides both.
                if (isCameraEnabled) {
                    speakerView.isCameraEnabled = false
                    badgeView.setRightIcon(R.drawable.camera_enable_outline)
                    videoMask.visible()
                    avatarView.visible()
                } else {
                    speakerView.isCameraEnabled = true
                    badgeView.setRightIcon(R.drawable.camera_outline)
                    videoMask.gone()
                    avatarView.gone()
                }
            }
            else -> {
                // Reached by every caseId other than 0.
                val isMicrophoneEnabled = speakerView.microphonePreviewEnabled
                if (isMicrophoneEnabled) {
                    speakerView.microphonePreviewEnabled = false
                    // The flag is set before the callback runs, so a callback that reads
                    // microphonePreviewEnabled sees the new value.
                    speakerView.onMicrophoneEnabledOrDisabled.accept(false)
                    badgeView.setRightIcon(R.drawable.microphone_disable_outline)
                } else {
                    speakerView.microphonePreviewEnabled = true
                    speakerView.onMicrophoneEnabledOrDisabled.accept(true)
                    badgeView.setRightIcon(R.drawable.microphone_enable_outline)
                }
            }
        }
    }
}
