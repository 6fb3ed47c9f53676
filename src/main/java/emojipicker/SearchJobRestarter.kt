package emojipicker

import androidx.compose.runtime.MutableState
import com.syrino.android.features.reactions.data.Emoji
import com.syrino.android.features.reactions.screens.CustomEmojiPicker
import kotlin.jvm.internal.Ref
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Cancels any in-flight search job and launches a fresh coroutine for [query].
 *
 * Holds the mutable [jobRef] so successive calls to [restart] can cancel the previous
 * coroutine before starting a new one.
 */
class SearchJobRestarter(
    private val jobRef: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val picker: CustomEmojiPicker,
    private val resultsState: MutableState<List<Emoji>>,
    private val recentState: MutableState<List<Emoji>>,
    private val groupedState: MutableState<List<Emoji>>,
) {
    fun restart(query: String) {
        // The old job must stop before the new one starts, or a slow older search could overwrite
        // newer state. On the first call the ref is null and nothing is cancelled. Cancellation
        // takes effect only at suspension points.
        jobRef.element?.cancel(CancellationException())
        // The job is stored so the next restart can cancel it.
        jobRef.element = scope.launch {
            EmojiSearchLoader(
                query = query,
                picker = picker,
                resultsState = resultsState,
                recentState = recentState,
                groupedState = groupedState,
            ).load()
        }
    }
}
