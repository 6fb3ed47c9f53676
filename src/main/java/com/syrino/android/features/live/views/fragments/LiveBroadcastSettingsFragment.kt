/*
 * Builds a dark-contrast settings screen for one live broadcast. The static factory stores the
 * LiveBroadcast in the argument bundle, and the lazy property reads it back when onSetupComponents
 * runs. Setup adds sections of labeled switches whose starting states come from the broadcast's
 * fields. Each switch gets a SettingsToggleListener with the fragment and a distinct index from 0
 * to 3, so the listener can tell the switches apart. The fourth switch, for hiding camera-off
 * tiles, appears only for the broadcast's creator and only when its feature flag is on.
 */
package com.syrino.android.features.live.views.fragments

import app.live.callbacks.SettingsToggleListener
import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.AppContrastMode
import com.syrino.android.app.theme.LocalContrastMode
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.features.settings.fragments.SettingsChatFragment
import java.io.Serializable

@LocalContrastMode(AppContrastMode.DARK)
class LiveBroadcastSettingsFragment : BaseSettingsFragment<SettingsChatFragment>()
{
    /**
     * Read on first access, so the arguments must already hold the broadcast; without arguments
     * requireArguments throws, and a missing key fails the non-null cast.
     */
    val broadcast: LiveBroadcast by lazy {
        requireArguments().getSerializable("live_broadcast") as LiveBroadcast
    }

    companion object
    {
        @JvmStatic
        fun create(liveBroadcast: LiveBroadcast): LiveBroadcastSettingsFragment
        {
            val fragment = LiveBroadcastSettingsFragment()
            // A freshly constructed fragment has no arguments, so this normally starts from a new
            // Bundle.
            val arguments = fragment.arguments ?: Bundle()
            val map = linkedMapOf<String, Any>("live_broadcast" to liveBroadcast)
            for ((key, value) in map)
            {
                // The cast throws ClassCastException if the stored value is not Serializable, so
                // LiveBroadcast has to implement it.
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onSetupComponents()
    {
        super.onSetupComponents()

        setTitle(R.string.title_settings)

        addSection(R.string.title_device_settings)
        // The empty string is the caption, so this switch shows only its label.
        addLabeledSwitch(
            MNString.fromStringRes(R.string.label_feature_broadcast_audio_isolation).get(this),
            "",
            broadcast.isVoiceFocusEnabled,
            SettingsToggleListener(this, 0)
        )

        addSection(R.string.settings_header_subtitle_video_settings)
        addLabeledSwitch(
            MNString.fromStringRes(R.string.settings_card_live_broadcast_blur_background_title).get(this),
            "",
            broadcast.isBackgroundBlurEnabled,
            SettingsToggleListener(this, 1)
        )

        addLabeledSwitch(
            MNString.fromStringRes(R.string.settings_card_live_broadcast_mirror_camera_title).get(this),
            "",
            broadcast.isCameraMirrored,
            SettingsToggleListener(this, 2)
        )

        // Both checks must pass. A non-creator, or any user while the flag is off, gets no
        // fullscreen section and no switch with index 3.
        if (broadcast.isCreator() && Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.LIVESTREAM_HIDE_CAMERA_OFF_TILES)) {
            addSection(R.string.settings_header_subtitle_fullscreen_settings)
            addLabeledSwitch(
                MNString.fromStringRes(R.string.settings_card_hide_cameras_off_title).get(this),
                MNString.fromStringRes(R.string.settings_card_hide_cameras_off_caption).get(this),
                broadcast.shouldHideCameraOffTiles,
                SettingsToggleListener(this, 3)
            )
        }
    }
}
