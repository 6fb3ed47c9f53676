/*
 * Small form of the bio prompt, choosing between two row views. Transition and completed states
 * share SmallCompletePromptView, which checks isTransitionState itself to pick its spinner or
 * congratulation form. incompleteTitleClickListener opens the same bio prompt modal that the large
 * card's primary action opens.
 */
package com.syrino.android.features.feed.cards.prompt.profile.bio

import android.view.ViewGroup
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.small.incomplete.SmallIncompletePromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent

class SmallBioPromptCard(
    prompt: PromptData,
    promptSet: ProfilePromptSetCard,
) : SmallIndividualPromptCard(prompt, promptSet)
{
    /**
     * Built once, at construction; the prompt is only read when the action is invoked.
     */
    override val incompleteTitleClickListener: MNAction = MNAction { this.prompt.showBioPromptModal() }

    /**
     * States 2 and 3 get the completed view. Any other value shows the incomplete
     * view. The state argument is not read; currentState decides.
     */
    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *>
    {
        return when (currentState)
        {
            2, 3 -> {
                val view = SmallCompletePromptView(parent.context)
                val component = ViewComponent(view)
                // Rendered before populateFromPrompt, in the same order as the large card.
                component.renderAndPopulate(parent)
                view.populateFromPrompt(this)
                component
            }
            else -> {
                // The incomplete view wires its own row click through ActionClickListener.
                val view = SmallIncompletePromptView(parent.context)
                val component = ViewComponent(view)
                component.renderAndPopulate(parent)
                view.populateFromPrompt(this)
                component
            }
        }
    }
}
