/*
 * Holds the setup card's choices. The mirror, voice isolation and blur setters call their handlers
 * on each assignment. The handlers default to no-ops, so a flag written before its handler is set
 * reaches nothing.
 */
package com.syrino.android.features.live.components

import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Choices on the "ready to go live" media setup card: camera, mirroring, voice isolation,
 * background blur and microphone. Each change of a flag is passed to its handler.
 */
class LiveBroadcastMediaSetupModel : BaseComponentModel<LiveBroadcastMediaSetupModel>() {
    var availableCameras: List<MediaDevice> = emptyList()
        private set

    /**
     * Only a non-null camera reaches the handler; setting null just clears the field.
     */
    var selectedCamera: MediaDevice? = null
        set(value) {
            field = value
            value?.let { onCameraSelectedHandler(it) }
        }

    /**
     * Unlike blurBackground, this setter and voiceIsolation's call their handler even when the
     * value is unchanged.
     */
    var isCameraMirrored: Boolean = false
        set(value) {
            field = value
            onCameraMirrorChangedHandler(value)
        }

    var voiceIsolation: Boolean = false
        set(value) {
            field = value
            onVoiceIsolationChangedHandler(value)
        }

    var blurBackground: Boolean = false
        set(value) {
            // Writing the same value again is ignored, so the handler runs only on a real change.
            if (field == value) return
            field = value
            onBlurBackgroundChangedHandler(value)
        }

    var isMicrophoneEnabled: Boolean = true
        private set

    var onCameraSelectedHandler: (MediaDevice) -> Unit = {}
    var onCameraMirrorChangedHandler: (Boolean) -> Unit = {}
    var onVoiceIsolationChangedHandler: (Boolean) -> Unit = {}
    var onBlurBackgroundChangedHandler: (Boolean) -> Unit = {}

    fun setAvailableCameras(cameras: List<MediaDevice>): LiveBroadcastMediaSetupModel {
        availableCameras = cameras
        return this
    }

    /**
     * Unlike setAvailableCameras, this marks the model dirty, so views bound to it repopulate.
     */
    fun setMicrophoneEnabled(enabled: Boolean): LiveBroadcastMediaSetupModel {
        isMicrophoneEnabled = enabled
        markDirty()
        return this
    }
}
