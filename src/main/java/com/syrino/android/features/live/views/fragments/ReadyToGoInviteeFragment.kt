/*
 * Builds the device setup screen and the camera preview for an invited viewer, then runs the join.
 * create() packs the broadcast and three callbacks into the arguments, and the lazy properties
 * obtain them through ReadyToGoInviteeArgumentProvider on first use. onSetupComponents builds the
 * components and starts cameraCaptureSource into the preview's render view; the model's handlers
 * push camera and mirror changes to that source and view. onJoinClicked saves the chosen settings,
 * stops capture and calls joinAsSpeaker. onDestroy stops capture and releases the preview view.
 */
package com.syrino.android.features.live.views.fragments

import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import app.live.callbacks.ReadyToGoInviteeArgumentProvider
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.DefaultVideoRenderView
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.DefaultCameraCaptureSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.DefaultSurfaceTextureCaptureSourceFactory
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.DefaultEglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import com.amazonaws.services.chime.sdk.meetings.utils.logger.ConsoleLogger
import com.amazonaws.services.chime.sdk.meetings.utils.logger.LogLevel
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.frontOrAny
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupModel
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.ui.LiveSpeakerView
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

/**
 * Device setup for a viewer who accepted an invite to speak: camera choice, mirroring, voice
 * isolation and blur with a local preview. Join now rejoins the live space as a speaker; the
 * result goes to the "success" or "error" consumer passed to create().
 */
class ReadyToGoInviteeFragment : FullComponentFragment(), DisableSpaceContext {
    /**
     * Each of these four is resolved only on first access and then kept, so the arguments from
     * create() must be in place before any of them is read; onError and onSuccess go through
     * castArgument.
     */
    private val onError: MNConsumer<Any?> by lazy { castArgument(ReadyToGoInviteeArgumentProvider(this, 0).invoke()) }
    private val liveBroadcast: LiveBroadcast by lazy { ReadyToGoInviteeArgumentProvider(this, 1).invoke() as LiveBroadcast }
    private val dismiss: MNAction by lazy { ReadyToGoInviteeArgumentProvider(this, 2).invoke() as MNAction }
    private val onSuccess: MNConsumer<Any?> by lazy { castArgument(ReadyToGoInviteeArgumentProvider(this, 3).invoke()) }

    private val consoleLogger = ConsoleLogger(LogLevel.OFF)
    /**
     * One EGL factory is shared by the capture source's texture factory and the preview render
     * view, both of which are built with it.
     */
    private val eglCoreFactory = DefaultEglCoreFactory()
    /**
     * Built with the application context when the fragment instance is constructed, before any
     * view exists; onSetupComponents starts it, and onJoinClicked and onDestroy stop it.
     */
    val cameraCaptureSource: DefaultCameraCaptureSource =
        DefaultCameraCaptureSource(
            context = MBApplication.getContext(),
            logger = consoleLogger,
            surfaceTextureCaptureSourceFactory =
                DefaultSurfaceTextureCaptureSourceFactory(logger = consoleLogger, eglCoreFactory = eglCoreFactory),
            null,
        )

    /**
     * Assigned in onSetupComponents; onJoinClicked and the microphone callback read its model as
     * LiveBroadcastMediaSetupModel.
     */
    lateinit var mediaSetupComponent: LiveBroadcastMediaSetupComposite
    lateinit var cameraPreviewComponent: ViewComponent<*>
    /**
     * Created with the fragment so onJoinClicked can mark its model busy and idle around the join
     * request.
     */
    val joinButton = LegacyButtonComponent(LegacyButtonModel())

    /**
     * This cast checks only the raw MNConsumer type; its type argument is erased, hence the
     * suppressed warning.
     */
    @Suppress("UNCHECKED_CAST")
    private fun castArgument(value: Any?): MNConsumer<Any?> = value as MNConsumer<Any?>

    override fun onDestroy() {
        // The camera stops first. Then the preview is detached before it is released, so no frame
        // is delivered to a released view.
        cameraCaptureSource.stop()
        // cameraPreviewComponent is assigned partway through onSetupComponents, so this check lets
        // destruction run even if the preview was never built, where reading the lateinit would
        // throw.
        if (::cameraPreviewComponent.isInitialized) {
            val videoRenderView = (cameraPreviewComponent.wrappedView as LiveSpeakerView).video
            cameraCaptureSource.removeVideoSink(videoRenderView)
            videoRenderView.release()
        }
        super.onDestroy()
    }

