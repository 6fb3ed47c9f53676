/*
 * Recent-emoji provider that keeps no history: it always reports an empty list and discards every
 * selection.
 */
package app.compose.content

import androidx.emoji2.emojipicker.RecentEmojiProvider

object EmptyEmojiProvider : RecentEmojiProvider {
    private val emptyList = emptyList<String>()

    override suspend fun getRecentEmojiList(): List<String> = emptyList

    override fun recordSelection(emoji: String) = Unit
}
