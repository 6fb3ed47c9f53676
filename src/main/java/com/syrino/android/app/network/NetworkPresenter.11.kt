package com.syrino.android.app.network

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.RoleMapData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.TextEnhancementTypeData
import com.syrino.android.data.json.body.BookmarkBody
import com.syrino.android.data.json.chat.FullArtifactData
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeQuestionsData
import com.syrino.android.features.ai.constants.AiSentiment
import com.syrino.android.features.ai.json.request.AiChatArrayBody
import com.syrino.android.features.ai.json.request.AiChatBooleanBody
import com.syrino.android.features.ai.json.request.AiInteractionBody
import com.syrino.android.features.ai.json.response.AiChatArrayData
import com.syrino.android.features.ai.json.response.AiChatBooleanData
import com.syrino.android.features.feed.query.PinnedFeedQuery
import com.syrino.android.features.gamification.data.GamificationSummaryData
import com.syrino.android.features.gamification.data.GiftDefinitionData
import com.syrino.android.features.gamification.data.request.SendGiftBody
import com.syrino.android.features.indicators.data.LanritorIndicatorData
import com.syrino.android.features.indicators.data.IndicatorData
import com.syrino.android.features.indicators.data.NetworkSwitcherIndicatorData
import com.syrino.android.features.mfa.data.MFASetupBody
import com.syrino.android.features.mfa.data.MFASetupTotpBody
import com.syrino.android.features.mfa.data.MFAVerificationBody
import com.syrino.android.features.migration.json.response.EmailValidationData
import com.syrino.android.features.onboarding.models.rest.request.RequestAccessBody
import com.syrino.android.features.profile.data.StreakData
import com.syrino.android.features.quiz.data.QuizAttemptData
import com.syrino.android.features.quiz.data.QuizAttemptThinData
import com.syrino.android.features.reactions.data.CurrentUserEmojiReactionData
import com.syrino.android.features.reactions.data.CurrentUserReactionsResponse
import com.syrino.android.features.reactions.data.UsersReactionsData
import com.syrino.android.presenters.utils.SubscriptionHandler
import io.reactivex.Observable

/**
 * Each method checks its precondition, builds one service call and passes it to executeCommand
 * with the caller's handler. When a rejectIfNo* guard returns true, the method returns before any
 * request is built, and the guard has been given onError.
 */
class NetworkPresenter {
    fun getAboutMeQuestions(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<AboutMeQuestionsData>,
        onError: MNConsumer<CommandError>,
    ) {
        // Only a current network is required here, not a user, because auth comes from
        // getUserAuthWithFallback rather than getUserAuthToken. The guard runs before the call
        // arguments are built, since currentNetworkId() is read while building them.
        if (rejectIfNoNetwork(onError)) return
        executeCommand(
            this,
            handler,
            CommandExecutor.getCommandService().getAboutMeQuestions(AuthUtil.getUserAuthWithFallback(), currentNetworkId()),
            onSuccess,
            onError
        )
    }

    fun getAiChatCompletionItems(
        handler: SubscriptionHandler?,
        body: AiChatArrayBody,
        onSuccess: MNConsumer<AiChatArrayData>,
        onError: MNConsumer<CommandError>,
    ) {
        // The same network-only guard as getAboutMeQuestions, paired with the fallback auth below.
        if (rejectIfNoNetwork(onError)) return
        executeCommand(
            this,
            handler,
            CommandExecutor.getCommandService().aiChatCompletionItems(AuthUtil.getUserAuthWithFallback(), currentNetworkId(), body),
            onSuccess,
            onError
        )
    }

    fun getAiChatCompletionYesNo(
        handler: SubscriptionHandler?,
        body: AiChatBooleanBody,
        onSuccess: MNConsumer<AiChatBooleanData>,
        onError: MNConsumer<CommandError>,
    ) {
        if (rejectIfNoNetwork(onError)) return
        executeCommand(
            this,
            handler,
            CommandExecutor.getCommandService().aiChatCompletionYesNo(AuthUtil.getUserAuthWithFallback(), currentNetworkId(), body),
            onSuccess,
            onError
        )
    }

    fun getArtifact(
        handler: SubscriptionHandler?,
        uuid: String,
        onSuccess: MNConsumer<FullArtifactData>,
        onError: MNConsumer<CommandError>
    ) {
        // The guard must stay above executeCommand, because getUserAuthToken() and
        // currentNetworkId() are evaluated while the arguments are built.
        if (rejectIfNoUser(onError)) return
        executeCommand(
            this,
            handler,
            CommandExecutor.getCommandService().getArtifact(getUserAuthToken(), currentNetworkId(), uuid),
            onSuccess,
            onError
        )
    }

