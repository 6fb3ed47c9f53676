/*
 * Drives emoji loading from the search field. collect turns the field's text into a flow and hands
 * each new query to a single SearchJobRestarter, which cancels the previous load and starts a new
 * one in the given scope.
 */
package emojipicker

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import com.syrino.android.features.reactions.data.Emoji
import com.syrino.android.features.reactions.screens.CustomEmojiPicker
import com.syrino.android.ui.components.search.SearchModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest

/**
 * Observes the search query snapshot and triggers emoji loading whenever it changes.
 *
 * Cancels any previous search job before starting a new one via [SearchJobRestarter].
 */
class SearchQueryCollector(
    private val searchModel: SearchModel,
    private val picker: CustomEmojiPicker,
    private val resultsState: MutableState<List<Emoji>>,
    private val recentState: MutableState<List<Emoji>>,
    private val groupedState: MutableState<List<Emoji>>,
) {
    suspend fun collect(scope: CoroutineScope) {
        // One shared reference lets each restart cancel the job launched for the previous query.
        val jobRef = Ref.ObjectRef<Job?>()
        val restarter = SearchJobRestarter(
            jobRef = jobRef,
            scope = scope,
            picker = picker,
            resultsState = resultsState,
            recentState = recentState,
            groupedState = groupedState,
        )
        // snapshotFlow re-reads the text on each snapshot change and emits only when the value
        // differs from the last one.
        snapshotFlow { searchModel.textFieldState.text.toString() }
            .collectLatest { query -> restarter.restart(query) }
    }
}
