package com.syrino.android.app.network

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.data.json.AppConfigData
import com.syrino.android.data.json.CommunityCreationData
import com.syrino.android.data.json.DiscoveryGroupData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.body.EventMessageBody
import com.syrino.android.data.json.body.UserBody
import com.syrino.android.data.json.body.UserInfoBody
import com.syrino.android.data.json.chat.ChatMessageDeletedData
import com.syrino.android.data.models.User
import com.syrino.android.features.debug.DebugHelper
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.CreateLiveSpaceData
import com.syrino.android.features.live.data.body.LiveSpaceBody
import com.syrino.android.features.marketingbanner.data.MarketingBannerData
import com.syrino.android.features.marketingbanner.data.MarketingBannerDismissBody
import com.syrino.android.features.reactions.data.DeleteReactionBody
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import com.syrino.android.features.welcomechecklist.models.json.data.WelcomeChecklistData
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.util.ArrayList
import org.apache.commons.lang3.StringUtils
import timber.log.Timber

// Sends API commands with the current network ID and the user's auth token.
object NetworkPresenter {
    /**
     * Reads Network.current() on every call, so each command uses the network that is current when
     * it is built.
     */
    fun currentNetworkId(): Long {
        return Network.current().id
    }

    fun getUserAuthToken(): String {
        return AuthUtil.getUserAuth()
    }

    // Reports a missing network to onError; returns true when the request has to be dropped.
    fun failIfNetworkMissing(onError: MNConsumer<CommandError>): Boolean {
        // Fails only when neither a current nor an intermediate network exists. Either one alone
        // lets the request go on.
        if (!Network.hasCurrent() && !Network.hasIntermediate()) {
            Timber.d("App is missing required Intermediate Fallback Network! Restarting app!\n" + DebugHelper.getShortStackTrace())
            val commandError = CommandError(ErrorCode.MISSING_NETWORK, R.string.app_error_network)
            // onError is called synchronously before true is returned, so the caller should return
            // without building or sending a command.
            onError.accept(commandError)
            return true
        }
        return false
    }

