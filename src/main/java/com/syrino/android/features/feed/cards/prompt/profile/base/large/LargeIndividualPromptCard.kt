package com.syrino.android.features.feed.cards.prompt.profile.base.large

import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard

/**
 * An abstract base class definition of a "large" profile prompt item; it can be incomplete and complete.
 */
abstract class LargeIndividualPromptCard(
    prompt: PromptData,
    promptSet: ProfilePromptSetCard
) : IndividualProfilePromptCard(prompt, promptSet) {

    // Incomplete item

    /**
     * The icon resource id to show in the incomplete layout.
     */
    @get:DrawableRes
    abstract val incompleteIconResId: Int

    /**
     * The primary call to action button in the incomplete layout.
     */
    abstract val incompletePrimaryAction: ActionWithTitle

    /**
     * The secondary call to action button in the incomplete layout, if any.
     */
    abstract val incompleteSecondaryAction: ActionWithTitle?

    /**
     * An optional transition action; none by default.
     */
    open val transitionAction: MNConsumer<MNAction>?
        // The base card has no transition action. Only subclasses that override this supply one.
        get() = null

    /**
     * The text color of the title in the incomplete layout.
     */
    open val incompleteTitleTextColor: MNColor = prompt.titleColor

    /**
     * The title in the incomplete layout.
     */
    open val incompleteTitle: MNString = prompt.getTitleWithFallback()

    /**
     * The text color of the subtitle in the incomplete layout.
     */
    open val incompleteSubtitleTextColor: MNColor = prompt.textColor

    /**
     * The subtitle in the incomplete layout.
     */
    open val incompleteSubtitle: MNString = MNString.fromString(prompt.text)

    // Complete state

    /**
     * The title in the complete layout.
     */
    open val completeTitle: MNString = MNString.fromStringRes(R.string.profile_prompt_complete_title, prompt.itemTypeText)

    /**
     * The subtitle in the complete layout.
     */
    open val completeSubtitle: MNString = MNString.EMPTY

    /**
     * The secondary call to action button in the complete layout.
     */
    open val completeSecondaryAction: ActionWithTitle? = ActionWithTitle(
        R.string.done_me,
        MNAction { }
    )

    /**
     * The model used to populate the suggested member list in the complete layout.
     */
    open fun getCompleteSuggestedMembersModel(): IndexablePageableModel<Avatar>? {
        // Returning null leaves getCurrentState unchanged. LargeCompletePromptView then falls back
        // to the checked-circle animation when there is a secondary action.
        return null
    }

    /**
     * Only state 3 is remapped, and only to 2. Both the suggested members model and its
     * nextPageLoadStrategy must be non-null, and hasMore must be true. Otherwise the super value
     * is returned.
     */
    override val currentState: Int get() {
        val currentState = super.currentState
        // If this is a complete state, check to see how many members we display for suggestions
        if (currentState == 3) {
            // If the suggested members model has more pages to load, there are several members
            val nextPageLoadStrategy = getCompleteSuggestedMembersModel()?.nextPageLoadStrategy
            // The safe call makes hasMore a nullable Boolean, so "== true" treats both null and
            // false as "no more pages".
            if (nextPageLoadStrategy?.hasMore == true) {
                // We have a lot of suggested members, so indicate this item may be expanded
                return 2
            }
        }
        // Every state other than 3 passes through unchanged.
        return currentState
    }

    companion object {

        // Suggested members

        /**
         * We know the page we are requesting for suggested members.
         */
        const val SUGGESTED_MEMBERS_PAGE = 1

        /**
         * We know the number of members we request for suggested members.
         */
        const val SUGGESTED_MEMBERS_PAGE_SIZE = 20
    }
}