    /**
     * perChat is nullable and is passed to the service unchanged.
     */
    fun getLanritorIndicator(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<LanritorIndicatorData>,
        onError: MNConsumer<CommandError>,
        perChat: Boolean?
    ) {
        if (rejectIfNoUser(onError)) return
        executeCommand(
            this,
            handler,
            CommandExecutor.getCommandService().getLanritorIndicator(getUserAuthToken(), currentNetworkId(), perChat),
            onSuccess,
            onError
        )
    }

    fun getCurrentUserChatReactions(
        handler: SubscriptionHandler?,
        conversationId: Long,
        onSuccess: MNConsumer<CurrentUserReactionsResponse>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        // This service method takes the network id first and the token last, unlike most calls
        // here. Keep the argument order as written.
        executeCommand(
            this,
            handler,
            CommandExecutor.getCommandService().getCurrentUserChatReactions(
                currentNetworkId(),
                conversationId,
                getUserAuthToken()
            ),
            onSuccess,
            onError
        )
    }

    /**
     * This is the lambda-typed variant. handler is non-null, and the plain Kotlin functions are
     * wrapped so they fit the parameters executeCommand expects.
     */
    fun getCurrentUserCommentReactions(
        handler: SubscriptionHandler,
        postId: Long,
        page: Int,
        perPage: Int,
        onSuccess: (ListData<CurrentUserEmojiReactionData>) -> Unit,
        onError: (CommandError) -> Unit
    ) {
        // The guard's callback is wrapped in a lambda because onError is a Kotlin function type,
        // not an MNConsumer.
        if (rejectIfNoUser { onError(it) }) return
        executeCommand(
            this,
            handler,
            CommandExecutor.getCommandService().getCurrentUserCommentReactions(
                currentNetworkId(),
                postId,
                page,
                perPage,
                getUserAuthToken()
            ),
            { onSuccess(it) },
            { onError(it) },
        )
    }

    fun getCurrentUserGamificationSummary(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<GamificationSummaryData>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        executeCommand(
            this,
            handler,
            CommandExecutor.getCommandService().getCurrentUserGamificationSummary(getUserAuthToken(), currentNetworkId()),
            onSuccess,
            onError
        )
    }

    fun getCurrentUserPostReactions(
        handler: SubscriptionHandler,
        page: Int,
        perPage: Int,
        onSuccess: (ListData<CurrentUserEmojiReactionData>) -> Unit,
        onError: (CommandError) -> Unit
    ) {
        if (rejectIfNoUser { onError(it) }) return
        executeCommand(
            this,
            handler,
            CommandExecutor.getCommandService().getCurrentUserPostReactions(
                currentNetworkId(),
                page,
                perPage,
                getUserAuthToken()
            ),
            { onSuccess(it) },
            { onError(it) }
        )
    }

    fun getFeedForAboutPage(
        handler: SubscriptionHandler?,
        query: PinnedFeedQuery,
        onSuccess: MNConsumer<ListData<SearchResultData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        // query supplies the space, pin type and paging map. The two boolean literals are fixed
        // for every call from this method.
        executeCommand(
            this,
            handler,
            CommandExecutor.getCommandService().getPinnedFeed(
                getUserAuthToken(),
                currentNetworkId(),
                query.spaceId,
                query.pinType,
                true,
                false,
                query.paginatorQueryMap
            ),
            onSuccess,
            onError
        )
    }

    fun getGamificationStreaks(
        handler: SubscriptionHandler?,
        userId: Long,
        onSuccess: MNConsumer<ListData<StreakData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        executeCommand(
            this,
            handler,
            CommandExecutor.getCommandService().getGamificationStreaks(getUserAuthToken(), currentNetworkId(), userId),
            onSuccess,
            onError
        )
    }

    fun getGiftDefinitions(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<GiftDefinitionData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        executeCommand(
            this,
            handler,
            CommandExecutor.getCommandService().getGiftDefinitions(getUserAuthToken(), currentNetworkId()),
            onSuccess,
            onError
        )
    }

    /**
     * The caller's networkId is used instead of the current network, so indicators can be loaded
     * for a network other than the active one.
     */
    fun getIndicators(
        handler: SubscriptionHandler?,
        networkId: Long,
        onSuccess: MNConsumer<ListData<IndicatorData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        executeCommand(
            this,
            handler,
            CommandExecutor.getCommandService().getIndicators(getUserAuthToken(), networkId, true),
            onSuccess,
            onError
        )
    }

    fun getLatestQuizAttempt(
        handler: SubscriptionHandler?,
        postId: Long,
        onSuccess: MNConsumer<QuizAttemptThinData>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        executeCommand(
            this,
            handler,
            CommandExecutor.getCommandService().getLatestQuizAttempt(currentNetworkId(), postId, getUserAuthToken()),
            onSuccess,
            onError
        )
    }

