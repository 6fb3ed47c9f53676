/*
 * Picker model that reads recent emojis from a provider and grouped or searched emojis from a
 * swappable service. It starts with the Unicode service at standard size.
 */
package com.syrino.android.features.reactions.models

import androidx.emoji2.emojipicker.RecentEmojiProvider
import com.syrino.android.features.reactions.constants.CustomEmojiPickerSize
import com.syrino.android.features.reactions.data.Emoji
import com.syrino.android.features.reactions.services.EmojiService
import com.syrino.android.features.reactions.services.UnicodeEmojiService

class CustomEmojiPickerModel(
    val recentEmojiProvider: RecentEmojiProvider
) : BaseEmojiPickerModel() {

    override var emojiPickerSize : CustomEmojiPickerSize = CustomEmojiPickerSize.Standard

    /**
     * Mutable, so replacing it changes the source for both grouped listing and search.
     */
    var emojiService : EmojiService = UnicodeEmojiService

    suspend fun getRecentEmojis(): List<Emoji> {
        // Keeps the provider's order, converting each entry with Emoji.fromChar.
        return recentEmojiProvider.getRecentEmojiList().map { Emoji.fromChar(it) }
    }

    fun getEmojisListGrouped() = emojiService.getAllEmojisGrouped()

    fun searchEmojis(searchText: String) = emojiService.searchEmojisGlobal(searchText = searchText)
}
