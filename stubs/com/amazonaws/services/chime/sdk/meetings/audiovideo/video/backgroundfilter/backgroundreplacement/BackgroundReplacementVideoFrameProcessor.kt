// Stand-in for the Amazon Chime SDK background replacement (com.amazonaws.services.chime.sdk.meetings.audiovideo.video.backgroundfilter.backgroundreplacement),
// not served here: without its segmentation model, frames pass on to the sinks unchanged.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.backgroundfilter.backgroundreplacement

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoFrame
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSink
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglCoreFactory
import java.util.concurrent.CopyOnWriteArraySet

class BackgroundReplacementVideoFrameProcessor : VideoSource, VideoSink
{
    private val sinks = CopyOnWriteArraySet<VideoSink>()
    private var eglCoreFactory: EglCoreFactory? = null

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
        /** Sets the processor up with the shared EGL factory. */
        @JvmStatic
        fun a(processor: BackgroundReplacementVideoFrameProcessor, eglCoreFactory: EglCoreFactory)
        {
            processor.eglCoreFactory = eglCoreFactory
        }

        /** Processes one frame. */
        @JvmStatic
        fun c(processor: BackgroundReplacementVideoFrameProcessor, frame: VideoFrame)
        {
            processor.onVideoFrameReceived(frame)
        }
    }
}
