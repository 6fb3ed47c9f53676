/*
 * Runs a livestream screen on top of a chat conversation fragment. It joins an Amazon Chime
 * meeting, shows speaker video tiles above the chat, and rebuilds its header, footer and dialogs
 * from the broadcast's role and live-space state. onSetupComponents picks one of four entry paths:
 * the waiting room with a countdown and recovery polling, a permission check for creators and
 * speakers, a live-space fetch for others while the space transmits, or an immediate endSession.
 * Chime callbacks arrive through the observer interfaces this class implements and update the
 * speaker adapter, the toast and the session flags. Flags such as sessionEnded,
 * isRecreatingSession and the two recreate-pending flags decide the order in which
 * destroyMeetingSession, recreateMeetingSession and endSession run, and onDestroy releases what
 * the current role acquired.
 */
package com.syrino.android.features.live.views.fragments

import actions.CaseDispatchAction
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.os.IBinder
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.databinding.Observable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import callbacks.AttendeeRoleErrorHandler
import callbacks.AttendeeRoleResumer
import app.live.callbacks.ConversationFetchCoroutine
import app.live.callbacks.CountdownOverlayContent
import app.live.callbacks.LiveBroadcastAction
import app.live.callbacks.LiveBroadcastCallback
import app.live.callbacks.LiveSpaceEventCoroutine
import app.live.callbacks.LiveBroadcastResultAction
import app.live.callbacks.LiveCastCallbacks
import app.live.callbacks.LiveSpaceRecoveryPoller
import callbacks.LiveSpaceRefreshErrorHandler
import callbacks.LiveSpaceRefreshHandler
import callbacks.PropertyChangeHandler
import app.live.callbacks.ResultHandler
import app.live.callbacks.RolePollingLoop
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AttendeeInfo
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoConfiguration
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoObserver
import com.amazonaws.services.chime.sdk.meetings.audiovideo.SignalUpdate
import com.amazonaws.services.chime.sdk.meetings.audiovideo.VolumeUpdate
import com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.AudioDeviceCapabilities
import com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.AudioMode
import com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.AudioStreamType
import com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.activespeakerdetector.ActiveSpeakerObserver
import com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.activespeakerpolicy.DefaultActiveSpeakerPolicy
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.RemoteVideoSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileObserver
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileState
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.backgroundfilter.backgroundblur.BackgroundBlurConfiguration
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.backgroundfilter.backgroundblur.BackgroundBlurVideoFrameProcessor
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.DefaultCameraCaptureSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.DefaultSurfaceTextureCaptureSourceFactory
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.DefaultEglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.device.DeviceChangeObserver
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import com.amazonaws.services.chime.sdk.meetings.realtime.RealtimeObserver
import com.amazonaws.services.chime.sdk.meetings.session.DefaultMeetingSession
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionConfiguration
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionStatus
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionStatusCode
import com.amazonaws.services.chime.sdk.meetings.utils.logger.ConsoleLogger
import com.amazonaws.services.chime.sdk.meetings.utils.logger.LogLevel
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.toggle.ToggleableButtonComponent
import com.syrino.android.app.component.button.toggle.ToggleableButtonModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.app.theme.AppContrastMode
import com.syrino.android.app.theme.LocalContrastMode
import com.syrino.android.app.time.Duration
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.IconSize
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.constants.ToastStyle
import com.syrino.android.extensions.eventBus
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.decorations.ChatDecoration
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import com.syrino.android.features.live.components.LiveBroadcastLoadingComponent
import com.syrino.android.features.live.components.PermissionsRequestComposite
import com.syrino.android.features.live.components.PermissionsRequestCompositeModel
import com.syrino.android.features.live.components.button.style.DefaultLivestreamButtonStyle
import com.syrino.android.features.live.components.button.style.ExitLivestreamButtonStyle
import com.syrino.android.features.live.components.button.style.ExitSpeakingButtonStyle
import com.syrino.android.features.live.components.button.style.LeaveLivestreamButtonStyle
import com.syrino.android.features.live.components.button.style.LiveRecordingButtonStyle
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.services.LiveNotificationService
import com.syrino.android.features.live.views.adapters.LiveSpeakerAdapter
import com.syrino.android.features.live.views.dialogs.ReadyToGoDialog
import com.syrino.android.features.media.video.cast.CastController
import com.syrino.android.features.media.video.cast.MNCastButton
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.EmptyComponent
import com.syrino.android.ui.components.EmptyModel
import com.syrino.android.ui.components.GenericComposeComponentAdapter
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.ToastComponent
import com.syrino.android.ui.components.ToastModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.ViewComponentModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.compose.components.popups.PopupLayoutState
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.IconWithTextView
import com.xodee.client.audio.audioclient.AudioClientException
import com.xodee.client.video.VideoClientException
import compose.components.ComponentLambda
import java.io.Serializable
import java.lang.ref.WeakReference
import java.net.MalformedURLException
import java.time.Instant
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import coursework.RequestCompletionAction
import timber.log.Timber

/**
 * The fragment itself is the video tile, audio-video, device, realtime and active-speaker
 * observer. The same instance is added to the session in createMeetingSession and removed in
 * destroyMeetingSession, so no separate listener objects need tracking.
 */
