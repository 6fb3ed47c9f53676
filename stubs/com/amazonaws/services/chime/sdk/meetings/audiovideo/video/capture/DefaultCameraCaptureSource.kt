// Stand-in for the Amazon Chime SDK camera capture (com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture),
// not served here: keeps the chosen camera, torch setting, running state and sinks; no frames are
// captured here.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture

import android.content.Context
import android.hardware.camera2.CameraManager
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSink
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Empty here, while the SDK's factory makes the surface texture sources that camera frames are
 * drawn into.
 */
class DefaultSurfaceTextureCaptureSourceFactory(logger: Logger, eglCoreFactory: EglCoreFactory)

/**
 * The logger and factory go unused; the camera manager or context serves only to list cameras.
 */
class DefaultCameraCaptureSource(
    private val context: Context,
    logger: Logger,
    surfaceTextureCaptureSourceFactory: DefaultSurfaceTextureCaptureSourceFactory,
    private val cameraManager: CameraManager? = null,
) : VideoSource
{
    private val sinks = CopyOnWriteArraySet<VideoSink>()
    private var running = false

    var device: MediaDevice? = null
    var torchEnabled: Boolean = false

    private fun cameras(): List<MediaDevice> =
        MediaDevice.listVideoDevices(cameraManager ?: context.getSystemService(Context.CAMERA_SERVICE) as CameraManager)

    override fun addVideoSink(sink: VideoSink)
    {
        sinks.add(sink)
    }

    override fun removeVideoSink(sink: VideoSink)
    {
        sinks.remove(sink)
    }

    fun start()
    {
        if (device == null) device = cameras().firstOrNull()
        running = true
    }

    fun stop()
    {
        running = false
    }

    /** Moves to the first camera facing the other way, if there is one. */
    fun switchCamera()
    {
        val current = device?.type
        val wanted = if (current == MediaDeviceType.VIDEO_FRONT_CAMERA) MediaDeviceType.VIDEO_BACK_CAMERA else MediaDeviceType.VIDEO_FRONT_CAMERA
        cameras().firstOrNull { it.type == wanted }?.let { device = it }
    }
}
