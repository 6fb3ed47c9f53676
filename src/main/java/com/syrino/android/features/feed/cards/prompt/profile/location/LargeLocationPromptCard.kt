/*
 * Builds a large profile prompt card whose incomplete state offers location actions and whose
 * complete state shows a paged list of member avatars. LargeIndividualPromptCard reads the
 * overridden titles, actions, icon and avatar model, and calls getComponentForState for the view
 * that matches currentState. The avatar model loads pages forward only, through a
 * NearbyMembersCoroutine bound to that model. The complete subtitle switches once the model has
 * data.
 */
package com.syrino.android.features.feed.cards.prompt.profile.location

import android.view.ViewGroup
import app.actions.LocationPromptAction
import app.actions.LocationPromptConsumer
import app.actions.NearbyMembersCoroutine
import app.adapters.NavigationAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.data.models.generic.ListIndexablePageableModel
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.complete.LargeCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.incomplete.LargeIncompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.transition.LargeTransitionPromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent

class LargeLocationPromptCard(
    prompt: PromptData,
    promptSet: ProfilePromptSetCard
) : LargeIndividualPromptCard(prompt, promptSet) {
    // Chosen once, when the card is created
    private val primaryAction = if (User.current().hasGuessedLocation) {
        // A true hasGuessedLocation picks the detect title with LocationPromptAction 0; otherwise
        // the search title with 1 is used, and a later change to the flag does not alter this
        // card.
        ActionWithTitle(R.string.nux_location_detect_action, LocationPromptAction(this, 0))
    }
    else {
        ActionWithTitle(R.string.nux_location_search_action, LocationPromptAction(this, 1))
    }

    /**
     * This NavigationAction takes the card and 2, whereas SmallLocationPromptCard passes only 3.
     */
    private val secondaryAction = ActionWithTitle(R.string.nux_location_set_manually_action, NavigationAction(this, 2))

    /**
     * An anonymous paged avatar model with no previous-page strategy, so it can only extend
     * forward. Its next pages come from a NearbyMembersCoroutine given the model itself, since
     * this inside the object expression is the model, not the card.
     */
    private val suggestedMembersModel = object : ListIndexablePageableModel<Avatar>() {
        // Kept in its own field so that clear() can reach the same strategy that
        // nextPageLoadStrategy exposes.
        private val nextLoadStrategy = PageLoadStrategy(NearbyMembersCoroutine(this))
        override val previousPageLoadStrategy: PageLoadStrategy? = null
        override val nextPageLoadStrategy: PageLoadStrategy = nextLoadStrategy
        // Clears the list through super first, then the strategy, so the model and its loader are
        // emptied together; without the second call the strategy would be left as it was.
        override fun clear() {
            super.clear()
            nextLoadStrategy.clear()
        }
    }

    /**
     * A stored val rather than a getter, so one LocationPromptAction with 2 is built per card; it
     * is the only complete-state action this card overrides.
     */
    override val completeSecondaryAction: ActionWithTitle = ActionWithTitle(R.string.nux_location_edit_action, LocationPromptAction(this, 2))

    override val completeTitle: MNString get() = MNString.fromStringRes(R.string.nux_location_complete_title)
    /**
     * Re-evaluated on each read: while suggestedMembersModel.isSourceEmpty is true the
     * empty-members subtitle is returned, and once avatars have loaded the body-with-members
     * string is returned.
     */
    override val completeSubtitle: MNString get() {
        val resId = if (suggestedMembersModel.isSourceEmpty) {
            R.string.nux_suggested_members_empty_subtitle
        }
        else {
            R.string.nux_location_complete_body_with_members
        }
        return MNString.fromStringRes(resId)
    }
    override val incompleteIconResId: Int get() = R.drawable.ic_location
    override val incompletePrimaryAction: ActionWithTitle get() = primaryAction

    override val incompleteSecondaryAction: ActionWithTitle get() = secondaryAction

    override fun getCompleteSuggestedMembersModel(): IndexablePageableModel<Avatar> = suggestedMembersModel

    /**
     * A getter, so every read creates a new LocationPromptConsumer with this card and 0.
     */
    override val transitionAction: MNConsumer<MNAction> get() = LocationPromptConsumer(this, 0)

    /**
     * Switches on currentState: 2 builds the transition view, 3 the complete view, and any other
     * value the incomplete view. Each gets a new view and ViewComponent and is filled from this
     * card.
     */
    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> {
        when (currentState) {
            2 -> {
                return ViewComponent<LargeTransitionPromptView>(LargeTransitionPromptView(parent.context)).initializeComponent(parent) {
                    populateFromPrompt(this@LargeLocationPromptCard)
                }
            }
            3 -> {
                return ViewComponent<LargeCompletePromptView>(LargeCompletePromptView(parent.context)).initializeComponent(parent) {
                    populateFromPrompt(this@LargeLocationPromptCard)
                }
            }
            else -> {
                return ViewComponent<LargeIncompletePromptView>(LargeIncompletePromptView(parent.context)).initializeComponent(parent) {
                    populateFromPrompt(this@LargeLocationPromptCard)
                }
            }
        }
    }

}
