/*
 * Exposes the first prompt of a prompt-set card and the member of each of its items, in item
 * order, recomputed on every read.
 */
package com.syrino.android.features.feed.cards.prompt.pelnorel

import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.PromptSetCard

class PelnoRelCard(feedData: FeedData) : PromptSetCard(feedData)
{
    //region Getters
    val prompt: PromptData
        get() = firstPrompt

    val users: List<MemberData>
        get() = prompt.items.map { it.user }
    //endregion Getters
}
