package feature.selection.ui

import androidx.compose.runtime.snapshotFlow

import com.syrino.android.features.content.posts.global.components.SpaceSelectionModel

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Collects the search text and, after a 500 ms debounce, applies it as the
 * pageable model's search term and clears the loaded results.
 */
internal suspend fun CoroutineScope.collectSearchTerms(
    model: SpaceSelectionModel
) {
    var debounceJob: Job? = null

    snapshotFlow { model.searchModel.textFieldState.text }
        .collectLatest { term ->
            // Cancel any pending debounce operation
            debounceJob?.cancel(CancellationException())

            // launch runs in the receiver scope rather than under collectLatest, so only the
            // explicit cancel above stops a stale wait.
            debounceJob = launch {
                // Skip when the term is already the current search term
                if (model.pageableModel.searchTerm != term.toString()) {
                    // A term is applied only if it stays unchanged for 500 ms. clear() then drops
                    // results loaded for the old term.
                    delay(500)
                    model.pageableModel.searchTerm = term.toString()
                    model.pageableModel.clear()
                }
            }
        }
}
