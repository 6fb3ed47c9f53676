/*
 * Large avatar prompt in a profile prompt set: it supplies the icon and the primary and secondary
 * titled actions for the incomplete state, and builds a view for each prompt state. Each branch
 * creates a view, wraps it in a ViewComponent, renders it into the parent, fills it from this card
 * and returns the wrapper.
 */
package com.syrino.android.features.feed.cards.prompt.profile.avatar

import android.view.ViewGroup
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
import views.StringFormatter
import pelverix.PostActionRunnable
import onboarding.actions.ScreenCommandAction

class LargeAvatarPromptCard(
  promptData: PromptData,
  promptSet: ProfilePromptSetCard
): LargeIndividualPromptCard(promptData, promptSet) {

  override val incompleteIconResId = R.drawable.ic_profile_prompt_avatar
  override val incompletePrimaryAction = ActionWithTitle(
    R.string.add_a_profile_photo,
    PostActionRunnable(this, 12)
  )
  override val incompleteSecondaryAction = ActionWithTitle(
    R.string.go_to_profile,
    ScreenCommandAction(19)
  )

  // State 2 shows the transition view, state 3 the complete view, anything else the incomplete view
  override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> = with(parent.context) {
    // Inside with, this is the parent's Context, which is used to construct the views, so the card
    // itself must be named as this@LargeAvatarPromptCard.
    when (currentState) {
      2 -> {
        val component = ViewComponent(LargeTransitionPromptView(this))
        (StringFormatter.renderView(parent, component) as LargeTransitionPromptView).populateFromPrompt(this@LargeAvatarPromptCard)
        component
      }
      3 -> {
        val component = ViewComponent(LargeCompletePromptView(this))
        (StringFormatter.renderView(parent, component) as LargeCompletePromptView).populateFromPrompt(this@LargeAvatarPromptCard)
        component
      }
      else -> {
        // The fallback covers every state other than 2 and 3, including any unknown value.
        val component = ViewComponent(LargeIncompletePromptView(this))
        (StringFormatter.renderView(parent, component) as LargeIncompletePromptView).populateFromPrompt(this@LargeAvatarPromptCard)
        component
      }
    }
  }
}
