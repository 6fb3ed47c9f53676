/*
 * Builds the "ready to go live" media setup card from a LiveBroadcastMediaSetupModel.
 * onSetupComponents adds the header, the level bar, the camera dropdown and the mirror checkbox in
 * that order. It fills the dropdown and checkbox from the model. Microphone levels from
 * MicrophoneMeter go to levelConsumer, and the first positive level runs IndexedAction(this, 0).
 * The meter runs from enableMicMeter(true) until enableMicMeter(false) or the view detaches.
 * Mirror changes are written back to the model, whose setter passes them to its handler.
 */
package com.syrino.android.features.live.components

import app.adapters.TaggedDispatcher
import app.callbacks.dispatch.FeatureCallbackDispatcher
import app.compose.bridge.ComponentBinder2
import app.dispatch6.CallbackDispatcher
import app.dispatch8.IndexedAction
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.live.models.MicrophoneMeter
import com.syrino.android.features.media.progress.ProgressBarComponent
import com.syrino.android.features.media.progress.ProgressBarModel
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.DropdownComponent
import com.syrino.android.ui.components.DropdownModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/**
 * The "ready to go live" media setup card: a microphone check (a level meter whose header gets a
 * check mark once sound is heard), the camera picker and the mirroring choice.
 */
class LiveBroadcastMediaSetupComposite(model: LiveBroadcastMediaSetupModel) :
    BaseCompositeComponent<LiveBroadcastMediaSetupComposite, LiveBroadcastMediaSetupModel>(model) {
    /**
     * Only the header's left side is set here, to the subtitle.
     */
    val headerComponent = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
    val subtitleComponent = TextComponent(TextModel())

    /** The check mark shown at the header's right once the microphone is heard. */
    val rightComponent: BaseComponent<*, *> by lazy { ComponentBinder2(this, 16).invoke() as BaseComponent<*, *> }

    /** Microphone level, 0 to 100. */
    val setupComponent = ProgressBarComponent(ProgressBarModel())
    /**
     * Holds MediaDevice entries; selection and labels go through the dispatchers set in
     * onSetupComponents.
     */
    val cameraDropdown = DropdownComponent(DropdownModel<MediaDevice>())
    val mirrorCheckBox = CheckBoxComponent(CheckBoxModel())

    /**
     * Becomes true at the first positive level and is never reset, so IndexedAction(this, 0) runs
     * at most once per card, even if the meter is stopped and started again.
     */
    private var microphoneHeard = false
    /**
     * Every level reading goes through this dispatcher, before the heard check.
     */
    private val levelConsumer = CallbackDispatcher<Double>(this, 10)
    private val microphoneMeter = MicrophoneMeter.create(MNConsumer<Double> { level ->
        levelConsumer.accept(level)
        // A level of exactly 0.0 counts as silence. For readings 0.0, 0.0, 0.3, 0.5 the action
        // runs once, at 0.3.
        if (!microphoneHeard && level > 0.0) {
            microphoneHeard = true
            IndexedAction(this, 0).run()
        }
    })

    override fun onSetupComponents() {
        headerComponent.setLeftComponent(subtitleComponent)
        addComponent(headerComponent)
        addComponent(setupComponent)

        // Entries are cleared first, so running setup again does not add the cameras twice.
        cameraDropdown.model.apply {
            setHeaderText(R.string.camera)
            entries.clear()
            entries.addAll(model.availableCameras)
            setSelectedItem(model.selectedCamera)
        }
        cameraDropdown.model.setOnSelectedItemListener(FeatureCallbackDispatcher(this, cameraDropdown.model, 12))
        // Each device's label is what TaggedDispatcher(this, 14) returns for it, cast to String.
        cameraDropdown.setCustomDataRenderer(MNResponder<String, MediaDevice> { device -> TaggedDispatcher(this, 14).respond(device) as String })
        addComponent(cameraDropdown)

        mirrorCheckBox.model.apply {
            setText(MNString.fromStringRes(R.string.settings_card_live_broadcast_mirror_camera_title))
            toggleChecked(model.isCameraMirrored)
            // Each check change is written to the card's own model, whose setter calls
            // onCameraMirrorChangedHandler.
            setOnCheckChangedListener { checkBox ->
                this@LiveBroadcastMediaSetupComposite.model.isCameraMirrored = checkBox.isChecked
                true
            }
        }
        addComponent(mirrorCheckBox)
    }

    override fun onRenderLayout() {
    }

    override fun onPopulateView() {
    }

    /**
     * Detaching stops the meter but does not reset the level bar the way enableMicMeter(false)
     * does.
     */
    override fun onComponentViewDetached() {
        microphoneMeter.stop()
        super.onComponentViewDetached()
    }

    /**
     * Starts or stops listening to the microphone; a stopped meter shows no level.
     */
    fun enableMicMeter(enabled: Boolean) {
        if (enabled) {
            microphoneMeter.start()
        } else {
            microphoneMeter.stop()
            // Sets the bar to 0 and marks its model dirty, so the next populate draws an empty
            // level.
            setupComponent.model.currentProgress = 0
            setupComponent.model.markDirty()
        }
    }
}
