/*
 * Builds the setup screen a creator sees before going live, with a live camera preview. Its inputs
 * are a broadcast and three callbacks, which create stores in the fragment arguments and the lazy
 * properties read back. onSetupComponents builds every component, starts the camera and fills the
 * lateinit fields that updateBackgroundBlur, onResume and the preview handlers use later, so it
 * must run before them. Camera frames go from one capture source either straight to the preview's
 * render view or through two blur processors in series; updateBackgroundBlur rewires that path and
 * onDestroy takes it apart. Choices are read from shared preferences, and the join button saves
 * some of them and calls LiveSpace.createAndJoin with the success and error callbacks.
 */
package com.syrino.android.features.live.views.fragments

import app.ui.widgets.TextModelFactory

import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout

import androidx.compose.material3.Text

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.DefaultVideoRenderView
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.backgroundfilter.backgroundblur.BackgroundBlurConfiguration
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.backgroundfilter.backgroundblur.BackgroundBlurVideoFrameProcessor
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.DefaultCameraCaptureSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.DefaultSurfaceTextureCaptureSourceFactory
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.DefaultEglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import com.amazonaws.services.chime.sdk.meetings.utils.logger.ConsoleLogger
import com.amazonaws.services.chime.sdk.meetings.utils.logger.LogLevel
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import app.live.callbacks.ReadyToGoCreatorConsumer
import app.live.callbacks.ReadyToGoCheckBoxResponder
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.BadgeSize
import com.syrino.android.data.constants.IconSize
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.frontOrAny
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.visible
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupModel
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.ui.LiveSpeakerView
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.GenericComposeComponentAdapter
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.SpinnerView

import java.io.Serializable

/**
 * Every argument is read lazily through requireArguments, so an instance built without create
 * throws on the first read of liveBroadcast, dismiss, onSuccess or onError.
 */
class ReadyToGoCreatorFragment : FullComponentFragment(), DisableSpaceContext {
    /**
     * The keys read here must match the keys that create writes into the Bundle.
     */
    val liveBroadcast by lazy { requireArguments().getSerializable("live_broadcast") as LiveBroadcast }
    val dismiss by lazy { requireArguments().getSerializable("dismiss") as MNAction }
    /**
     * Generic type arguments are erased at runtime, so this cast checks only for MNConsumer; a
     * consumer of another type would fail only when it is called.
     */
    @Suppress("UNCHECKED_CAST")
    private val onSuccess by lazy { requireArguments().getSerializable("success") as MNConsumer<ChimeMeetingData> }
    @Suppress("UNCHECKED_CAST")
    private val onError by lazy { requireArguments().getSerializable("error") as MNConsumer<CommandError> }

    /**
     * With LogLevel.OFF this logger prints nothing; it is shared by the capture source, its
     * surface factory, both blur processors and the preview's render view.
     */
    private val consoleLogger = ConsoleLogger(LogLevel.OFF)
    /**
     * This one factory is passed to the surface capture factory, both blur processors and the
     * render view.
     */
    private val eglCoreFactory = DefaultEglCoreFactory()
    /**
     * Built when the fragment is constructed, with the application context rather than the
     * fragment's. onSetupComponents sets its device and starts it, and onDestroy stops it.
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
     * Assigned in onSetupComponents; updateBackgroundBlur and the speaker view's microphone
     * handler write into its model.
     */
    lateinit var mediaSetupComponent: LiveBroadcastMediaSetupComposite
    private lateinit var recordLivestreamCheckBox: CheckBoxComponent
    private lateinit var notifyMembersCheckBox: CheckBoxComponent
    private lateinit var hideCameraOffTilesCheckBox: CheckBoxComponent
    /**
     * Created eagerly so its model already exists when the title edit's handler enables or
     * disables it.
     */
    val continueButton = LegacyButtonComponent(LegacyButtonModel())

    /**
     * Wraps a LiveSpeakerView; every cast of wrappedView to LiveSpeakerView depends on that.
     */
    lateinit var cameraPreviewComponent: ViewComponent<*>

    /**
     * Shown while onResume waits for usage data, and hidden on success and on failure.
     */
    lateinit var engagementBoostSpinner: ViewComponent<*>
    lateinit var engagementBoostContainer: HorizontalSplitContainerComponent
    lateinit var engagementBoostText: TextComponent
    /**
     * Hidden together with the usage row and shown again only when the usage call succeeds.
     */
    lateinit var footerSpacer: DividerComponent

