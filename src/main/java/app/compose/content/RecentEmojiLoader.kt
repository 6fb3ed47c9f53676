/*
 * Publishes up to five quick-reaction emojis into produce-state, taking distinct recently used
 * ones first and topping up from defaultReactions.
 */
package app.compose.content

import androidx.compose.runtime.ProduceStateScope
import androidx.emoji2.emojipicker.RecentEmojiProvider
import com.syrino.android.features.reactions.components.defaultReactions

class RecentEmojiLoader(
    private val provider: androidx.emoji2.emojipicker.RecentEmojiProvider,
) : suspend (ProduceStateScope<List<String>>) -> Unit {
    override suspend fun invoke(scope: ProduceStateScope<List<String>>) {
        val recentEmojis = provider.getRecentEmojiList()
        val distinctRecent = recentEmojis.distinct()
        val items = mutableListOf<String>()
        items.addAll(distinctRecent.take(5))
        // Fill with defaults if needed
        if (items.size < 5) {
            // Defaults already in the list are skipped: recents of a, a, b become a and b plus the
            // first three unused defaults. The list stays shorter than five if too few defaults
            // remain.
            val filtered = defaultReactions.filter { it !in items }
            items.addAll(filtered.take(5 - items.size))
        }
        scope.value = items.take(5)
    }
}
