package com.syrino.android.features.audio.component

import android.view.View
import com.syrino.android.R
import com.syrino.android.features.audio.compose.models.AudioRecorderModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import kotlinx.coroutines.flow.StateFlow
import voicenote.VoiceNoteRecorderContent

/**
 * Adapter that renders the voice note recording UI with Compose.
 */
class VoiceNoteRecorderComponentAdapter(
    val modelFlow: StateFlow<AudioRecorderModel>
) : BaseComponent<VoiceNoteRecorderComponentAdapter, VoiceNoteRecorderComponentAdapter.Model>(Model()) {

    /**
     * Model carries no data; all state reaches the content through modelFlow.
     */
    class Model : BaseComponentModel<Unit>()

    override fun getLayoutResource(): Int = R.layout.component_compose

    override fun onPopulateView() {
        // No-op: model data comes via modelFlow read by the content
    }

    override fun onComponentViewAttached() {
        super.onComponentViewAttached()
        // If rootView is not a ComposeView, nothing is rendered and no error is raised.
        val composeView = rootView as? androidx.compose.ui.platform.ComposeView
        composeView?.setContent {
            VoiceNoteRecorderContent(adapter = this)
        }
    }

    /**
     * The composition is disposed before super on detach; it is rebuilt because setContent runs
     * again on every attach.
     */
    override fun onComponentViewDetached() {
        (rootView as? androidx.compose.ui.platform.ComposeView)?.disposeComposition()
        super.onComponentViewDetached()
    }

    override fun onInitializeLayout(view: View) {
        // No-op: Compose handles the UI rendering
    }

    override fun onRenderLayout() {
        // No-op: Compose handles the UI rendering
    }
}
