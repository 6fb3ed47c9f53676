/*
 * A large feed card that asks the user to fill in the network's primary custom field, and then
 * suggests members who share the user's segment. In the incomplete state it opens the custom field
 * editor or the profile editor. At the end of the transition, moveOn(onDone) clears the suggested
 * members model, loads its first page in a coroutine and only then runs onDone, so the complete
 * state can show avatars. In the complete state, the model's paging calls loadSuggestedMembers,
 * and that method shares the suggestedMembersPage counter with the model's item list. The complete
 * state's secondary button calls moveOn() with no argument, which removes the card from its prompt
 * set.
 */
package com.syrino.android.features.feed.cards.prompt.profile.segment

import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.generic.ListIndexablePageableModel
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.complete.LargeCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.incomplete.LargeIncompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.transition.LargeTransitionPromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import views.StringFormatter
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.models.User
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LargeSegmentPromptCard(
    prompt: PromptData, promptSet: ProfilePromptSetCard
) : LargeIndividualPromptCard(prompt, promptSet) {
    override val incompleteIconResId = R.drawable.ic_group_large
    override val incompletePrimaryAction = ActionWithTitle(2131951675) { showCustomFieldEditor() }
    override val incompleteSecondaryAction = ActionWithTitle(2131952529) { showProfileEditor() }
    /**
     * The title is a getter, so it reads Network.current() each time it is needed rather than once
     * at construction.
     */
    override val completeTitle get() = MNString.fromString(Network.current().primaryCustomField.title)
    /**
     * This is evaluated on every read, so it follows the model's current state. The
     * empty-completion subtitle shows while the model reports an empty source; otherwise the
     * regular completion subtitle shows.
     */
    override val completeSubtitle
        get() = if (completeSuggestedMembersModel.isSourceEmpty) prompt.completionEmptySubtitle.toMNString()
        else prompt.completionSubtitle.toMNString()
    override fun getCompleteSuggestedMembersModel(): ListIndexablePageableModel<Avatar> = completeSuggestedMembersModel

    @get:JvmName("getCompleteSuggestedMembersModelValue")
    val completeSuggestedMembersModel = object : ListIndexablePageableModel<Avatar>() {
        // There is no previous-page strategy, so paging only moves forward.
        override val previousPageLoadStrategy: PageLoadStrategy? = null
        override val nextPageLoadStrategy = PageLoadStrategy { loadSuggestedMembers() }

        // Clearing the load strategy together with the items lets a later fetchMore begin again.
        // Because the items are then empty, loadSuggestedMembers resets to page 1.
        override fun clear() {
            super.clear()
            nextPageLoadStrategy.clear()
        }
    }
    override val completeSecondaryAction = ActionWithTitle(2131952267) { moveOn() }
    override val transitionAction: MNConsumer<MNAction> get() = MNConsumer<MNAction> { onDone -> moveOn(onDone) }

    /** Next page of suggested members to ask for; back to 1 whenever the model holds none. */
    private var suggestedMembersPage = 1

    /**
     * One page of members who share the user's segment of the network's primary custom field (the
     * user left out). Without such a segment there is nothing to suggest.
     */
    private suspend fun loadSuggestedMembers(): PageLoadResult {
        // The user's value is found by matching field ids, and only its first segment is used. A
        // missing field or a missing segment gives NoOp, and no request is made.
        val fieldId = Network.current().primaryCustomField.id
        val segmentId = User.current().customFields.items.find { it.id == fieldId }
            ?.segments?.items?.firstOrNull()?.id ?: return PageLoadResult.NoOp
        // Example: after two loads the counter is 3. clear() empties the items, so the next load
        // asks for page 1 again instead of page 3.
        if (completeSuggestedMembersModel.items.isEmpty()) suggestedMembersPage = 1
        // This turns the callback request into a suspend result. Whichever consumer runs first
        // completes the deferred, and the await below receives that result.
        val result = CompletableDeferred<PageLoadResult>()
        NetworkPresenter.getSpaceMembersBySegment(
            null,
            segmentId,
            suggestedMembersPage,
            SUGGESTED_MEMBERS_PAGE_SIZE,
            MNConsumer { page ->
                val members = page.items.filter { it.id != User.current().id }
                // The current user is filtered out before members are added. Example: a page of 15
                // that includes the user adds 14 avatars and reports Success(14, true), because
                // the unfiltered size of 15 reaches the page size.
                completeSuggestedMembersModel.items.addAll(members.map { Avatar.createForPerson(it) })
                // The page counter moves forward only on success, so after an error the next fetch
                // asks for the same page again.
                suggestedMembersPage++
                result.complete(PageLoadResult.Success(members.size, page.items.size >= SUGGESTED_MEMBERS_PAGE_SIZE))
            },
            MNConsumer { error -> result.complete(PageLoadResult.Error(error)) }
        )
        return result.await()
    }

    /**
     * With [onDone] (the transition's end), the first page of suggested members is loaded before
     * the card completes, so the complete state shows them. Without it (the complete state's
     * secondary button), the card leaves its prompt set and the next prompt shows.
     */
    fun moveOn(onDone: MNAction? = null) {
        // No callback means the button press came from the complete state. The card removes itself
        // from its prompt set and loads nothing.
        if (onDone == null) {
            promptSet.dynamicRemovePrompt(this)
            return
        }
        // The model is cleared first so the fetch starts at page 1 and does not add to members
        // from an earlier round.
        completeSuggestedMembersModel.clear()
        MBApplication.scope.launch {
            completeSuggestedMembersModel.nextPageLoadStrategy?.fetchMore()
            // onDone runs only after fetchMore has returned. It is switched to the main dispatcher
            // whatever thread the application scope uses.
            withContext(Dispatchers.Main) { onDone.run() }
        }
    }

    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> {
        // 2: transition, 3: complete, anything else: incomplete
        return when (currentState) {
            2 -> {
                val component = ViewComponent(LargeTransitionPromptView(parent.context))
                (StringFormatter.renderView(parent, component) as LargeTransitionPromptView).populateFromPrompt(this)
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

    companion object {
        /**
         * This value is both the requested page size and the threshold for reporting that more
         * pages may follow.
         */
        private const val SUGGESTED_MEMBERS_PAGE_SIZE = 15
    }
}
