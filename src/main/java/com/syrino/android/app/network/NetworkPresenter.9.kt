package com.syrino.android.app.network

import com.syrino.android.app.analytics.json.body.EventLogBody
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.body.ChatMessageBody
import com.syrino.android.data.json.body.CommentBody
import com.syrino.android.data.json.body.ServerLogBody
import com.syrino.android.data.json.body.UserAccessTokenBody
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.features.emailverification.data.requests.SendVerificationEmailBody
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.features.live.data.body.LiveSpaceUpdateBody
import com.syrino.android.features.live.logging.body.LivestreamLogBody
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.reactions.data.UpdateReactionBody
import com.syrino.android.features.search.constants.SearchSortOrderType
import com.syrino.android.features.search.constants.SearchSortType
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlin.jvm.JvmStatic

object NetworkPresenter {

    @JvmStatic
    fun saveUser(
        handler: SubscriptionHandler?,
        userData: Map<String, Any>,
        onSuccess: MNConsumer<UserData>,
        onError: MNConsumer<CommandError>
    ) {
        // Only the network is checked here, not the user, unlike most methods below. When the
        // guard returns true, nothing is sent.
        if (rejectIfNoNetwork(onError)) return
        // The arguments are positional, so their order must match the saveUser signature on
        // commandService.
        val observable = CommandExecutor.commandService.saveUser(currentNetworkId(), userAuthToken, userData)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun search(
        handler: SubscriptionHandler?,
        spaceId: Long,
        page: Int,
        perPage: Int,
        term: String,
        filterTagIds: LongArray?,
        filterTypes: List<String>,
        searchSortType: SearchSortType,
        searchSortOrderType: SearchSortOrderType,
        includeIntroductions: Boolean,
        onSuccess: MNConsumer<ListData<SearchResultData>>,
        onError: MNConsumer<CommandError>
    ) {
        // The guard is given onError. When it returns true, the method returns before any
        // observable is built.
        if (rejectIfUserOrNetworkMissing(onError)) return
        // The enums go over as their .value. filterTagIds may be null and is passed through
        // unchanged.
        val observable = CommandExecutor.commandService.search(
            currentNetworkId(), spaceId, userAuthToken, page, perPage, term, filterTagIds, filterTypes,
            searchSortType.value, searchSortOrderType.value, includeIntroductions
        )
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun searchCustomFieldSegments(
        handler: SubscriptionHandler?,
        customFieldId: Long,
        term: String,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<SegmentData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfUserOrNetworkMissing(onError)) return
        // This call takes the token before the network id, which is the reverse of search. Keep
        // this order when editing.
        val observable = CommandExecutor.commandService.searchCustomFieldSegments(
            userAuthToken, currentNetworkId(), customFieldId, term, page, perPage
        )
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun sendEventLog(
        handler: SubscriptionHandler?,
        body: EventLogBody,
        onSuccess: MNConsumer<Any>?,
        onError: MNConsumer<CommandError>?
    ) {
        // There is no user or network guard, so this goes out whatever the session state. It
        // builds its own Command with ServerErrorPolicy.BUBBLE_ALL instead of using sendCommand,
        // and both callbacks may be null.
        Command<Any>(ServerErrorPolicy.BUBBLE_ALL).send(
            handler,
            CommandExecutor.commandService.sendEventLog(AuthUtil.getUserAuthWithFallback(), body),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun sendFirstPairMessage(
        handler: SubscriptionHandler?, message: ChatMessageBody,
        onSuccess: MNConsumer<ConversationData>, onError: MNConsumer<CommandError>
    ) {
        if (rejectIfUserOrNetworkMissing(onError)) return
        val commandService = CommandExecutor.commandService
        // Auth here comes from AuthUtil.getUserAuth() rather than userAuthToken.
        val observable = commandService.sendFirstPairMessage(
            currentNetworkId(), AuthUtil.getUserAuth(), true, message
        )
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun sendLiveStreamLog(
        handler: SubscriptionHandler?,
        body: LivestreamLogBody,
        livespaceId: Long,
        onSuccess: MNConsumer<Any>?,
        onError: MNConsumer<CommandError>?
    ) {
        // There is no guard, and the network id is read straight from Network.current() rather
        // than currentNetworkId(). It has the same BUBBLE_ALL handling and nullable callbacks as
        // sendEventLog.
        Command<Any>(ServerErrorPolicy.BUBBLE_ALL).send(
            handler,
            CommandExecutor.commandService.sendLivestreamLog(
                AuthUtil.getUserAuthWithFallback(),
                Network.current().id,
                livespaceId,
                body
            ),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun sendMagicLinkEmail(
        handler: SubscriptionHandler?,
        networkId: Long,
        userCredentials: ExternalUserCredentials,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // There is no guard. The network comes from the caller, and the request uses the app token
        // rather than a user token.
        sendCommand(
            handler,
            CommandExecutor.commandService.sendMagicLinkEmail(
                networkId,
                appAuthToken,
                UserAccessTokenBody.createFromCredentials(userCredentials)
            ),
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun sendMessage(
        handler: SubscriptionHandler?,
        conversationId: Long,
        message: ChatMessageBody,
        replyToId: Long?,
        onSuccess: MNConsumer<ChatMessageData>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfUserOrNetworkMissing(onError)) return
        val observable = CommandExecutor.commandService.sendMessage(
            currentNetworkId(), conversationId, replyToId, true, userAuthToken, message
        )
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun sendServerLog(
        handler: SubscriptionHandler?,
        body: ServerLogBody,
        onSuccess: MNConsumer<Any>?,
        onError: MNConsumer<CommandError>?
    ) {
        // This follows the same pattern as sendEventLog: no guard, fallback auth, BUBBLE_ALL, and
        // nullable callbacks.
        Command<Any>(ServerErrorPolicy.BUBBLE_ALL)
            .send(
            handler,
            CommandExecutor.commandService.sendServerLog(AuthUtil.getUserAuthWithFallback(), body),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun sendVerificationEmail(
        handler: SubscriptionHandler?,
        email: String,
        firstName: String,
        lastName: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // Only the network is checked here. The id sent is Network.intermediate(true).id, not
        // currentNetworkId().
        if (failIfNetworkMissing(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.sendVerificationEmail(
                appAuthToken,
                Network.intermediate(true).id,
                SendVerificationEmailBody(email, firstName, lastName)
            ),
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun signOut(
        handler: SubscriptionHandler?,
        networkId: Long,
        userToken: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // The network and token come from the caller, not the current session. The raw token is
        // wrapped with formatBearer here, so callers pass it unformatted.
        sendCommand(
            handler,
            CommandExecutor.commandService.userAccessToken(
                networkId,
                AuthUtil.formatBearer(userToken)
            ),
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun synchronizeSSOUser(handler: SubscriptionHandler?, onSuccess: MNConsumer<UserData>, onError: MNConsumer<CommandError>) {
        if (rejectIfUserOrNetworkMissing(onError)) return
        // Any() is sent as an empty request body.
        val observable = CommandExecutor.commandService.syncSSOUser(currentNetworkId(), userAuthToken, Any())
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun unBlacklistMember(handler: SubscriptionHandler?, memberId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (rejectIfUserOrNetworkMissing(onError)) return
        val observable = CommandExecutor.commandService.unBlacklistMember(currentNetworkId(), memberId, userAuthToken)
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun unBlacklistPost(handler: SubscriptionHandler?, postId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (rejectIfUserOrNetworkMissing(onError)) return
        val observable = CommandExecutor.commandService.unBlacklistPost(currentNetworkId(), postId, userAuthToken)
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun unFollowUser(
        handler: SubscriptionHandler?,
        memberId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfUserOrNetworkMissing(onError)) return
        val observable = CommandExecutor.commandService.unFollowUser(currentNetworkId(), memberId, userAuthToken)
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun unlinkWallet(handler: SubscriptionHandler?, wallet: Wallet, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (rejectIfUserOrNetworkMissing(onError)) return
        val observable = CommandExecutor.commandService.unlinkWallet(currentNetworkId(), wallet.id, userAuthToken)
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun updateChatReaction(
        handler: SubscriptionHandler?,
        conversationId: Long,
        messageId: Long,
        emojiReaction: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfUserOrNetworkMissing(onError)) return
        // The token goes first for the reaction calls, ahead of the network id.
        val observable = CommandExecutor.commandService.updateChatReaction(
            userAuthToken, currentNetworkId(), conversationId, messageId, UpdateReactionBody(emojiReaction)
        )
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun updateComment(
        handler: SubscriptionHandler?,
        postId: Long,
        commentId: Long,
        replyToId: Long?,
        body: CommentBody,
        onSuccess: MNConsumer<CommentData>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfUserOrNetworkMissing(onError)) return
        // replyToId may be null and is passed through as is.
        val observable = CommandExecutor.commandService.updateComment(
            currentNetworkId(), postId, commentId, replyToId, userAuthToken, body
        )
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun updateCommentReaction(handler: SubscriptionHandler?, postId: Long, commentId: Long, reaction: String, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (rejectIfUserOrNetworkMissing(onError)) return
        val observable = CommandExecutor.commandService.updateCommentReaction(
            userAuthToken, currentNetworkId(), postId, commentId, UpdateReactionBody(reaction)
        )
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun updateDeviceToken(
        handler: SubscriptionHandler?,
        deviceToken: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // There is no guard, and the request uses the app token, so it does not depend on a
        // signed-in user. The body is a one-key map under "device_token".
        val observable = CommandExecutor.commandService.updateInstallation(
            appAuthToken,
            mapOf("device_token" to deviceToken)
        )
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun updateLiveSpace(
        handler: SubscriptionHandler?,
        liveSpaceId: Long,
        hideCameraOffTiles: Boolean,
        onSuccess: MNConsumer<LiveSpaceData>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfUserOrNetworkMissing(onError)) return
        // This call also takes the token first. The body is built by LiveSpaceUpdateBody.create
        // from the single flag.
        val observable = CommandExecutor.commandService.updateLiveSpace(
            userAuthToken,
            currentNetworkId(),
            liveSpaceId,
            LiveSpaceUpdateBody.create(hideCameraOffTiles)
        )
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun updatePostCommentsEnabled(
        handler: SubscriptionHandler?,
        postId: Long,
        commentsEnabled: Boolean,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfUserOrNetworkMissing(onError)) return
        // This is a partial patch, so only "comments_enabled" is sent.
        val observable = CommandExecutor.commandService.patchPost(
            userAuthToken,
            currentNetworkId(),
            postId,
            mapOf("comments_enabled" to commentsEnabled)
        )
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun updatePostProgress(
        handler: SubscriptionHandler?,
        postId: Long,
        state: String?,
        onSuccess: MNConsumer<CourseProgressData>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfUserOrNetworkMissing(onError)) return
        // state may be null and is sent unchanged.
        val observable = CommandExecutor.commandService.updatePostProgress(currentNetworkId(), postId, userAuthToken, state)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun updatePostReaction(handler: SubscriptionHandler?, postId: Long, reaction: String, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (rejectIfUserOrNetworkMissing(onError)) return
        val observable = CommandExecutor.commandService.updatePostReaction(
            userAuthToken, currentNetworkId(), postId, UpdateReactionBody(reaction)
        )
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun updatePostToDraft(handler: SubscriptionHandler?, postId: Long, onSuccess: MNConsumer<PostData>, onError: MNConsumer<CommandError>) {
        if (rejectIfUserOrNetworkMissing(onError)) return
        // The body repeats postId under "id" alongside the path argument, and sets "status" to
        // "draft".
        val body = mapOf("id" to postId, "status" to "draft")
        val observable = CommandExecutor.commandService.updatePost(
            currentNetworkId(), postId, userAuthToken, true, body
        )
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun updateSpaceLastSeen(handler: SubscriptionHandler?, spaceId: Long, lastSeenIds: List<String>, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (rejectIfUserOrNetworkMissing(onError)) return
        // The list is sent as it is under "last_seen_feed_ids". It is not checked for emptiness or
        // duplicates.
        val observable = CommandExecutor.commandService.updateSpace(
            currentNetworkId(), spaceId, userAuthToken, mapOf("last_seen_feed_ids" to lastSeenIds)
        )
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

}
