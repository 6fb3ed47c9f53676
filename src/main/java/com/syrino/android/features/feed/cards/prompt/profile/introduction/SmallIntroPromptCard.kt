/*
 * Builds a small profile prompt card that supplies one title click action for its incomplete
 * state. SmallIndividualPromptCard reads it through incompleteTitleClickListener.
 * getComponentForState wraps a new small prompt view in a ViewComponent and fills it from this
 * card. Only a complete view and an incomplete view exist here, with no transition view.
 */
package com.syrino.android.features.feed.cards.prompt.profile.introduction

import android.view.ViewGroup
import app.action.PromptCardAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.small.incomplete.SmallIncompletePromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent

class SmallIntroPromptCard(
    prompt: PromptData,
    promptSet: ProfilePromptSetCard
) : SmallIndividualPromptCard(prompt, promptSet) {
    /**
     * Created once with this card and the number 4, then returned unchanged by the getter below.
     */
    private val titleClickListener = PromptCardAction(this, 4)

    override val incompleteTitleClickListener: MNAction get() = titleClickListener

    /**
     * Only currentState 3 yields the complete view. Every other value, including 2, falls to the
     * incomplete view, so where a large card would show its transition view, this card shows its
     * incomplete one.
     */
    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> {
        when (currentState) {
            3 -> {
                return ViewComponent<SmallCompletePromptView>(SmallCompletePromptView(parent.context)).initializeComponent(parent) {
                    populateFromPrompt(this@SmallIntroPromptCard)
                }
            }
            else -> {
                return ViewComponent<SmallIncompletePromptView>(SmallIncompletePromptView(parent.context)).initializeComponent(parent) {
                    populateFromPrompt(this@SmallIntroPromptCard)
                }
            }
        }
    }

}
