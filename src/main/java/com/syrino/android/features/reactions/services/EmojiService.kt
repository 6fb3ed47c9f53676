package com.syrino.android.features.reactions.services

import com.syrino.android.features.reactions.data.Emoji

/**
 * Source of the emojis the custom picker shows: all of them in group order, search, and the
 * skin-tone variants of one emoji.
 */
interface EmojiService {
    fun getAllEmojisGrouped(): List<Emoji>

    fun searchEmojisGlobal(searchText: String): List<Emoji>

    fun getEmojiVariants(emoji: Emoji): List<Emoji>
}
