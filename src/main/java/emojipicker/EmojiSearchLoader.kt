package emojipicker

import androidx.compose.runtime.MutableState
import com.syrino.android.features.reactions.data.Emoji
import com.syrino.android.features.reactions.screens.CustomEmojiPicker

/**
 * Loads emojis into the state holders for the current search query.
 *
 * When [query] is non-empty, clears [recentState] and fills [resultsState] with the search
 * results. When [query] is empty, clears [resultsState], fills [recentState] with the recent
 * emojis and fills [groupedState] if it is still empty.
 */
class EmojiSearchLoader(
    private val query: String,
    private val picker: CustomEmojiPicker,
    private val resultsState: MutableState<List<Emoji>>,
    private val recentState: MutableState<List<Emoji>>,
    private val groupedState: MutableState<List<Emoji>>,
) {
    suspend fun load() {
        // A non-empty query fills only the results. Emptying recent here keeps recent emojis from
        // showing next to search results.
        if (query.isNotEmpty()) {
            recentState.value = emptyList()
            resultsState.value = picker.model.searchEmojis(query)
        } else {
            resultsState.value = emptyList()
            recentState.value = picker.model.getRecentEmojis()
            // The grouped list loads only on the first empty query. Later empty queries keep that
            // list.
            if (groupedState.value.isEmpty()) {
                groupedState.value = picker.model.getEmojisListGrouped()
            }
        }
    }
}
