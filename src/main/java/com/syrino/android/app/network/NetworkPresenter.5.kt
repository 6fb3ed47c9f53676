package com.syrino.android.app.network

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.constants.AssetStyle
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.InviteData
import com.syrino.android.data.json.KalturaGrantData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.json.LogUploadUrlData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.MobileAccessToken
import com.syrino.android.data.json.MorePostsData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.models.MemberMention
import com.syrino.android.features.chat.data.ConversationFilter
import com.syrino.android.features.chat.data.toFiltersCsvQuery
import com.syrino.android.features.flexspaces.data.SolmeBexMicroWithRoleData
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.features.live.data.LiveSpaceUsageData
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlin.jvm.JvmStatic

object NetworkPresenter {
    @JvmStatic
    fun getInviteToken(
        handler: SubscriptionHandler?,
        networkId: Long,
        inviteToken: String,
        onSuccess: MNConsumer<InviteData>,
        onError: MNConsumer<CommandError>
    ) {
        // This uses the app auth token with an explicit networkId and has no user-auth
        // precondition, unlike most calls here.
        sendCommand(
            handler,
            CommandExecutor.commandService.getInviteToken(getAppAuthToken(), networkId, inviteToken),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun getKalturaUploadGrant(
        handler: SubscriptionHandler?,
        spaceId: Long,
        fileSize: Long?,
        assetStyle: AssetStyle,
        onSuccess: MNConsumer<KalturaGrantData>,
        onError: MNConsumer<CommandError>
    ) {
        // The early return happens before getUserAuthToken() or currentNetworkId() is evaluated,
        // so the request is never built without user auth. The other user-auth methods below
        // depend on the same ordering.
        if (failIfNoUserAuth(onError)) return

        val args = buildMap<String, Any> {
            put("space_id", spaceId)
            put("asset_style", assetStyle.value)
            // When fileSize is null, the "file_size" key is left out instead of being sent as
            // null. "space_id" and "asset_style" are always present.
            fileSize?.let { put("file_size", it) }
        }

        sendCommand(
            handler,
            CommandExecutor.commandService.requestKalturaUploadGrant(args, getUserAuthToken()),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun getLiveAttendee(
        handler: SubscriptionHandler?,
        liveSpaceId: Long,
        attendeeId: Long,
        onSuccess: MNConsumer<LiveAttendeeData>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfNoUserAuth(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.getLiveAttendee(
                getUserAuthToken(),
                currentNetworkId(),
                liveSpaceId,
                attendeeId,
            ),
            onSuccess, onError
        )
    }

    @JvmStatic
    fun getLiveSpace(
        handler: SubscriptionHandler?,
        liveSpaceId: Long,
        onSuccess: MNConsumer<LiveSpaceData>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfNoUserAuth(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.getLiveSpace(getUserAuthToken(), currentNetworkId(), liveSpaceId),
            onSuccess, onError
        )
    }

    /**
     * roles defaults to an empty array, so callers that do not filter by role can omit it. It
     * comes before the callbacks, so Kotlin callers that skip it must name onSuccess and onError.
     */
    @JvmStatic
    fun getLiveSpaceAttendees(
        handler: SubscriptionHandler?,
        liveSpaceId: Long,
        page: Int,
        perPage: Int,
        term: String,
        roles: Array<LiveBroadcastRole> = emptyArray(),
        onSuccess: MNConsumer<ListData<LiveAttendeeData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfNoUserAuth(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.getLiveSpaceAttendees(
                getUserAuthToken(),
                currentNetworkId(),
                liveSpaceId,
                page,
                perPage,
                term,
                roles
            ),
            onSuccess, onError
        )
    }

    @JvmStatic
    fun getLiveSpaceUsage(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<LiveSpaceUsageData>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfNoUserAuth(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.getLiveSpaceUsage(getUserAuthToken(), currentNetworkId()),
            onSuccess, onError,
            ServerErrorPolicy.BUBBLE_ALL
        )
    }

    @JvmStatic
    fun getLiveSpaces(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<LiveSpaceData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfNoUserAuth(onError)) return

        sendCommand(
            handler,
            CommandExecutor.commandService.getLiveSpaces(getUserAuthToken(), currentNetworkId()),
            onSuccess, onError)
    }

    @JvmStatic
    fun getLivestreamSessionLogUploadUrl(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<LogUploadUrlData>,
        onError: MNConsumer<CommandError>
    ) {
        // There is no failIfNoUserAuth check here. Auth comes from getUserAuthWithFallback, so the
        // request is still sent without a user token. Server errors follow BUBBLE_ALL instead of
        // the default policy.
        Command<LogUploadUrlData>(ServerErrorPolicy.BUBBLE_ALL)
            .send(
                handler,
                CommandExecutor.commandService.getLivestreamSessionLogUploadUrl(AuthUtil.getUserAuthWithFallback()),
                onSuccess,
                onError
            )
    }

    @JvmStatic
    fun getLocationSuggestions(
        handler: SubscriptionHandler?,
        networkId: Long,
        page: Int,
        perPage: Int,
        searchTerm: String,
        onSuccess: MNConsumer<ListData<LocationData>>,
        onError: MNConsumer<CommandError>
    ) {
        // The token is looked up for the networkId passed in, not the current network. No
        // user-auth check is made first, so the request goes out with whatever AuthUtil returns
        // for that network.
        val authToken = AuthUtil.getUserAuth(networkId)
        sendCommand(
            handler,
            CommandExecutor.commandService.getLocationSuggestions(
                networkId,
                authToken,
                page,
                perPage,
                searchTerm
            ),
            onSuccess, onError)
    }

    @JvmStatic
    fun getMaintenanceMessage(
        handler: SubscriptionHandler?,
        url: String,
        onResult: MNConsumer<String>
    ) {
        // Split the URL into its base path (with trailing slash) and the final path segment
        val offset = url.lastIndexOf("/") + 1
        val commandService = CommandExecutor.getDynamicCommandService(
            url.substring(0, offset),
            false
        )

        // Every failure is turned into an empty string, so onResult is always called with a string
        // and never sees a CommandError. Callers can only treat "" as no message, and a server
        // that returns an empty body looks the same as a failed request.
        Command<String>().send(
            handler,
            commandService.getMaintenanceMessage(url.substring(offset)),
            MNConsumer<String> { message -> onResult.accept(message) },
            MNConsumer<CommandError> { onResult.accept("") }
        )
    }

    @JvmStatic
    fun getMember(
        handler: SubscriptionHandler?,
        memberId: Long,
        onSuccess: MNConsumer<MemberData>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfNoUserAuth(onError)) return
        sendCommand(handler, CommandExecutor.commandService.getMember(
            currentNetworkId(),
            memberId,
            getUserAuthToken()),
            onSuccess, onError)
    }

    @JvmStatic
    fun getMemberConversation(
        handler: SubscriptionHandler?,
        memberIds: List<Long>,
        filters: Set<ConversationFilter>,
        onSuccess: MNConsumer<ConversationData>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfNoUserAuth(onError)) return
        // This asks for one page of size one, filtered to the given members. If nothing matches,
        // onSuccess gets null from firstOrNull(), so the consumer must accept null. This call uses
        // AuthUtil.getUserAuth() directly instead of getUserAuthToken().
        sendCommand(
            handler,
            CommandExecutor.commandService.getConversations(
                currentNetworkId(),
                AuthUtil.getUserAuth(),
                1,
                1,
                null,
                filters.toFiltersCsvQuery(),
                memberIds.toTypedArray()
            ),
            MNConsumer<ListData<ConversationData>> { conversations ->
                onSuccess.accept(conversations.data.firstOrNull())
            },
            onError)
    }

    /**
     * lastInstanceIndex is nullable and is passed through unchanged to page by instance index
     * rather than by page number.
     */
    @JvmStatic
    fun getMemberEventInstances(
        handler: SubscriptionHandler?,
        spaceId: Long,
        memberId: Long,
        lastInstanceIndex: String?,
        perPage: Int,
        onSuccess: MNConsumer<ListData<EventInstanceData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfNoUserAuth(onError)) return
        sendCommand(handler, CommandExecutor.commandService.getMemberEventInstances(
            currentNetworkId(),
            spaceId,
            memberId,
            getUserAuthToken(),
            lastInstanceIndex,
            perPage),
            onSuccess, onError)
    }

