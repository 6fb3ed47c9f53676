/*
 * Small avatar prompt in a profile prompt set: a click on the incomplete title runs a screen
 * command, and a view is built for each state, rendered into the parent and filled from this card.
 */
package com.syrino.android.features.feed.cards.prompt.profile.avatar

import android.view.ViewGroup
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.small.incomplete.SmallIncompletePromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import views.StringFormatter
import onboarding.actions.ScreenCommandAction

class SmallAvatarPromptCard(
  prompt: PromptData,
  promptSet: ProfilePromptSetCard
) : SmallIndividualPromptCard(prompt, promptSet) {

  /**
   * Created once with the card, so every click reuses the same action instance.
   */
  override val incompleteTitleClickListener: MNAction = ScreenCommandAction(20)

  // State 3 shows the complete view, anything else the incomplete view
  override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> = with(parent.context) {
    when (currentState) {
      3 -> {
        val component = ViewComponent(SmallCompletePromptView(this))
        (StringFormatter.renderView(parent, component) as SmallCompletePromptView).populateFromPrompt(this@SmallAvatarPromptCard)
        component
      }
      else -> {
        // Any state other than 3 lands here, including 2, which the large card shows as a
        // transition view.
        val component = ViewComponent(SmallIncompletePromptView(this))
        (StringFormatter.renderView(parent, component) as SmallIncompletePromptView).populateFromPrompt(this@SmallAvatarPromptCard)
        component
      }
    }
  }
}
