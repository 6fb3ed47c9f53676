// Stand-in for the Amazon Chime SDK audio/video API (com.amazonaws.services.chime.sdk.meetings.audiovideo), not served here.
package com.amazonaws.services.chime.sdk.meetings.audiovideo

import com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.activespeakerdetector.ActiveSpeakerObserver
import com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.activespeakerpolicy.ActiveSpeakerPolicy
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.RemoteVideoSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoRenderView
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileObserver
import com.amazonaws.services.chime.sdk.meetings.device.DeviceChangeObserver
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.realtime.RealtimeControllerFacade
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionStatus

interface AudioVideoObserver
{
    fun onAudioSessionStartedConnecting(reconnecting: Boolean)

    fun onAudioSessionStarted(reconnecting: Boolean)

    fun onAudioSessionDropped()

    fun onAudioSessionStopped(sessionStatus: MeetingSessionStatus)

    fun onAudioSessionCancelledReconnect()

    fun onConnectionRecovered()

    fun onConnectionBecamePoor()

    fun onVideoSessionStartedConnecting()

    fun onVideoSessionStarted(sessionStatus: MeetingSessionStatus)

    fun onVideoSessionStopped(sessionStatus: MeetingSessionStatus)

    fun onRemoteVideoSourceAvailable(remoteVideoSource: List<RemoteVideoSource>)

    fun onRemoteVideoSourceUnavailable(remoteVideoSource: List<RemoteVideoSource>)

    fun onCameraSendAvailabilityUpdated(available: Boolean)
}

/**
 * The SDK's controller also offers start() and startLocalVideo() without arguments; this stub
 * declares only the overloads taking a configuration or a video source, so callers of those other
 * overloads will not compile against it.
 */
interface AudioVideoControllerFacade
{
    fun start(audioVideoConfiguration: AudioVideoConfiguration)

    fun stop()

    fun startLocalVideo(source: VideoSource)

    fun stopLocalVideo()

    fun startRemoteVideo()

    fun stopRemoteVideo()

    fun addAudioVideoObserver(observer: AudioVideoObserver)

    fun removeAudioVideoObserver(observer: AudioVideoObserver)
}

/** Everything a meeting session's audioVideo offers. */
interface AudioVideoFacade : AudioVideoControllerFacade, RealtimeControllerFacade
{
    fun addVideoTileObserver(observer: VideoTileObserver)

    fun removeVideoTileObserver(observer: VideoTileObserver)

    fun bindVideoView(videoView: VideoRenderView, tileId: Int)

    fun addDeviceChangeObserver(observer: DeviceChangeObserver)

    fun removeDeviceChangeObserver(observer: DeviceChangeObserver)

    fun chooseAudioDevice(mediaDevice: MediaDevice)

    fun switchCamera()

    fun addActiveSpeakerObserver(policy: ActiveSpeakerPolicy, observer: ActiveSpeakerObserver)

    fun removeActiveSpeakerObserver(observer: ActiveSpeakerObserver)
}