    /**
     * There is no user or network guard here. The request uses the app auth token and is not
     * scoped to any network.
     */
    fun getNetworkSwitcherIndicators(
        handler: SubscriptionHandler?,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<NetworkSwitcherIndicatorData>>,
        onError: MNConsumer<CommandError>
    ) {
        executeCommand(
            this,
            handler,
            CommandExecutor.getCommandService().getNetworkSwitcherIndicators(getAppAuthToken(), page, perPage),
            onSuccess,
            onError
        )
    }

    fun getQuizAttempt(
        handler: SubscriptionHandler?,
        postId: Long,
        attemptId: Long,
        onSuccess: MNConsumer<QuizAttemptData>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        executeCommand(
            this,
            handler,
            CommandExecutor.getCommandService().getQuizAttempt(currentNetworkId(), postId, attemptId, getUserAuthToken()),
            onSuccess,
            onError
        )
    }

    /**
     * Like getIndicators, this takes an explicit networkId, so the role map is not tied to the
     * current network.
     */
    fun getRoleMap(
        handler: SubscriptionHandler?,
        networkId: Long,
        spaceId: Long,
        onSuccess: MNConsumer<RoleMapData>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        executeCommand(
            this,
            handler,
            CommandExecutor.getCommandService().getRoleMap(getUserAuthToken(), networkId, spaceId),
            onSuccess,
            onError
        )
    }

    fun getSpecificUserGamificationSummary(
        handler: SubscriptionHandler?,
        userId: Long,
        onSuccess: MNConsumer<GamificationSummaryData>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        // The service takes userId before the network id here, the reverse of
        // getGamificationStreaks.
        executeCommand(
            this,
            handler,
            CommandExecutor.getCommandService().getSpecificUserGamificationSummary(getUserAuthToken(), userId, currentNetworkId()),
            onSuccess,
            onError
        )
    }

    /**
     * There is no guard and no network id. The request carries only the fallback user auth.
     */
    fun getTextEnhancementTypes(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<TextEnhancementTypeData>>,
        onError: MNConsumer<CommandError>
    ) {
        executeCommand(
            this,
            handler,
            CommandExecutor.getCommandService().getTextEnhancementTypes(AuthUtil.getUserAuthWithFallback()),
            onSuccess,
            onError
        )
    }

    fun getUsersReactionsWithEmoji(
        handler: SubscriptionHandler,
        conversationId: Long,
        messageId: Long,
        baseEmoji: String,
        page: Int,
        perPage: Int,
        onSuccess: (ListData<UsersReactionsData>) -> Unit,
        onError: (CommandError) -> Unit
    ) {
        if (rejectIfNoUser { onError(it) }) return
        // The token is the last positional argument for this service method. baseEmoji is passed
        // through unchanged.
        executeCommand(
            this,
            handler,
            CommandExecutor.getCommandService().getUsersReactions(
                currentNetworkId(),
                conversationId,
                messageId,
                baseEmoji,
                page,
                perPage,
                getUserAuthToken()
            ),
            { onSuccess(it) },
            { onError(it) }
        )
    }

