package app.compose2

import com.syrino.android.features.audio.compose.models.AudioRecorderModel
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Collector picked by [kind]. Kind 4 (the chat's voice recorder): each recorder model goes to
 * [stateFlow], with its stop action bound to the fragment's finishRecording, so stopping hands
 * the recording to the draft.
 */
class ScrollStateLambda(
    private val stateFlow: MutableStateFlow<*>,
    private val fragment: BaseConversationDetailFragment,
    private val kind: Int,
) : FlowCollector<AudioRecorderModel> {
    override suspend fun emit(value: AudioRecorderModel) {
        @Suppress("UNCHECKED_CAST")
        (stateFlow as MutableStateFlow<AudioRecorderModel>).value = value.copy(onStop = { fragment.finishRecording() })
    }
}
