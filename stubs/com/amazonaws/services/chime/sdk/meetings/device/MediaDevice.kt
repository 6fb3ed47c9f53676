// Stand-in for the Amazon Chime SDK media devices (com.amazonaws.services.chime.sdk.meetings.device), not served here.
package com.amazonaws.services.chime.sdk.meetings.device

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager

enum class MediaDeviceType
{
    AUDIO_BLUETOOTH,
    AUDIO_WIRED_HEADSET,
    AUDIO_USB_HEADSET,
    AUDIO_BUILTIN_SPEAKER,
    VIDEO_FRONT_CAMERA,
    VIDEO_BACK_CAMERA,
}

/** An audio or video device; [id] is the camera id for cameras. */
data class MediaDevice(val label: String, val type: MediaDeviceType, val id: String = "")
{
    companion object
    {
        /** The front and back cameras that [cameraManager] knows, in its order. */
        @JvmStatic
        fun listVideoDevices(cameraManager: CameraManager): List<MediaDevice> =
            cameraManager.cameraIdList.mapNotNull { id ->
                when (cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING))
                {
                    CameraCharacteristics.LENS_FACING_FRONT -> MediaDevice("$id (front)", MediaDeviceType.VIDEO_FRONT_CAMERA, id)
                    CameraCharacteristics.LENS_FACING_BACK -> MediaDevice("$id (back)", MediaDeviceType.VIDEO_BACK_CAMERA, id)
                    else -> null
                }
            }
    }
}

interface DeviceChangeObserver
{
    fun onAudioDeviceChanged(freshAudioDeviceList: List<MediaDevice>)
}