    /**
     * This is guarded by network presence only, like the other AI calls. interactionIndex may be
     * null and goes into the body as given.
     */
    fun rateAiInteraction(
        handler: SubscriptionHandler?,
        interactionId: Long,
        sentiment: AiSentiment,
        targetableType: TargetableType,
        targetableId: Long,
        interactionIndex: Int?,
        onSuccess: MNConsumer<Any>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoNetwork(onError)) return
        executeCommand(
            this,
            handler,
            CommandExecutor.getCommandService().rateAiInteraction(
                AuthUtil.getUserAuthWithFallback(),
                currentNetworkId(),
                interactionId,
                AiInteractionBody.createForOpenAiInteraction(
                    sentiment,
                    targetableType,
                    targetableId,
                    interactionIndex
                )
            ),
            onSuccess,
            onError
        )
    }

    /**
     * contextType and contextId may both be null and are sent as given. Any response body is
     * dropped, because onSuccess takes no value.
     */
    fun sendGift(
        handler: SubscriptionHandler?,
        userId: Long,
        giftDefinitionId: Long,
        contextType: String?,
        contextId: Long?,
        message: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        executeCommand(
            this,
            handler,
            CommandExecutor.getCommandService().sendGift(
                getUserAuthToken(),
                currentNetworkId(),
                SendGiftBody(userId, giftDefinitionId, contextType, contextId, message)
            ),
            { onSuccess() },
            onError
        )
    }

    fun sendImportedSubscriptionsVerificationEmail(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<EmailValidationData>,
        onError: MNConsumer<CommandError>,
    ) {
        if (rejectIfNoUser(onError)) return
        executeCommand(
            this,
            handler,
            CommandExecutor.getCommandService().sendImportedSubscriptionsVerificationEmail(
                currentNetworkId(),
                getUserAuthToken()
            ),
            onSuccess,
            onError
        )
    }

    /**
     * The MFA calls skip the user guard and the stored session. They authenticate with the
     * supplied userToken, formatted as a bearer value, and use the caller's networkId.
     */
    fun setupMFAAuthenticator(
        handler: SubscriptionHandler?,
        networkId: Long,
        userToken: String,
        secret: String,
        mfaVerificationCode: String,
        onSuccess: MNConsumer<Any>,
        onError: MNConsumer<CommandError>
    ) {
        executeCommand(
            this,
            handler,
            CommandExecutor.getCommandService().setupMFAAuthenticator(
                AuthUtil.formatBearer(userToken),
                networkId,
                MFASetupBody(
                    MFASetupTotpBody(
                        mfaVerificationCode,
                        secret
                    )
                )
            ),
            onSuccess,
            onError
        )
    }

    /**
     * The response body is discarded, and only completion reaches onSuccess.
     */
    fun submitProfileQuestionAnswers(
        handler: SubscriptionHandler?,
        answers: RequestAccessBody,
        bundleId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        executeCommand(
            this,
            handler,
            CommandExecutor.getCommandService().submitProfileQuestionAnswers(
                getUserAuthToken(),
                currentNetworkId(),
                bundleId,
                answers
            ),
            { onSuccess() },
            onError
        )
    }

    /**
     * Only quizAttempt.id is sent. The other fields of the thin attempt never reach the service.
     */
    fun submitQuizAttempt(
        handler: SubscriptionHandler?,
        postId: Long,
        quizAttempt: QuizAttemptThinData,
        onSuccess: MNConsumer<QuizAttemptData>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        executeCommand(
            this,
            handler,
            CommandExecutor.getCommandService().submitQuizAttempt(
                currentNetworkId(),
                postId,
                quizAttempt.id,
                getUserAuthToken()
            ),
            onSuccess,
            onError
        )
    }

    fun submitRequestAccessAnswers(
        handler: SubscriptionHandler?,
        answers: RequestAccessBody,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        executeCommand(
            this,
            handler,
            CommandExecutor.getCommandService().submitRequestAccessAnswers(
                getUserAuthToken(),
                currentNetworkId(),
                answers
            ),
            { onSuccess() },
            onError
        )
    }

    /**
     * targetableType and targetableId identify the bookmark to remove.
     */
    fun unbookmarkTarget(
        handler: SubscriptionHandler?,
        targetableType: TargetableType,
        targetableId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        // The unbookmark call only completes, so a placeholder item is emitted to reach the success callback
        val result = CommandExecutor.getCommandService().unbookmarkTarget(
            getUserAuthToken(),
            currentNetworkId(),
            BookmarkBody(
                targetableType,
                targetableId
            )
        ).andThen(Observable.just(Any()))
        executeCommand(
            this,
            handler,
            result,
            { onSuccess() },
            onError
        )
    }

    /**
     * onSuccess may be null. A successful result is then ignored, but failures still reach
     * onError.
     */
    fun updateMuteForConversation(
        handler: SubscriptionHandler?,
        conversationId: Long,
        muted: Boolean,
        onSuccess: MNAction?,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        // Unlike the other calls, this one reads the token through AuthUtil.getUserAuth() and the
        // id through Network.current() directly. The service receives !muted, so muted = true
        // sends false. Changing only the caller or only this negation flips the outcome.
        val result = CommandExecutor.getCommandService().updateMuteForSpace(
            AuthUtil.getUserAuth(),
            Network.current().id,
            conversationId,
            !muted
        )
        executeCommand(
            this,
            handler,
            result,
            { onSuccess?.invoke() },
            onError
        )
    }

    /**
     * Parameter order differs from setupMFAAuthenticator, with userToken before networkId here.
     * Pass named or carefully ordered arguments.
     */
    fun verifyMFAAuthenticator(
        handler: SubscriptionHandler?,
        userToken: String,
        networkId: Long,
        mfaVerificationCode: String,
        onSuccess: MNConsumer<Any>,
        onError: MNConsumer<CommandError>
    ) {
        executeCommand(
            this,
            handler,
            CommandExecutor.getCommandService().verifyMFAAuthenticator(
                AuthUtil.formatBearer(userToken),
                networkId,
                MFAVerificationBody(mfaVerificationCode)),
            onSuccess,
            onError
        )
    }
}
