// Stand-in for the Amazon Chime SDK background blur (com.amazonaws.services.chime.sdk.meetings.audiovideo.video.backgroundfilter.backgroundblur),
// not served here: without its segmentation model, frames pass on to the sinks unblurred.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.backgroundfilter.backgroundblur

import android.content.Context
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoFrame
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSink
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger
import java.util.concurrent.CopyOnWriteArraySet

class BackgroundBlurConfiguration(val blurStrength: Float)

/**
 * The logger, EGL factory, context and configuration are dropped, so blurStrength has no effect
 * here, while the SDK's processor uses them to segment and blur each frame.
 */
class BackgroundBlurVideoFrameProcessor(
    logger: Logger,
    eglCoreFactory: EglCoreFactory,
    context: Context,
    backgroundBlurConfiguration: BackgroundBlurConfiguration,
) : VideoSource, VideoSink
{
    private val sinks = CopyOnWriteArraySet<VideoSink>()

    override fun addVideoSink(sink: VideoSink)
    {
        sinks.add(sink)
    }

    override fun removeVideoSink(sink: VideoSink)
    {
        sinks.remove(sink)
    }

    override fun onVideoFrameReceived(frame: VideoFrame)
    {
        sinks.forEach { it.onVideoFrameReceived(frame) }
    }

    companion object
    {
        /** Processes one frame. */
        @JvmStatic
        fun b(processor: BackgroundBlurVideoFrameProcessor, frame: VideoFrame)
        {
            processor.onVideoFrameReceived(frame)
        }
    }
}
