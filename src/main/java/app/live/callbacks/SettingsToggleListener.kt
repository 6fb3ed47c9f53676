/*
 * Applies a settings switch change to the live broadcast, where the integer kind fixed at
 * construction picks which broadcast property receives the new boolean. Kinds 0 and 1 set voice
 * focus or background blur, then log a click analytics event. Kind 2 only sets camera mirroring.
 * Any other kind sets hide-camera-off-tiles, passes the value to the live space's updateSettings,
 * writes a debug entry and logs analytics.
 */
package app.live.callbacks

import com.syrino.android.app.analytics.Action
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.features.live.logging.LivestreamDebugLog
import com.syrino.android.features.live.logging.body.HideCameraOffTilesChangedBody
import com.syrino.android.features.live.views.fragments.LiveBroadcastSettingsFragment
import com.syrino.android.features.settings.components.SettingsSwitchModel
import java.io.Serializable

/**
 * The listener also implements Serializable, so it can be stored where a serializable consumer is
 * required; the switch model argument is not read by any branch.
 */
class SettingsToggleListener(
    private val fragment: LiveBroadcastSettingsFragment,
    private val kind: Int,
) : MNBiConsumer<SettingsSwitchModel, Boolean>, Serializable {

    override fun accept(model: SettingsSwitchModel, enabled: Boolean) {
        when (kind) {
            0 -> {
                fragment.broadcast.isVoiceFocusEnabled = enabled
                // The description joins the past-tense action with the spaced event name; for
                // example, enabling gives Action.ENABLE.pastTenseAction, a space, then
                // VOICE_FOCUS_IN_LIVESTREAM_WITH_SPACES.eventName, with the live space id as the
                // context.
                ClickAnalyticsEventModel(
                    ClickEvent.VOICE_FOCUS_IN_LIVESTREAM,
                    objectType = ObjectType.BUTTON,
                    description = "${if (enabled) Action.ENABLE.pastTenseAction else Action.DISABLE.pastTenseAction} ${ClickEvent.VOICE_FOCUS_IN_LIVESTREAM_WITH_SPACES.eventName}",
                    contextObjectType = ObjectType.SPACE,
                    contextId = fragment.broadcast.liveSpace.id.toString(),
                ).logEvent()
            }
            1 -> {
                fragment.broadcast.isBackgroundBlurEnabled = enabled
                ClickAnalyticsEventModel(
                    ClickEvent.BACKGROUND_BLUR_IN_LIVESTREAM,
                    objectType = ObjectType.BUTTON,
                    description = "${if (enabled) Action.ENABLE.pastTenseAction else Action.DISABLE.pastTenseAction} ${ClickEvent.BACKGROUND_BLUR_IN_LIVESTREAM_WITH_SPACES.eventName}",
                    contextObjectType = ObjectType.SPACE,
                    contextId = fragment.broadcast.liveSpace.id.toString(),
                ).logEvent()
            }
            2 -> {
                // Mirroring changes only the local broadcast flag; no analytics or debug entry is
                // written.
                fragment.broadcast.isCameraMirrored = enabled
            }
            else -> {
                fragment.broadcast.shouldHideCameraOffTiles = enabled
                // Both callbacks passed to updateSettings are empty, so success or failure of the
                // update is not acted on, and the local flag set just above stays as it is.
                fragment.broadcast.liveSpace.updateSettings(
                    enabled,
                    {},
                    {},
                )
                // The debug entry records the new hide-camera-off-tiles value under the live space
                // id.
                LivestreamDebugLog.toLivestreamDebug(fragment.broadcast.liveSpace.id, HideCameraOffTilesChangedBody().also { it.hideCameraOffTiles = enabled })
                ClickAnalyticsEventModel(
                    ClickEvent.HIDE_CAMERA_OFF_TILES_IN_LIVESTREAM,
                    objectType = ObjectType.BUTTON,
                    description = "${if (enabled) Action.ENABLE.pastTenseAction else Action.DISABLE.pastTenseAction} ${ClickEvent.HIDE_CAMERA_OFF_TILES_IN_LIVESTREAM_WITH_SPACES.eventName}",
                    contextObjectType = ObjectType.SPACE,
                    contextId = fragment.broadcast.liveSpace.id.toString(),
                ).logEvent()
            }
        }
    }
}