    @JvmStatic
    fun deleteChatReaction(
        handler: SubscriptionHandler?,
        conversationId: Long,
        messageId: Long,
        emojiReaction: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // A blocked request returns here, before the network ID or the token is read and before
        // any command is built.
        if (isRequestBlocked(onError)) return
        val currentNetworkId = currentNetworkId()
        val userAuthToken = getUserAuthToken()
        val observable = CommandExecutor.getCommandService().deleteChatReaction(
            userAuthToken,
            currentNetworkId,
            conversationId,
            messageId,
            DeleteReactionBody(emojiReaction)
        )
        // The response body is dropped, so onSuccess only learns that the call succeeded. Every
        // method that wraps an MNAction this way works the same.
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun changeBundlePlan(
        handler: SubscriptionHandler?,
        bundleId: Long,
        newPlanId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (isRequestBlocked(onError)) return
        val currentNetworkId = currentNetworkId()
        val userAuthToken = getUserAuthToken()
        val observable = CommandExecutor.getCommandService().changeBundlePlan(
            currentNetworkId,
            bundleId,
            newPlanId,
            userAuthToken
        )
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun createLiveSpace(
        handler: SubscriptionHandler?,
        parentSpaceId: Long,
        body: LiveSpaceBody,
        onSuccess: MNConsumer<CreateLiveSpaceData?>,
        onError: MNConsumer<CommandError>
    ) {
        if (isRequestBlocked(onError)) return
        val userAuthToken = getUserAuthToken()
        val currentNetworkId = currentNetworkId()
        val observable =
            CommandExecutor.getCommandService().createLiveSpace(userAuthToken, currentNetworkId, parentSpaceId, body)
        // This is the only command here that passes BUBBLE_PAYMENT. The other methods rely on the
        // policy that sendCommand uses when none is given.
        sendCommand(handler, observable, onSuccess, onError, ServerErrorPolicy.BUBBLE_PAYMENT)
    }

    @JvmStatic
    fun deleteMessage(
        handler: SubscriptionHandler?,
        conversationId: Long,
        messageId: Long,
        onSuccess: MNConsumer<ChatMessageDeletedData>,
        onError: MNConsumer<CommandError>
    ) {
        if (isRequestBlocked(onError)) return
        val currentNetworkId = currentNetworkId()
        val userAuthToken = getUserAuthToken()
        val observable =
            CommandExecutor.getCommandService().deleteMessage(currentNetworkId, conversationId, messageId, userAuthToken)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun endLiveSpace(handler: SubscriptionHandler?, liveSpaceId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (isRequestBlocked(onError)) return
        val userAuthToken = getUserAuthToken()
        val currentNetworkId = currentNetworkId()
        val observable = CommandExecutor.getCommandService().endLiveSpace(userAuthToken, currentNetworkId, liveSpaceId)
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun fetchDiscoveryContents(handler: SubscriptionHandler?, spaceId: Long, perGroup: Int, filterTypes: List<String?>, onSuccess: MNConsumer<ListData<DiscoveryGroupData?>>, onError: MNConsumer<CommandError>) {
        if (isRequestBlocked(onError)) return
        val currentNetworkId = currentNetworkId()
        val userAuthToken = getUserAuthToken()
        val observable = CommandExecutor
            .getCommandService()
            .fetchDiscoveryContents(currentNetworkId, spaceId, userAuthToken, perGroup, filterTypes)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun fetchMemberSimilarities(handler: SubscriptionHandler?, memberId: Long, onSuccess: MNConsumer<String>, onError: MNConsumer<CommandError>) {
        if (isRequestBlocked(onError)) return
        val userAuthToken = getUserAuthToken()
        val currentNetworkId = currentNetworkId()
        val observable = CommandExecutor.getCommandService().fetchMemberSimilarities(userAuthToken, currentNetworkId, memberId)
        // Only the similarities field of the response reaches onSuccess.
        sendCommand(handler, observable, MNConsumer { response -> onSuccess.accept(response.similarities) }, onError)
    }

    @JvmStatic
    fun fetchWelcomeChecklist(handler: SubscriptionHandler?, page: Int, perPage: Int, onSuccess: MNConsumer<WelcomeChecklistData?>, onError: MNConsumer<CommandError>) {
        if (isRequestBlocked(onError)) return
        val userAuthToken = getUserAuthToken()
        val currentNetworkId = currentNetworkId()
        // The welcome checklist endpoint takes the network ID in two positions, and both come from
        // the current network.
        val currentNetworkId2 = currentNetworkId()
        val observable = CommandExecutor
            .getCommandService()
            .getWelcomeChecklist(userAuthToken, currentNetworkId, currentNetworkId2, page, perPage)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun deleteAccount(
        handler: SubscriptionHandler?,
        networkId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // There is no isRequestBlocked check here, and the network ID comes from the caller rather
        // than from the current network. The account can therefore be deleted for any network ID
        // passed in.
        val userAuthToken = getUserAuthToken()
        val observable = CommandExecutor.getCommandService().deleteUser(networkId, userAuthToken)
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun deleteEvent(
        handler: SubscriptionHandler?,
        eventId: Long,
        instanceIndex: String?,
        rsvpStatuses: List<RsvpResponse>,
        message: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (isRequestBlocked(onError)) return
        // Each RSVP status becomes its string value, in the order given. An empty list sends an
        // empty list, not null.
        val rsvpsToRestore: MutableList<String?> = ArrayList<String?>(rsvpStatuses.size)
        for (rsvpResponse in rsvpStatuses) {
            rsvpsToRestore.add(rsvpResponse.getValue())
        }
        // StringUtils.isNotBlank treats null, empty and whitespace-only strings as blank. Any of
        // those deletes the whole event instead of one instance. A non-blank index is sent both as
        // an argument and inside the body.
        if (StringUtils.isNotBlank(instanceIndex)) {
            val userAuthToken = getUserAuthToken()
            val observable = CommandExecutor.getCommandService().deleteEventInstance(currentNetworkId(),
                eventId,
                instanceIndex, EventMessageBody(rsvpsToRestore, message, instanceIndex),
                userAuthToken)
            sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
            return
        }
        val observable = CommandExecutor.getCommandService().deleteEvent(
            currentNetworkId(),
            eventId, EventMessageBody(rsvpsToRestore, message),
            getUserAuthToken()
        )
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun deleteSolmeBexMembership(
        handler: SubscriptionHandler?,
        solmeBexId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (isRequestBlocked(onError)) return
        val userAuthToken = getUserAuthToken()
        val currentNetworkId = currentNetworkId()
        val observable = CommandExecutor.getCommandService().deleteOwnableSpaceMembership(
            userAuthToken, currentNetworkId, solmeBexId)
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun deletePost(
        handler: SubscriptionHandler?,
        postId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (isRequestBlocked(onError)) return
        val currentNetworkId = currentNetworkId()
        val userAuthToken = getUserAuthToken()
        val observable = CommandExecutor.getCommandService().deletePost(currentNetworkId, postId, userAuthToken)
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun deletePostReaction(
        handler: SubscriptionHandler?,
        postId: Long,
        baseEmoji: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (isRequestBlocked(onError)) return
        val userAuthToken = getUserAuthToken()
        val currentNetworkId = currentNetworkId()
        val observable =
            CommandExecutor.getCommandService().deletePostReaction(userAuthToken, currentNetworkId, postId, DeleteReactionBody(baseEmoji))
        sendCommand(handler, observable, MNConsumer { onSuccess.run() },
            onError)
    }

    @JvmStatic
    fun deleteComment(
        handler: SubscriptionHandler?,
        postId: Long,
        commentId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (isRequestBlocked(onError)) return
        val currentNetworkId = currentNetworkId()
        val userAuthToken = getUserAuthToken()
        val observable = CommandExecutor.getCommandService().deleteComment(currentNetworkId, postId, commentId, userAuthToken)
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun deleteCommentReaction(
        handler: SubscriptionHandler?,
        spaceId: Long,
        postId: Long,
        commentId: Long,
        baseEmoji: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (isRequestBlocked(onError)) return
        val userAuthToken = getUserAuthToken()
        val currentNetworkId = currentNetworkId()
        val observable = CommandExecutor.getCommandService().deleteCommentReaction(
            userAuthToken,
            currentNetworkId,
            postId,
            commentId,
            DeleteReactionBody(baseEmoji)
        )
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun deleteNetworkMembership(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (isRequestBlocked(onError)) return
        val userAuthToken = getUserAuthToken()
        val currentNetworkId = currentNetworkId()
        // The network itself is passed as the ownable space. This leaves the whole network through
        // the same endpoint that deleteSolmeBexMembership uses for a single space.
        val currentNetworkId2 = currentNetworkId()
        val observable =
            CommandExecutor.getCommandService().deleteOwnableSpaceMembership(userAuthToken, currentNetworkId, currentNetworkId2)
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun deleteCourseProgress(handler: SubscriptionHandler?, courseId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (isRequestBlocked(onError)) return
        val currentNetworkId = currentNetworkId()
        val userAuthToken = getUserAuthToken()
        val observable = CommandExecutor.getCommandService().deleteCourseProgress(currentNetworkId, courseId, userAuthToken)
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun createNetwork(
        handler: SubscriptionHandler?,
        user: UserBody,
        onSuccess: MNConsumer<CommunityCreationData?>,
        onError: MNConsumer<CommandError>
    ) {
        // Uses the app auth token instead of a user token, and reads no current network, so no
        // isRequestBlocked check comes before it.
        val appAuthToken = getAppAuthToken()
        val observable = CommandExecutor.getCommandService().createNetwork(appAuthToken, user)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun createTokenAndGetConfiguration(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<AppConfigData?>,
        onError: MNConsumer<CommandError>
    ) {
        val service = CommandExecutor.getCommandService()
        // This command starts from the initial auth and reads no user token and no current
        // network, so no isRequestBlocked check comes before it.
        val initialAuth = AuthUtil.getInitialAuth()
        val userInfoBody = UserInfoBody()
        val tokenObservable = service.createApplicationToken(initialAuth, userInfoBody)
        // The token is stored with setAppAuth inside the flatMap, before getConfiguration is
        // built. getAppAuthToken is read only after that, so the configuration call always carries
        // the token that was just created and never a previously held one.
        val configurationObservable = tokenObservable.flatMap { tokenData ->
            AuthUtil.setAppAuth(tokenData)
            CommandExecutor.getCommandService().getConfiguration(getAppAuthToken())
        }
        val command = Command<AppConfigData?>(ServerErrorPolicy.BUBBLE_ALL)
        // The same chain is passed as the retry observable, so a retry repeats the token request
        // as well as the configuration fetch. 401 is the HTTP Unauthorized status handed to
        // sendWithRetry.
        command.sendWithRetry(handler, configurationObservable, onSuccess, onError, configurationObservable, 401)
    }

    @JvmStatic
    fun createWallet(
        handler: SubscriptionHandler?,
        createWalletBody: CreateWalletBody,
        onSuccess: MNConsumer<Wallet?>,
        onError: MNConsumer<CommandError>
    ) {
        if (isRequestBlocked(onError)) return
        val networkId = currentNetworkId()
        val authToken = getUserAuthToken()
        val observable = CommandExecutor.getCommandService().createWallet(networkId, createWalletBody, authToken)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun cancelImportedSubscriptions(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<Any?>,
        onError: MNConsumer<CommandError>
    ) {
        if (isRequestBlocked(onError)) return
        val currentNetworkId = currentNetworkId()
        val userAuthToken = getUserAuthToken()
        val observable = CommandExecutor.getCommandService().cancelImportedSubscriptions(currentNetworkId, userAuthToken)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun fetchMarketingBanner(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<MarketingBannerData?>,
        onError: MNConsumer<CommandError>
    ) {
        if (isRequestBlocked(onError)) return
        val currentNetworkId = currentNetworkId()
        val userAuthToken = getUserAuthToken()
        val observable = CommandExecutor.getCommandService().getMarketingBanner(currentNetworkId, userAuthToken)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun dismissMarketingBanner(
        handler: SubscriptionHandler?,
        bannerId: Int,
        onSuccess: MNConsumer<Any?>,
        onError: MNConsumer<CommandError>
    ) {
        if (isRequestBlocked(onError)) return
        val currentNetworkId = currentNetworkId()
        val userAuthToken = getUserAuthToken()
        // The body carries the current user's ID. The banner ID is sent as a separate argument.
        val dismissBody = MarketingBannerDismissBody(User.current().id)
        val observable = CommandExecutor
            .getCommandService()
            .dismissMarketingBanner(currentNetworkId, bannerId, userAuthToken, dismissBody)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun demoteLiveAttendee(handler: SubscriptionHandler?, liveSpaceId: Long, attendeeId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (isRequestBlocked(onError)) return
        val authToken = getUserAuthToken()
        val networkId = currentNetworkId()
        // Demotion always sets the role to VIEWER. The body is a one-key map.
        val role = LiveBroadcastRole.VIEWER
        val body = mapOf(
            "role" to role
        )
        val observable = CommandExecutor.getCommandService().demoteLiveAttendee(authToken, networkId, liveSpaceId, attendeeId, body)
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun dismissPrompt(
        handler: SubscriptionHandler?,
        promptId: String,
        isPermanent: Boolean,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (isRequestBlocked(onError)) return
        val currentNetworkId = currentNetworkId()
        val userAuthToken = getUserAuthToken()
        val observable = CommandExecutor.getCommandService().dismissPrompt(currentNetworkId, promptId, isPermanent,
            userAuthToken)
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }
}
