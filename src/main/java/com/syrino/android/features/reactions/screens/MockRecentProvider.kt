/*
 * Keeps recent emojis in memory only, newest first, and hands out the live list itself.
 */
package com.syrino.android.features.reactions.screens

import androidx.emoji2.emojipicker.RecentEmojiProvider

class MockRecentProvider : RecentEmojiProvider {
    val recents = mutableListOf<String>()
    override suspend fun getRecentEmojiList(): List<String> {
        return recents
    }

    override fun recordSelection(emoji: String) {
        // Removing first keeps each emoji once: selecting b in [a, b] gives [b, a].
        recents.remove(emoji)
        recents.add(0, emoji)
    }
}
