// Stand-in for the Amazon Chime SDK video types (com.amazonaws.services.chime.sdk.meetings.audiovideo.video), not served here.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video

/** One video frame, [timestampNs] in nanoseconds. */
class VideoFrame(val timestampNs: Long, val width: Int, val height: Int)

interface VideoSink
{
    fun onVideoFrameReceived(frame: VideoFrame)
}

interface VideoSource
{
    fun addVideoSink(sink: VideoSink)

    fun removeVideoSink(sink: VideoSink)
}

/** A view that shows the frames it receives. */
interface VideoRenderView : VideoSink

enum class VideoPauseState
{
    Unpaused,
}

enum class VideoScalingType
{
    AspectFill,
    AspectFit,
}

/** One shown video stream of an attendee. */
data class VideoTileState(
    val tileId: Int,
    val attendeeId: String,
    val videoStreamContentWidth: Int,
    val videoStreamContentHeight: Int,
    val pauseState: VideoPauseState,
    val isLocalTile: Boolean,
)
{
    /** Content shares join as "<attendeeId>#content". */
    val isContent: Boolean get() = attendeeId.endsWith("#content")
}

interface VideoTileObserver
{
    fun onVideoTileAdded(videoTileState: VideoTileState)

    fun onVideoTileRemoved(videoTileState: VideoTileState)

    fun onVideoTilePaused(videoTileState: VideoTileState)

    fun onVideoTileResumed(videoTileState: VideoTileState)

    fun onVideoTileSizeChanged(videoTileState: VideoTileState)
}

/** A remote attendee's video stream that can be subscribed to. */
data class RemoteVideoSource(val attendeeId: String)
