/*
 * Applies broadcast events to a running broadcast fragment. With kind 0, the event code is
 * compared against ordinals of a settings-change enum, and the matching change is pushed into live
 * state: the camera device, preview mirroring, voice focus, the local video source with or without
 * blur, or tile visibility. Any other kind reads the event as a plain code: 0 ends the broadcast,
 * 1 leaves it, and 2 completes a waiting-room or loading step. Each path returns Unit, and an
 * unmatched code does nothing.
 */
package app.live.callbacks;

import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoControllerFacade;
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.SurfaceRenderView;
import com.amazonaws.services.chime.sdk.meetings.realtime.RealtimeControllerFacade;
import com.amazonaws.services.chime.sdk.meetings.session.DefaultMeetingSession;
import com.syrino.android.features.live.constants.LiveBroadcastEvent;
import com.syrino.android.features.live.views.adapters.LiveSpeakerAdapter;
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment;
import com.syrino.android.features.live.views.ui.LiveSpeakerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LiveBroadcastEventHandler implements Function0 {
    public final int kind;
    public final int event;
    public final LiveBroadcastFragment fragment;

    /**
     * The first int is the event code and the last one selects the behaviour, the reverse of the
     * field order, so swapping them at a call site compiles but misroutes.
     */
    public LiveBroadcastEventHandler(int i, LiveBroadcastFragment liveBroadcastFragment, int i2) {
        this.kind = i2;
        this.event = i;
        this.fragment = liveBroadcastFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Events arrive as enum ordinals, so reordering the enum's constants changes which
                // branch a given code reaches.
                int ordinal = LiveBroadcastEvent.CAMERA_CHANGED.ordinal();
                int event = this.event;
                LiveBroadcastFragment liveBroadcastFragment = this.fragment;
                if (event == ordinal) {
                    LiveBroadcastFragment.access$getCameraCaptureSource$p(liveBroadcastFragment).setDevice(liveBroadcastFragment.getBroadcast().getSelectedCamera());
                } else if (event == LiveBroadcastEvent.MIRROR_CHANGED.ordinal()) {
                    // The adapter, its local speaker view and its video surface may each be null,
                    // and any missing link turns the mirror change into a no-op.
                    LiveSpeakerAdapter speakerAdapter = liveBroadcastFragment.speakerAdapter;
                    if (speakerAdapter != null) {
                        LiveSpeakerView localSpeakerView = speakerAdapter.getLocalSpeakerView();
                        if (localSpeakerView != null) {
                            SurfaceRenderView video = localSpeakerView.getVideo();
                            if (video != null) {
                                video.setMirror(liveBroadcastFragment.getBroadcast().isCameraMirrored());
                            }
                        }
                    }
                } else if (event == LiveBroadcastEvent.VOICE_FOCUS_CHANGED.ordinal()) {
                    // Without a session or its audio-video facade, the voice-focus setting is not
                    // pushed anywhere here.
                    DefaultMeetingSession meetingSession = liveBroadcastFragment.meetingSession;
                    if (meetingSession != null) {
                        RealtimeControllerFacade audioVideo = meetingSession.getAudioVideo();
                        if (audioVideo != null) {
                            audioVideo.realtimeSetVoiceFocusEnabled(liveBroadcastFragment.getBroadcast().isVoiceFocusEnabled());
                        }
                    }
                } else if (event == LiveBroadcastEvent.BACKGROUND_BLUR_CHANGED.ordinal()) {
                    // Rerouting happens only while the camera toggle is on; with the camera off
                    // this event changes nothing.
                    if (liveBroadcastFragment.cameraToggleComponent.getModel().isToggleOn()) {
                        // Route local video through the blur processor, or back to the raw camera source
                        if (liveBroadcastFragment.getBroadcast().isBackgroundBlurEnabled()) {
                            DefaultMeetingSession meetingSession = liveBroadcastFragment.meetingSession;
                            if (meetingSession != null) {
                                AudioVideoControllerFacade audioVideo = meetingSession.getAudioVideo();
                                if (audioVideo != null) {
                                    // Local video is started from the blur processor before the
                                    // processor is attached as a camera sink, so camera frames
                                    // pass through blur on their way to the session.
                                    audioVideo.startLocalVideo(liveBroadcastFragment.backgroundBlurProcessor);
                                }
                            }
                            LiveBroadcastFragment.access$getCameraCaptureSource$p(liveBroadcastFragment).addVideoSink(liveBroadcastFragment.backgroundBlurProcessor);
                        } else {
                            // Disabling detaches the processor from the camera first and then
                            // restarts local video from the capture source. The detach runs even
                            // when no session exists.
                            LiveBroadcastFragment.access$getCameraCaptureSource$p(liveBroadcastFragment).removeVideoSink(liveBroadcastFragment.backgroundBlurProcessor);
                            DefaultMeetingSession meetingSession = liveBroadcastFragment.meetingSession;
                            if (meetingSession != null) {
                                AudioVideoControllerFacade audioVideo = meetingSession.getAudioVideo();
                                if (audioVideo != null) {
                                    audioVideo.startLocalVideo(LiveBroadcastFragment.access$getCameraCaptureSource$p(liveBroadcastFragment));
                                }
                            }
                        }
                    }
                } else if (event == LiveBroadcastEvent.HIDE_CAMERA_OFF_TILES_CHANGED.ordinal()) {
                    // The adapter re-evaluates which tiles to show; this is skipped if the adapter
                    // has not been created.
                    LiveSpeakerAdapter speakerAdapter = liveBroadcastFragment.speakerAdapter;
                    if (speakerAdapter != null) {
                        speakerAdapter.notifyVisibilitySettingChanged();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                int event = this.event;
                LiveBroadcastFragment liveBroadcastFragment = this.fragment;
                // Codes other than 0, 1 and 2 fall through every test and only return Unit.
                if (event != 0) {
                    if (event != 1) {
                        if (event == 2) {
                            // Code 2 has two meanings: inside the waiting room it moves out of it,
                            // otherwise it only switches the loading component to mode 1.
                            if (liveBroadcastFragment.inWaitingRoom) {
                                LiveBroadcastFragment._access$transitionFromWaitingRoom(liveBroadcastFragment);
                            } else {
                                LiveBroadcastFragment._access$getLoadingComponent(liveBroadcastFragment).setLoadingMode(1);
                            }
                        }
                    } else if (LiveBroadcastFragment._access$isInPictureInPictureMode(liveBroadcastFragment)) {
                        // In picture-in-picture mode, leaving dismisses at once instead of asking
                        // for confirmation.
                        liveBroadcastFragment.getOnDismiss().run();
                    } else {
                        liveBroadcastFragment.showLeaveConfirmation();
                    }
                } else {
                    // Code 0 ends the broadcast directly, with no confirmation step.
                    liveBroadcastFragment.endBroadcast();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