    /**
     * Adds the title, explainer, media setup and join button as body components and the camera
     * preview as a header component; the capture starts here, so the camera turns on with setup.
     */
    override fun onSetupComponents() {
        TitleComponent(TitleModel().apply {
            colorStyle = TitleColorStyle.DEFAULT
            setPrimaryLeftAsDismiss { dismiss.run(); true }
            toggleBottomDivider(false)
            setTitle(R.string.button_get_ready)
        }).attachToFragment(this)

        val explainerText = TextComponent(TextModel().apply {
            text = MNString.fromStringRes(R.string.live_select_devices_explainer)
            color = MNColor.textPrimaryColor
            styleResourceId = R.style.mnBodyMicroSemiBold
        })
        explainerText.withHorizontalMarginsRes(R.dimen.space_12)
        addBodyComponent(explainerText)

        // Front camera first, as on the creator's setup screen
        val availableCameras = AppUtil.getCameraDevices().run {
            val frontCamera = find { device -> device.type == MediaDeviceType.VIDEO_FRONT_CAMERA }
            val backCamera = find { device -> device.type == MediaDeviceType.VIDEO_BACK_CAMERA }
            // listOfNotNull drops a missing front or back camera, and other camera types are never
            // picked, so the list holds zero to two devices with the front camera first.
            listOfNotNull(frontCamera, backCamera)
        }
        val mediaSetupModel = LiveBroadcastMediaSetupModel().apply {
            setThemeContext(liveBroadcast.parentSpace)
            setAvailableCameras(availableCameras)
            selectedCamera = availableCameras.frontOrAny()
            // The saved mirroring preference, defaulting to on, applies only when the selected
            // camera is the front one; a back camera or no camera starts unmirrored.
            isCameraMirrored = when (selectedCamera?.type) {
                MediaDeviceType.VIDEO_FRONT_CAMERA -> SharedPrefUtil.getBoolean(SharedPrefsConfig.liveFrontCameraMirroringEnabledKey, true)
                else -> false
            }
            // Voice isolation defaults to on and background blur to off when nothing has been
            // saved.
            voiceIsolation = SharedPrefUtil.getBoolean(SharedPrefsConfig.liveVoiceFocusEnabledKey, true)
            blurBackground = SharedPrefUtil.getBoolean(SharedPrefsConfig.liveBackgroundBlurEnabledKey, false)
            // Switches the running capture to the chosen camera and reapplies the model's current
            // mirror flag to the preview; it reads cameraPreviewComponent, which is assigned
            // further down in this method.
            onCameraSelectedHandler = { camera ->
                cameraCaptureSource.device = camera
                (cameraPreviewComponent.wrappedView as LiveSpeakerView).video.mirror = this@apply.isCameraMirrored
            }
            onCameraMirrorChangedHandler = { cameraMirrored ->
                (cameraPreviewComponent.wrappedView as LiveSpeakerView).video.mirror = cameraMirrored
            }
            // Blur and voice isolation changes are not applied to the preview; they stay on the
            // model until onJoinClicked reads them.
            onBlurBackgroundChangedHandler = { }
            onVoiceIsolationChangedHandler = { }
        }
        val mediaSetup = LiveBroadcastMediaSetupComposite(mediaSetupModel)
        mediaSetup.enableMicMeter(SharedPrefUtil.getBoolean(SharedPrefsConfig.liveMicrophonePreviewEnabledKey, true))
        mediaSetup.withTopMarginRes(R.dimen.space_20)
        mediaSetup.withHorizontalMarginsRes(R.dimen.space_12)
        addBodyComponent(mediaSetup)
        mediaSetupComponent = mediaSetup

        val speakerView = LiveSpeakerView(requireContext())
        speakerView.isLocalPreviewMode = true
        // Microphone toggles on the preview view are copied into the setup model so both show the
        // same state.
        speakerView.onMicrophoneEnabledOrDisabled = MNConsumer { isEnabled: Boolean ->
            (mediaSetupComponent.model as LiveBroadcastMediaSetupModel).setMicrophoneEnabled(isEnabled)
        }
        val videoRenderView = DefaultVideoRenderView(requireContext()).apply {
            setLogger(consoleLogger)
            init(eglCoreFactory)
        }
        // The sink is registered, the device picked and the mirror set before start(), so capture
        // begins on the chosen camera with the preview already receiving frames; the device uses
        // the same expression as the model's selectedCamera.
        cameraCaptureSource.addVideoSink(videoRenderView)
        cameraCaptureSource.device = availableCameras.frontOrAny()
        videoRenderView.mirror = mediaSetupModel.isCameraMirrored
        cameraCaptureSource.start()
        speakerView.initialize(videoRenderView, height = resolveDimen(R.dimen.live_broadcast_speaker_view_height))
        speakerView.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        speakerView.setBackgroundColor(MNColor.surfaceColor)
        val previewComponent = ViewComponent(speakerView)
        previewComponent.withHorizontalMarginsRes(R.dimen.space_12)
        previewComponent.withBottomMarginRes(R.dimen.space_8)
        // The preview sits in the header, while the explainer, media setup and join button go into
        // the body.
        addHeaderComponent(previewComponent)
        cameraPreviewComponent = previewComponent

        val joinModel = joinButton.model!!
        joinModel.setThemeContext(liveBroadcast.parentSpace.theme)
        joinModel.setTitle(R.string.action_join_now)
        joinModel.onClickHandler = { onJoinClicked() }
        joinButton.apply {
            style = LegacyButtonStyle.LIVE_BUTTON
            withTopMarginRes(R.dimen.space_24)
            withHorizontalMarginsRes(R.dimen.space_12)
        }
        addBodyComponent(joinButton)
    }

