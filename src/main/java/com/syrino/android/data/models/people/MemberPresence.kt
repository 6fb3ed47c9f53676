package com.syrino.android.data.models.people

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.Presence
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PresenceData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.chat.data.Conversation
import kotlinx.coroutines.CompletableDeferred
import timber.log.Timber

/**
 * Member presence is a type of space presence tracking presence changes for
 * the members of a space. A paginated list of member avatars is maintained, with members
 * coming online moved to the front of the list.
 */
class MemberPresence private constructor(private val spaceId: Long, private val tagId: Long)
    : SpacePresence<Avatar>()
{
    /**
     * Kept as one instance so the same callback is passed to both register and unregister.
     */
    private val callback: MNConsumer<PresenceData> = MNConsumer { payload -> onPresenceChanged(this, payload) }
    override val nextPageLoadStrategy: PageLoadStrategy = PageLoadStrategy { fetchMore() }

    /**
     * Starts listening for realtime presence updates.
     */
    fun registerPresenceMonitoring() {
        Presence.registerCallback(callback)
    }

    /**
     * Stops listening for realtime presence updates.
     */
    fun unregisterPresenceMonitoring() {
        Presence.unregisterCallback(callback)
    }

    /** Public members **/

    var conversation: Conversation? = null
    var dataChangedHandler: MNAction? = null

    /**
     * Loads the first page of the conversation's member presence; true when it arrived. The
     * conversation is kept so realtime updates can be matched to it.
     */
    suspend fun requestMemberPresenceDataForConversation(conversation: Conversation): Boolean
    {
        this.conversation = conversation
        return fetchMore() is PageLoadResult.Success
    }

    /** Loads the next page; onSuccess gets the number of members held once it arrived. */
    suspend fun fetchNext(onSuccess: MNConsumer<Int>) {
        if (fetchMore() is PageLoadResult.Success) {
            onSuccess.accept(count)
        }
    }

    /** Private members **/

    suspend fun fetchMore(): PageLoadResult {
        // Bridges the callback-based request into this suspend function; either the success or the
        // error callback completes it.
        val deferred = CompletableDeferred<PageLoadResult>()
        // Checked before any request, so once paging reports no more, later loads return NoOp
        // without a network call.
        if (!nextPageLoadStrategy.hasMore) {
            Timber.d("Member Presence has been loaded. Nothing more to paginate.")
            return PageLoadResult.NoOp
        }

        NetworkPresenter.getSpacePresenceMembers(
            FragmentNavigator.subscriptionHandler,
            spaceId,
            tagId,
            { listData -> onMembersFetched(this, deferred, listData) },
            { error -> deferred.complete(PageLoadResult.Error(error)) })

        return deferred.await()
    }

    companion object {

        /** Creators **/

        /**
         * Creates a member presence model for a group messaging chat.
         */
        @JvmStatic
        fun createForConversation(conversation: Conversation): MemberPresence {
            if (conversation.isSingleUser) {
                Timber.w("Member presence model was created for a pair chat!")
            }
            // The conversation ID stands in as the space ID; a tag ID of -1 means presence is not
            // scoped to a tag.
            return MemberPresence(conversation.id, -1L).apply {
                this.conversation = conversation
            }
        }

        @JvmStatic
        fun createForNetwork(): MemberPresence {
            return MemberPresence(spaceId = Network.current().id, tagId = -1)
        }

        /**
         * Creates a space specific member presence model. Set a tag ID if you wish to access presence data scoped for a tag.
         */
        @JvmStatic
        fun createForSpace(spaceId: Long, tagId: Long = -1): MemberPresence {
            return MemberPresence(spaceId, tagId)
        }

        @JvmStatic
        fun empty(): MemberPresence {
            return MemberPresence(spaceId = -1L, tagId = -1L)
        }
        
        fun onMembersFetched(
            presence: MemberPresence,
            deferred: CompletableDeferred<PageLoadResult>,
            listData: ListData<MemberData>){
            Timber.d("Fetched ${listData.items.size} Members...")
            presence
                .memberList
                .addAll(listData
                    .items
                    .map {
                        Avatar.createForPerson(
                            it,
                            when (presence.conversation?.isPrivateChat == true) {
                                true -> Avatar.UpdateTrackingMode.ALL_STATUS
                                else -> Avatar.UpdateTrackingMode.PRESENCE_ONLY
                            })
                    })
            // Each fetched page is passed on, not only the first.
            presence.conversation?.setPairedMembers(listData.items)
            // Reports how many members this page added.
            deferred.complete(PageLoadResult.Success(listData.items.size, false))
        }

        /** Presence Management **/

        /**
         * Moves a member who comes online to the front of the list and notifies the data changed handler.
         * Offline events are ignored.
         */
        fun onPresenceChanged(presence: MemberPresence, payload: PresenceData) {
            // Offline events leave the order alone and do not notify the handler.
            if (!payload.isOnline) {
                return
            }

            // A member who is not in the loaded pages is not added. The handler below still fires.
            val member = presence.memberList.firstOrNull { it.id == payload.id }
            member?.apply {
                presence.memberList.remove(this)
                // Moved rather than copied, so the list never holds the same member twice.
                // Example: [A, B, C] with C online becomes [C, A, B].
                presence.memberList.add(0, this)
            }
            MNCallback.safeInvoke(presence.dataChangedHandler)
        }
    }
}
