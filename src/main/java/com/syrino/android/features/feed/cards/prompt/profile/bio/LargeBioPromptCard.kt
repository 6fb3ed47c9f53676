/*
 * Large form of the bio prompt, mapping the card's current state to one of three large views.
 * getComponentForState builds the view for that state, wraps it in a ViewComponent and renders it
 * into the parent. Only then does it fill the view from this card. The incomplete view offers a
 * primary action that opens the bio prompt modal and a secondary one that skips the prompt.
 */
package com.syrino.android.features.feed.cards.prompt.profile.bio

import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.complete.LargeCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.incomplete.LargeIncompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.transition.LargeTransitionPromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent

class LargeBioPromptCard
(
    prompt: PromptData,
    promptSet: ProfilePromptSetCard,
) : LargeIndividualPromptCard(prompt, promptSet)
{
    override val incompleteIconResId: Int = R.drawable.img_bio_prompt
    // Each action is built once, at construction, but its lambda runs only on tap.
    override val incompletePrimaryAction: ActionWithTitle = ActionWithTitle(R.string.complete_now, MNAction { prompt.showBioPromptModal() })
    override val incompleteSecondaryAction: ActionWithTitle = ActionWithTitle(R.string.i_dont_want_to, MNAction { skip() })

    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *>
    {
        // Branches on currentState, not on the state parameter. For example, currentState 2 gives
        // the transition view even if state is 3.
        return when (currentState)
        {
            // State 2 shows the spinner view, which later calls completeTransition after its check
            // animation.
            2 -> {
                val view = LargeTransitionPromptView(parent.context)
                val component = ViewComponent(view)
                // Rendering into the parent comes before populateFromPrompt, in every branch.
                component.renderAndPopulate(parent)
                view.populateFromPrompt(this)
                component
            }
            // State 3 shows the finished view.
            3 -> {
                val view = LargeCompletePromptView(parent.context)
                val component = ViewComponent(view)
                component.renderAndPopulate(parent)
                view.populateFromPrompt(this)
                component
            }
            else -> {
                // Any other value, including ones this card does not define, falls back to the
                // incomplete view.
                val view = LargeIncompletePromptView(parent.context)
                val component = ViewComponent(view)
                component.renderAndPopulate(parent)
                view.populateFromPrompt(this)
                component
            }
        }
    }
}