    /**
     * Keeps the chosen devices on the broadcast, stops the local preview and rejoins as a speaker.
     */
    private fun onJoinClicked() {
        val setupModel = mediaSetupComponent.model as LiveBroadcastMediaSetupModel
        // The mirroring and voice isolation choices are saved as the next defaults for this
        // screen.
        SharedPrefUtil.putBoolean(SharedPrefsConfig.liveFrontCameraMirroringEnabledKey, setupModel.isCameraMirrored)
        SharedPrefUtil.putBoolean(SharedPrefsConfig.liveVoiceFocusEnabledKey, setupModel.voiceIsolation)
        // The broadcast keeps the blur choice and stores it, so the speaker's video starts with it.
        liveBroadcast.isBackgroundBlurEnabled = setupModel.blurBackground
        liveBroadcast.selectedCamera = setupModel.selectedCamera
        // The preview capture stops before joining and is stopped again in onDestroy; the preview
        // view itself is released only in onDestroy.
        cameraCaptureSource.stop()
        joinButton.model?.markBusy()
        liveBroadcast.joinAsSpeaker(
            this,
            MNConsumer<ChimeMeetingData> { meetingData ->
                joinButton.model?.markIdle()
                // Both outcomes mark the button idle and close the container dialog holding this
                // fragment before handing the result to the consumer from create().
                FullScreenContainerDialog.dismissIfShowing(ReadyToGoInviteeFragment::class.java)
                onSuccess.accept(meetingData)
            },
            MNConsumer<CommandError> { error ->
                joinButton.model?.markIdle()
                FullScreenContainerDialog.dismissIfShowing(ReadyToGoInviteeFragment::class.java)
                onError.accept(error)
            }
        )
    }

    /**
     * Stores the broadcast and the three callbacks under "live_broadcast", "dismiss", "success"
     * and "error"; each is cast to Serializable, so an argument that does not implement it throws
     * ClassCastException here.
     */
    companion object {
        @JvmStatic
        fun create(
            liveBroadcast: LiveBroadcast,
            onDismiss: MNAction,
            onSuccess: MNConsumer<Any?>,
            onError: MNConsumer<Any?>,
        ): ReadyToGoInviteeFragment {
            val fragment = ReadyToGoInviteeFragment()
            val arguments = fragment.arguments ?: Bundle()
            arguments.putSerializable("live_broadcast", liveBroadcast as Serializable)
            arguments.putSerializable("dismiss", onDismiss as Serializable)
            arguments.putSerializable("success", onSuccess as Serializable)
            arguments.putSerializable("error", onError as Serializable)
            fragment.arguments = arguments
            return fragment
        }
    }
}
