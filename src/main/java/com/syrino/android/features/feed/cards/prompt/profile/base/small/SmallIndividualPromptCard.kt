/*
 * Base for the compact row form of a profile prompt card, supplying what the small views read: a
 * title color and text taken from the prompt, an optional transition hook and a click action that
 * subclasses must define. showNextPrompt removes the card from its ProfilePromptSetCard.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.small

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard

abstract class SmallIndividualPromptCard(
    prompt: PromptData,
    promptSet: ProfilePromptSetCard,
) : IndividualProfilePromptCard(prompt, promptSet)
{
    /**
     * Both title defaults are read from the prompt once, at construction, and subclasses may
     * override them.
     */
    open val incompleteTitleColor: MNColor = prompt.titleColor

    open val incompleteTitleText: MNString = prompt.getTitleWithFallback()

    /**
     * Null here, so views fall back to posting the transition themselves after a delay. A subclass
     * overrides this to drive it.
     */
    open val transitionAction: MNConsumer<MNAction>?
        get() = null

    abstract val incompleteTitleClickListener: MNAction

    /** A completed row steps aside: the card leaves its prompt set, so the next prompt shows. */
    fun showNextPrompt()
    {
        promptSet.dynamicRemovePrompt(this)
    }
}