@LocalContrastMode(AppContrastMode.DARK)
class LiveBroadcastFragment : LegacyBaseConversationDetailFragment(),
    VideoTileObserver,
    AudioVideoObserver,
    DeviceChangeObserver,
    RealtimeObserver,
    ActiveSpeakerObserver {
    /**
     * Read lazily from the arguments that create stores. The cast to a non-null type throws if the
     * arguments or the "live_broadcast" entry are missing, so the fragment must be built through
     * create.
     */
    val broadcast by lazy { arguments?.getSerializable("live_broadcast") as LiveBroadcast }
    /**
     * Passed on as the dismissal action to the ended-livestream info dialog, the ReadyToGo dialog
     * and the permission request flow. Like broadcast, it throws on first access if create did not
     * store it.
     */
    val onDismiss by lazy { arguments?.getSerializable("on_dismiss") as MNAction }

    /**
     * Logging is switched off for every SDK object built with this logger: the capture source, its
     * surface factory, the blur processor, the meeting session and the speaker adapter.
     */
    private val consoleLogger = ConsoleLogger(LogLevel.OFF)
    /**
     * This single factory instance is handed to every component here that renders or processes
     * frames, including the capture source, blur processor, meeting session and speaker adapter.
     */
    private val eglCoreFactory = DefaultEglCoreFactory()

    /**
     * Built at construction with the application context, so it exists before any session does.
     * startLocalVideo feeds it into the meeting, updateTorchButton reads its device and torch
     * state, and onDestroy stops it for speakers.
     */
    val cameraCaptureSource =
        DefaultCameraCaptureSource(
            MBApplication.context,
            consoleLogger,
            DefaultSurfaceTextureCaptureSourceFactory(
                consoleLogger,
                eglCoreFactory,
            ),
            null,
        )

    /**
     * Only used when the broadcast has background blur enabled. startLocalVideo then places it
     * between the camera and the meeting. BLUR_EFFECT_FACTOR sets its strength.
     */
    val backgroundBlurProcessor =
        BackgroundBlurVideoFrameProcessor(
            consoleLogger,
            eglCoreFactory,
            MBApplication.context,
            BackgroundBlurConfiguration(BLUR_EFFECT_FACTOR),
        )

    /**
     * Null until createMeetingSession completes. Every use goes through a safe call, so mute,
     * video and device calls made before a join do nothing.
     */
    var meetingSession: DefaultMeetingSession? = null

    /** Whether the meeting has been joined through [joinMeeting]. */
    var isViewer = false

    /**
     * Gates toggleChat and shouldUpdateResume. handleBroadcastAction sets it once the conversation
     * is ready.
     */
    var chatEnabled = false
    /**
     * Becomes true when a speaker's audio or video session starts, and false again when a stop
     * reports NetworkBecamePoor or AudioCallEnded. endSession reads it to choose between the
     * failed-reconnect dialog and the ended dialog.
     */
    private var speakerAudioStarted = false
    /**
     * Makes endSession run only once. It also tells onDestroy that the notification service has
     * already been unbound and stopped.
     */
    var sessionEnded = false
    /**
     * Renaming the generated setter keeps the property setter's JVM name from clashing with the
     * private setChatVisible(Boolean) function below.
     */
    @set:JvmName("setChatVisibleValue")
    var chatVisible = true
        /**
         * Holds the user's chat preference and changes only in toggleChat. Landscape and
         * picture-in-picture pass false to setChatVisible without touching this value, so the
         * preference comes back when they end.
         */
        private set
    /**
     * While true, the audio and video stop callbacks record a pending flag instead of ending the
     * session.
     */
    var isRecreatingSession = false
    /**
     * Set by onAudioSessionStopped and onVideoSessionStopped during recreation. Whichever of the
     * two callbacks arrives second sees the other flag already set and calls
     * recreateMeetingSession, so recreation waits for both streams to stop.
     */
    private var audioRecreatePending = false
    private var videoRecreatePending = false

    /** Whether the fragment is currently showing the waiting room. */
    var inWaitingRoom = false

    /** Recovery polling job started while in the waiting room. */
    private var waitingRoomJob: Job? = null

    /** Periodic role polling job, cancelled on destroy. */
    private var rolePollingJob: Job? = null

    /** Whether LiveNotificationService is currently bound to this activity. */
    private var serviceBound = false

    /** Tracks the caller's desired floating badge visibility before chat visibility overrides it. */
    private var floatingBadgeRequested = false

    /** Google Cast controller for viewers, released on destroy. */
    private var castController: CastController? = null

    /** Speaker grid adapter created in [setupSpeakerRecycler]. */
    var speakerAdapter: LiveSpeakerAdapter? = null

    /** Reference to the unread badge component in the footer, updated when new messages arrive. */
    private var unreadBadgeComponent: ViewComponent<IconWithTextView>? = null

    /** The currently shown small dialog. */
    private var dialogRef: WeakReference<SmallDialog>? = null

    /** Prevents duplicate ReadyToGo invite dialogs from stacking on top of each other. */
    var inviteFlowLocked = false

    /** Stores the speaker name for the pending invite when a dialog can't be shown immediately (e.g. PiP). */
    var pendingInviteName: String? = null

    /** Set once the loading countdown has finished and the broadcast content is shown. */
    var isBroadcastStarted = false

    /**
     * Only records whether the bind succeeded. unbindService throws for a connection that is not
     * bound, so onDestroy and endSession check serviceBound first.
     */
    private val liveServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            serviceBound = true
        }

        override fun onServiceDisconnected(name: ComponentName) {
            serviceBound = false
        }
    }

    /**
     * Resolved on every read rather than cached.
     */
    override val backgroundColor: Int
        get() = resolveColor(R.color.canvas_secondary)

    /**
     * The Chime SDK delivers onActiveSpeakerScoreChanged only when this is non-null, here at most
     * once per 1000 ms.
     */
    override val scoreCallbackIntervalMs: Int?
        get() = 1000

    // region property change observers
    val broadcastObserver: Observable.OnPropertyChangedCallback =
        object : Observable.OnPropertyChangedCallback() {
            // Property callbacks can arrive off the main thread, so handling is posted to the UI
            // thread. The trailing 0 tells PropertyChangeHandler that the change came from the
            // broadcast; spaceObserver passes 1.
            override fun onPropertyChanged(
                sender: Observable?,
                propertyId: Int,
            ) {
                AppUtil.runOnUiThread(PropertyChangeHandler(propertyId, this@LiveBroadcastFragment, 0))
            }
        }

    /**
     * Attached to the live space both in the waiting room and in joinMeeting, and detached in
     * every branch of onDestroy.
     */
    val spaceObserver: Observable.OnPropertyChangedCallback =
        object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(
                sender: Observable?,
                propertyId: Int,
            ) {
                AppUtil.runOnUiThread(PropertyChangeHandler(propertyId, this@LiveBroadcastFragment, 1))
            }
        }
    // endregion

    private val onLiveSpaceFetched =
        LiveBroadcastCallback(this, 7)

    /**
     * Passed as the failure handler when switchToViewer rejoins as a viewer.
     */
    val onJoinFailed =
        LiveBroadcastCallback(this, 8)

    /**
     * Given to ReadyToGoDialog.create as its dismissal handler in showReadyToGoDialog.
     */
    private val onReadyToGoDismissed =
        LiveBroadcastCallback(this, 9)

    val onHeaderClick =
        LiveBroadcastCallback(this, 10)

    /**
     * Created once but cleared and re-added on every onSetupTitle. toggleChat and onPipModeChanged
     * switch its visibility with the chat preference.
     */
    private val headerComponent =
        HorizontalSplitContainerComponent(
            HorizontalSplitContainerModel().apply {
                // Same column width as footerSplitComponent in onSetupFooter, so header and footer
                // columns line up.
                columnWidth = 311
                onClickHandler = LiveBroadcastCallback(this@LiveBroadcastFragment, 11)
            },
        )

    /**
     * Kept as a field so its toggle state survives header rebuilds. onAudioSessionStarted mutes a
     * speaker whenever this toggle is off.
     */
    val micToggleComponent =
        ToggleableButtonComponent(
            ToggleableButtonModel().apply {
                componentStyle = DefaultLivestreamButtonStyle()
                toggleOffResId = R.drawable.ic_microphone_toggle_off
                toggleOnResId = R.drawable.ic_microphone_toggle_on
                setWrapContentWidth()
                onToggleHandler = LiveBroadcastCallback(this@LiveBroadcastFragment, 13)
            },
        ).apply {
            withHorizontalPaddingRes(R.dimen.component_xxxs_size)
        }

    /**
     * Its isToggleOn value decides whether the camera-switch button is enabled in onSetupTitle and
     * whether the torch can be used in updateTorchButton.
     */
    val cameraToggleComponent =
        ToggleableButtonComponent(
            ToggleableButtonModel().apply {
                componentStyle = DefaultLivestreamButtonStyle()
                toggleOffResId = R.drawable.round_camera_off_24
                toggleOnResId = R.drawable.round_camera_on_24
                setWrapContentWidth()
                onToggleHandler = LiveBroadcastCallback(this@LiveBroadcastFragment, 12)
            },
        ).apply {
            withHorizontalPaddingRes(R.dimen.component_xxxs_size)
        }

    /**
     * Enabled only while the camera toggle is on. onSetupTitle syncs this every time the header is
     * rebuilt.
     */
    val videoButtonComponent =
        ButtonComponent(
            ButtonModel().apply {
                componentStyle = DefaultLivestreamButtonStyle()
                iconResId = R.drawable.ic_swap_rotate
                setWrapContentWidth()
                onClickHandler = LiveBroadcastCallback(this@LiveBroadcastFragment, 14)
            },
        ).apply {
            withTopMarginRes(R.dimen.spacing_xs_size)
            withHorizontalPaddingRes(R.dimen.component_xxxs_size)
        }

    /**
     * Its on state and enabled state are written by updateTorchButton. The disabled icon reuses
     * the flash drawable.
     */
    private val torchToggleComponent =
        ToggleableButtonComponent(
            ToggleableButtonModel().apply {
                componentStyle = DefaultLivestreamButtonStyle()
                toggleOffResId = R.drawable.ic_flash_off
                toggleOnResId = R.drawable.ic_flash
                toggleDisabledResId = R.drawable.ic_flash
                setWrapContentWidth()
                onToggleHandler = LiveBroadcastCallback(this@LiveBroadcastFragment, 5)
            },
        ).apply {
            withTopMarginRes(R.dimen.spacing_xs_size)
            withHorizontalPaddingRes(R.dimen.component_xxxs_size)
        }

    /**
     * Holds the speaker container and chat recycler as children. The countdown overlay and speaker
     * grid are added as background components. requestPermissions swaps its children for the
     * permission prompt.
     */
    val bodyContainer =
        ContainerComponent(
            ContainerModel().apply {
                matchParentHeight = true
            },
        )

    /**
     * One third of the screen height while chat shows, full height while it is hidden (see
     * setChatVisible).
     */
    private val speakerContainer =
        ContainerComponent(
            ContainerModel().apply {
                onClickHandler = LiveBroadcastCallback(this@LiveBroadcastFragment, 6)
            },
        )

    /**
     * Built on first access by a supplier and cast to the concrete type.
     */
    val loadingComponent: LiveBroadcastLoadingComponent by lazy { app.live.callbacks.LiveBroadcastSupplier(this, 2).invoke() as LiveBroadcastLoadingComponent }

    /**
     * Hidden at the end of onSetupBody. showToast fills it in and shows it. Audio start, video
     * start and connection recovery hide it again.
     */
    val toastComponent =
        ToastComponent(ToastModel())

    private val footerSplitComponent =
        HorizontalSplitContainerComponent(HorizontalSplitContainerModel())

    private val participantsButtonComponent =
        LegacyButtonComponent(LegacyButtonModel())

    private val speakerRecyclerComponent =
        RecyclerComponent(RecyclerModel())

    /**
     * Falls back to portrait while the fragment has no activity, so layout choices still have a
     * value to use.
     */
    private val orientation: Int
        get() = activity?.resources?.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT

    // Prefer Bluetooth, then a wired headset, then a USB headset, then the built-in speaker.
    private fun onAudioDeviceChangedInternal(mediaDevices: List<MediaDevice>) {
        // Each lastOrNull picks the last matching device in the list, and a type is tried only if
        // every preferred type before it is absent. For example, for [built-in speaker, wired
        // headset, built-in speaker] the wired headset wins over the speakers.
        val deviceOfType =
            mediaDevices.lastOrNull {
                it.type == MediaDeviceType.AUDIO_BLUETOOTH
            } ?: mediaDevices.lastOrNull {
                it.type == MediaDeviceType.AUDIO_WIRED_HEADSET
            } ?: mediaDevices.lastOrNull {
                it.type == MediaDeviceType.AUDIO_USB_HEADSET
            } ?: mediaDevices.lastOrNull {
                it.type == MediaDeviceType.AUDIO_BUILTIN_SPEAKER
            }

        // If the list holds none of the four types, for example only a handset earpiece, the
        // current audio device is kept.
        if (deviceOfType != null) {
            meetingSession?.audioVideo?.chooseAudioDevice(deviceOfType)
        }
    }

    // region life cycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Event bus events are collected while the lifecycle is at least CREATED, and each one is
        // handed with this fragment to LiveSpaceEventCoroutine.
        collectOnLifecycle(eventBus.subscribe(), Lifecycle.State.CREATED) { LiveSpaceEventCoroutine(it, this) }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape hides the footer and forces chat hidden, but chatVisible keeps the preference.
        // For example, rotating to landscape with chat shown calls setChatVisible(false), and
        // rotating back calls setChatVisible(true).
        speakerAdapter?.toggleOrientation(newConfig.orientation)
        footerSplitComponent.model
            .toggleGone(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        setChatVisible(chatVisible && newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE)
    }

    override fun onDestroy() {
        // Clean up waiting room polling job
        waitingRoomJob?.cancel()
        waitingRoomJob = null

        // Clean up role polling job
        rolePollingJob?.cancel()
        rolePollingJob = null

        // When endSession has already run, it has unbound and stopped the notification service, so
        // this step is skipped.
        if (!sessionEnded) {
            activity?.let { activity ->
                if (serviceBound) {
                    activity.unbindService(liveServiceConnection)
                }
                activity.stopService(Intent(activity, LiveNotificationService::class.java))
            }
        }

        castController?.release()
        castController = null

        // There are three teardown paths, matching how the fragment was entered: speaker, viewer
        // that joined through joinMeeting, and waiting room. Each path removes the observers and
        // realtime event that its entry path registered. For example, the waiting room registered
        // generalAttendeeEvent, while joinMeeting registered promotionAttendeeEvent.
        if (broadcast.isSpeaker()) {
            broadcast.removeOnPropertyChangedCallback(broadcastObserver)

            broadcast.liveSpace.apply {
                removeOnPropertyChangedCallback(spaceObserver)
                unregisterRealtimeEvent(promotionAttendeeEvent)
            }

            broadcast.let { broadcast ->
                broadcast.leaveAsSpeaker()

                // Passing false also removes the audio-video observer, unlike recreateMeeting,
                // which keeps it so the stop callbacks can start a new session.
                destroyMeetingSession(listenUntilMeetingStops = false)

                // The camera stops only after the meeting session is torn down. Then the local
                // render view is detached from the capture source and released.
                cameraCaptureSource.stop()
                speakerAdapter?.localSpeakerView?.let { localSpeakerView ->
                    localSpeakerView.video?.let { videoRenderView ->
                        cameraCaptureSource.removeVideoSink(videoRenderView)
                        videoRenderView.release()
                    }
                }
            }
        } else if (isViewer) {
            // Viewer has joined the meeting
            broadcast.let { broadcast ->
                broadcast.liveSpace.apply {
                    removeOnPropertyChangedCallback(spaceObserver)
                    unregisterRealtimeEvent(promotionAttendeeEvent)
                }
                // A joined viewer leaves as viewer and drops its meeting session, but has no
                // camera to stop.
                broadcast.leaveAsViewer()
                destroyMeetingSession(listenUntilMeetingStops = false)
            }
        } else {
            // Still in the waiting room
            broadcast.liveSpace.apply {
                removeOnPropertyChangedCallback(spaceObserver)
                unregisterRealtimeEvent(generalAttendeeEvent)
            }
            // Not joined yet, so only the waiting room is left and no meeting session exists to
            // destroy.
            broadcast.leaveWaitingRoom()
        }

        super.onDestroy()
    }
    // endregion

    // region conversation events
    override fun onMessage(message: ChatMessagePayload) {
        super.onMessage(message)

        // The unread count is read after the base class has handled the message, so the badge
        // shows the updated count.
        updateUnreadBadge(conversation.unreadCount)
    }

    override fun onMessageSent() {
        // Sending a message while chat is hidden reopens it first. toggleChat still does nothing
        // if chat is not enabled.
        if (!chatVisible) {
            toggleChat()
        }

        super.onMessageSent()
    }

    /**
     * Profile taps in the live chat are deliberately ignored.
     */
    override fun onHandleUserProfileClick(profileId: Long) {
        // noop
    }
    // endregion

    // region interface implementation
    override fun shouldUpdateResume(): Boolean = chatEnabled

    override fun shouldShowTimestamps(): Boolean = false

    override fun shouldShowTypingIndicator(): Boolean = false

    override fun shouldMarkMessagesRead(): Boolean = false

    override fun shouldShowElevation(): Boolean = true

    override fun shouldHeaderOverlayBody(): Boolean = true

    override fun setShouldShowFloatingBadge(show: Boolean) {
        // The request is stored separately because setChatVisible re-applies the badge later. The
        // badge shows only when it was requested and chat is visible.
        floatingBadgeRequested = show
        super.setShouldShowFloatingBadge(show && chatVisible)
    }

    override fun onItemChatClickHandler() {
        toggleChat()
    }

    override fun onSetupConversationModel() {
        // no-op
    }

    override fun onSetupHeader() {
        // done in onSetupTitle
    }

    override fun onSetupLinkClickHandler(): MNConsumer<String> =
        LiveBroadcastCallback(this, 17)

    /**
     * Builds the body with the speaker area on top and the chat recycler below. The toast becomes
     * an informer that starts hidden.
     */
    override fun onSetupBody() {
        super.onSetupAdapter()

        speakerContainer.apply {
            setAsFullWidth()
            // For example, a 2400 px tall screen gives an 800 px speaker area.
            model.setFixedHeight(Config.screenHeightDeprecated / 3)
        }
        bodyContainer.addChild(speakerContainer)

        // stackFromEnd keeps the newest chat messages at the bottom, next to the composer.
        layoutManager =
            LinearLayoutManager(context).apply {
                stackFromEnd = true
            }

        recycler.model.apply {
            this.adapter = this@LiveBroadcastFragment.adapter
            backgroundResourceId = R.drawable.background_live_chat
            setMatchParentHeight()
            alignEmptyStateComponentToParentTop()
            isSwipeToRefreshEnabled = false
            this.layoutManager = this@LiveBroadcastFragment.layoutManager
            itemDecorator = ChatDecoration(this@LiveBroadcastFragment.adapter, conversation)
            fadingEdgeStyle = 1
            isBottomEdgeEnabled = false
            fadingEdgeLength = R.dimen.margin_md_size
            overScrollMode = View.OVER_SCROLL_NEVER
            enableNestedScrolling = true

            emptyStateComponent =
                EmptyComponent(
                    EmptyModel().apply {
                        onClickHandler = LiveBroadcastCallback(this@LiveBroadcastFragment, 1)
                    },
                )

            onClickHandler = LiveBroadcastCallback(this@LiveBroadcastFragment, 2)
        }
        recycler.withHorizontalPaddingRes(R.dimen.component_xxs_size)
        bodyContainer.addChild(recycler)

        toastComponent.apply {
            withHorizontalPaddingRes(R.dimen.component_xxs_size)
            withVerticalPaddingRes(R.dimen.component_xs_size)
            withHorizontalMarginsRes(R.dimen.component_xxs_size)
            withBottomMarginRes(R.dimen.component_xxs_size)
        }
        // The toast is centered horizontally as the informer component.
        withInformerHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
        addInformerComponent(toastComponent)
        toastComponent.model.apply {
            toggleGone(true)
        }
    }

    override fun onSetupComponents() {
        setBackgroundColorRes(R.color.black)

        addBodyComponent(bodyContainer)

        // The waiting room path observes the space, fetches the conversation, draws the countdown
        // and starts recovery polling. transitionFromWaitingRoom later undoes the waiting-room
        // parts.
        if (broadcast.liveSpace.isWaitingRoom) {
            inWaitingRoom = true
            onSetupTitle()

            // Observe space state + wire up realtime events while in waiting room
            broadcast.liveSpace.apply {
                addOnPropertyChangedCallback(spaceObserver)
                registerRealtimeEvent(generalAttendeeEvent)
            }

            lifecycleScope.launch(
                block = { ConversationFetchCoroutine(this@LiveBroadcastFragment, onLiveSpaceFetched, LiveBroadcastAction(this@LiveBroadcastFragment, 9)) },
            )

            // Add countdown overlay
            val eventInstanceAt = broadcast.liveSpace.eventInstanceAt
            // Any parse failure, including a missing value, is logged and falls back to 0 ms, so
            // the overlay still gets a number.
            val eventMs =
                try {
                    Instant
                        .parse(eventInstanceAt)
                        .toEpochMilli()
                } catch (e: Exception) {
                    Timber.w(e, "Failed to parse event instance time '$eventInstanceAt'; defaulting countdown to 0")
                    0L
                }

            // Added as a background component so that transitionFromWaitingRoom can remove it with
            // clearBackgroundComponents.
            bodyContainer.addBackgroundComponent(
                GenericComposeComponentAdapter(
                    { CountdownOverlayContent(eventMs) },
                ),
            )

            // Start recovery polling for the waiting room
            val countdownEndMs =
                try {
                    Instant
                        .parse(broadcast.liveSpace.eventInstanceAt)
                        .toEpochMilli()
                } catch (e: Exception) {
                    Timber.w(e, "Failed to parse eventInstanceAt for recovery polling")
                    0L
                }
            // Stored so that transitionFromWaitingRoom and onDestroy can cancel it. It runs in
            // lifecycleScope, so it also ends with the fragment's lifecycle.
            waitingRoomJob =
                lifecycleScope.launch { LiveSpaceRecoveryPoller(countdownEndMs, this@LiveBroadcastFragment) }
        } else if (broadcast.isCreator() || broadcast.isSpeaker()) {
            // Creators and speakers need camera and microphone access first. requestPermissions
            // runs the action at once when both are already granted.
            requestPermissions(LiveBroadcastAction(this, 1))
        } else if (broadcast.liveSpace.isTransmitting) {
            // Viewers and other roles both show the dark loading dialog and fetch the live space.
            // Only the success callback passed to getOrFetch differs.
            if (broadcast.isViewer()) {
                LoadingDialog.showDark()
                LiveSpace.getOrFetch(
                    this,
                    broadcast.liveSpace.id,
                    LiveBroadcastCallback(this, 18),
                    onLiveSpaceFetched,
                )
            } else {
                LoadingDialog.showDark()
                LiveSpace.getOrFetch(
                    this,
                    broadcast.liveSpace.id,
                    LiveBroadcastCallback(this, 23),
                    onLiveSpaceFetched,
                )
            }
        } else {
            // Reached when the space is neither a waiting room nor transmitting and the user is
            // not a creator or speaker, so the session ends immediately.
            endSession()
        }
    }

    override fun onSetupFooter() {
        // The footer has three columns: the participants button on the left, the composer in the
        // middle and the unread badge on the right. It starts hidden in landscape.
        footerSplitComponent.apply {
            with(model as HorizontalSplitContainerModel) {
                backgroundColor = MNColor.surfaceColor
                columnWidth = 311
                toggleGone(this@LiveBroadcastFragment.orientation == Configuration.ORIENTATION_LANDSCAPE)
            }
            verticalAlignment = 1
        }
        addFooterComponent(footerSplitComponent)

        participantsButtonComponent.apply {
            model.apply {
                iconSize = IconSize.SIZE_16
                iconRes = R.drawable.ic_participants
                // Shows the abbreviated participant count. updateLeaveButton refreshes it later.
                setTitle(broadcast.liveSpace.abbreviatedCount)
                onClickHandler = LiveBroadcastCallback(this@LiveBroadcastFragment, 3)
            }
            style = LegacyButtonStyle.PARTICIPANT_BUTTON
            withLeftPaddingRes(R.dimen.spacing_xs_size)
            withRightPaddingRes(R.dimen.spacing_xs_size)
            withLeftMarginRes(R.dimen.spacing_xs_size)
        }
        footerSplitComponent.setLeftComponent(participantsButtonComponent)

        // Kept in unreadBadgeComponent so updateUnreadBadge can change its count without
        // rebuilding the footer.
        ViewComponent(
            IconWithTextView(viewContext),
        ).apply {
            (model as ViewComponentModel)
                .apply { onClickHandler = LiveBroadcastCallback(this@LiveBroadcastFragment, 4) }
            wrappedView.apply {
                setCount(conversation.unreadCount)
                setIcon(R.drawable.round_chat_bubble_24)
                setIconColor(MNColor.iconEmphasisColor)
                setIconSize(IconSize.SIZE_16)
                textPosition = 1
                setTextStyle(R.style.mb_caption1_bold)
                setOverrideTextColor(MNColor.textPrimaryColor)
            }

            horizontalAlignment = 2
            withLeftPaddingRes(R.dimen.spacing_xs_size)
            withRightPaddingRes(R.dimen.spacing_xs_size)
            withRightMarginRes(R.dimen.spacing_xs_size)
        }.also {
            footerSplitComponent.setRightComponent(it)
            unreadBadgeComponent = it
        }

        // The composer is configured before it is placed in the centre column.
        onSetupComposerBar()
        footerSplitComponent.setCenterComponent(composer)
    }

    override fun onSetupComposerBar() {
        super.onSetupComposerBar()

        composer.model.apply {
            supportAttachments = false
            // Attachments are turned off, and touching the input field is routed to a result
            // action.
            onInputFieldTouch = LiveBroadcastResultAction(this@LiveBroadcastFragment, 0)
            setHintTextRes(R.string.live_chat_hint_text)
        }

        // Runs after the base composer exists, because setChatVisible calls composer.clearFocus.
        setChatVisible(chatVisible && orientation != Configuration.ORIENTATION_LANDSCAPE)
    }

    /**
     * Rebuilds the header from scratch on every call. The leave button goes on the left, a
     * recording badge in the centre, and either the speaker controls or a cast button in a
     * right-hand column.
     */
    override fun onSetupTitle() {
        clearHeaderComponent()
        headerComponent.apply {
            withHorizontalMarginsRes(R.dimen.component_xxs_size)
            withTopMarginRes(R.dimen.margin_xl_size)
        }
        addHeaderComponent(headerComponent)
        headerComponent.renderAndPopulate()

        val rightContainer = ContainerComponent(ContainerModel())
        headerComponent.setRightComponent(rightContainer)
        rightContainer.renderAndPopulate()

        // The recording badge appears only while the space is both recording and transmitting.
        if (broadcast.liveSpace.isRecording &&
            broadcast.liveSpace.isTransmitting
        ) {
            ButtonComponent(
                ButtonModel().apply {
                    componentStyle = LiveRecordingButtonStyle()
                    iconResId = R.drawable.round_dot_recording
                    buttonText = MNString.fromStringRes(R.string.recording)
                    setWrapContentWidth()
                },
            ).apply {
                withLeftMarginRes(R.dimen.component_xs_size)
            }.also {
                headerComponent.setCenterComponent(it)
            }.renderAndPopulate()
        }

        val isCreatorOrSpeaker = broadcast.isSpeaker() || broadcast.isCreator()

        // Leave-button styles by case. A non-speaker gets the Exit style in the waiting room and
        // the Leave style with a chevron otherwise. While transmitting, a creator gets an
        // exit-livestream label without an icon, and a speaker gets an exit-speaking label with a
        // close icon. A creator or speaker while not transmitting gets the default style with only
        // a close icon.
        ButtonModel()
            .apply {
                if (!isCreatorOrSpeaker) {
                    componentStyle =
                        if (inWaitingRoom) {
                            ExitLivestreamButtonStyle()
                        } else {
                            LeaveLivestreamButtonStyle()
                        }
                    buttonText = MNString.fromStringRes(R.string.live_broadcast_exit_button_text)
                    if (!inWaitingRoom) {
                        iconResId = R.drawable.round_chevron_left_24
                    }
                } else if (broadcast.liveSpace.isTransmitting) {
                    componentStyle =
                        if (broadcast.isCreator()) {
                            ExitLivestreamButtonStyle()
                        } else {
                            ExitSpeakingButtonStyle()
                        }

                    buttonText =
                        MNString.fromStringRes(
                            if (broadcast.isCreator()) {
                                R.string.live_exit_livestream
                            } else {
                                R.string.exit_speaking_text
                            },
                        )

                    if (!broadcast.isCreator()) {
                        iconResId = R.drawable.ic_close
                    }
                } else {
                    componentStyle = DefaultLivestreamButtonStyle()
                    iconResId = R.drawable.ic_close
                }
                setWrapContentWidth()
                onClickHandler = LiveBroadcastCallback(this@LiveBroadcastFragment, 15)
            }
            .let { ButtonComponent(it) }
            .apply {
                // Only a creator of a transmitting space gets the wider xxs padding. Every other
                // case uses xxxs.
                withHorizontalPaddingRes(
                    if (isCreatorOrSpeaker &&
                        broadcast.liveSpace.isTransmitting &&
                        broadcast.isCreator()
                    ) {
                        R.dimen.component_xxs_size
                    } else {
                        R.dimen.component_xxxs_size
                    },
                )
            }.also {
                headerComponent.setLeftComponent(it)
            }.renderAndPopulate()

        // Anyone who is not a creator or speaker of a transmitting space stops here without mic or
        // camera controls. Among them, only a viewer of a transmitting space gets a cast button.
        if (!isCreatorOrSpeaker || !broadcast.liveSpace.isTransmitting) {
            // Cast controls for viewers of a transmitting livestream
            if (broadcast.isViewer() && broadcast.liveSpace.isTransmitting) {
                val castButtonSize = resources.getDimensionPixelSize(R.dimen.icon_xl_size)
                val horizontalPadding = resources.getDimensionPixelSize(R.dimen.spacing_xs_size)

                // The activity serves as the context for the cast button view.
                val castContainer = requireActivity()

                val castButton =
                    MNCastButton(castContainer).apply {
                        setPadding(horizontalPadding, 0, horizontalPadding, 0)
                        layoutParams =
                            LinearLayout.LayoutParams(
                                castButtonSize,
                                castButtonSize,
                            )
                    }

                val castButtonWrapper =
                    ViewComponent<MNCastButton>(castButton).apply {
                        withHorizontalPaddingRes(R.dimen.component_xxxs_size)
                    }

                rightContainer.addChild(castButtonWrapper)
                castButtonWrapper.renderAndPopulate()

                // Link cast button to controller
                val controller =
                    castController ?: CastController(
                        requireContext().applicationContext,
                        LiveCastCallbacks(this),
                    ).also { castController = it }
                controller.bindButton(castButton)
            }
            return
        }

        // From here on the user is a creator or speaker of a transmitting space, so the mic,
        // camera, camera-switch, torch and settings controls are added in that order.
        rightContainer.addChild(micToggleComponent)
        micToggleComponent.renderAndPopulate()

        cameraToggleComponent.apply {
            withTopMarginRes(R.dimen.spacing_xs_size)
            withHorizontalPaddingRes(R.dimen.component_xxxs_size)
        }
        rightContainer.addChild(cameraToggleComponent)
        cameraToggleComponent.renderAndPopulate()

        // Sync the switch button's enabled state with the toggle
        val cameraOn = (cameraToggleComponent.model as ToggleableButtonModel).isToggleOn
        // The camera-switch button is enabled exactly when the camera toggle is on.
        videoButtonComponent.model.apply {
            markEnabled(cameraOn)
            markDirty()
        }
        rightContainer.addChild(videoButtonComponent)
        videoButtonComponent.renderAndPopulate()

        // The torch state is refreshed before the button is added, so it renders with the current
        // camera and torch state.
        updateTorchButton()
        rightContainer.addChild(torchToggleComponent)
        torchToggleComponent.renderAndPopulate()

        ButtonComponent(
            ButtonModel().apply {
                componentStyle = DefaultLivestreamButtonStyle()
                iconResId = R.drawable.ic_settings
                setWrapContentWidth()
                onClickHandler =
                    LiveBroadcastCallback(this@LiveBroadcastFragment, 16)
            },
        ).apply {
            withTopMarginRes(R.dimen.spacing_xs_size)
            withHorizontalPaddingRes(R.dimen.component_xxxs_size)
        }.also {
            rightContainer.addChild(it)
        }.renderAndPopulate()
    }

    /**
     * The header is built in onSetupTitle, so the base title update is suppressed.
     */
    override fun updateTitle() {
        // no-op
    }
    // endregion

    // region local
    fun refreshComponents() {
        // This calls the base onSetupComponents, not the override above, so the role and
        // waiting-room branching is not re-run. Nothing happens once the view is gone.
        if (isViewAvailable) {
            super.onSetupComponents()
            recycler.model.markDirty()
            updateLeaveButton()
        }
    }

    fun resumeConversation() {
        // Unregistering before registering avoids a second receiver on the same conversation. The
        // conversation is marked active only after the base components are rebuilt.
        Realtime.resume()
        conversation.unregisterReceiver()
        conversation.registerReceiver()
        super.onSetupComponents()
        conversation.isConversationActive = true
        recycler.model.markDirty()
        updateLeaveButton()
    }

    /** Shows the body (speaker grid and chat) once the loading countdown has finished. */
    fun showBroadcastContent() {
        // Chat reappears only if the user's preference allows it and the device is not in
        // landscape.
        bodyContainer.model.toggleVisible(true)
        bodyContainer.model.markDirty()
        setChatVisible(chatVisible && orientation != Configuration.ORIENTATION_LANDSCAPE)
    }

    /** Rebuilds the header controls (leave, mic, camera, torch, settings) for the current state. */
    fun refreshControls() {
        // Rebuilding the header drops the old controls, then the participant count is refreshed.
        onSetupTitle()
        updateLeaveButton()
    }

    /**
     * Only updates the participants button title with the current abbreviated count.
     */
    fun updateLeaveButton() {
        participantsButtonComponent.model.apply {
            setTitle(broadcast.liveSpace.abbreviatedCount)
        }.markDirty()
    }

    private fun updateUnreadBadge(unreadCount: Int) {
        unreadBadgeComponent?.apply {
            wrappedView.setCount(unreadCount)
            model.markDirty()
        }
        // The right footer component is visible only when chat is hidden and there is at least one
        // unread message. For example, 3 unread messages with chat hidden shows the badge, but
        // with chat shown it is hidden.
        footerSplitComponent.rightComponent?.let { rightComp ->
            rightComp.model?.toggleVisible(!chatVisible && unreadCount > 0)
        }
    }

    fun isInPictureInPictureMode(): Boolean = activity?.isInPictureInPictureMode == true

    fun joinMeeting(
        chimeMeetingData: ChimeMeetingData,
        newRole: Boolean,
    ) {
        // The notification service starts only on the first join, because isViewer stays true
        // after it. Later calls, such as a rejoin after a role change, reuse the running service.
        if (!isViewer) {
            startLiveService()
        }
        isViewer = true

        // Listen for space state changes while in the meeting
        broadcast.liveSpace.apply {
            // These are the observer and realtime event that the joined branch of onDestroy
            // removes.
            addOnPropertyChangedCallback(spaceObserver)
            registerRealtimeEvent(promotionAttendeeEvent)
        }

        // startRolePolling returns early when a poll is already active, so repeated joins do not
        // stack loops.
        startRolePolling()

        val onJoined = RequestCompletionAction(this, chimeMeetingData, newRole, 4)
        val onFetched = LiveBroadcastResultAction(this, 1)
        // The conversation is fetched first. The fetch result is handled by onFetched, and
        // onJoined receives the meeting data and newRole.
        lifecycleScope.launch { ConversationFetchCoroutine(this@LiveBroadcastFragment, { onFetched.run() }, onJoined) }
    }

    fun switchToViewer() {
        // Order matters here. recreateMeeting tears the session down while still listening for
        // stop events. Then the local tile and broadcast observer are removed, the user rejoins as
        // a viewer with an empty success consumer and onJoinFailed, and the header is rebuilt
        // without speaker controls.
        unlockOrientation()

        recreateMeeting()
        speakerAdapter?.removeSpeakerTile(broadcast.attendeeId)

        // Stop observing broadcast changes
        broadcast.removeOnPropertyChangedCallback(broadcastObserver)

        // Rejoin as a viewer
        broadcast.joinAsViewer(this, RxUtil.getEmptyConsumer(), onJoinFailed)

        onSetupTitle()
    }

    /**
     * Creates the meeting session, registers the observers and starts audio and remote video.
     */
    @Throws(
        PackageManager.NameNotFoundException::class,
        AudioClientException::class,
        VideoClientException::class,
        MalformedURLException::class,
    )
    fun createMeetingSession(data: ChimeMeetingData) {
        Timber.d("Chime: Creating meeting session | liveSpaceId=%s, isSpeaker=%b, attendeeId=%s", broadcast.liveSpace.id, broadcast.isSpeaker(), data.attendeeId)

        // The meeting and attendee responses from the backend form the SDK session configuration.
        val createMeetingResponse = data.meetingResponse
        val createAttendeeResponse = data.attendeeResponse
        val configuration =
            MeetingSessionConfiguration(
                createMeetingResponse,
                createAttendeeResponse,
            )

        DefaultMeetingSession(
            configuration,
            consoleLogger,
            requireContext(),
            eglCoreFactory,
        ).let {
            // The speaker adapter receives the new session before audio and video start, so it
            // already holds it when the first tile callbacks arrive.
            speakerAdapter?.updateMeetingSession(it)

            it.audioVideo.apply {
                addVideoTileObserver(this@LiveBroadcastFragment)
                addAudioVideoObserver(this@LiveBroadcastFragment)
                addDeviceChangeObserver(this@LiveBroadcastFragment)
                addRealtimeObserver(this@LiveBroadcastFragment)
                addActiveSpeakerObserver(
                    DefaultActiveSpeakerPolicy(0.4),
                    this@LiveBroadcastFragment,
                )

                // A speaker gets stereo 48 kHz with microphone input and output. Everyone else
                // gets output only. Both use the Music stream type.
                start(
                    if (broadcast.isSpeaker()) {
                        AudioVideoConfiguration(
                            audioMode = AudioMode.Stereo48K,
                            audioDeviceCapabilities = AudioDeviceCapabilities.InputAndOutput,
                            audioStreamType = AudioStreamType.Music,
                        )
                    } else {
                        AudioVideoConfiguration(
                            audioDeviceCapabilities = AudioDeviceCapabilities.OutputOnly,
                            audioStreamType = AudioStreamType.Music,
                        )
                    },
                )

                // Start remote video
                startRemoteVideo()
            }

            // Assigned only after start returns. If construction or start throws one of the
            // declared exceptions, meetingSession keeps its previous value.
            meetingSession = it
        }
    }

    fun startLocalVideo() {
        Timber.d("Chime: Starting local video | backgroundBlurEnabled=%b", broadcast.isBackgroundBlurEnabled)

        // Without a session this does nothing. With background blur enabled, frames flow from the
        // camera into the blur processor, which is then sent to the meeting. Otherwise the camera
        // is sent directly.
        meetingSession?.audioVideo?.let { audioVideo ->
            var source: VideoSource = cameraCaptureSource
            if (broadcast.isBackgroundBlurEnabled) {
                source.addVideoSink(backgroundBlurProcessor)
                source = backgroundBlurProcessor
            }
            audioVideo.startLocalVideo(source)
        }
    }

    private fun recreateMeetingSession() {
        Timber.d("Chime: Completing meeting session recreation | liveSpaceId=%s", broadcast.liveSpace.id)
        // This observer was kept by destroyMeetingSession(true) only to receive the stop
        // callbacks. It is removed now that both have arrived, and the rest of recreation runs
        // 2000 ms later.
        meetingSession?.audioVideo?.removeAudioVideoObserver(this)

        AppUtil.runAfterDelay(2000L, LiveBroadcastAction(this, 0))
    }

    fun recreateMeeting() {
        Timber.w("Chime: Recreating meeting session | liveSpaceId=%s, isSpeaker=%b", broadcast.liveSpace.id, broadcast.isSpeaker())
        // Setting the flag before destroying makes the stop callbacks record pending flags instead
        // of calling endSession.
        isRecreatingSession = true

        destroyMeetingSession(listenUntilMeetingStops = true)
    }

    /**
     * Applies a visibility without changing chatVisible. The floating badge needs both this value
     * and floatingBadgeRequested. Showing chat also marks the conversation read.
     */
    private fun setChatVisible(showChat: Boolean) {
        recycler.model.apply {
            toggleVisible(showChat)
        }
        speakerAdapter?.toggleChatOverlayVisibility(showChat)
        super.setShouldShowFloatingBadge(showChat && floatingBadgeRequested)
        speakerContainer.model.apply {
            if (showChat) {
                // Same one-third height as onSetupBody. When chat is hidden the speaker area fills
                // the body instead.
                setFixedHeight(Config.screenHeightDeprecated / 3)
            } else {
                matchParentHeight = true
            }
        }.markDirty()

        composer.clearFocus()

        updateUnreadBadge(conversation.unreadCount)

        if (showChat) {
            conversation.markRead(this)
        }
    }

    fun toggleChat() {
        // Ignored until chatEnabled is set. In landscape only the stored preference flips, and the
        // header visibility still follows it.
        if (!chatEnabled) return
        chatVisible = !chatVisible
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            setChatVisible(chatVisible)
        }

        headerComponent.model.apply {
            toggleVisible(chatVisible)
        }
    }

    fun updateTorchButton() {
        // The torch is offered only when cameraToggleComponent is on, a flash exists, and the capture
        // device is not the front camera. A null device counts as not the front camera.
        val canUseTorch =
            (cameraToggleComponent.model as ToggleableButtonModel).isToggleOn &&
                AppUtil.hasFlashCameraAvailable() &&
                cameraCaptureSource.device?.type != MediaDeviceType.VIDEO_FRONT_CAMERA
        (torchToggleComponent.model as ToggleableButtonModel).apply {
            // The button's on state mirrors the capture source's torch, even when the button is
            // disabled.
            isToggleOn = cameraCaptureSource.torchEnabled
            markEnabled(canUseTorch)
            markDirty()
        }
    }

    fun setupSpeakerRecycler(isSpeaker: Boolean) {
        // LiveSpeakerAdapter.create may return null. speakerAdapter and the recycler's adapter are
        // then null, and every later speakerAdapter call is skipped.
        speakerAdapter =
            LiveSpeakerAdapter.create(
                broadcast,
                consoleLogger,
                eglCoreFactory,
                cameraCaptureSource,
                orientation,
                isSpeaker,
            )?.apply {
                // The chat overlay starts in step with whether the chat recycler is currently
                // shown.
                toggleChatOverlayVisibility(!recycler.model.isGone())
            }

        speakerRecyclerComponent.apply {
            model.apply {
                this.adapter = speakerAdapter
                // Tiles wrap into centered rows, so a few speakers sit in the middle of the area.
                layoutManager =
                    FlexboxLayoutManager(requireContext()).apply {
                        flexWrap = FlexWrap.WRAP
                        flexDirection = FlexDirection.ROW
                        alignItems = AlignItems.CENTER
                        justifyContent = JustifyContent.CENTER
                    }
                isSwipeToRefreshEnabled = false
                enableNestedScrolling = false
            }
            bodyContainer.let {
                // Inside let, this is still speakerRecyclerComponent, so the margins apply to the
                // speaker grid. onPipModeChanged later switches these margins.
                withMarginsRes(R.dimen.margin_xs_size)
                it.addBackgroundComponent(this)
            }
        }
    }

    fun onPipModeChanged(isInPictureInPictureMode: Boolean) {
        // Entering picture-in-picture dismisses the full-screen dialog and the current small
        // dialog. Leaving it re-shows any invite that was deferred.
        if (isInPictureInPictureMode) {
            FullScreenContainerDialog.dismissIfShowing()
            dialogRef?.get()?.dismiss()
        } else {
            // Re-launch any invite dialog that was dismissed for PiP
            pendingInviteName?.let { name ->
                inviteFlowLocked = false
                showInviteDialog(name)
            }
        }

        // Chat, header and footer are all hidden in picture-in-picture. chatVisible is untouched,
        // so they return on exit, subject to orientation for chat and footer.
        setChatVisible(!isInPictureInPictureMode && chatVisible && orientation != Configuration.ORIENTATION_LANDSCAPE)

        headerComponent.model
            .apply {
                toggleVisible(!isInPictureInPictureMode && chatVisible)
            }

        speakerAdapter?.togglePipMode(isInPictureInPictureMode)

        // The grid fills the small window without margins in picture-in-picture, and margin_xs
        // applies otherwise.
        val marginRes = if (isInPictureInPictureMode) R.dimen.component_zero_size else R.dimen.margin_xs_size
        speakerRecyclerComponent
            .withMarginsRes(marginRes)
            .model
            .markDirty()

        footerSplitComponent.model
            .apply {
                toggleVisible(!isInPictureInPictureMode && (orientation != Configuration.ORIENTATION_LANDSCAPE))
            }
    }
    // endregion

    // region RealtimeObserver
    override fun onConnectionBecamePoor() {
        Timber.w("Chime: Connection became poor | isSpeaker=%b, liveSpaceId=%s", broadcast.isSpeaker(), broadcast.liveSpace.id)
        // The warning stays in the in-screen toast until onConnectionRecovered or an audio or
        // video start hides it.
        showToast(R.string.live_broadcast_chime_speaker_connection_bad, ToastStyle.WARNING)
    }

    override fun onConnectionRecovered() {
        Timber.d("Chime: Connection recovered | isSpeaker=%b, liveSpaceId=%s", broadcast.isSpeaker(), broadcast.liveSpace.id)
        // The in-screen warning is hidden, and success is shown through the app-wide toast
        // instead.
        toastComponent.model.gone()
        ToastUtil.showSuccess(R.string.live_broadcast_chime_speaker_connection_good)
    }

    override fun onSignalStrengthChanged(signalUpdates: Array<SignalUpdate>) {
        Timber.w("Chime: Signal strength changed | updates=%s", signalUpdates.joinToString { "${it.attendeeInfo.attendeeId}=${it.signalStrength}" })
    }

    override fun onVolumeChanged(volumeUpdates: Array<VolumeUpdate>) {
        Timber.v("Chime: Volume changed | updates=%s", volumeUpdates.joinToString { "${it.attendeeInfo.attendeeId}=${it.volumeLevel}" })
    }
    // endregion

    // region AudioVideoObserver
    override fun onAudioSessionCancelledReconnect() {
        Timber.e("Chime: Audio session cancelled reconnect | liveSpaceId=%s, isSpeaker=%b", broadcast.liveSpace.id, broadcast.isSpeaker())
    }

    override fun onAudioSessionDropped() {
        Timber.w("Chime: Audio session dropped | liveSpaceId=%s, isSpeaker=%b", broadcast.liveSpace.id, broadcast.isSpeaker())
    }

    override fun onAudioSessionStarted(isReconnect: Boolean) {
        Timber.d("Chime: Audio session started | reconnecting=%b, isSpeaker=%b, liveSpaceId=%s", isReconnect, broadcast.isSpeaker(), broadcast.liveSpace.id)

        // A speaker starts local video, applies the mute state from the mic toggle and sets
        // mirroring. Mirroring defaults to on for the front camera and off for the back camera,
        // and it is off when the device is unknown. Everyone else is muted.
        if (broadcast.isSpeaker()) {
            startLocalVideo()
            // A speaker's mute state here follows micToggleComponent: the speaker is muted when
            // that toggle is off.
            setMuted(!(micToggleComponent.model as ToggleableButtonModel).isToggleOn)
            val cameraMirrored =
                when (cameraCaptureSource.device?.type) {
                    MediaDeviceType.VIDEO_FRONT_CAMERA -> SharedPrefUtil.getBoolean(SharedPrefsConfig.liveFrontCameraMirroringEnabledKey, true)
                    MediaDeviceType.VIDEO_BACK_CAMERA -> SharedPrefUtil.getBoolean(SharedPrefsConfig.liveBackCameraMirroringEnabledKey, false)
                    else -> false
                }
            broadcast.isCameraMirrored = cameraMirrored
            speakerAdapter?.localSpeakerView?.video?.setMirror(cameraMirrored)

            toastComponent.model.gone()
            speakerAudioStarted = true
        } else {
            setMuted(true)
        }
    }

    override fun onAudioSessionStartedConnecting(isReconnect: Boolean) {
        Timber.d("Chime: Audio session started connecting | reconnecting=%b", isReconnect)
    }

    override fun onAudioSessionStopped(sessionStatus: MeetingSessionStatus) {
        Timber.w("Chime: Audio session stopped | statusCode=%s, isRecreating=%b, isSpeaker=%b, liveSpaceId=%s", sessionStatus.statusCode, isRecreatingSession, broadcast.isSpeaker(), broadcast.liveSpace.id)
        // During recreation, a stop only records that audio has stopped. If video already stopped,
        // recreation continues now.
        if (isRecreatingSession) {
            audioRecreatePending = true
            if (videoRecreatePending) {
                recreateMeetingSession()
            }
        } else {
            // A speaker whose audio stopped because the network became poor is marked not started,
            // so endSession shows the failed-reconnect dialog rather than the ended dialog.
            if (broadcast.isSpeaker() && sessionStatus.statusCode == MeetingSessionStatusCode.NetworkBecamePoor) {
                speakerAudioStarted = false
            }
            toastComponent.model.gone()
            endSession()
        }
    }
    // endregion

    // region DeviceChangeObserver
    override fun onAudioDeviceChanged(freshAudioDeviceList: List<MediaDevice>) {
        Timber.d("Chime: Audio device changed | devices=%s", freshAudioDeviceList.joinToString { it.label })
        // Each device list change re-runs the preference order in onAudioDeviceChangedInternal.
        onAudioDeviceChangedInternal(freshAudioDeviceList)
    }
    // endregion

    // region VideoTileObserver
    override fun onVideoTileAdded(videoTileState: VideoTileState) {
        Timber.d("Chime: Video tile added | tileId=%d, attendeeId=%s, isLocalTile=%b, isContent=%b",
            videoTileState.tileId, videoTileState.attendeeId, videoTileState.isLocalTile, videoTileState.isContent)
        // The local tile is rebuilt with the broadcast's externalId in place of the SDK attendee
        // id, falling back to the SDK id when there is no meeting data. The final true marks it as
        // local.
        speakerAdapter?.addVideoTile(
            if (videoTileState.isLocalTile) {
                VideoTileState(
                    videoTileState.tileId,
                    broadcast.chimeMeetingData?.externalId ?: videoTileState.attendeeId,
                    videoTileState.videoStreamContentWidth,
                    videoTileState.videoStreamContentHeight,
                    videoTileState.pauseState,
                    true,
                )
            } else {
                videoTileState
            },
        )
    }

    override fun onVideoTilePaused(videoTileState: VideoTileState) {
        Timber.d("Chime: Video tile paused | tileId=%d, attendeeId=%s, pauseState=%s", videoTileState.tileId, videoTileState.attendeeId, videoTileState.pauseState)
        speakerAdapter?.updateVideoTilePauseState(videoTileState)
    }

    override fun onVideoTileRemoved(videoTileState: VideoTileState) {
        Timber.d("Chime: Video tile removed | tileId=%d, attendeeId=%s, isLocalTile=%b", videoTileState.tileId, videoTileState.attendeeId, videoTileState.isLocalTile)
        speakerAdapter?.removeVideoTile(videoTileState)
    }

    override fun onVideoTileResumed(videoTileState: VideoTileState) {
        Timber.d("Chime: Video tile resumed | tileId=%d, attendeeId=%s, pauseState=%s", videoTileState.tileId, videoTileState.attendeeId, videoTileState.pauseState)
        speakerAdapter?.updateVideoTilePauseState(videoTileState)
    }

    override fun onVideoTileSizeChanged(videoTileState: VideoTileState) {
        // Size changes are only logged, and the adapter is not told.
        Timber.d("Chime: Video tile size changed | tileId=%d, width=%d, height=%d", videoTileState.tileId, videoTileState.videoStreamContentWidth, videoTileState.videoStreamContentHeight)
    }
    // endregion

    // region RealtimeObserver
    override fun onAttendeesDropped(attendeeInfo: Array<AttendeeInfo>) {
        Timber.w("Chime: Attendees dropped | attendees=%s, liveSpaceId=%s", attendeeInfo.joinToString { it.attendeeId }, broadcast.liveSpace.id)
    }

    override fun onAttendeesJoined(attendeeInfo: Array<AttendeeInfo>) {
        Timber.d("Chime: Attendees joined | attendees=%s", attendeeInfo.joinToString { it.attendeeId })
    }

    override fun onAttendeesLeft(attendeeInfo: Array<AttendeeInfo>) {
        Timber.d("Chime: Attendees left | attendees=%s", attendeeInfo.joinToString { it.attendeeId })
    }

    override fun onAttendeesMuted(attendeeInfo: Array<AttendeeInfo>) {
        Timber.d("Chime: Attendees muted | attendees=%s", attendeeInfo.joinToString { it.attendeeId })
        // Each muted attendee's tile is updated one by one. Unmute below passes false.
        attendeeInfo.forEach { info ->
            speakerAdapter?.updateMuteState(info.attendeeId, true)
        }
    }

    override fun onAttendeesUnmuted(attendeeInfo: Array<AttendeeInfo>) {
        Timber.d("Chime: Attendees unmuted | attendees=%s", attendeeInfo.joinToString { it.attendeeId })
        attendeeInfo.forEach { info ->
            speakerAdapter?.updateMuteState(info.attendeeId, false)
        }
    }
    // endregion

    // region ActiveSpeakerObserver
    override fun onActiveSpeakerDetected(attendeeInfo: Array<AttendeeInfo>) {
        Timber.d("Chime: Active speaker detected | attendees=%s", attendeeInfo.joinToString { it.attendeeId })
        // Only the first attendee in the detected list is highlighted, and adapter work is posted
        // to the UI thread.
        attendeeInfo.firstOrNull()?.let { info ->
            AppUtil.runOnUiThread { speakerAdapter?.highlightVideoTileForAttendee(info.attendeeId) }
        }
    }

    // Score callbacks are limited to every scoreCallbackIntervalMs; only whether anyone is speaking is used.
    override fun onActiveSpeakerScoreChanged(scores: Map<AttendeeInfo, Double>) {
        Timber.v("Chime: Active speaker scores | scores=%s", scores.entries.joinToString { "${it.key.attendeeId}=${it.value}" })
        // An empty map also counts as nobody speaking, because none() is true for no values.
        if (scores.values.none { it > 0 }) {
            AppUtil.runOnUiThread { speakerAdapter?.clearActiveSpeakerHighlight() }
        }
    }
    // endregion

    fun startLiveService() {
        // Without an activity nothing starts. startService keeps the service running on its own,
        // and the bind only reports state through liveServiceConnection.
        val context: Context = activity ?: return
        val serviceIntent = Intent(context, LiveNotificationService::class.java).apply {
            putExtra("live_title", broadcast.title.get(context))
            putExtra("live_id", broadcast.liveSpace.id)
        }
        context.startService(serviceIntent)
        context.bindService(
            Intent(context, LiveNotificationService::class.java),
            liveServiceConnection,
            Context.BIND_AUTO_CREATE
        )
    }

    /**
     * Does nothing without a session. Tiles are reset before video and audio stop, and observers
     * are removed afterwards. With listenUntilMeetingStops set, the audio-video observer stays so
     * the stop callbacks can drive recreateMeetingSession.
     */
    fun destroyMeetingSession(listenUntilMeetingStops: Boolean) {
        Timber.d("Chime: Destroying meeting session | listenUntilMeetingStops=%b, liveSpaceId=%s, isSpeaker=%b", listenUntilMeetingStops, broadcast.liveSpace.id, broadcast.isSpeaker())
        meetingSession?.audioVideo?.apply {
            speakerAdapter?.resetAllVideoTiles()
            stopRemoteVideo()
            stopLocalVideo()

            stop()

            removeActiveSpeakerObserver(this@LiveBroadcastFragment)
            removeRealtimeObserver(this@LiveBroadcastFragment)

            removeDeviceChangeObserver(this@LiveBroadcastFragment)

            if (!listenUntilMeetingStops) {
                removeAudioVideoObserver(this@LiveBroadcastFragment)
            }

            removeVideoTileObserver(this@LiveBroadcastFragment)
        }
    }

    /**
     * Ends the livestream session once: stops the notification service, shows the
     * reconnect or ended dialog and clears the screen.
     */
    fun endSession() {
        // Repeated calls, for example from both audio and video stop callbacks, return here.
        if (sessionEnded) return
        sessionEnded = true

        activity?.let {
            if (serviceBound) {
                it.unbindService(liveServiceConnection)
            }
            it.stopService(Intent(it, LiveNotificationService::class.java))
        }

        FullScreenContainerDialog.dismissIfShowing()

        // Speaker whose audio/video session never started
        val reconnect = !speakerAudioStarted && broadcast.isSpeaker()

        if (reconnect) {
            DialogUtil.showFailedReconnectLivestream(
                LiveBroadcastAction(this, 4),
                LiveBroadcastAction(this, 8),
            )
        } else {
            DialogUtil.showInfo(
                MNString.fromStringRes(R.string.space_livestream_ended_message),
                onDismissed = onDismiss,
            )
        }

        // Header, body and footer are cleared only while a view exists, leaving a black screen
        // behind the dialog.
        if (isViewAvailable) {
            clearCustomBackground()
            setBackgroundColorRes(R.color.black)
            clearHeaderComponent()
            clearBodyComponents()
            clearFooterComponents()
        }
    }

    fun showReadyToGoDialog() {
        ReadyToGoDialog.create(
            broadcast,
            onDismiss,
            LiveBroadcastCallback(this, 20),
            onReadyToGoDismissed,
        ).show()
    }

    fun showInviteDialog(speakerName: String) {
        // Returns when an invite dialog flow is already running.
        if (inviteFlowLocked) {
            Timber.w("Invite Flow Lockout: Preventing subsequent invite flow from starting.")
            return
        }
        inviteFlowLocked = true

        val dialog = SmallDialog(
            PopupLayoutState(true, dismissOnClickOutside = false),
            content = { SpeakerInviteDialogContent(speakerName, this@LiveBroadcastFragment) },
        )

        // showSmallDialog clears the lock while replacing the previous dialog, so the lock is set
        // again after the invite is shown.
        showSmallDialog(dialog)
        inviteFlowLocked = true
    }

    fun showSmallDialog(dialog: SmallDialog) {
        // Only one small dialog is shown at a time, because the previous one is dismissed first.
        // The weak reference keeps this fragment from holding a dismissed dialog alive.
        dialogRef?.get()?.dismiss()
        inviteFlowLocked = false
        dialogRef = WeakReference(dialog)
        dialog.show()
    }

    fun showSpeakerInviteRemovedDialog(speakerName: String) {
        val dialog = SmallDialog(
            content = { ComponentLambda(speakerName, 1)(this) },
        )

        showSmallDialog(dialog)
        // Removing the invite also closes the ReadyToGo invitee screen if it is open. The
        // speaker-removed dialog below does the same.
        FullScreenContainerDialog.dismissIfShowing(ReadyToGoInviteeFragment::class.java)
    }

    fun showSpeakerRemovedDialog(speakerName: String) {
        val dialog = SmallDialog(
            content = { ComponentLambda(speakerName, 2)(this) },
        )

        showSmallDialog(dialog)
        FullScreenContainerDialog.dismissIfShowing(ReadyToGoInviteeFragment::class.java)
    }

    fun transitionFromWaitingRoom() {
        // Runs only once per waiting room. The recovery poll is cancelled and the countdown
        // overlay removed before the live space is fetched again.
        if (!inWaitingRoom) return
        inWaitingRoom = false
        waitingRoomJob?.cancel()
        waitingRoomJob = null
        bodyContainer.clearBackgroundComponents()
        LoadingDialog.showDark()
        LiveSpace.getOrFetch(
            this,
            broadcast.liveSpace.id,
            LiveBroadcastCallback(this, 0),
            onLiveSpaceFetched,
        )
    }

    fun startRolePolling() {
        // Does nothing while a previous loop is still active.
        if (rolePollingJob?.isActive == true) return
        if (Network.hasCurrent() &&
            Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.LIVESTREAM_ROLE_POLLING)
        ) {
            val intervalSeconds = AppConfig.livestreamRolePollingIntervalSeconds
            // A configured interval of zero or less turns polling off even when the feature flag
            // is on.
            if (intervalSeconds <= 0) {
                Timber.d("[RolePolling] Disabled (interval=${intervalSeconds}s)")
                return
            }
            val intervalMs = Duration.secondsToMilliseconds(intervalSeconds)
            val jitterPercent = AppConfig.livestreamRolePollingJitterPercent
            Timber.d("[RolePolling] Started (interval=${intervalSeconds}s)")

            // Runs in lifecycleScope and is also cancelled explicitly in onDestroy.
            rolePollingJob =
                lifecycleScope.launch { RolePollingLoop(intervalMs, jitterPercent, this@LiveBroadcastFragment) }
            return
        }
        Timber.d("[RolePolling] Disabled")
    }

    suspend fun pollCurrentAttendeeRole(): LiveBroadcastRole? {
        val attendeeId = broadcast.attendeeId
        // An id of -1 or lower means there is no attendee to look up, so the poll reports no role.
        if (attendeeId <= -1L) {
            return null
        }
        // Suspends until AttendeeRoleResumer or AttendeeRoleErrorHandler resumes the continuation
        // with the result of getAttendee.
        return suspendCancellableCoroutine { continuation ->
            broadcast.liveSpace.getAttendee(
                null,
                attendeeId,
                AttendeeRoleResumer(continuation, 0),
                AttendeeRoleErrorHandler(this, continuation),
            )
        }
    }

    suspend fun pollLiveSpaceStatus(): Boolean =
        suspendCancellableCoroutine { continuation ->
            broadcast.liveSpace.refresh(
                null,
                LiveSpaceRefreshHandler(this, continuation),
                LiveSpaceRefreshErrorHandler(this, continuation),
            )
        }

    fun reconcileCurrentAttendeeRole(role: LiveBroadcastRole) {
        // A viewer whose polled role is INVITEE missed a promotion. The invite is surfaced unless
        // one is already pending or the invitee screen is open.
        if (broadcast.isViewer() && role == LiveBroadcastRole.INVITEE) {
            Timber.d("[RolePolling] Missed promotion detected. Surfacing speaker invite.")
            if (pendingInviteName == null && !FullScreenContainerDialog.isShowing(ReadyToGoInviteeFragment::class.java)) {
                val speakerName =
                    broadcast.liveSpace.creator?.name.orEmpty().substringBefore(' ').ifBlank { resolveString(R.string.live_default_host_name) }
                pendingInviteName = speakerName
                // In picture-in-picture the name stays pending, and onPipModeChanged shows the
                // dialog when the window is restored.
                if (!isInPictureInPictureMode()) {
                    showInviteDialog(speakerName)
                }
            }
        } else if (broadcast.isSpeaker() && role == LiveBroadcastRole.VIEWER) {
            // A speaker whose polled role is VIEWER missed a demotion. Any pending invite is
            // dropped, the removed dialog is shown, and the user is switched to viewer.
            Timber.d("[RolePolling] Missed demotion detected. Replaying demotion flow.")
            pendingInviteName = null
            val firstName = broadcast.liveSpace.creator?.name.orEmpty().substringBefore(' ')
            showSpeakerRemovedDialog(firstName.ifBlank { resolveString(R.string.live_default_host_name) })
            switchToViewer()
        } else if (broadcast.isViewer() && role == LiveBroadcastRole.VIEWER && pendingInviteName != null) {
            Timber.d("[RolePolling] Pending invite resolved. Clearing invite state.")
            // A viewer still polled as VIEWER with an invite pending means the invite no longer
            // applies, so only the pending name is cleared.
            pendingInviteName = null
        }
    }

    fun unlockOrientation() {
        // Returns the activity to the system's default orientation handling.
        activity?.requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    fun setMuted(isMuted: Boolean) {
        Timber.d("Chime: Setting mute | isMuted=%b, voiceFocusEnabled=%b", isMuted, broadcast.isVoiceFocusEnabled)
        meetingSession?.audioVideo?.let {
            if (isMuted) {
                it.realtimeLocalMute()
            } else {
                it.realtimeLocalUnmute()
            }

            // Voice focus stays off while muted
            it.realtimeSetVoiceFocusEnabled(broadcast.isVoiceFocusEnabled && !isMuted)
        }
    }

    fun requestPermissions(action: MNAction) {
        // With camera and audio permission both granted, the action runs immediately. Otherwise
        // the body is replaced by a permission prompt that runs the action through
        // CaseDispatchAction once permission is granted.
        if (DevicePermissionHandler.hasPermissions(
                DevicePermissionHandler.Permission.CAMERA,
                DevicePermissionHandler.Permission.RECORD_AUDIO,
            )
        ) {
            action.run()
        } else {
            PermissionsRequestCompositeModel().apply {
                // linkedMapOf keeps insertion order, so the camera request appears before the
                // audio request.
                permissionList =
                    linkedMapOf(
                        DevicePermissionHandler.Permission.CAMERA to
                            Pair(
                                R.string.live_permission_flow_header_text,
                                R.string.permissions_flow_camera_message_text,
                            ),
                        DevicePermissionHandler.Permission.RECORD_AUDIO to
                            Pair(
                                R.string.ph_record_audio,
                                R.string.permissions_flow_audio_message_text,
                            ),
                    )
                onDismiss = this@LiveBroadcastFragment.onDismiss
                onPermissionsGranted = CaseDispatchAction(this@LiveBroadcastFragment, action, 6)
            }.let { model ->
                PermissionsRequestComposite(model)
            }.let { component ->
                bodyContainer.apply {
                    // The prompt replaces every body child, including the speaker area and the
                    // chat.
                    clearChildren()
                    addChild(component)
                }
            }
        }
    }
    // endregion

    fun showToast(
        @StringRes resId: Int,
        style: ToastStyle,
    ) {
        // Text and colours come from the ToastStyle, and the toast stays visible until something
        // calls gone().
        toastComponent.model.apply {
            text = MNString.fromStringRes(resId)
            textColor = style.getTextColor()
            backgroundColor = style.getBackgroundColor()
            markDirty()
            show()
        }
    }

    // region RealtimeObserver
    override fun onRemoteVideoSourceAvailable(remoteVideoSource: List<RemoteVideoSource>) {
        Timber.d("Chime: Remote video sources available | count=%d", remoteVideoSource.size)
    }

    override fun onRemoteVideoSourceUnavailable(remoteVideoSource: List<RemoteVideoSource>) {
        Timber.d("Chime: Remote video sources unavailable | count=%d", remoteVideoSource.size)
    }
    // endregion

    // region AudioVideoObserver
    override fun onCameraSendAvailabilityUpdated(available: Boolean) {
        Timber.d("Chime: Camera send availability updated | available=%b", available)
    }

    override fun onVideoSessionStarted(sessionStatus: MeetingSessionStatus) {
        Timber.d("Chime: Video session started | statusCode=%s, isSpeaker=%b, liveSpaceId=%s", sessionStatus.statusCode, broadcast.isSpeaker(), broadcast.liveSpace.id)
        // The first video start closes the dark loading dialog that the fetch paths opened.
        LoadingDialog.close()
        if (broadcast.isSpeaker()) {
            toastComponent.model.gone()
            speakerAudioStarted = true
        }
    }

    override fun onVideoSessionStartedConnecting() {
        Timber.d("Chime: Video session started connecting")
    }

    override fun onVideoSessionStopped(sessionStatus: MeetingSessionStatus) {
        Timber.w("Chime: Video session stopped | statusCode=%s, isRecreating=%b, isSpeaker=%b, liveSpaceId=%s", sessionStatus.statusCode, isRecreatingSession, broadcast.isSpeaker(), broadcast.liveSpace.id)
        // Mirrors onAudioSessionStopped: the second of the two stop callbacks continues
        // recreation.
        if (isRecreatingSession) {
            videoRecreatePending = true
            if (audioRecreatePending) {
                recreateMeetingSession()
            }
        } else if (sessionStatus.statusCode == MeetingSessionStatusCode.NetworkBecamePoor) {
            // On a poor network only a speaker sees the warning, but every role is marked not
            // started. Stop codes other than NetworkBecamePoor and AudioCallEnded are only logged.
            if (broadcast.isSpeaker()) {
                showToast(R.string.live_broadcast_chime_viewer_speaker_no_video, ToastStyle.WARNING)
            }
            speakerAudioStarted = false
        } else if (sessionStatus.statusCode == MeetingSessionStatusCode.AudioCallEnded) {
            speakerAudioStarted = false
            endSession()
        }
    }
    // endregion

    companion object {
        @JvmStatic
        fun create(
            liveBroadcast: LiveBroadcast,
            onDismiss: MNAction,
        ): LiveBroadcastFragment =
            LiveBroadcastFragment().apply {
                // Existing arguments are reused if present. Each value is cast to Serializable,
                // which throws for a value that is not serializable.
                val bundle = arguments ?: Bundle()
                mapOf(
                    "live_broadcast" to liveBroadcast,
                    "on_dismiss" to onDismiss,
                ).forEach { (key, value) ->
                    bundle.putSerializable(key, value as Serializable)
                }
                arguments = bundle
            }

        /**
         * Run once the waiting room's conversation is fetched: chat becomes available and the
         * chat components are rebuilt.
         */
        @JvmStatic
        fun handleBroadcastAction(fragment: LiveBroadcastFragment) {
            fragment.chatEnabled = true
            fragment.refreshComponents()
        }

        /**
         * Strength of the background blur applied in backgroundBlurProcessor's configuration.
         */
        const val BLUR_EFFECT_FACTOR = 12.5f
        const val MINIMUM_BLUR_EFFECT_FACTOR = 0.0000001f
    }
}
