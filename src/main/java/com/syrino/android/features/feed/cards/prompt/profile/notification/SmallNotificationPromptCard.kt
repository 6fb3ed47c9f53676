/*
 * A small feed card that prompts the user to turn on notifications. When the prompt is incomplete
 * it shows the notifications title text, and tapping that text calls enableNotifications. The
 * transition step goes through a SmallNotificationPromptConsumer created with this card.
 * getComponentForState has only two small views to pick from, so the transition state and the
 * complete state render the same way. Each call builds a view, renders it with
 * StringFormatter.renderView and fills it from this card.
 */
package com.syrino.android.features.feed.cards.prompt.profile.notification

import android.view.ViewGroup
import app.prompt.SmallNotificationPromptConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.small.incomplete.SmallIncompletePromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import views.StringFormatter

class SmallNotificationPromptCard(
    prompt: PromptData, promptSet: ProfilePromptSetCard
) : SmallIndividualPromptCard(prompt, promptSet) {
    /**
     * This is the same string resource that the large notification card uses as its title.
     */
    override val incompleteTitleText = MNString.fromStringRes(R.string.prompt_notifications_card_title)
    override val incompleteTitleClickListener = MNAction { enableNotifications() }
    /**
     * Created once at construction and tied to this card instance.
     */
    override val transitionAction: MNConsumer<MNAction> = SmallNotificationPromptConsumer(this)

    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> {
        // 2 (transition) and 3 (complete) both show the complete view
        return when (currentState) {
            // There is no small transition view, so during state 2 the card already looks done.
            2, 3 -> {
                val component = ViewComponent(SmallCompletePromptView(parent.context))
                (StringFormatter.renderView(parent, component) as SmallCompletePromptView).populateFromPrompt(this)
                component
            }
            else -> {
                // Any other value of currentState, including an unexpected one, renders as not
                // done.
                val component = ViewComponent(SmallIncompletePromptView(parent.context))
                (StringFormatter.renderView(parent, component) as SmallIncompletePromptView).populateFromPrompt(this)
                component
            }
        }
    }
}
