package app.composer.listeners

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.content.shared.ComposerBarModel
import java.io.Serializable

/**
 * Receives the video attachment's captions switch and stores it on the composer bar's draft.
 */
class CaptionsToggleListener(
    private val model: ComposerBarModel,
    private val kind: Int,
) : MNConsumer<Boolean>, Serializable {

    override fun acceptThrows(value: Boolean) {
        // The draft is looked up on each call, so the value lands on whichever draft is current.
        model.draft.isCaptionsEnabled = value
    }
}
