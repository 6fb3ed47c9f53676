/*
 * Maps a navigation command to the place it opens. The destination getter checks the command's
 * type in order and fills a Destination with a space id plus the feature, filters and tokens that
 * type carries. Destination is rebuilt on every read. Several branches read Network.current() or
 * User.current(), so those must be available whenever it is read. A type that matches no branch
 * opens the current network with no feature.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.ContentType
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.ConversationType
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature
import com.syrino.android.features.members.screens.SpaceMembersFragment

/**
 * A navigation command that leads into a space (or the network itself). The main tab collects
 * these from the navigation bus and opens [destination]; MainActivity leaves to it the commands for
 * which [shouldBeHandledByMainTab] is true.
 */
interface SolmeBexNavigationCommand {
    /**
     * Each command carries this together with onError; the code here calls neither.
     */
    val onSuccess: () -> Unit
    /**
     * Receives a CommandError; nothing in this interface calls it.
     */
    val onError: MNConsumer<CommandError>

    /**
     * Each implementation decides this; the destination getter does not consult it.
     */
    fun shouldBeHandledByMainTab(): Boolean

    /**
     * Where the command leads: a space id (the current network's when the command names none) and
     * the feature and filters to open there.
     */
    val destination: Destination
        get() = when (this) {
            is NavigateToSpace -> Destination(
                spaceId,
                feature = selectedFeature,
                messageCommentId = spacePageCommentId ?: eventPageCommentId,
                inviteCode = inviteToken
            )
            is NavigateToFeed -> Destination(
                spaceId,
                feature = OwnableSpaceFeature.FEED,
                contentType = contentType,
                inviteCode = inviteToken
            )
            is NavigateToTableOfContents -> Destination(
                spaceId,
                feature = OwnableSpaceFeature.COURSE_CONTENT,
                inviteCode = inviteToken
            )
            is NavigateToDiscovery -> Destination(spaceId, feature = OwnableSpaceFeature.DISCOVERY)
            is NavigateToEvents -> Destination(spaceId, feature = OwnableSpaceFeature.EVENTS)
            is NavigateToMembersDirectory -> Destination(
                spaceId,
                feature = OwnableSpaceFeature.MEMBER_LIST,
                memberListType = listType
            )
            is NavigateToSpaceManagementSettings -> Destination(spaceId)
            is NavigateToSolmeBexCollection -> Destination(collectionId)
            is NavigateToSolmeBexTiny -> Destination(space.id)
            is NavigateToLeaderboard -> Destination(
                Network.current().id,
                feature = OwnableSpaceFeature.LEADERBOARD,
                userId = (if (highlightCurrentUser) User.current().id else highlightUserId)?.toString()
            )
            is NavigateToTopRecognizers -> Destination(
                Network.current().id,
                feature = OwnableSpaceFeature.LEADERBOARD
            )
            is NavigateToChat -> Destination(
                if (conversation.type == ConversationType.FLEX_SPACE) conversation.id else Network.current().id,
                feature = OwnableSpaceFeature.CHAT
            )
            is NavigateToProfile -> Destination(Network.current().id, userId = userId.toString())
            else -> Destination(Network.current().id)
        }

    /**
     * A plain class rather than a data class, so == compares references, and two destinations with
     * equal fields are not equal. Only spaceId is required, and the getter above never sets
     * messageId or slug. Example: a leaderboard command with highlightCurrentUser true takes
     * User.current().id as userId even when highlightUserId is set, and turns it into a String.
     * With the flag false and highlightUserId null, userId stays null.
     */
    class Destination(
        val spaceId: Long,
        val feature: OwnableSpaceFeature? = null,
        val contentType: ContentType? = null,
        val userId: String? = null,
        val memberListType: SpaceMembersFragment.MemberListType? = null,
        val messageId: Long? = null,
        val messageCommentId: Long? = null,
        val slug: String? = null,
        val inviteCode: String? = null
    )
}
