/*
 * Handles callbacks from the creator's ready-to-go setup screen. The kind chosen at construction
 * decides how the untyped value is cast and which part of the fragment it updates, from camera and
 * audio settings to the usage summary, errors, info, upgrade and capture device. Each branch casts
 * value to the type it expects, so a value of another type, or null, makes the cast throw instead
 * of being skipped.
 */
package app.live.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.data.LiveSpaceUsageData
import com.syrino.android.features.live.views.fragments.ReadyToGoCreatorFragment
import com.syrino.android.features.live.views.ui.LiveSpeakerView
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.utils.DialogUtil
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice

import java.io.Serializable
import java.time.temporal.ChronoUnit

class ReadyToGoCreatorConsumer(
    val fragment: ReadyToGoCreatorFragment,
    // Selects which callback this instance performs
    val kind: Int
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(value: Any?) {
        when(kind) {
            0 -> {
                val isMirrored = value as Boolean
                (fragment.cameraPreviewComponent.wrappedView as LiveSpeakerView).video.setMirror(isMirrored)
            }
            1 -> {
                val isBlurEnabled = value as Boolean
                fragment.updateBackgroundBlur(isBlurEnabled)
            }
            2 -> {
                val isEnabled = value as Boolean
                fragment.liveBroadcast.isVoiceFocusEnabled = isEnabled
            }
            3 -> {
                val isMicrophoneEnabled = value as Boolean
                fragment.mediaSetupComponent.enableMicMeter(isMicrophoneEnabled)
            }
            4 -> {
                val data = value as LiveSpaceUsageData
                if(data.isNotEmpty()) {
                    val model = fragment.engagementBoostText.model
                    val remainingHours = data.remainingHours
                    val maxAttendees = data.maxAttendees
                    // Split the remaining time into whole hours and leftover minutes
                    val hours = remainingHours.toInt().coerceAtLeast(0)
                    // Takes the fractional hour times 60, the seconds in one minute, and truncates
                    // it. For example, 2.75 hours gives 2 hours and 45 minutes. A negative -1.5
                    // gives -1 and -90, and both are coerced to 0.
                    val minutes = ((remainingHours - hours) * ChronoUnit.MINUTES.duration.seconds).toInt()
                        .coerceAtLeast(0)
                    model.text = MNString.fromString(fragment.resolveString(2131953187, hours, minutes, maxAttendees))
                    model.markDirty()
                    fragment.engagementBoostContainer.model.show()
                }
                // The spinner is hidden whether or not usage data was present. Empty data leaves
                // the boost container as it was.
                fragment.engagementBoostSpinner.model.gone()
            }
            5 -> {
                // The cast only checks the error's type, and the error itself is never read.
                value as CommandError
                fragment.engagementBoostSpinner.model.gone()
                fragment.footerSpacer.model.show()
            }
            6 -> {
                value as CheckBoxModel
                DialogUtil.showInfo(MNString.fromStringRes(2131953191, fragment.liveBroadcast.parentSpace.siloName))
            }
            7 -> {
                // The screen's dismiss action runs before the billing upgrade page is opened.
                value as LegacyButtonModel
                fragment.dismiss.run()
                WebUiNavigator.inNetwork().settingsBillingUpgrade().show()
            }
            else -> {
                val mediaDevice = value as MediaDevice
                // Every kind above 7, and any negative kind, treats the value as the chosen camera
                // device.
                fragment.cameraCaptureSource.device = mediaDevice
            }
        }
    }
}
