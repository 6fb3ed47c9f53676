/*
 * Keeps the sectioned participant list for a live space: an optional speakers header and speakers,
 * a separator, then a viewers header and viewers. fetchMore requests pages of 20 for the current
 * searchTerm. appendFetchedMembers merges each page into memberList, using memberIdSet to skip
 * duplicate ids, then advances currentPage. Once a page has loaded, add, remove and the role
 * helpers patch the list in place and post item or refresh events on the application event bus. A
 * new searchTerm clears everything.
 */
package com.syrino.android.data.models.people

import com.syrino.android.app.models.SearchableModel
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.live.api.LiveSpacePresenceEvent
import com.syrino.android.features.live.api.LiveSpacePresenceItemRemovedEvent
import com.syrino.android.features.live.api.LiveSpacePresenceItemsAddedEvent
import com.syrino.android.features.live.api.LiveSpacePresenceRefreshedEvent
import com.syrino.android.features.live.api.LiveSpacePresenceSearchTermUpdatedEvent
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.models.ParticipantItem
import com.syrino.android.features.live.models.ParticipantSectionItem
import com.syrino.android.features.live.models.ParticipantSeparatorItem
import kotlinx.coroutines.CompletableDeferred
import timber.log.Timber

class LiveSpacePresence private constructor(
    private val liveSpace: LiveSpace
) : SpacePresence<ParticipantItem>(), SearchableModel {
    companion object {
        @JvmStatic
        fun createForSpace(space: LiveSpace): LiveSpacePresence {
            return LiveSpacePresence(space)
        }

        /**
         * Merges one fetched page into presence and completes deferred. On page 1 a leading
         * speaker gets a SPEAKERS header at index 0. Later new ids are appended, and the first
         * viewer seen with no viewers header adds one, after a separator when the list opens with
         * a speakers header. Example: page 1 of [S1, S2, V1] gives [Speakers, S1, S2, Separator,
         * Viewers, V1].
         */
        fun appendFetchedMembers(
            presence: LiveSpacePresence,
            deferred: CompletableDeferred<PageLoadResult>, listData: MutableList<LiveAttendeeData>
        ) {
            Timber.d("Fetched ${listData.size} Live Space Members...")
            // Counted before the leading speaker may be removed, so the result reports the whole
            // page.
            val fetchedCount = listData.size

            // Only an empty page reports hasMore as false.
            val hasMore = listData.isNotEmpty()
            if (hasMore) {
                val currentMembers = presence.memberList

                val firstItem = listData.first()
                // If it is the first page and the first item is a speaker item, it needs a separate section
                if (presence.currentPage == 1 && firstItem.isSpeaker) {
                    val item = ParticipantSectionItem()
                    item.role = ParticipantSectionItem.Type.SPEAKERS
                    currentMembers.add(0, item)
                    presence.memberIdSet.add(firstItem.id)
                    presence.memberList.add(
                        LiveAttendeeAvatar.create(firstItem)
                    )
                    listData.removeAt(0) // Remove the element we manually put in the list
                }

                if (listData.isNotEmpty()) {
                    listData.forEach { item ->
                        if (presence.memberIdSet.add(item.id)) {
                            if (!item.isSpeaker && presence.viewersSectionIndex < 0) {
                                // Add viewer section
                                val headItem = presence.memberList.firstOrNull()
                                if (headItem != null && headItem is ParticipantSectionItem && headItem.isSpeaker()) {
                                    // There is a speaker section before this add a separator
                                    currentMembers.add(ParticipantSeparatorItem())
                                }
                                val item = ParticipantSectionItem()
                                item.role = ParticipantSectionItem.Type.VIEWERS
                                currentMembers.add(item)
                            }
                            presence.memberList.add(
                                LiveAttendeeAvatar.create(item)
                            )
                        }
                    }
                }
            }

            // Advanced even for an empty page; add stays inactive until this has run once.
            presence.currentPage++
            deferred.complete(
                PageLoadResult.Success(
                    fetchedCount,
                    hasMore
                )
            )
        }
    }

    override val nextPageLoadStrategy = PageLoadStrategy({ this.fetchMore() })

    /**
     * Next page to request; add does nothing while it is still 1.
     */
    private var currentPage = 1
    /**
     * Ids of the members in memberList, kept in step by paging, add, remove and clear.
     */
    private val memberIdSet = mutableSetOf<Long>()

    override var searchTerm = ""
        set(value) {
            // Assigning the same term is a no-op, which avoids a needless clear and event.
            if (field != value) {
                field = value
                // Reset the data model as the data is only valid for the previous query
                clear()
                MBApplication.eventBus.send(LiveSpacePresenceSearchTermUpdatedEvent, MBApplication.scope)
            }
        }

    /**
     * Returns NoOp once the strategy reports no more pages. Otherwise it requests page currentPage
     * of 20 for searchTerm and suspends until either callback completes the deferred.
     */
    private suspend fun fetchMore(): PageLoadResult {
        val deferred = CompletableDeferred<PageLoadResult>()

        if (!nextPageLoadStrategy.hasMore) {
            Timber.d("All Live Space Members have been loaded. Nothing more to paginate...")
            return PageLoadResult.NoOp
        }

        liveSpace.getMembers(
            FragmentNavigator.getSubscriptionHandler(), currentPage, 20, searchTerm,
            { listData -> appendFetchedMembers(this, deferred, listData.toMutableList()) },
            { error -> deferred.complete(PageLoadResult.Error(error)) }
        )

        return deferred.await()
    }

    /**
     * Places one avatar into an already loaded list. A known id is removed and re-added silently,
     * then reported as one refresh. A new non-host user first appends a separator and a viewers
     * header when none exists. Events are gathered and sent together, and only when
     * sendPresenceEvents is true.
     */
    fun add(user: Avatar, sendPresenceEvents: Boolean = true) {
        if (currentPage > 1) {
            val events = mutableListOf<LiveSpacePresenceEvent>()
            if (memberIdSet.contains(user.id)) {
                remove(user.id, false)
                // Takes the new-member branch, since remove dropped the id from memberIdSet.
                add(user, false)
                events.add(LiveSpacePresenceRefreshedEvent)
            } else {
                if (!user.isHost() && viewersSectionIndex < 0) {
                    val startPos = memberList.size
                    // Add viewers section separator
                    memberList.add(ParticipantSeparatorItem())
                    // Add viewers section item
                    val item = ParticipantSectionItem()
                    item.role = ParticipantSectionItem.Type.VIEWERS
                    memberList.add(item)
                    // Covers both appended rows, starting at the separator.
                    events.add(LiveSpacePresenceItemsAddedEvent(2, startPos))
                }

                if (memberIdSet.add(user.id)) {
                    var insertIdx: Int
                    // With no viewers header, as for a host invitee, viewersSectionIndex is -1 and
                    // the invitee lands at index 0.
                    if (user is LiveAttendeeAvatar && user.isInvitee()) {
                        // If the user is an invitee, add it right after the viewers section item
                        insertIdx = viewersSectionIndex + 1
                        memberList.add(insertIdx, user)
                    } else {
                        val isLiveHost = user.isHost()

                        if (isLiveHost && viewersSectionIndex >= 0) {
                            // Insert hosts after the last speaker, or at the top if there is none
                            insertIdx = 0

                            // Example: in [Speakers, S1, Separator, Viewers, V1] the last speaker
                            // is at 1, so a host goes in at 2.
                            if (lastSpeakerIndex > -1) {
                                insertIdx = lastSpeakerIndex + 1
                            }

                            memberList.add(insertIdx, user)
                        } else {
                            insertIdx = memberList.size
                            memberList.add(user)
                        }
                    }

                    events.add(LiveSpacePresenceItemsAddedEvent(1, insertIdx))
                }
            }

            if (sendPresenceEvents) events.forEach { MBApplication.eventBus.send(it, MBApplication.scope) }
        }
    }

    /**
     * The role is set even when add does nothing because no page has loaded.
     */
    fun addWithRole(attendee: LiveAttendeeAvatar, role: LiveBroadcastRole) {
        attendee.role = role
        add(attendee)
    }

    /**
     * Index of the last speaker row, scanning from the end: LiveAttendeeAvatar rows use isSpeaker
     * and other Avatar rows use isHost; -1 when none match.
     */
    val lastSpeakerIndex: Int
        get() {
            memberList.listIterator(memberList.size).run {
                while (hasPrevious()) {
                    val item = previous()
                    val isSpeaker = when (item) {
                        is LiveAttendeeAvatar -> item.isSpeaker()
                        is Avatar -> item.isHost()
                        else -> false
                    }
                    if (isSpeaker) {
                        // After previous(), nextIndex() is the index of the item just returned.
                        return nextIndex()
                    }
                }
            }

            return -1
        }

    /**
     * Also resets the id set and the page, so the next fetch restarts at page 1.
     */
    override fun clear() {
        super.clear()
        memberIdSet.clear()
        currentPage = 1
    }

    /**
     * Index of the last VIEWERS header, or -1; a negative value tells add and appendFetchedMembers
     * to create one.
     */
    val viewersSectionIndex: Int
        get() {
            memberList.listIterator(memberList.size).run {
                while (hasPrevious()) {
                    val item = previous()
                    if (item is ParticipantSectionItem &&
                        item.role == ParticipantSectionItem.Type.VIEWERS
                    ) {
                        return nextIndex()
                    }
                }
            }

            return -1
        }

    /**
     * Removes the first avatar with userId and returns its old index, or -1. If neither neighbour
     * is an avatar, the user was alone in its section, so the row above it goes too. It also drops
     * the last row for a non-host outside the speakers section, or else a separator left at the
     * top, and sends one refresh event instead. Example: removing S1 from [Speakers, S1,
     * Separator, Viewers, V1] leaves [Viewers, V1].
     */
    fun remove(userId: Long, sendPresenceEvents: Boolean = true): Int {
        val elementPos = memberList.indexOfFirst { it is Avatar && it.id == userId }
        if (elementPos > -1) {
            val events = mutableListOf<LiveSpacePresenceEvent>()
            val user = memberList[elementPos] as Avatar

            // Read before removal, which shifts later indices down.
            val previousItem = memberList.getOrNull(elementPos - 1)
            val nextItem = memberList.getOrNull(elementPos + 1)

            memberList.removeAt(elementPos)
            memberIdSet.remove(userId)

            if (previousItem !is Avatar && nextItem !is Avatar) {
                // Remove the section item that no longer has any members
                previousItem?.let { item -> memberList.remove(item) }

                // Remove the separator if no more viewers remain
                if (!user.isHost() && !(previousItem is ParticipantSectionItem && previousItem.isSpeaker())) {
                    // Removing V1 and its header from [Speakers, S1, Separator, Viewers, V1]
                    // leaves the separator last, and this drops it.
                    memberList.removeLastOrNull()
                } else {
                    // If a separator is now the first element, remove it since no speakers remain above it
                    val firstElement = memberList.firstOrNull()
                    if (firstElement is ParticipantSeparatorItem) {
                        memberList.remove(firstElement)
                    }
                }

                events.add(LiveSpacePresenceRefreshedEvent)
            } else {
                events.add(LiveSpacePresenceItemRemovedEvent(elementPos))
            }

            if (sendPresenceEvents) events.forEach { MBApplication.eventBus.send(it, MBApplication.scope) }
            return elementPos
        }
        return -1
    }

    /**
     * Re-adds a loaded attendee with the new role, which moves it into its section; unknown ids
     * are ignored.
     */
    fun replaceWithRole(attendeeId: Long, role: LiveBroadcastRole) {
        memberList.firstOrNull { it is LiveAttendeeAvatar && it.id == attendeeId }?.let {
            addWithRole(it as LiveAttendeeAvatar, role)
        }
    }
}