    // Background blur variables
    private val primaryBlurProcessor = BackgroundBlurVideoFrameProcessor(
        logger = consoleLogger,
        eglCoreFactory = eglCoreFactory,
        context = MBApplication.getContext(),
        backgroundBlurConfiguration = BackgroundBlurConfiguration(BACKGROUND_BLUR_STRENGTH)
    )
    /**
     * Runs after the primary processor in the chain, never on its own.
     */
    private val secondaryBlurProcessor = BackgroundBlurVideoFrameProcessor(
        logger = consoleLogger,
        eglCoreFactory = eglCoreFactory,
        context = MBApplication.getContext(),
        backgroundBlurConfiguration = BackgroundBlurConfiguration(1e-7f) // for double blur effect
    )

    // Routes the camera frames either through both blur processors or straight into the preview
    fun updateBackgroundBlur(isEnabled: Boolean) {
        // Writing the flag into the model keeps the switch in step when this is called from
        // onSetupComponents instead of from the switch.
        mediaSetupComponent.model.blurBackground = isEnabled
        // All three sinks are detached first, so that after the switch the preview gets frames
        // through one path only, whatever the previous state was.
        cameraCaptureSource.removeVideoSink((cameraPreviewComponent.wrappedView as LiveSpeakerView).video)
        cameraCaptureSource.removeVideoSink(primaryBlurProcessor)
        cameraCaptureSource.removeVideoSink(secondaryBlurProcessor)

        // For example, true gives camera, primary blur, secondary blur, preview; false gives
        // camera straight to preview.
        if (isEnabled) {
            cameraCaptureSource.addVideoSink(primaryBlurProcessor)
            primaryBlurProcessor.addVideoSink(secondaryBlurProcessor)
            secondaryBlurProcessor.addVideoSink((cameraPreviewComponent.wrappedView as LiveSpeakerView).video)
        } else {
            cameraCaptureSource.addVideoSink((cameraPreviewComponent.wrappedView as LiveSpeakerView).video)
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the usage row is hidden and fetched again each time the screen
        // comes back.
        engagementBoostContainer.model.gone()
        engagementBoostSpinner.model.show()
        footerSpacer.model.gone()

        // On success the row is filled and shown together with its spacer; on failure only the
        // spinner is hidden, so the row stays gone.
        LiveSpace.getUsage(
            this,
            {
                // The row's text: the hours and attendees left (ReadyToGoCreatorConsumer kind 4).
                ReadyToGoCreatorConsumer(this, 4).accept(it)
                engagementBoostSpinner.model.gone()
                engagementBoostContainer.model.show()
                footerSpacer.model.show()
            },
            { engagementBoostSpinner.model.gone() },
        )
    }

    override fun onDestroy() {
        // The camera stops first. Then the preview is detached from the capture source and the
        // blur chain before it is released, so no frame is delivered to a released view.
        cameraCaptureSource.stop()
        // The check covers a fragment destroyed before onSetupComponents assigned the preview; the
        // camera is still stopped in that case.
        if (::cameraPreviewComponent.isInitialized) {
            val videoRenderView = (cameraPreviewComponent.wrappedView as LiveSpeakerView).video
            cameraCaptureSource.removeVideoSink(videoRenderView)
            cameraCaptureSource.removeVideoSink(primaryBlurProcessor)
            primaryBlurProcessor.removeVideoSink(secondaryBlurProcessor)
            secondaryBlurProcessor.removeVideoSink(videoRenderView)
            videoRenderView.release()
        }
        super.onDestroy()
    }

    /**
     * The preview goes to the header, the divider to the footer and every other component to the
     * body, in the order they are added here.
     */
    override fun onSetupComponents() {
        TitleComponent(TitleModel().apply {
            colorStyle = TitleColorStyle.DEFAULT
            // The dismiss action runs, and the lambda reports the click as handled by returning
            // true.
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

        // Prefilled with the broadcast's title and capped at the length AppConfig gives.
        val titleEdit = LegacyEditComponent(LegacyEditModel().apply {
            setClearButton()
            inputText = liveBroadcast.title
            showInputLimit = true
            inputLimit = AppConfig.getMaximumLiveTitleLength()
        })
        titleEdit.style = LegacyEditComponent.Style.LIVE_BROADCAST
        titleEdit.withTopMarginRes(R.dimen.space_20)
        titleEdit.withHorizontalMarginsRes(R.dimen.space_12)
        addBodyComponent(titleEdit)
        // Each edit is written back to liveBroadcast, so joining uses the edited title; clearing
        // the field to an empty string disables the continue button, and typing one character
        // enables it again.
        titleEdit.setTextChangeHandler { text: String ->
            liveBroadcast.title = MNString.fromString(text)
            continueButton.model?.markEnabled(text.isNotEmpty())
        }

        // The badge shows the parent space's avatar, name and active border color.
        val badgeView = BadgeView(viewContext)
        val space = liveBroadcast.parentSpace
        badgeView.apply {
            setAvatarUrl(space.avatarUrl.get(context), false)
            setLeftIconSizeOverride(IconSize.SIZE_24)
            title = space.name
            rightBorderColor = space.theme.borderActiveColor
            setSize(BadgeSize.MEDIUM)
            fgColor = MNColor.textSecondaryColor
            bgColor = MNColor.fillSecondaryColor
        }
        addBodyComponent(ViewComponent(badgeView).apply {
            withTopMarginRes(R.dimen.space_10)
            withRightMarginRes(R.dimen.space_4)
            withLeftMarginRes(R.dimen.space_12)
        })

        // Event title, below badge
        val liveEvent = liveBroadcast.eventPostId > 0L && liveBroadcast.eventTitle.isNotBlank()
        if (liveEvent) {
            val eventHeader = TextComponent(TextModel().apply {
                text = MNString.fromStringRes(R.string.live_event)
                color = MNColor.textPrimaryColor
                styleResourceId = R.style.mnBodyMicroSemiBold
            })
            eventHeader.withHorizontalMarginsRes(R.dimen.space_12)
            eventHeader.withTopMarginRes(R.dimen.space_8)
            addBodyComponent(eventHeader)

            addBodyComponent(GenericComposeComponentAdapter { Text(text = liveBroadcast.eventTitle) })
        }

        // Section header for devices selection
        val cameraHeader = TextComponent(TextModel().apply {
            text = MNString.fromStringRes(R.string.camera)
            color = MNColor.textPrimaryColor
            styleResourceId = R.style.mnBodyMicroSemiBold
        })
        cameraHeader.withHorizontalMarginsRes(R.dimen.space_12)
        cameraHeader.withTopMarginRes(R.dimen.space_8)
        addBodyComponent(cameraHeader)

        // Setup available devices
        val availableCameras = AppUtil.getCameraDevices().run {
            // Put the front camera first in the list of cameras if it is available
            val frontCamera = find { device -> device.type == MediaDeviceType.VIDEO_FRONT_CAMERA }
            val backCamera = find { device -> device.type == MediaDeviceType.VIDEO_BACK_CAMERA }
            // For example, a device with only a back camera gives a list of one; with neither
            // camera the list is empty.
            listOfNotNull(frontCamera, backCamera)
        }
        val mediaSetupModel = LiveBroadcastMediaSetupModel().apply {
            setThemeContext(liveBroadcast.parentSpace)

            // Setup available devices
            setAvailableCameras(availableCameras)
            selectedCamera = availableCameras.frontOrAny()

            // Setup FE controls
            isCameraMirrored = when (selectedCamera?.type) {
                // Mirroring is read from preferences by the selected camera's type, and with no
                // camera selected the when falls through to false.
                MediaDeviceType.VIDEO_FRONT_CAMERA -> SharedPrefUtil.getBoolean(SharedPrefsConfig.liveFrontCameraMirroringEnabledKey, true)
                MediaDeviceType.VIDEO_BACK_CAMERA -> SharedPrefUtil.getBoolean(SharedPrefsConfig.liveFrontCameraMirroringEnabledKey, false)
                else -> false
            }
            // Voice isolation defaults to on and background blur to off when no preference is
            // stored.
            voiceIsolation = SharedPrefUtil.getBoolean(SharedPrefsConfig.liveVoiceFocusEnabledKey, true)
            blurBackground = SharedPrefUtil.getBoolean(SharedPrefsConfig.liveBackgroundBlurEnabledKey, false)
            // Switching cameras changes the capture device and applies the model's current mirror
            // flag to the render view again.
            onCameraSelectedHandler = { camera ->
                cameraCaptureSource.device = camera
                (cameraPreviewComponent.wrappedView as LiveSpeakerView).video.mirror = this@apply.isCameraMirrored
            }
            onCameraMirrorChangedHandler = { cameraMirrored ->
                (cameraPreviewComponent.wrappedView as LiveSpeakerView).video.mirror = cameraMirrored
            }
            // Each toggle of the blur switch rebuilds the frame path through updateBackgroundBlur.
            onBlurBackgroundChangedHandler = { blurBackground ->
                updateBackgroundBlur(blurBackground)
            }
            onVoiceIsolationChangedHandler = {
            }
        }
        val mediaSetup = LiveBroadcastMediaSetupComposite(mediaSetupModel)
        // The microphone meter follows a stored preference that defaults to on.
        mediaSetup.enableMicMeter(SharedPrefUtil.getBoolean(SharedPrefsConfig.liveMicrophonePreviewEnabledKey, true))
        mediaSetup.withTopMarginRes(R.dimen.space_20)
        mediaSetup.withHorizontalMarginsRes(R.dimen.space_12)
        addBodyComponent(mediaSetup)
        // The handlers above read this field and cameraPreviewComponent only when they are
        // invoked, after both have been assigned.
        mediaSetupComponent = mediaSetup

        val speakerView = LiveSpeakerView(requireContext())
        val imageSize = resolveDimen(R.dimen.live_broadcast_speaker_view_height)
        speakerView.isLocalPreviewMode = true
        // A microphone toggle on the speaker view is passed on to the media setup model.
        speakerView.onMicrophoneEnabledOrDisabled = MNConsumer { isEnabled: Boolean ->
            mediaSetupComponent.model.setMicrophoneEnabled(isEnabled)
        }
        // The render view gets the logger and is initialised with the shared EGL factory before it
        // becomes a sink of the capture source.
        val videoRenderView = DefaultVideoRenderView(requireContext()).apply {
            setLogger(consoleLogger)
            init(eglCoreFactory)
        }
        // Update the capture source to render camera output into our preview surface
        cameraCaptureSource.addVideoSink(videoRenderView)
        // The same front-or-any choice as the model's selected camera, so the preview and the
        // selection start in agreement.
        cameraCaptureSource.device = availableCameras.frontOrAny()
        // Mirror the front camera by default
        videoRenderView.mirror = mediaSetupComponent.model.isCameraMirrored
        // Capture starts only after a sink and a device are set.
        cameraCaptureSource.start()
        speakerView.initialize(videoRenderView, height = imageSize)

        speakerView.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)

        speakerView.setBackgroundColor(MNColor.surfaceColor)

        // The video mask is shown when the stored camera-preview preference is off, which defaults
        // to on, so by default the mask is hidden.
        val previewComponent = ViewComponent(speakerView)
        (previewComponent.wrappedView as LiveSpeakerView).videoMask
            .visible(!SharedPrefUtil.getBoolean(SharedPrefsConfig.liveCameraPreviewEnabledKey, true))
        previewComponent.withHorizontalMarginsRes(R.dimen.space_12)
        previewComponent.withBottomMarginRes(R.dimen.space_8)
        addHeaderComponent(previewComponent)
        // Assigned before updateBackgroundBlur, which casts this component's wrapped view; an
        // earlier call would throw UninitializedPropertyAccessException.
        cameraPreviewComponent = previewComponent
        // The direct sink added above is removed and the path is rebuilt, so with the stored blur
        // preference on the frames go camera, primary, secondary, preview.
        updateBackgroundBlur(SharedPrefUtil.getBoolean(SharedPrefsConfig.liveBackgroundBlurEnabledKey, false))  // Refresh the background blur state

        // Section header for settings controls
        val settingsHeader = TextComponent(TextModel().apply {
            text = MNString.fromStringRes(R.string.more_settings)
            color = MNColor.textPrimaryColor
            styleResourceId = R.style.mnBodyMicroSemiBold
        })
        settingsHeader.withHorizontalMarginsRes(R.dimen.space_12)
        settingsHeader.withTopMarginRes(R.dimen.space_8)
        addBodyComponent(settingsHeader)

        // Always record the current livestream by default
        recordLivestreamCheckBox = CheckBoxComponent(CheckBoxModel().apply {
            setThemeContext(liveBroadcast.parentSpace.theme)
            setText(R.string.live_event_settings_record_stream)
            // The initial checked state comes from the stored record preference, which defaults to
            // on.
            toggleChecked(SharedPrefUtil.getBoolean(SharedPrefsConfig.liveRecordLivestreamEnabledKey, true))
            setTooltip(R.drawable.ic_info)
            setTooltipColor(MNColor.iconMutedColor)
            setTooltipSize(IconSize.SIZE_16)
            // Stores the negation of model.isChecked under the record key, then passes the model
            // to ReadyToGoCheckBoxResponder with kind 0; returning true marks the change as
            // handled.
            setOnCheckChangedListener { model ->
                val checked = !model.isChecked
                SharedPrefUtil.putBoolean(SharedPrefsConfig.liveRecordLivestreamEnabledKey, checked)
                ReadyToGoCheckBoxResponder(this@ReadyToGoCreatorFragment, model, 0).accept(model)
                true
            }
            setTooltipClickListener { }
            textColorStyle = CheckBoxModel.TextColorStyle.PRIMARY_TEXT
            colorStyle = CheckBoxModel.ColorStyle.SPACE
        })
        recordLivestreamCheckBox.withHorizontalMarginsRes(R.dimen.space_12)
        addBodyComponent(recordLivestreamCheckBox)

        // Always send an invitation to space members by default
        notifyMembersCheckBox = CheckBoxComponent(CheckBoxModel().apply {
            setThemeContext(liveBroadcast.parentSpace.theme)
            setText(R.string.live_event_settings_notify_space)
            // The initial checked state comes from the stored notify preference, which defaults to
            // on.
            toggleChecked(SharedPrefUtil.getBoolean(SharedPrefsConfig.liveNotifyMembersEnabledKey, true))
            setTooltip(R.drawable.ic_info)
            setTooltipColor(MNColor.iconMutedColor)
            setTooltipSize(IconSize.SIZE_16)
            // Same steps as the record box, with the notify key and kind 1.
            setOnCheckChangedListener { model ->
                val checked = !model.isChecked
                SharedPrefUtil.putBoolean(SharedPrefsConfig.liveNotifyMembersEnabledKey, checked)
                ReadyToGoCheckBoxResponder(this@ReadyToGoCreatorFragment, model, 1).accept(model)
                true
            }
            setTooltipClickListener { }
            textColorStyle = CheckBoxModel.TextColorStyle.PRIMARY_TEXT
            colorStyle = CheckBoxModel.ColorStyle.SPACE
        })
        notifyMembersCheckBox.withHorizontalMarginsRes(R.dimen.space_12)
        addBodyComponent(notifyMembersCheckBox)

        // Hide camera-off tiles setting
        if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.LIVESTREAM_HIDE_CAMERA_OFF_TILES)) {
            hideCameraOffTilesCheckBox = CheckBoxComponent(CheckBoxModel().apply {
                setThemeContext(liveBroadcast.parentSpace.theme)
                setText(R.string.live_event_settings_hide_camera_off)
                // Starts unchecked unless the stored preference says otherwise.
                toggleChecked(SharedPrefUtil.getBoolean(SharedPrefsConfig.liveHideCameraOffTilesKey, false))
                setTooltip(R.drawable.ic_info)
                setTooltipColor(MNColor.iconMutedColor)
                setTooltipSize(IconSize.SIZE_16)
                // Same steps as the other boxes, with the hide-tiles key and kind 2.
                setOnCheckChangedListener { model ->
                    val checked = !model.isChecked
                    SharedPrefUtil.putBoolean(SharedPrefsConfig.liveHideCameraOffTilesKey, checked)
                    ReadyToGoCheckBoxResponder(this@ReadyToGoCreatorFragment, model, 2).accept(model)
                    true
                }
                setTooltipClickListener { }
                textColorStyle = CheckBoxModel.TextColorStyle.PRIMARY_TEXT
                colorStyle = CheckBoxModel.ColorStyle.SPACE
            })
            hideCameraOffTilesCheckBox.withHorizontalMarginsRes(R.dimen.space_12)
            addBodyComponent(hideCameraOffTilesCheckBox)
        }

        addFooterComponent(DividerComponent.separator(R.dimen.stroke_1, MNColor.borderColor))

        // The model is non-null here because the button was built with a LegacyButtonModel.
        val continueModel = continueButton.model!!
        continueModel.setThemeContext(liveBroadcast.parentSpace.theme)
        continueModel.setTitle(R.string.action_join_now)
        // Mirroring, voice isolation and blur are persisted here, so the next setup starts from
        // these choices. The broadcast keeps the blur choice, so the host's video starts with it.
        continueModel.onClickHandler = {
            // Save the current media setup selections
            val setupModel = mediaSetupComponent.model as LiveBroadcastMediaSetupModel
            SharedPrefUtil.putBoolean(SharedPrefsConfig.liveFrontCameraMirroringEnabledKey, setupModel.isCameraMirrored)
            SharedPrefUtil.putBoolean(SharedPrefsConfig.liveVoiceFocusEnabledKey, setupModel.voiceIsolation)
            liveBroadcast.isBackgroundBlurEnabled = setupModel.blurBackground
            LiveSpace.createAndJoin(this, liveBroadcast, onSuccess, onError)
        }
        // Join is added after the settings boxes and before the spinner and the usage row.
        continueButton.apply {
            style = LegacyButtonStyle.LIVE_BUTTON
            withTopMarginRes(R.dimen.space_24)
            withHorizontalMarginsRes(R.dimen.space_12)
        }
        addBodyComponent(continueButton)

        // The spinner is created only while the fragment has a context.
        val spinnerView = context?.let { SpinnerView(it) }
        val spinnerComponent = ViewComponent(spinnerView)
        // Starts hidden; onResume shows it while usage loads.
        spinnerComponent.model.gone()
        (spinnerComponent.wrappedView as SpinnerView).setSize(IconSize.SIZE_16)
        spinnerComponent.setHorizontalAlignment(1)
        spinnerComponent.withHorizontalMarginsRes(R.dimen.space_12)
        addBodyComponent(spinnerComponent)
        engagementBoostSpinner = spinnerComponent

        // The left column of the usage row; it stays empty until the usage call succeeds.
        engagementBoostText = TextComponent(TextModelFactory.create(R.style.mnLabelSmallMedium).apply {
            color = MNColor.textSecondaryColor
        })

        // Starts gone and is shown only by onResume's success path.
        engagementBoostContainer = HorizontalSplitContainerComponent(HorizontalSplitContainerModel().apply {
            columnWidth = 312
            gone()
        })
        engagementBoostContainer.setVerticalAlignment(1)
        engagementBoostContainer.leftComponent = engagementBoostText

        val infoButton = LegacyButtonComponent(LegacyButtonModel().apply {
            setThemeContext(liveBroadcast.parentSpace.theme)
            size = ButtonSize.SMALL
            iconRes = R.drawable.ic_info_filled
            iconSize = IconSize.SIZE_16
            // The explanation popup opens only while the fragment is attached to an activity;
            // otherwise the click does nothing.
            onClickHandler = {
                activity?.let {
                    MBApplication.component.popupService().showEngagementBoostExplanation(it)
                }
            }
        })
        infoButton.withHorizontalPaddingRes(R.dimen.space_20)
        infoButton.style = LegacyButtonStyle.TEXT_SPACE
        engagementBoostContainer.rightComponent = infoButton
        engagementBoostContainer.withTopMarginRes(R.dimen.space_28)
        engagementBoostContainer.withHorizontalMarginsRes(R.dimen.space_12)
        addBodyComponent(engagementBoostContainer)

        // Assigned after it is added to the body, so onResume can hide and show it together with
        // the usage row.
        footerSpacer = DividerComponent.spaceDivider(2131166501).apply { addBodyComponent(this) }
    }