    @JvmStatic
    fun getMemberFlexSpaces(
        handler: SubscriptionHandler?,
        memberId: Long,
        onSuccess: MNConsumer<ListData<SolmeBexMicroWithRoleData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfNoUserAuth(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.getMemberFlexSpaces(
                currentNetworkId(),
                memberId,
                getUserAuthToken()
            ),
            MNConsumer<ListData<SolmeBexMicroWithRoleData>> { flexSpaces -> onSuccess.accept(flexSpaces) },
            onError)
    }

    @JvmStatic
    fun getMemberPersonalLinks(
        handler: SubscriptionHandler?,
        userId: Long,
        onSuccess: MNConsumer<ListData<EmbeddedLinkData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfNoUserAuth(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.getMemberPersonalLinks(
                currentNetworkId(),
                userId,
                getUserAuthToken()
            ),
            onSuccess, onError)
    }

    @JvmStatic
    fun getMembersForMention(
        handler: SubscriptionHandler?,
        page: Int,
        perPage: Int,
        term: String?,
        onSuccess: MNConsumer<List<MemberMention>>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfNoUserAuth(onError)) return
        sendCommand(handler, CommandExecutor.commandService.getMembersForMention(currentNetworkId(), getUserAuthToken(), page, perPage, term),
            MNConsumer<ListData<MemberMention>> { mentions -> onSuccess.accept(mentions.data) }, onError)
    }

    @JvmStatic
    fun getMembersNearMember(
        handler: SubscriptionHandler?,
        memberId: Long,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>
    ) {

        if (failIfNoUserAuth(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.getSpaceMembersNearYou(
                currentNetworkId(),
                currentNetworkId(),
                getUserAuthToken(),
                page,
                perPage,
                memberId
            ),
            onSuccess, onError
        )
    }


    @JvmStatic
    fun getMessage(
        handler: SubscriptionHandler?,
        conversationId: Long,
        messageId: Long,
        threads: Boolean,
        onSuccess: MNConsumer<ChatMessageData>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfNoUserAuth(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.getMessage(
                currentNetworkId(),
                conversationId,
                messageId,
                threads,
                getUserAuthToken()
            ),
            onSuccess, onError
        )
    }

    @JvmStatic
    fun getMessagesRelativeToId(
        handler: SubscriptionHandler?,
        conversationId: Long,
        messageId: Long?,
        replyToId: Long?,
        reconnected: Boolean,
        pageSize: Int,
        areThreadsEnabled: Boolean,
        onSuccess: MNConsumer<ListData<ChatMessageData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfNoUserAuth(onError)) return
        // Unlike getNextMessages and getMissingMessages, the id goes in the slot after the min-id
        // slot, and the min-id slot is left null. Keep this argument order in step with the other
        // getMessages calls.
        sendCommand(
            handler,
            CommandExecutor.commandService.getMessages(
                currentNetworkId(),
                conversationId,
                getUserAuthToken(),
                null,
                null,
                messageId,
                replyToId,
                reconnected,
                true,
                areThreadsEnabled,
                pageSize,
                true,
            ),
            onSuccess, onError
        )
    }

    @JvmStatic
    fun getMissingMessages(
        handler: SubscriptionHandler?,
        conversationId: Long,
        minMessageId: Long?,
        replyToId: Long?,
        pageSize: Int,
        areThreadsEnabled: Boolean,
        onSuccess: MNConsumer<ListData<ChatMessageData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfNoUserAuth(onError)) return
        // The arguments match getNextMessages, except that reconnected is always true here rather
        // than taken from the caller.
        sendCommand(
            handler,
            CommandExecutor.commandService.getMessages(
                currentNetworkId(),
                conversationId,
                getUserAuthToken(),
                null,
                minMessageId,
                null,
                replyToId,
                true,
                true,
                areThreadsEnabled,
                pageSize,
                true,
            ),
            onSuccess, onError
        )
    }

    @JvmStatic
    fun getMobileUserAccessToken(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<MobileAccessToken>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfNoUserAuth(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.getMobileUserAccessToken(currentNetworkId(), getUserAuthToken()),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun getMorePosts(
        handler: SubscriptionHandler?,
        postId: Long,
        onSuccess: MNConsumer<MorePostsData>,
        onError: MNConsumer<CommandError>
    ) {

        if (failIfNoUserAuth(onError)) return
        sendCommand(handler, CommandExecutor.commandService.getMorePosts(
            currentNetworkId(),
            postId,
            getUserAuthToken()),
            onSuccess, onError)
    }

    @JvmStatic
    fun getNearbyMember(
        handler: SubscriptionHandler?,
        memberId: Long,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>
    ) {

        if (failIfNoUserAuth(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.getNearbyMembers(
                currentNetworkId(),
                memberId,
                getUserAuthToken(),
                page,
                perPage
            ),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun getNetworks(
        handler: SubscriptionHandler?,
        term: String,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<NetworkData>>,
        onError: MNConsumer<CommandError>
    ) {
        // App auth only, with no user-auth check and no network id, so this call does not depend
        // on a current network.
        sendCommand(
            handler,
            CommandExecutor.commandService.getNetworks(getAppAuthToken(), term, page, perPage),
            onSuccess, onError)
    }

    /**
     * instanceIndex may be null and is passed through to the request as is.
     */
    @JvmStatic
    fun getNextEventInstance(
        handler: SubscriptionHandler?,
        eventId: Long,
        instanceIndex: String?,
        onSuccess: MNConsumer<EventInstanceData>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfNoUserAuth(onError)) return
        sendCommand(handler, CommandExecutor.commandService.getNextEventInstance(
            currentNetworkId(),
            eventId,
            instanceIndex,
            getUserAuthToken()),
            onSuccess, onError)
    }

    @JvmStatic
    fun getNextMessages(
        handler: SubscriptionHandler?,
        conversationId: Long,
        minMessageId: Long?,
        replyToId: Long?,
        reconnected: Boolean,
        pageSize: Int,
        areThreadsEnabled: Boolean,
        onSuccess: MNConsumer<ListData<ChatMessageData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (failIfNoUserAuth(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.getMessages(
                currentNetworkId(),
                conversationId,
                getUserAuthToken(),
                null,
                minMessageId,
                null,
                replyToId,
                reconnected,
                true,
                areThreadsEnabled,
                pageSize,
                true,
            ),
            onSuccess, onError
        )
    }
}
