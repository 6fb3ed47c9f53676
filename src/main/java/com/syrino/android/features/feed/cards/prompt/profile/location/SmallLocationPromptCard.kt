/*
 * Builds a small profile prompt card that supplies one title click action for its incomplete
 * state. SmallIndividualPromptCard reads it through incompleteTitleClickListener.
 * getComponentForState chooses between a complete and an incomplete small view, wraps the new view
 * in a ViewComponent and fills it from this card. No transition view is offered.
 */
package com.syrino.android.features.feed.cards.prompt.profile.location

import android.view.ViewGroup
import app.adapters.NavigationAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.small.incomplete.SmallIncompletePromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent

class SmallLocationPromptCard(
    prompt: PromptData,
    promptSet: ProfilePromptSetCard
) : SmallIndividualPromptCard(prompt, promptSet) {
    /**
     * Unlike SmallIntroPromptCard's title action, this NavigationAction gets no card reference,
     * only 3. It is created once and returned by the getter below.
     */
    private val titleClickListener = NavigationAction(3)

    override val incompleteTitleClickListener: MNAction get() = titleClickListener

    /**
     * Only currentState 3 yields the complete view, and any other value, including 2, yields the
     * incomplete view. A new view and ViewComponent are created on every call.
     */
    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> {
        when (currentState) {
            3 -> {
                return ViewComponent<SmallCompletePromptView>(SmallCompletePromptView(parent.context)).initializeComponent(parent) {
                    populateFromPrompt(this@SmallLocationPromptCard)
                }
            }
            else -> {
                return ViewComponent<SmallIncompletePromptView>(SmallIncompletePromptView(parent.context)).initializeComponent(parent) {
                    populateFromPrompt(this@SmallLocationPromptCard)
                }
            }
        }
    }

}
