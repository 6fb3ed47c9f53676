/*
 * Holds the loaded emojis in public mutable fields that start empty. Searches and the grouped list
 * therefore return nothing until the fields are filled.
 */
package com.syrino.android.features.reactions.services

import com.syrino.android.features.reactions.data.Emoji

/**
 * Emoji service over the unicode emoji list that EmojiJsonLoader reads from the assets.
 */
object UnicodeEmojiService : EmojiService {
    var isInitialized = false
    var emojiList: List<Emoji> = emptyList()
    var emojisByGroup: Map<String, List<Emoji>> = emptyMap()

    override fun getAllEmojisGrouped(): List<Emoji> = emojisByGroup.values.flatten()

    override fun searchEmojisGlobal(searchText: String): List<Emoji> {
        // Trimmed and lowercased, so " Smile " becomes "smile" and matches any name or keyword
        // containing it in any case. Blank input returns an empty list.
        val query = searchText.trim().lowercase()
        if (query.isEmpty()) return emptyList()
        return emojiList.filter { emoji ->
            emoji.name.lowercase().contains(query) || emoji.keywords.any { it.lowercase().contains(query) }
        }
    }

    override fun getEmojiVariants(emoji: Emoji): List<Emoji> {
        val variants = emojiList.firstOrNull { it.char == emoji.char }?.variants ?: emoji.variants
        return variants.map { Emoji(char = it, group = emoji.group, name = emoji.name) }
    }
}
