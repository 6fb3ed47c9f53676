package com.syrino.android.features.feed.cards.prompt

import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.BaseCardModel

open class BasePromptCardModel<M : BasePromptCardModel<M, PC>, PC : PromptSetCard> :
    BaseCardModel<M, PC>() {

    /**
     * Returns this as the self type so calls can chain.
     */
    @Suppress("UNCHECKED_CAST")
    fun clearPromptSetIndex(): M = this as M

    /**
     * True while a gesture on the card's own list is under way. The list reports both edges of a
     * gesture, so each report flips it, and the feed host is told so it can hold its own scroll.
     */
    var isTouching: Boolean = false
        private set

    fun onTouchChange() {
        isTouching = !isTouching
        feedHost.onChildComponentScrollStateChanged(isTouching)
    }

    fun getCurrentPrompt(): PromptData {
        if (cardModel.hasSinglePrompt()) {
            return cardModel.firstPrompt
        }

        if (cardModel.hasMultiplePrompts()) {
            val prompts = cardModel.getPromptSet().prompts
            // This always resolves to 0, the first prompt. hasMultiplePrompts() has already
            // ensured the list is non-empty.
            val index = 0.coerceIn(
                minimumValue = 0,
                maximumValue = prompts.size
            )

            return prompts[index]
        }

        // Cards with no usable prompts get an empty PromptData.
        return PromptData()
    }
}
