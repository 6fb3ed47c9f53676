package com.syrino.android.features.chat.viewmodels

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.screens.MemberPickerMode
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel

/**
 * ViewModel for the member picker Compose screen.
 * Manages the paginated member list, search, multi-select and row-state derivation.
 */
class MemberPickerFragmentModel(
    val mode: MemberPickerMode,
    val spaceId: Long
) : BaseComposeFragmentModel<MemberPickerFragmentModel>() {

    companion object {
        const val PAGE_SIZE = 15

        fun defaultSpaceId(): Long = Network.current().id
    }

    var pageOffset = 0

    /** Incremented on each search change so responses for an earlier term are ignored */
    private var requestGeneration = 0

    /** All loaded members, accumulated across pages */
    val members = mutableStateListOf<PersonThinData>()

    /** True while the current page is loading */
    internal val pageLoading = mutableStateOf(false)
    val isLoadingPage: Boolean get() = pageLoading.value

    /** True when there might be more pages */
    val hasMorePagesState = mutableStateOf(true)
    val hasMorePages: Boolean get() = hasMorePagesState.value

    /** Current search term */
    private val searchTermState = mutableStateOf("")
    val searchTerm: String get() = searchTermState.value

    /** Selected members */
    val selectedMembers = mutableStateListOf<PersonThinData>()

    /** LazyListState for the member list */
    val lazyListState = LazyListState()

    /**
     * Returns the set of member IDs that are already in the conversation.
     * Only relevant in AddMembers mode; CreateConversation mode returns empty.
     */
    val existingMemberIds: Set<Long> = when (mode) {
        is MemberPickerMode.AddMembers -> mode.existingMemberIds
        MemberPickerMode.CreateConversation -> emptySet()
    }

    /**
     * Compute the [MemberRowState] for a given person based on current state.
     */
    fun rowStateFor(person: PersonThinData): MemberRowState {
        // Order matters: AlreadyIn → PrivateChatOff → Selected → AtCap → Default.
        if (person.id in existingMemberIds) return MemberRowState.AlreadyIn
        if (!User.current().isPrivateChatEnabled(person)) return MemberRowState.PrivateChatOff
        if (selectedMembers.any { it.id == person.id }) return MemberRowState.Selected
        // Reached only by unselected rows, so selected members keep Selected at the cap and can
        // still be removed.
        if (isAtCap) return MemberRowState.AtCap
        return MemberRowState.Default
    }

    /**
     * Whether the selection has reached the member cap.
     */
    val isAtCap: Boolean by derivedStateOf {
        // One slot is kept for the current user. With a cap of 10, selection stops at 9.
        selectedMembers.size >= AppConfig.maxGroupConversationMembers - 1 // -1 for current user
    }

    /**
     * Load the next page of members from the API, excluding the current user.
     */
    fun loadNextPage(handler: SubscriptionHandler) {
        // Blocks overlapping requests and any request after a short page has marked the end.
        if (pageLoading.value || !hasMorePages) return

        pageLoading.value = true
        // The offset is captured so the callback advances from the offset that was actually
        // requested.
        val offset = pageOffset
        val generation = requestGeneration
        // An empty term is sent as null so no name filter applies.
        val name = searchTermState.value.ifEmpty { null }

        NetworkPresenter.getSpaceAllMembers(
            handler,
            spaceId,
            offset,
            PAGE_SIZE,
            null,
            name,
            listOf(User.current().id),
            { result ->
                if (generation != requestGeneration) return@getSpaceAllMembers
                pageLoading.value = false
                // Pages are appended in arrival order; members repeated across pages are not
                // filtered.
                members.addAll(result.items)
                // Advance by the returned count, so offset 15 plus 15 results gives 30.
                pageOffset = offset + result.count
                // Only a short page ends paging. A full last page keeps this true and costs one
                // more, empty request.
                hasMorePagesState.value = result.count >= PAGE_SIZE
            },
            {
                // Offset and hasMorePages are untouched, so the next call retries the same page.
                if (generation != requestGeneration) return@getSpaceAllMembers
                pageLoading.value = false
            }
        )
    }

    /**
     * Update the search term and reset pagination.
     */
    fun setSearchTerm(term: String, handler: SubscriptionHandler) {
        // An unchanged term keeps the loaded list instead of clearing and reloading it.
        if (term == searchTerm) return
        searchTermState.value = term
        // Reset pagination on new search
        requestGeneration++
        pageLoading.value = false
        members.clear()
        pageOffset = 0
        hasMorePagesState.value = true
        loadNextPage(handler)
    }

    /**
     * Toggle a member's selection state.
     * Adding a member when [isAtCap] is a no-op.
     */
    fun toggleSelect(person: PersonThinData) {
        val existing = selectedMembers.indexOfFirst { it.id == person.id }
        if (existing >= 0) {
            selectedMembers.removeAt(existing)
        } else if (!isAtCap && rowStateFor(person) == MemberRowState.Default) {
            selectedMembers.add(person)
        }
    }

    /**
     * Factory for creating [MemberPickerFragmentModel] with constructor parameters.
     */
    class Factory(
        private val mode: MemberPickerMode,
        private val spaceId: Long
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass == MemberPickerFragmentModel::class.java) {
                return MemberPickerFragmentModel(mode = mode, spaceId = spaceId) as T
            }
            throw UnsupportedOperationException(
                "$modelClass is not ${MemberPickerFragmentModel::class.java}"
            )
        }
    }
}
