/*
 * A large feed card that prompts the user to turn on notifications. Its overrides fill the
 * incomplete state of LargeIndividualPromptCard: a bell icon, a title and subtitle from string
 * resources, a primary action that calls enableNotifications and a secondary action that calls
 * showNotificationSettings. The transition step is handed to a CallbackConsumer built around this
 * card. getComponentForState chooses one of the three large prompt views from currentState. It
 * wraps the view in a ViewComponent, renders it into the parent through
 * StringFormatter.renderView, and then fills the rendered view from this card.
 */
package com.syrino.android.features.feed.cards.prompt.profile.notification

import android.view.ViewGroup
import app.prompt.CallbackConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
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

class LargeNotificationPromptCard(
    prompt: PromptData, promptSet: ProfilePromptSetCard
) : LargeIndividualPromptCard(prompt, promptSet) {
    override val incompleteIconResId = R.drawable.bell_large
    override val incompleteTitle = MNString.fromStringRes(R.string.prompt_notifications_card_title)
    override val incompleteSubtitle = MNString.fromStringRes(R.string.prompt_notifications_card_subtitle)
    override val incompletePrimaryAction = ActionWithTitle(2131953692) { enableNotifications() }
    override val incompleteSecondaryAction = ActionWithTitle(2131952532) { showNotificationSettings() }
    /**
     * Built once when the card is constructed, so the same consumer instance, holding this card,
     * serves every transition.
     */
    override val transitionAction: MNConsumer<MNAction> = CallbackConsumer(this, 0)

    /**
     * The branch is chosen from the card's currentState property, and each call builds a fresh
     * view, so every call returns a new component.
     */
    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> {
        // 2: transition, 3: complete, anything else: incomplete
        return when (currentState) {
            2 -> {
                // The cast after renderView expects it to hand back a view of the same type that
                // was wrapped here; another type would throw ClassCastException.
                val component = ViewComponent(LargeTransitionPromptView(parent.context))
                (StringFormatter.renderView(parent, component) as LargeTransitionPromptView).populateFromPrompt(this)
                // The ViewComponent is returned rather than the rendered view, so the caller
                // receives the wrapper it can attach.
                component
            }
            3 -> {
                val component = ViewComponent(LargeCompletePromptView(parent.context))
                (StringFormatter.renderView(parent, component) as LargeCompletePromptView).populateFromPrompt(this)
                component
            }
            else -> {
                val component = ViewComponent(LargeIncompletePromptView(parent.context))
                (StringFormatter.renderView(parent, component) as LargeIncompletePromptView).populateFromPrompt(this)
                component
            }
        }
    }
}
