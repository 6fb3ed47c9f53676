/*
 * Builds a large profile prompt card that supplies a fixed icon and two titled actions for its
 * incomplete state. LargeIndividualPromptCard reads these through the overridden properties. It
 * calls getComponentForState to get the view for the card's currentState. That method wraps a new
 * large prompt view in a ViewComponent and has it filled from this card through
 * populateFromPrompt.
 */
package com.syrino.android.features.feed.cards.prompt.profile.introduction

import android.view.ViewGroup
import app.action.PromptCardAction
import app.quiz.QuizNavigationAction
import com.syrino.android.R
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.complete.LargeCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.incomplete.LargeIncompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.transition.LargeTransitionPromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent

class LargeIntroPromptCard(
    prompt: PromptData,
    promptSet: ProfilePromptSetCard
) : LargeIndividualPromptCard(prompt, promptSet) {
    /**
     * Built once per card, and incompletePrimaryAction returns this same instance on every read;
     * the PromptCardAction is given this card and the number 3.
     */
    private val primaryAction = ActionWithTitle(R.string.nux_intro_primary_action, PromptCardAction(this, 3))
    /**
     * Unlike the primary action, this QuizNavigationAction is given no card reference, only the
     * number 2.
     */
    private val secondaryAction = ActionWithTitle(R.string.nux_intro_secondary_action, QuizNavigationAction(2))

    override val incompleteIconResId: Int get() = R.drawable.ic_five_ball_small_split
    override val incompletePrimaryAction: ActionWithTitle get() = primaryAction

    override val incompleteSecondaryAction: ActionWithTitle get() = secondaryAction

    /**
     * Switches on currentState: 2 gives the transition view, 3 gives the complete view, and any
     * other value falls to the incomplete view. Each call builds a new view from parent's context
     * and a new ViewComponent, so nothing is reused between calls.
     */
    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> {
        when (currentState) {
            2 -> {
                return ViewComponent<LargeTransitionPromptView>(LargeTransitionPromptView(parent.context)).initializeComponent(parent) {
                    // The qualified this names the card itself, whatever receiver the block passed
                    // to initializeComponent has.
                    populateFromPrompt(this@LargeIntroPromptCard)
                }
            }
            3 -> {
                return ViewComponent<LargeCompletePromptView>(LargeCompletePromptView(parent.context)).initializeComponent(parent) {
                    populateFromPrompt(this@LargeIntroPromptCard)
                }
            }
            else -> {
                return ViewComponent<LargeIncompletePromptView>(LargeIncompletePromptView(parent.context)).initializeComponent(parent) {
                    populateFromPrompt(this@LargeIntroPromptCard)
                }
            }
        }
    }

}
