// Stand-in for the Amazon Chime SDK meeting session (com.amazonaws.services.chime.sdk.meetings.session),
// not served here. There is no Chime media service here: the session reports its own start and stop
// to the observers, its own attendee joining and leaving (as the SDK reports the local attendee),
// shows the local video tile from the app's video source, and hears no remote attendees.
package com.amazonaws.services.chime.sdk.meetings.session

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AttendeeInfo
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoConfiguration
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoFacade
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoObserver
import com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.activespeakerdetector.ActiveSpeakerObserver
import com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.activespeakerpolicy.ActiveSpeakerPolicy
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoPauseState
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoRenderView
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileObserver
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileState
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.device.DeviceChangeObserver
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.realtime.RealtimeObserver
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger
import java.util.concurrent.CopyOnWriteArraySet

class DefaultMeetingSession(
    val configuration: MeetingSessionConfiguration,
    val logger: Logger,
    context: Context,
    eglCoreFactory: EglCoreFactory,
)
{
    val audioVideo: AudioVideoFacade = LocalAudioVideo(configuration.createAttendeeResponse.attendee.attendeeId,
        configuration.createAttendeeResponse.attendee.externalUserId)

    private class LocalAudioVideo(private val attendeeId: String, externalUserId: String) : AudioVideoFacade
    {
        private val audioVideoObservers = CopyOnWriteArraySet<AudioVideoObserver>()
        private val tileObservers = CopyOnWriteArraySet<VideoTileObserver>()
        private val realtimeObservers = CopyOnWriteArraySet<RealtimeObserver>()
        private val self = arrayOf(AttendeeInfo(attendeeId, externalUserId))
        private val main = Handler(Looper.getMainLooper())

        private var audioStarted = false
        private var videoStarted = false
        private var localSource: VideoSource? = null
        private var localTile: VideoTileState? = null
        private val boundViews = ArrayList<VideoRenderView>()

        override fun start(audioVideoConfiguration: AudioVideoConfiguration)
        {
            if (audioStarted) return
            audioStarted = true
            // As with the SDK, the session connects after start returns: the app keeps the session before it hears of it.
            main.post {
                audioVideoObservers.forEach { it.onAudioSessionStartedConnecting(false) }
                audioVideoObservers.forEach { it.onAudioSessionStarted(false) }
                realtimeObservers.forEach { it.onAttendeesJoined(self) }
            }
        }

        override fun stop()
        {
            if (audioStarted)
            {
                audioStarted = false
                realtimeObservers.forEach { it.onAttendeesLeft(self) }
                audioVideoObservers.forEach { it.onAudioSessionStopped(MeetingSessionStatus(MeetingSessionStatusCode.OK)) }
            }
            if (videoStarted)
            {
                videoStarted = false
                audioVideoObservers.forEach { it.onVideoSessionStopped(MeetingSessionStatus(MeetingSessionStatusCode.OK)) }
            }
        }

        private fun startVideoSession()
        {
            if (videoStarted) return
            videoStarted = true
            audioVideoObservers.forEach { it.onVideoSessionStartedConnecting() }
            audioVideoObservers.forEach { it.onVideoSessionStarted(MeetingSessionStatus(MeetingSessionStatusCode.OK)) }
        }

        override fun startLocalVideo(source: VideoSource)
        {
            startVideoSession()
            localSource?.let { old -> boundViews.forEach { old.removeVideoSink(it) } }
            localSource = source
            boundViews.forEach { source.addVideoSink(it) }
            if (localTile == null)
            {
                val tile = VideoTileState(LOCAL_TILE_ID, attendeeId, 0, 0, VideoPauseState.Unpaused, true)
                localTile = tile
                tileObservers.forEach { it.onVideoTileAdded(tile) }
            }
        }

        override fun stopLocalVideo()
        {
            localSource?.let { source -> boundViews.forEach { source.removeVideoSink(it) } }
            localSource = null
            boundViews.clear()
            localTile?.let { tile ->
                localTile = null
                tileObservers.forEach { it.onVideoTileRemoved(tile) }
            }
        }

        /** No remote attendee sends video here. */
        override fun startRemoteVideo()
        {
            startVideoSession()
        }

        override fun stopRemoteVideo()
        {
        }

        /** Only the local tile exists here; its frames go to the bound view. */
        override fun bindVideoView(videoView: VideoRenderView, tileId: Int)
        {
            if (tileId != LOCAL_TILE_ID || boundViews.contains(videoView)) return
            boundViews.add(videoView)
            localSource?.addVideoSink(videoView)
        }

        /** No microphone or audio route is in use here: muting and voice focus succeed once audio started. */
        override fun realtimeLocalMute(): Boolean = audioStarted

        override fun realtimeLocalUnmute(): Boolean = audioStarted

        override fun realtimeSetVoiceFocusEnabled(enabled: Boolean): Boolean = audioStarted

        override fun chooseAudioDevice(mediaDevice: MediaDevice)
        {
        }

        /** The session has no camera of its own (the app passes its own video source), so there is nothing to switch. */
        override fun switchCamera()
        {
        }

        override fun addAudioVideoObserver(observer: AudioVideoObserver)
        {
            audioVideoObservers.add(observer)
        }

        override fun removeAudioVideoObserver(observer: AudioVideoObserver)
        {
            audioVideoObservers.remove(observer)
        }

        /** Realtime observers hear the session's own attendee join and leave; with no remote attendees, nothing else. */
        override fun addRealtimeObserver(observer: RealtimeObserver)
        {
            realtimeObservers.add(observer)
        }

        override fun removeRealtimeObserver(observer: RealtimeObserver)
        {
            realtimeObservers.remove(observer)
        }

        override fun addVideoTileObserver(observer: VideoTileObserver)
        {
            tileObservers.add(observer)
        }

        override fun removeVideoTileObserver(observer: VideoTileObserver)
        {
            tileObservers.remove(observer)
        }

        /** With no remote attendees, device and active-speaker observers never hear anything. */
        override fun addDeviceChangeObserver(observer: DeviceChangeObserver)
        {
        }

        override fun removeDeviceChangeObserver(observer: DeviceChangeObserver)
        {
        }

        override fun addActiveSpeakerObserver(policy: ActiveSpeakerPolicy, observer: ActiveSpeakerObserver)
        {
        }

        override fun removeActiveSpeakerObserver(observer: ActiveSpeakerObserver)
        {
        }
    }

    private companion object
    {
        const val LOCAL_TILE_ID = 1
    }
}
