/*
 * Supplies the members offered for selection when starting a chat, either from a fixed list handed
 * in at creation or from paged network requests for a space. fetchNext appends models to the
 * inherited startMembers and reports its running size. The inherited hasNext, page and searchTerm
 * carry paging state between calls. The exclusion list is read on each network request, so
 * excludeCurrentUser must be called before a fetch for it to affect that fetch.
 */
package com.syrino.android.features.chat.data.start

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.User
import com.syrino.android.data.models.people.SelectableMembers
import com.syrino.android.features.chat.component.start.ChatSelectableMemberModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

class ChatSelectableMembers private constructor(
    private val spaceId: Long,
    private val listOfPeople: List<PersonThinData>
) : SelectableMembers<ChatSelectableMemberModel>() {

    /**
     * Only the ids of these models are sent with each network request, and the injected-list path
     * never reads them.
     */
    private val excludeMembersList: MutableList<ChatSelectableMemberModel> = mutableListOf()

    fun excludeCurrentUser(excludeCurrentUser: Boolean) {
        if (excludeCurrentUser) {
            // Guards against duplicates, so calling with true twice still leaves a single entry
            // for the current user.
            if (excludeMembersList.any { it.memberData.id == User.current().id }) return
            excludeMembersList += ChatSelectableMemberModel.create(User.current().toPersonThin())
        } else {
            excludeMembersList.removeAll { it.memberData.id == User.current().id }
        }
    }

    override fun fetchNext(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    ) {
        // Once paging has ended, callers get 0 rather than the current total.
        if (!hasNext) {
            Timber.d("Members List is fully loaded. Nothing more to paginate.")
            MNCallback.safeInvoke(onSuccess, 0)
            return
        }

        // A non-empty injected list is loaded in one step, and setting hasNext false routes every
        // later call to the branch above.
        if (listOfPeople.isNotEmpty()) {
            Timber.d("Fetching overridden by injected list of members...")
            hasNext = false
            startMembers += listOfPeople.map { ChatSelectableMemberModel.create(it) }
            MNCallback.safeInvoke(onSuccess, startMembers.size)
            return
        }

        Timber.d("Fetching Page $page of Members...")
        val excludedMembers = excludeMembersList.map { it.memberData.id }
        // page++ hands over the current page and increments it before the response arrives, so the
        // page counter advances whether the request succeeds or fails.
        NetworkPresenter.getSpaceAllMembers(
            handler,
            spaceId,
            page++,
            PAGE_SIZE,
            null,
            searchTerm,
            excludedMembers,
            MNConsumer { response ->
                hasNext = !response.isLastPage
                // Results are appended, so the count passed to onSuccess is cumulative: after two
                // full pages of 15 it is 30.
                startMembers += response.data.map { ChatSelectableMemberModel.create(it) }
                MNCallback.safeInvoke(onSuccess, startMembers.size)
            },
            MNConsumer { error ->
                MNCallback.safeInvoke(onError, error)
            },
        )
    }

    companion object {
        const val PAGE_SIZE = 15

        @JvmStatic
        fun create(spaceId: Long = Network.current().id): ChatSelectableMembers {
            return ChatSelectableMembers(spaceId, listOf())
        }

        @JvmStatic
        fun createFromList(listOfPeople: List<PersonThinData>): ChatSelectableMembers {
            // spaceId is read only on the network path, which a non-empty list never reaches.
            return ChatSelectableMembers(-1, listOfPeople)
        }
    }

}