    companion object {
        /**
         * Blur strength given to the primary processor; the secondary processor uses its own
         * near-zero strength.
         */
        private const val BACKGROUND_BLUR_STRENGTH = 12.5f

        /**
         * Default callbacks do nothing, so a caller may pass only the broadcast and the dismiss
         * action.
         */
        @JvmStatic
        fun create(
            liveBroadcast: LiveBroadcast,
            onDismiss: MNAction,
            onSuccess: MNConsumer<ChimeMeetingData> = MNConsumer {},
            onError: MNConsumer<CommandError> = MNConsumer {},
        ): ReadyToGoCreatorFragment {
            val fragment = ReadyToGoCreatorFragment()
            // A newly built fragment has no arguments yet, so a fresh Bundle is normally used.
            val arguments = fragment.arguments ?: Bundle()
            val params = mutableMapOf<String, Any>()
            params["live_broadcast"] = liveBroadcast
            params["dismiss"] = onDismiss
            params["success"] = onSuccess
            params["error"] = onError
            // Each value is cast to Serializable before it is stored; a value that does not
            // implement it throws ClassCastException here rather than at read time.
            for ((key, value) in params) {
                arguments.putSerializable(key, value as Serializable)
            }
            // Arguments are set before the fragment is returned, so the lazy readers find all four
            // keys.
            fragment.arguments = arguments
            return fragment
        }
    }
}
