/*
 * A small feed card that prompts the user to fill in a custom field. When incomplete, tapping its
 * title opens the custom field editor. It does not override the title text or the transition
 * action, so those come from SmallIndividualPromptCard. getComponentForState renders the complete
 * view only for state 3, so the transition state still shows the incomplete view. Each call builds
 * a view, renders it with StringFormatter.renderView and fills it from this card.
 */
package com.syrino.android.features.feed.cards.prompt.profile.segment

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

class SmallSegmentPromptCard(
    prompt: PromptData, promptSet: ProfilePromptSetCard
) : SmallIndividualPromptCard(prompt, promptSet) {
    /**
     * This listener is the only way this card leads the user to fill the field in.
     */
    override val incompleteTitleClickListener = MNAction { showCustomFieldEditor() }

    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> {
        // 3: complete, anything else: incomplete
        return when (currentState) {
            3 -> {
                val component = ViewComponent(SmallCompletePromptView(parent.context))
                (StringFormatter.renderView(parent, component) as SmallCompletePromptView).populateFromPrompt(this)
                component
            }
            else -> {
                // Any other state, including the transition state 2, renders as not done.
                val component = ViewComponent(SmallIncompletePromptView(parent.context))
                (StringFormatter.renderView(parent, component) as SmallIncompletePromptView).populateFromPrompt(this)
                component
            }
        }
    }
}
