package app.compose2

import com.syrino.android.features.audio.compose.models.AudioRecorderModel
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Collector picked by [kind]. Kind 4 (the chat's voice recorder; [first] the state flow, [second]
 * the fragment): each recorder model goes to the flow, with its stop action bound to the fragment's
 * finishRecording, so stopping hands the recording to the draft. Kind 6 (a list's layout; [second]
 * the action to run): each new layout of the list runs the action, which reads what is visible.
 */
class ScrollStateLambda(
    private val first: Any?,
    private val second: Any?,
    private val kind: Int,
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            6 -> (second as () -> Unit).invoke()
            else -> {
                val fragment = second as BaseConversationDetailFragment
                (first as MutableStateFlow<AudioRecorderModel>).value = (value as AudioRecorderModel).copy(onStop = { fragment.finishRecording() })
            }
        }
    }
}
