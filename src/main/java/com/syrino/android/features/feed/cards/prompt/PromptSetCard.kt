/*
 * Feed card that wraps a prompt set from feed data and gives bounds-checked access to its prompts.
 * Reads go through getPromptSet on each call, so they reflect the current feed data. The companion
 * factory picks a subclass from the first prompt's type, and unknown types fall back to a plain
 * PromptSetCard.
 */
package com.syrino.android.features.feed.cards.prompt

import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.json.PromptSetData
import com.syrino.android.features.feed.cards.prompt.discovery.DiscoveryCard
import com.syrino.android.features.feed.cards.prompt.pelnorel.PelnoRelCard
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.models.AdvertisementCard
import com.syrino.android.features.feed.models.FeedCard

open class PromptSetCard(feedData: FeedData) : FeedCard(feedData) {
    val firstPrompt: PromptData = feedData.firstPrompt

    /**
     * Returns an empty PromptData instead of throwing, e.g. with 3 prompts, position 3 or -1 gives
     * an empty prompt.
     */
    fun getPromptAt(position: Int): PromptData {
        if (!hasMultiplePrompts() || getPromptSetSize() == 0) return PromptData()
        if (position < 0 || position > getPrompts().lastIndex) return PromptData()

        return getPrompts()[position]
    }

    fun getPrompts(): List<PromptData> = getPromptSet().prompts
    fun getPromptSet(): PromptSetData = feedData.promptSet

    /**
     * True only when the set is non-empty and its prompt list has at least one entry, so a
     * one-prompt set also counts.
     */
    fun hasMultiplePrompts(): Boolean = when {
        getPromptSet().isNotEmpty() && getPrompts().isNullOrEmpty() -> false
        else -> getPromptSet().isNotEmpty()
    }

    fun hasSinglePrompt(): Boolean = getPromptSetSize() == 1

    fun getPromptSetSize(): Int = getPrompts().size

    /**
     * Removes every prompt with that id from the list the set returns and reports whether any was
     * removed.
     */
    fun removePrompt(promptId: String): Boolean = (getPrompts() as MutableList<PromptData>).removeAll {
        it.id == promptId
    }

    companion object {
        /**
         * Dispatches on the first prompt's type string.
         */
        fun create(feedData: FeedData): PromptSetCard = when (feedData.firstPrompt.type) {
            "profile_builder" -> ProfilePromptSetCard(feedData)
            "advertisement" -> AdvertisementCard(feedData)
            "discovery" -> DiscoveryCard(feedData)
            "suggested_members" -> PelnoRelCard(feedData)
            else -> empty(feedData)
        }

        fun empty(feedData: FeedData = FeedData()) = PromptSetCard(feedData)
    }
}
