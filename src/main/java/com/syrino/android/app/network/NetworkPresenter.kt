/*
 * Turns app requests into calls on CommandExecutor.commandService and sends each resulting
 * Observable as a Command, usually through sendCommand. User-bound calls first run rejectIfNoUser,
 * which itself runs rejectIfNoNetwork, and return at once when either reports a missing network or
 * user token; other calls guard with rejectIfNoNetwork or failIfNetworkMissing, or not at all.
 * Auth is chosen per call: the user token, the app token, AuthUtil's fallback, or a caller's token
 * formatted as a bearer. MNAction callbacks become MNConsumers that ignore the response, and some
 * responses are unwrapped or converted before they reach onSuccess.
 */
package com.syrino.android.app.network

import app.callbacks.SessionResultConsumer
import android.graphics.Bitmap
import app.dispatch9.IndexedConsumer
import app.dispatch9.MemberActionConsumer
import app.settings.handlers.MultiplexConsumer
import com.syrino.android.R
import com.syrino.android.app.analytics.json.body.EventLogBody
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandExecutor.commandService
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.constants.AssetStyle
import com.syrino.android.data.constants.BlacklistTypes
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.data.constants.PollType
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.data.constants.TagType
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.json.AnnouncementData
import com.syrino.android.data.json.AnswerData
import com.syrino.android.data.json.AppConfigData
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.CommunityCreationData
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.json.DiscoveryGroupData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.EventExportData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.EventPassData
import com.syrino.android.data.json.InviteData
import com.syrino.android.data.json.KalturaGrantData
import com.syrino.android.data.json.KalturaStoreUploadData
import com.syrino.android.data.json.KalturaUploadData
import com.syrino.android.data.json.LinkData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.json.LogUploadUrlData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.MobileAccessToken
import com.syrino.android.data.json.MorePostsData
import com.syrino.android.data.json.NameSuggestionData
import com.syrino.android.data.json.NotificationData
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.data.json.NotifyAllData
import com.syrino.android.data.json.OnboardingData
import com.syrino.android.data.json.PasswordStrengthData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.json.RestrictedAccessVideoData
import com.syrino.android.data.json.RoleMapData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.SpaceRequestData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.json.TextEnhancementTypeData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.data.json.ValidateIdentityData
import com.syrino.android.data.json.VideoProgressData
import com.syrino.android.data.json.body.AcceptTermsBody
import com.syrino.android.data.json.body.AddConversationMembersBody
import com.syrino.android.data.json.body.AssetUploadBody
import com.syrino.android.data.json.body.BlacklistTypeBody
import com.syrino.android.data.json.body.BookmarkBody
import com.syrino.android.data.json.body.ChatMessageBody
import com.syrino.android.data.json.body.CommentBody
import com.syrino.android.data.json.body.EventMessageBody
import com.syrino.android.data.json.body.MarkMessagesReadBody
import com.syrino.android.data.json.body.MemberBody
import com.syrino.android.data.json.body.RatePasswordBody
import com.syrino.android.data.json.body.RemoveConversationMembersBody
import com.syrino.android.data.json.body.ReportMemberBody
import com.syrino.android.data.json.body.RequestHashtagsBody
import com.syrino.android.data.json.body.SavedPostBody
import com.syrino.android.data.json.body.ServerLogBody
import com.syrino.android.data.json.body.TaxBody
import com.syrino.android.data.json.body.UserAccessTokenBody
import com.syrino.android.data.json.body.UserBody
import com.syrino.android.data.json.body.UserInfoBody
import com.syrino.android.data.json.body.ValidateIdentityBody
import com.syrino.android.data.json.body.VideoProgressBody
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ChatMessageDeletedData
import com.syrino.android.data.json.chat.ChatUnreadCountData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.chat.FullArtifactData
import com.syrino.android.data.json.chat.MarkAllConversationsReadData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.json.finance.PaymentsSummaryData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.json.finance.RequestAccessQuestionData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.json.finance.TaxData
import com.syrino.android.data.json.gif.TenorGifData
import com.syrino.android.data.json.leaderboard.AggregationPeriod
import com.syrino.android.data.json.leaderboard.LeaderboardDirection
import com.syrino.android.data.json.leaderboard.LeaderboardResponseJson
import com.syrino.android.data.json.space.GeneratedSegmentData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.data.models.MemberMention
import com.syrino.android.data.models.User
import com.syrino.android.data.models.query.BundleQueryOptions
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.hasMultipleItems
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.extensions.orNullIfBlank
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.json.request.AboutMeBody
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeData
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeQuestionsData
import com.syrino.android.features.ai.constants.AiSentiment
import com.syrino.android.features.ai.json.request.AiChatArrayBody
import com.syrino.android.features.ai.json.request.AiChatBooleanBody
import com.syrino.android.features.ai.json.request.AiChatTextBody
import com.syrino.android.features.ai.json.request.AiInteractionBody
import com.syrino.android.features.ai.json.response.AiChatArrayData
import com.syrino.android.features.ai.json.response.AiChatBooleanData
import com.syrino.android.features.ai.json.response.AiChatTextData
import com.syrino.android.features.chat.data.ConversationFilter
import com.syrino.android.features.chat.data.toFiltersCsvQuery
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.customfields.constants.CustomFieldVisiblityType
import com.syrino.android.features.customfields.constants.ResponseType
import com.syrino.android.features.customfields.json.CustomFieldData
import com.syrino.android.features.debug.DebugHelper
import com.syrino.android.features.emailverification.data.requests.SendVerificationEmailBody
import com.syrino.android.features.emailverification.data.requests.ValidateVerificationCodeBody
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.MemberFeedQuery
import com.syrino.android.features.feed.query.PinnedFeedQuery
import com.syrino.android.features.feed.query.SavedPostQuery
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.flexspaces.data.NavigationMenuData
import com.syrino.android.features.flexspaces.data.SolmeBexData
import com.syrino.android.features.flexspaces.data.SolmeBexMicroWithRoleData
import com.syrino.android.features.gamification.data.GamificationSummaryData
import com.syrino.android.features.gamification.data.GiftDefinitionData
import com.syrino.android.features.gamification.data.GiftTransactionData
import com.syrino.android.features.gamification.data.request.SendGiftBody
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.features.indicators.data.IndicatorData
import com.syrino.android.features.indicators.data.LanritorIndicatorData
import com.syrino.android.features.indicators.data.NetworkSwitcherIndicatorData
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.data.CreateLiveSpaceData
import com.syrino.android.features.live.data.JoinWaitingRoomResponse
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.features.live.data.LiveSpaceUsageData
import com.syrino.android.features.live.data.body.LiveSpaceBody
import com.syrino.android.features.live.data.body.LiveSpaceUpdateBody
import com.syrino.android.features.live.logging.body.LivestreamLogBody
import com.syrino.android.features.marketingbanner.data.MarketingBannerData
import com.syrino.android.features.marketingbanner.data.MarketingBannerDismissBody
import com.syrino.android.features.mfa.data.MFASetupBody
import com.syrino.android.features.mfa.data.MFASetupTotpBody
import com.syrino.android.features.mfa.data.MFAVerificationBody
import com.syrino.android.features.migration.json.response.EmailValidationData
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.onboarding.external.models.rest.request.ExternalCreateMembershipStatusBody
import com.syrino.android.features.onboarding.external.models.rest.response.ExternalMembershipStatusData
import com.syrino.android.features.onboarding.internal.models.rest.request.InternalCreateMembershipStatusBody
import com.syrino.android.features.onboarding.internal.models.rest.response.InternalMembershipStatusData
import com.syrino.android.features.onboarding.models.rest.request.RequestAccessBody
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessAnswerListData
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessStatusData
import com.syrino.android.features.profile.data.StreakData
import com.syrino.android.features.quiz.data.QuizAttemptData
import com.syrino.android.features.quiz.data.QuizAttemptThinData
import com.syrino.android.features.reactions.data.CurrentUserEmojiReactionData
import com.syrino.android.features.reactions.data.CurrentUserReactionsResponse
import com.syrino.android.features.reactions.data.DeleteReactionBody
import com.syrino.android.features.reactions.data.UpdateReactionBody
import com.syrino.android.features.reactions.data.UsersReactionsData
import com.syrino.android.features.search.constants.SearchSortOrderType
import com.syrino.android.features.search.constants.SearchSortType
import com.syrino.android.features.search.data.HighlightedHashtagData
import com.syrino.android.features.textenhancement.json.request.TextEnhancementRequestBody
import com.syrino.android.features.textenhancement.json.response.TextEnhancementResponseData
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import com.syrino.android.features.webui.data.EmbedSsoTokenData
import com.syrino.android.features.welcomechecklist.models.json.body.WelcomeChecklistItemBody
import com.syrino.android.features.welcomechecklist.models.json.data.WelcomeChecklistData
import com.syrino.android.features.welcomechecklist.models.json.data.WelcomeChecklistItemUpdateData
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import consumers.TypeFilterConsumer
import io.reactivex.Observable
import java.util.ArrayList
import kotlin.collections.emptyList
import kotlin.jvm.JvmStatic
import network.callbacks.NetworkResultConsumer
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.apache.commons.lang3.StringUtils
import timber.log.Timber

// Builds and sends network commands for bundles, networks, posts, polls, conversations and blacklists.
// currentNetworkId, userAuthToken, handleMaintenanceMode, shouldBypassCache and executeCommand
// are declared elsewhere in this object.
// Sends API commands with the current network ID and the user's auth token.
/**
 * Each call builds a request on the shared command service and hands it to executeCommand together
 * with the handler and the two callbacks. Calls that need a current network check for it first and
 * return before the request is built, so currentNetworkId() is only read once that check has
 * passed.
 */
// Static network calls for fetching deep links, events, feeds, flex spaces, gifts, hashtags and
// subscriptions. Each call builds its request on the command service and runs it through runCommand.
// Static request functions that fetch notifications, purchases, posts, members and other data
// through the command service.
// Used here, declared in other parts:
//   fun getAppAuthToken(): String
//   fun currentNetworkId(): Long
//   fun getUserAuthToken(): String
//   fun isUnavailable(onError: MNConsumer<CommandError>): Boolean
//   fun isCacheBypassed(): Boolean
//   fun executeRequest(handler: SubscriptionHandler?, observable: Observable<*>, onSuccess: MNConsumer<*>, onError: MNConsumer<CommandError>, policy: ServerErrorPolicy? = ..., ...): Command
/**
 * Every request in this object goes through the same runCommand call, so the many thin wrappers
 * are kept together and the function-count rule is suppressed.
 */
// Network command helpers that update spaces, upload assets, manage bookmarks,
// validate identity and handle membership and request-access calls.
@Suppress("TooManyFunctions")
object NetworkPresenter {
    /**
     * Short overload of getBundle with no network parameter. It resolves the network from
     * Network.intermediate(true) and forwards every other argument unchanged to the networkId
     * overload below, so both overloads send the same request.
     */
    @JvmStatic
    fun getBundle(
        handler: SubscriptionHandler?,
        bundleId: Long,
        bundleInviteToken: String? = null,
        onSuccess: MNConsumer<BundleData>,
        onError: MNConsumer<CommandError>
    ) {
        // No current-network or user check runs here. The id comes from the intermediate network,
        // and the true argument goes to Network.intermediate as given.
        getBundle(
            handler,
            Network.intermediate(true).id,
            bundleId,
            bundleInviteToken,
            onSuccess,
            onError
        )
    }

    /**
     * Fetches one network's details. useUserAuth chooses between the user's auth for that network
     * (AuthUtil's fallback form) and the app token. The command runs under the DEFAULT policy,
     * unlike the userToken overload below, which uses BUBBLE_SESSION.
     */
    @JvmStatic
    fun getNetwork(
        handler: SubscriptionHandler?,
        networkId: Long,
        useUserAuth: Boolean,
        onSuccess: MNConsumer<NetworkData>,
        onError: MNConsumer<CommandError>
    ) {
        // shouldBypassCache() is read each time a request is built, so switching cache-bypass mode
        // affects the next call without any other change.
        sendCommand(
            handler,
            CommandExecutor.commandService.getNetworkDetail(
                networkId,
                if (useUserAuth) AuthUtil.getUserAuthWithFallback(networkId) else getAppAuthToken(),
                shouldBypassCache()
            ),
            onSuccess,
            onError
        )
    }

    /**
     * Sends an edited post built from the draft. The post id is taken from draftPost.originalPost,
     * so the draft must wrap a post that already exists on the server.
     */
    @JvmStatic
    fun updatePost(
        handler: SubscriptionHandler?,
        draftPost: DraftPost<out PostCard>,
        onSuccess: MNConsumer<PostData>,
        onError: MNConsumer<CommandError>
    ) {
        // When rejectIfNoUser returns true, it has already given the error to onError. Returning
        // here means currentNetworkId() and getUserAuthToken() are never read without a current
        // network and a user token.
        if (rejectIfNoUser(onError)) return

        // The body comes from buildPostBody, which post() also uses, so create and edit send the
        // same key rules. The literal true after the token is the flag that every post create or
        // update call in this object passes.
        sendCommand(
            handler,
            CommandExecutor.commandService.updatePost(
                currentNetworkId(),
                draftPost.originalPost.postId,
                getUserAuthToken(),
                true,
                buildPostBody(draftPost)
            ),
            onSuccess,
            onError
        )
    }

    /**
     * Fetches one bundle on an explicit network with that network's user auth, falling back
     * through AuthUtil. Both the deep-link bundle token from DeepLinkContext and the caller's
     * invite token are sent, and either may be null.
     */
    @JvmStatic
    fun getBundle(
        handler: SubscriptionHandler?,
        networkId: Long,
        bundleId: Long,
        bundleInviteToken: String? = null,
        onSuccess: MNConsumer<BundleData>,
        onError: MNConsumer<CommandError>
    ) {
        sendCommand(
            handler,
            CommandExecutor.commandService.getBundle(
                networkId,
                bundleId,
                DeepLinkContext.getBundleTokenOrNull(),
                bundleInviteToken,
                AuthUtil.getUserAuthWithFallback(networkId),
                shouldBypassCache()
            ),
            onSuccess,
            onError
        )
    }

    /**
     * Variant for a raw user token. The token is wrapped by AuthUtil.formatBearer, and the command
     * uses BUBBLE_SESSION instead of the DEFAULT policy that the useUserAuth overload gets.
     */
    @JvmStatic
    fun getNetwork(
        handler: SubscriptionHandler?,
        networkId: Long,
        userToken: String,
        onSuccess: MNConsumer<NetworkData>,
        onError: MNConsumer<CommandError>
    ) {
        sendCommand(
            handler,
            CommandExecutor.commandService.getNetworkDetail(
                networkId,
                AuthUtil.formatBearer(userToken),
                shouldBypassCache()
            ),
            onSuccess,
            onError,
            ServerErrorPolicy.BUBBLE_SESSION
        )
    }

    /**
     * Edits only a post's text, type and notify flag through a hand-built map rather than
     * buildPostBody. No attachment, tag or comments keys are written by this call.
     */
    @JvmStatic
    fun updatePost(
        handler: SubscriptionHandler?,
        postId: Long,
        text: String,
        notifyAllMembers: Boolean,
        type: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return

        // The post id is sent twice, in the path and as "id" in the body. The MNAction success
        // callback is adapted to an MNConsumer that ignores the response.
        sendCommand(
            handler,
            CommandExecutor.commandService.updatePost(
                currentNetworkId(),
                postId,
                getUserAuthToken(),
                true,
                mapOf(
                    "text" to text,
                    "type" to type,
                    "id" to postId,
                    "notify_all_members" to notifyAllMembers
                )
            ),
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    /**
     * Clears the three image fields together: an empty string for the main image id and its aspect
     * ratio, and an empty asset_ids list. buildPostBody calls it wherever the post ends up with no
     * image attachment.
     */
    private fun resetImageFields(body: HashMap<String, Any?>) {
        body["main_image_id"] = String.empty()
        body["main_image_aspect_ratio"] = String.empty()
        body["asset_ids"] = listOf<Long>()
    }

    /**
     * Sends the caller's AcceptTermsBody for the current network. The updated UserData from the
     * response goes to onSuccess.
     */
    @JvmStatic
    fun acceptTerms(
        handler: SubscriptionHandler?,
        body: AcceptTermsBody,
        onSuccess: MNConsumer<UserData>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return

        sendCommand(
            handler,
            CommandExecutor.commandService.acceptTerms(currentNetworkId(), getUserAuthToken(), body),
            onSuccess,
            onError
        )
    }

    /**
     * Adds users to a conversation. The ids are wrapped in AddConversationMembersBody, and the
     * updated conversation is passed to onSuccess.
     */
    @JvmStatic
    fun addConversationMembers(
        handler: SubscriptionHandler?,
        conversationId: Long,
        userIds: List<Long>,
        onSuccess: MNConsumer<ConversationData>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return

        sendCommand(
            handler,
            CommandExecutor.commandService.addConversationMembers(currentNetworkId(),
                conversationId, getUserAuthToken(), AddConversationMembersBody(userIds)),
            onSuccess,
            onError
        )
    }

    /**
     * Submits one poll choice with its id and value. saw_poll_results is always true in this body.
     * includeAttemptData, false by default, is forwarded as include_quiz_attempt.
     */
    @JvmStatic
    fun answerPoll(
        handler: SubscriptionHandler?,
        postId: Long,
        choice: ChoiceBodyData,
        onSuccess: MNConsumer<AnswerData>,
        onError: MNConsumer<CommandError>,
        includeAttemptData: Boolean = false
    ) {
        if (rejectIfNoUser(onError)) return

        sendCommand(
            handler,
            CommandExecutor.commandService.answerPoll(
                currentNetworkId(),
                postId,
                getUserAuthToken(),
                mapOf(
                    "choice_id" to choice.id,
                    "saw_poll_results" to true,
                    "value" to choice.value,
                    "include_quiz_attempt" to includeAttemptData
                )
            ),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    /** Renames a conversation; the server answers with its updated data. */
    fun updateConversationTitle(
        handler: SubscriptionHandler?,
        conversationId: Long,
        title: String,
        onSuccess: MNConsumer<ConversationData>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return

        sendCommand(
            handler,
            CommandExecutor.commandService.updateConversation(currentNetworkId(),
                conversationId, getUserAuthToken(), mapOf("title" to title)),
            onSuccess,
            onError
        )
    }

    fun archiveConversation(
        handler: SubscriptionHandler?,
        conversationId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return

        sendCommand(
            handler,
            CommandExecutor.commandService.archiveConversation(currentNetworkId(),
                conversationId, getUserAuthToken()),
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    /**
     * Turns a draft into the map that post() and updatePost(draft) send. Keys are only added when
     * a rule applies, so a missing key and a key holding an empty string or empty list mean
     * different things. Empty values are how this body clears a field, while an absent key sends
     * nothing for it.
     */
    fun buildPostBody(post: DraftPost<*>): HashMap<String, Any?> {
        val body = HashMap<String, Any?>()

        // finalizeContent() is called once and its result reused. Blank text is left out of the
        // map rather than sent as an empty string, except for polls, which reset text further
        // down.
        val content = post.finalizeContent()
        if (StringUtils.isNotBlank(content)) {
            body["text"] = content
        }

        // These three flags exclude one another. When a draft mixes attachment kinds, or has none,
        // all three are false, and the attachment branch below writes no attachment keys.
        val hasOnlyImages = post.hasAnyImage && !post.hasAnyFile && !post.hasAnyLink
        val hasOnlyFiles = !post.hasAnyImage && post.hasAnyFile && !post.hasAnyLink
        val hasOnlyLinks = !post.hasAnyImage && !post.hasAnyFile && post.hasAnyLink
        // type is always set, including for introductions and polls. For a poll, kind is also set
        // from the same postType further down.
        body["type"] = post.postType

        // Introduction posts skip every video, attachment, tag, notify and comments key. Only
        // text, type and any poll keys are sent for them.
        if ("introduction" != post.postType) {
            // Video keys are only touched when the draft has an uploaded video or an existing one.
            if (post.hasUploadedVideoAsset || post.hasExistingVideo) {
                // A kept existing video takes priority over a new upload. Example: an existing
                // video with deleteExistingAttachment false and an upload present sends the
                // existing id; with deleteExistingAttachment true it sends the uploaded id.
                if (post.hasExistingVideo && post.deleteExistingAttachment.not()) {
                    body["main_video_external_asset_id"] = post.existingVideo.id
                } else if (post.hasUploadedVideoAsset) {
                    body["main_video_external_asset_id"] = post.attachedVideoAsset.id
                } else if (post.deleteExistingAttachment) {
                    // Reached only when an existing video is marked for deletion and nothing was
                    // uploaded. The empty string clears the video field, as empty values do
                    // elsewhere in this body.
                    body["main_video_external_asset_id"] = String.empty()
                }

                // Captions are only sent while the attachment is kept and the draft is a
                // DraftQuickPost. Other DraftPost kinds never send main_video_captions_enabled.
                if (post.deleteExistingAttachment.not()) {
                    val quickPost = post as? DraftQuickPost
                    quickPost?.let {
                        body["main_video_captions_enabled"] = quickPost.isCaptionsEnabled
                    }
                }
            }

            // Deletion with nothing new to attach clears every image, file and link key in one
            // step.
            if (post.deleteExistingAttachment && !post.hasNewAttachment) {
                resetImageFields(body)
                body["file_id"] = String.empty()
                body["embedded_link_id"] = String.empty()
            } else if (post.hasNewAttachment
                || (post.hasExistingAttachment && !post.deleteExistingAttachment)
            ) {
                // An image-only draft clears file_id and embedded_link_id, so an earlier file or
                // link attachment is dropped.
                if (hasOnlyImages) {
                    body["file_id"] = String.empty()
                    body["embedded_link_id"] = String.empty()
                    // getMultipleAssetsList() holds the uploaded images. An empty list falls
                    // through to the single new-or-existing image path in the else branch below.
                    val uploadedImageDataList = post.getMultipleAssetsList()
                    if (uploadedImageDataList.isNotEmpty()) {
                        // Several new images
                        if (uploadedImageDataList.hasMultipleItems()) {
                            // Two or more images go into asset_ids, and the single-image fields
                            // are emptied. Example: uploads with ids 11 and 12 give asset_ids [11,
                            // 12] and main_image_id "".
                            body["asset_ids"] =
                                uploadedImageDataList.map { assetData -> assetData.id }
                            body["main_image_id"] = String.empty()
                            body["main_image_aspect_ratio"] = String.empty()
                        } else {
                            // One new image
                            body["main_image_id"] = uploadedImageDataList.first().id
                            // The aspect ratio is only sent for a cropped image on a quick post.
                            // Any other draft, or an uncropped image, sends an empty string.
                            body["main_image_aspect_ratio"] =
                                (post as? DraftQuickPost)?.let {
                                    if (it.hasCroppedImage) {
                                        it.imageAspectRatio
                                    } else {
                                        String.empty()
                                    }
                                } ?: String.empty()
                        }
                    } else {
                        // One new or existing image
                        body["main_image_id"] =
                            if (post.newAsset().isNotEmpty()) {
                                // A new asset takes priority. Its emptiness is checked with
                                // isNotEmpty() before its id is read.
                                post.newAsset().id
                            } else {
                                // With no new asset the existing image's id is sent, so editing a
                                // post without touching its image keeps the image.
                                post.existingImage.id
                            }
                        body["main_image_aspect_ratio"] =
                            (post as? DraftQuickPost)?.let {
                                if (it.hasCroppedImage) {
                                    it.imageAspectRatio
                                } else {
                                    String.empty()
                                }
                            } ?: String.empty()
                        // asset_ids is emptied, so a single image replaces any earlier multi-image
                        // set.
                        body["asset_ids"] = listOf<Long>()
                    }
                } else if (hasOnlyFiles) {
                    // A file-only draft clears every image field and the link. file_id prefers a
                    // new upload over the existing file.
                    resetImageFields(body)
                    body["embedded_link_id"] = String.empty()
                    body["file_id"] =
                        if (post.newAsset().isNotEmpty()) {
                            post.newAsset().id
                        } else {
                            post.existingFile.id
                        }
                } else if (hasOnlyLinks) {
                    // A link-only draft clears the image fields and the file before the link key
                    // is chosen.
                    resetImageFields(body)
                    body["file_id"] = String.empty()
                    // A resolved new link takes priority. Otherwise an existing link is kept
                    // unless deletion was asked for, and the empty string clears it.
                    body["embedded_link_id"] = if (post.hasResolvedLink) {
                        post.newLink.id
                    } else if (post.hasExistingLink && !post.deleteExistingAttachment) {
                        post.existingLink.id
                    } else {
                        String.empty()
                    }
                }
            }

            // Tags are only sent when the draft has some. Client-side-only tags and POLL tags are
            // skipped, so a draft whose tags are all skipped still sends an empty tags list.
            if (post.tagsList.isNotEmpty()) {
                val tagList = ArrayList<Any?>()
                for (tag in post.tagsList) {
                    if (tag.isClientSideOnly || tag.type == TagType.POLL) continue
                    val tagData = tag.tagData
                    tagList.add(tagData)
                }
                body["tags"] = tagList
            }
            // Both flags are written for every non-introduction post, on create and on edit alike.
            body["notify_all_members"] = post.notifyAllMembers
            body["comments_enabled"] = post.commentsEnabled
        }

        // Poll keys are added for any DraftPoll, introductions included. For polls they override
        // text: the poll's content goes to title and text is reset to an empty string.
        if (post is DraftPoll) {
            val draftPoll = post
            // A DraftPoll with an empty pollType gets no poll keys and is sent like a plain post.
            if ("" != draftPoll.pollType) {
                body["kind"] = draftPoll.postType
                // The treatment and the answer type are both derived from pollType by PollType, so
                // they always agree with each other.
                body["poll_treatment"] = PollType.getPollTreatment(draftPoll.pollType)
                body["answer_type"] = PollType.getAnswerType(draftPoll.pollType)

                // Each choice is copied into a fresh ChoiceBodyData with only its text set, in the
                // draft's order.
                val choiceBodyDataList = ArrayList<ChoiceBodyData>()
                for (choice in draftPoll.choicesList) {
                    val choiceData = ChoiceBodyData()
                    choiceData.text = choice.text
                    choiceBodyDataList.add(choiceData)
                }
                body["choices"] = choiceBodyDataList
                body["public_answers"] = draftPoll.areAnswersPublic
                body["title"] = post.content
                body["text"] = ""
            }
        }

        return body
    }

    /**
     * Blacklists one comment of a post with the given type. The optional reason travels with the
     * type in BlacklistTypeBody, and the response is ignored.
     */
    @JvmStatic
    fun blacklistComment(
        handler: SubscriptionHandler?,
        postId: Long,
        commentId: Long,
        blacklistType: BlacklistTypes,
        reason: String? = null,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return

        val blackListBody: BlacklistTypeBody = BlacklistTypeBody(blacklistType, reason)

        sendCommand(
            handler,
            CommandExecutor.commandService.blacklistComment(
                currentNetworkId(),
                postId,
                commentId,
                getUserAuthToken(),
                blackListBody
            ),
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    /**
     * Blacklists a member. No body is sent; the member id is passed only as a call argument.
     */
    @JvmStatic
    fun blacklistMember(
        handler: SubscriptionHandler?,
        memberId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return

        sendCommand(
            handler,
            CommandExecutor.commandService.blacklistMember(currentNetworkId(), memberId, getUserAuthToken()),
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    /**
     * Works like blacklistComment but for a whole post, and its BlacklistTypeBody carries no
     * reason.
     */
    @JvmStatic
    fun blacklistPost(
        handler: SubscriptionHandler?,
        postId: Long,
        blacklistType: BlacklistTypes,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return

        val blackListBody: BlacklistTypeBody = BlacklistTypeBody(blacklistType)

        sendCommand(
            handler,
            CommandExecutor.commandService.blacklistPost(
                currentNetworkId(),
                postId,
                getUserAuthToken(),
                blackListBody
            ),
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    /**
     * Buys a plan of a bundle. taxId is only sent when it is not blank, and wallet only when it is
     * neither blank nor null; every other value reaches the service as null.
     */
    @JvmStatic
    fun buyBundle(
        handler: SubscriptionHandler?,
        bundleId: Long,
        planId: Long,
        bundleToken: String?,
        taxId: String?,
        wallet: String?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return

        // Example: taxId "  " and wallet "" both reach the service as null, while taxId "X1" goes
        // through unchanged. bundleToken is passed as given.
        sendCommand(
            handler,
            CommandExecutor.commandService.buyBundle(
                currentNetworkId(),
                bundleId,
                planId,
                bundleToken,
                taxId?.takeIf { it.isNotBlank() },
                wallet.takeIf { it.isNotBlankOrNull() },
                getUserAuthToken()
            ),
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    /**
     * App-level auth from AuthUtil. Calls that run without a user check use it, such as network
     * creation, onboarding, registration and the invite lookup.
     */
    fun getAppAuthToken(): String = AuthUtil.getAppAuth()

    /**
     * Cancels a bundle by id. The request has no body, and the response is ignored.
     */
    @JvmStatic
    fun cancelBundle(
        handler: SubscriptionHandler?,
        bundleId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return

        sendCommand(
            handler,
            CommandExecutor.commandService.cancelBundle(currentNetworkId(), bundleId, getUserAuthToken()),
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    /**
     * Reads Network.current() on every call, so each request uses whichever network is current
     * when it is built. This method does not check that a current network exists;
     * rejectIfNoNetwork and rejectIfNoUser do that.
     */
    fun currentNetworkId(): Long {
        return Network.current().id
    }

    /**
     * User auth from AuthUtil. rejectIfNoUser checks AppSession for a user token on the current
     * network before the calls that guard with it read this.
     */
    fun getUserAuthToken(): String {
        return AuthUtil.getUserAuth()
    }

    // Reports a missing network to onError; returns true when the request has to be dropped.
    fun failIfNetworkMissing(onError: MNConsumer<in CommandError>): Boolean {
        // Fails only when there is neither a current network nor an intermediate one; either is
        // enough to pass. Its callers go on to use Network.intermediate(true).
        if (!Network.hasCurrent() && !Network.hasIntermediate()) {
            Timber.d("App is missing required Intermediate Fallback Network! Restarting app!\n" + DebugHelper.getShortStackTrace())
            // The error carries ErrorCode.MISSING_NETWORK and a message resource. onError gets it
            // synchronously, before any request exists.
            val commandError = CommandError(ErrorCode.MISSING_NETWORK, R.string.app_error_network)
            onError.accept(commandError)
            return true
        }
        return false
    }

    /**
     * Removes the user's emoji reaction from a chat message; the emoji goes in a
     * DeleteReactionBody. The service takes the token before the network id here, unlike
     * deleteMessage, so check each service signature when editing.
     */
    @JvmStatic
    fun deleteChatReaction(
        handler: SubscriptionHandler?,
        conversationId: Long,
        messageId: Long,
        emojiReaction: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        val currentNetworkId = currentNetworkId()
        val userAuthToken = getUserAuthToken()
        val observable = CommandExecutor.commandService.deleteChatReaction(
            userAuthToken,
            currentNetworkId,
            conversationId,
            messageId,
            DeleteReactionBody(emojiReaction)
        )
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    /**
     * Moves a bought bundle to another plan. The ids are service arguments, there is no body, and
     * the response is ignored.
     */
    @JvmStatic
    fun changeBundlePlan(
        handler: SubscriptionHandler?,
        bundleId: Long,
        newPlanId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        val currentNetworkId = currentNetworkId()
        val userAuthToken = getUserAuthToken()
        val observable = CommandExecutor.commandService.changeBundlePlan(
            currentNetworkId,
            bundleId,
            newPlanId,
            userAuthToken
        )
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    /**
     * Creates a live space under parentSpaceId from the caller's body. BUBBLE_PAYMENT is passed as
     * the policy instead of DEFAULT.
     */
    @JvmStatic
    fun createLiveSpace(
        handler: SubscriptionHandler?,
        parentSpaceId: Long,
        body: LiveSpaceBody,
        onSuccess: MNConsumer<CreateLiveSpaceData?>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        val userAuthToken = getUserAuthToken()
        val currentNetworkId = currentNetworkId()
        val observable =
            CommandExecutor.commandService.createLiveSpace(userAuthToken, currentNetworkId, parentSpaceId, body)
        sendCommand(handler, observable, onSuccess, onError, ServerErrorPolicy.BUBBLE_PAYMENT)
    }

    /**
     * Deletes one message of a conversation. onSuccess gets the server's ChatMessageDeletedData
     * rather than a bare completion.
     */
    @JvmStatic
    fun deleteMessage(
        handler: SubscriptionHandler?,
        conversationId: Long,
        messageId: Long,
        onSuccess: MNConsumer<ChatMessageDeletedData>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        val currentNetworkId = currentNetworkId()
        val userAuthToken = getUserAuthToken()
        val observable =
            CommandExecutor.commandService.deleteMessage(currentNetworkId, conversationId, messageId, userAuthToken)
        sendCommand(handler, observable, onSuccess, onError)
    }

    /**
     * Ends a live space by id. The token comes first in the service arguments, and the response is
     * ignored.
     */
    @JvmStatic
    fun endLiveSpace(handler: SubscriptionHandler?, liveSpaceId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return
        val userAuthToken = getUserAuthToken()
        val currentNetworkId = currentNetworkId()
        val observable = CommandExecutor.commandService.endLiveSpace(userAuthToken, currentNetworkId, liveSpaceId)
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    /**
     * Fetches grouped discovery content for a space. perGroup and filterTypes go to the service
     * unchanged, and the list type allows null entries.
     */
    @JvmStatic
    fun fetchDiscoveryContents(handler: SubscriptionHandler?, spaceId: Long, perGroup: Int, filterTypes: List<String?>, onSuccess: MNConsumer<ListData<DiscoveryGroupData?>>, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return
        val currentNetworkId = currentNetworkId()
        val userAuthToken = getUserAuthToken()
        val observable = CommandExecutor
            .commandService
            .fetchDiscoveryContents(currentNetworkId, spaceId, userAuthToken, perGroup, filterTypes)
        sendCommand(handler, observable, onSuccess, onError)
    }

    /**
     * Only the similarities field of the response reaches onSuccess, as a String; the rest of the
     * response object is dropped.
     */
    @JvmStatic
    fun fetchMemberSimilarities(handler: SubscriptionHandler?, memberId: Long, onSuccess: MNConsumer<String>, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return
        val userAuthToken = getUserAuthToken()
        val currentNetworkId = currentNetworkId()
        val observable = CommandExecutor.commandService.fetchMemberSimilarities(userAuthToken, currentNetworkId, memberId)
        sendCommand(handler, observable, MNConsumer { response -> onSuccess.accept(response.similarities) }, onError)
    }

    /**
     * Fetches one page of the welcome checklist with the caller's page and page size.
     */
    @JvmStatic
    fun fetchWelcomeChecklist(handler: SubscriptionHandler?, page: Int, perPage: Int, onSuccess: MNConsumer<WelcomeChecklistData?>, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return
        val userAuthToken = getUserAuthToken()
        val currentNetworkId = currentNetworkId()
        // spaceId is the network id itself, so the network is passed both as the network and as
        // the space the checklist belongs to.
        val spaceId = currentNetworkId()
        val observable = CommandExecutor
            .commandService
            .getWelcomeChecklist(userAuthToken, currentNetworkId, spaceId, page, perPage)
        sendCommand(handler, observable, onSuccess, onError)
    }

    /**
     * Deletes the user on the given network. No guard runs, so the token is whatever
     * getUserAuthToken() returns at that moment, and the network comes from the caller rather than
     * the current network.
     */
    @JvmStatic
    fun deleteAccount(
        handler: SubscriptionHandler?,
        networkId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        val userAuthToken = getUserAuthToken()
        val observable = CommandExecutor.commandService.deleteUser(networkId, userAuthToken)
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    /**
     * Deletes an event, or one instance of it, and sends the message to members with the chosen
     * RSVP statuses. A non-blank instanceIndex targets only that instance and goes both in the
     * path and in the body.
     */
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
        if (rejectIfNoUser(onError)) return
        // The RSVP enums become their string values in the same order. An empty list sends an
        // empty list.
        val rsvpsToRestore: MutableList<String?> = ArrayList<String?>(rsvpStatuses.size)
        for (rsvpResponse in rsvpStatuses) {
            rsvpsToRestore.add(rsvpResponse.value)
        }
        // A blank or null instanceIndex means the whole event. Example: "" and "  " both take the
        // deleteEvent path below.
        if (StringUtils.isNotBlank(instanceIndex)) {
            val userAuthToken = getUserAuthToken()
            val observable = CommandExecutor.commandService.deleteEventInstance(currentNetworkId(),
                eventId,
                instanceIndex, EventMessageBody(rsvpsToRestore, message, instanceIndex),
                userAuthToken)
            sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
            // Returning here keeps the whole-event request below from being sent as well.
            return
        }
        val observable = CommandExecutor.commandService.deleteEvent(
            currentNetworkId(),
            eventId, EventMessageBody(rsvpsToRestore, message),
            getUserAuthToken()
        )
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    /**
     * Leaves a SolmeBex by passing solmeBexId as the ownable space id, with the token first in the
     * arguments. The response is ignored.
     */
    @JvmStatic
    fun deleteSolmeBexMembership(
        handler: SubscriptionHandler?,
        solmeBexId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        val userAuthToken = getUserAuthToken()
        val currentNetworkId = currentNetworkId()
        val observable = CommandExecutor.commandService.deleteOwnableSpaceMembership(
            userAuthToken, currentNetworkId, solmeBexId)
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    /**
     * Deletes a post by id with the user's token. The request has no body, and the response is
     * ignored.
     */
    @JvmStatic
    fun deletePost(
        handler: SubscriptionHandler?,
        postId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        val currentNetworkId = currentNetworkId()
        val userAuthToken = getUserAuthToken()
        val observable = CommandExecutor.commandService.deletePost(currentNetworkId, postId, userAuthToken)
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    /**
     * Removes the user's reaction to a post. The reaction is named by its base emoji inside a
     * DeleteReactionBody.
     */
    @JvmStatic
    fun deletePostReaction(
        handler: SubscriptionHandler?,
        postId: Long,
        baseEmoji: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        val userAuthToken = getUserAuthToken()
        val currentNetworkId = currentNetworkId()
        val observable =
            CommandExecutor.commandService.deletePostReaction(userAuthToken, currentNetworkId, postId, DeleteReactionBody(baseEmoji))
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
        if (rejectIfNoUser(onError)) return
        val currentNetworkId = currentNetworkId()
        val userAuthToken = getUserAuthToken()
        val observable = CommandExecutor.commandService.deleteComment(currentNetworkId, postId, commentId, userAuthToken)
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    /**
     * Removes the user's reaction, named by its base emoji, from one comment. Only the post and
     * comment ids identify the target in the service call.
     */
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
        if (rejectIfNoUser(onError)) return
        val userAuthToken = getUserAuthToken()
        val currentNetworkId = currentNetworkId()
        val observable = CommandExecutor.commandService.deleteCommentReaction(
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
        if (rejectIfNoUser(onError)) return
        val userAuthToken = getUserAuthToken()
        val currentNetworkId = currentNetworkId()
        // The network itself is passed as the ownable space. This leaves the whole network through
        // the same endpoint that deleteSolmeBexMembership uses for a single space.
        val spaceId = currentNetworkId()
        val observable =
            CommandExecutor.commandService.deleteOwnableSpaceMembership(userAuthToken, currentNetworkId, spaceId)
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    /**
     * Clears the user's progress in a course, with courseId as the path id.
     */
    @JvmStatic
    fun deleteCourseProgress(handler: SubscriptionHandler?, courseId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return
        val currentNetworkId = currentNetworkId()
        val userAuthToken = getUserAuthToken()
        val observable = CommandExecutor.commandService.deleteCourseProgress(currentNetworkId, courseId, userAuthToken)
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    /**
     * Creates a network with app auth and no guard. The NetworkData response is turned into a
     * Network model by Network.from before onSuccess sees it.
     */
    @JvmStatic
    fun createNetwork(
        handler: SubscriptionHandler?,
        user: UserBody,
        onSuccess: MNConsumer<Network>,
        onError: MNConsumer<CommandError>
    ) {
        val appAuthToken = getAppAuthToken()
        val observable = CommandExecutor.commandService.createNetwork(appAuthToken, user)
        sendCommand(handler, observable, MNConsumer<NetworkData> { onSuccess.accept(Network.from(it)) }, onError)
    }

    /**
     * Chains two requests: first an application token from the initial auth with an empty
     * UserInfoBody, then the app configuration using that token.
     */
    @JvmStatic
    fun createTokenAndGetConfiguration(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<AppConfigData?>,
        onError: MNConsumer<CommandError>
    ) {
        val service = CommandExecutor.commandService
        val initialAuth = AuthUtil.getInitialAuth()
        val userInfoBody = UserInfoBody()
        val tokenObservable = service.createApplicationToken(initialAuth, userInfoBody)
        // flatMap only runs after the token request succeeds. AuthUtil.setAppAuth stores the new
        // token before getAppAuthToken() reads it, so the configuration call carries the fresh
        // token; swapping these two steps would send the previous one.
        val configurationObservable = tokenObservable.flatMap { tokenData ->
            AuthUtil.setAppAuth(tokenData)
            CommandExecutor.commandService.getConfiguration(getAppAuthToken())
        }
        // The Command is built here rather than through sendCommand so that sendWithRetry can be
        // used, with BUBBLE_ALL as the policy.
        val command = Command<AppConfigData?>(ServerErrorPolicy.BUBBLE_ALL)
        // The same chained observable is the retry source, given together with the value 401, so a
        // retry resubscribes to the whole chain, token request included.
        command.sendWithRetry(handler, configurationObservable, onSuccess, onError, configurationObservable, 401)
    }

    /**
     * Creates a wallet on the current network from the caller's body. The created Wallet, possibly
     * null, goes to onSuccess.
     */
    @JvmStatic
    fun createWallet(
        handler: SubscriptionHandler?,
        createWalletBody: CreateWalletBody,
        onSuccess: MNConsumer<Wallet?>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        val networkId = currentNetworkId()
        val authToken = getUserAuthToken()
        val observable = CommandExecutor.commandService.createWallet(networkId, createWalletBody, authToken)
        sendCommand(handler, observable, onSuccess, onError)
    }

    /**
     * Cancels the user's imported subscriptions. The raw response is handed to onSuccess as Any?.
     */
    @JvmStatic
    fun cancelImportedSubscriptions(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<Any?>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        val currentNetworkId = currentNetworkId()
        val userAuthToken = getUserAuthToken()
        val observable = CommandExecutor.commandService.cancelImportedSubscriptions(currentNetworkId, userAuthToken)
        sendCommand(handler, observable, onSuccess, onError)
    }

    /**
     * Fetches the marketing banner for the current network. The data may be null, as the consumer
     * type allows.
     */
    @JvmStatic
    fun fetchMarketingBanner(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<MarketingBannerData?>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        val currentNetworkId = currentNetworkId()
        val userAuthToken = getUserAuthToken()
        val observable = CommandExecutor.commandService.getMarketingBanner(currentNetworkId, userAuthToken)
        sendCommand(handler, observable, onSuccess, onError)
    }

    /**
     * Dismisses a banner by its Int id, with the dismissing user named in the body.
     */
    @JvmStatic
    fun dismissMarketingBanner(
        handler: SubscriptionHandler?,
        bannerId: Int,
        onSuccess: MNConsumer<Any?>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        val currentNetworkId = currentNetworkId()
        val userAuthToken = getUserAuthToken()
        // User.current() is read only after rejectIfNoUser has passed, so the user id in the body
        // belongs to the signed-in user.
        val dismissBody = MarketingBannerDismissBody(User.current().id)
        val observable = CommandExecutor
            .commandService
            .dismissMarketingBanner(currentNetworkId, bannerId, userAuthToken, dismissBody)
        sendCommand(handler, observable, onSuccess, onError)
    }

    /**
     * Demotion is a role change: the body always sets role to LiveBroadcastRole.VIEWER, whatever
     * role the attendee has.
     */
    @JvmStatic
    fun demoteLiveAttendee(handler: SubscriptionHandler?, liveSpaceId: Long, attendeeId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return
        val authToken = getUserAuthToken()
        val networkId = currentNetworkId()
        val role = LiveBroadcastRole.VIEWER
        val body = mapOf(
            "role" to role
        )
        val observable = CommandExecutor.commandService.demoteLiveAttendee(authToken, networkId, liveSpaceId, attendeeId, body)
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    /**
     * Dismisses a prompt by its string id. isPermanent goes to the service as given, and the
     * response is ignored.
     */
    @JvmStatic
    fun dismissPrompt(
        handler: SubscriptionHandler?,
        promptId: String,
        isPermanent: Boolean,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        val currentNetworkId = currentNetworkId()
        val userAuthToken = getUserAuthToken()
        val observable = CommandExecutor.commandService.dismissPrompt(currentNetworkId, promptId, isPermanent,
            userAuthToken)
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    /**
     * Log text used by rejectIfNoNetwork. A short stack trace is appended to it.
     */
    private const val MISSING_NETWORK_MESSAGE = "App is missing required Network! Restarting app!\n"

    /**
     * A null verificationToken sends an empty map. Otherwise the body holds only
     * verification_token.
     */
    @JvmStatic
    fun finalizeImportedSubscriptions(handler: SubscriptionHandler?, verificationToken: String? = null, onSuccess: MNConsumer<Any>, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return
        sendCommand(handler,
                CommandExecutor.commandService
                    .finalizeImportedSubscriptions(
                            currentNetworkId(),
                            getUserAuthToken(),
                            verificationToken?.let { mapOf("verification_token" to it) } ?: emptyMap()
                    ),
                onSuccess,
                onError)
    }

    /**
     * The member id is sent as a string in MemberBody. The MNAction is wrapped with memberId in
     * MemberActionConsumer with 1 as the third argument, where unFollowUser passes 0.
     */
    @JvmStatic
    fun followUser(handler: SubscriptionHandler?, memberId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return
        sendCommand(handler,
                CommandExecutor.commandService.followUser(currentNetworkId(), getUserAuthToken(), MemberBody(memberId.toString())),
                MemberActionConsumer(memberId, onSuccess, 1),
                onError)
    }

    // Reports a missing current network to the consumer and returns true so the caller can stop.
    @JvmStatic
    fun rejectIfNoNetwork(consumer: MNConsumer<in CommandError>): Boolean {
        // Only the current network counts here. Unlike failIfNetworkMissing, an intermediate
        // network on its own does not let the call through.
        if (!Network.hasCurrent()) {
            Timber.d(MISSING_NETWORK_MESSAGE + DebugHelper.getShortStackTrace())
            consumer.accept(CommandError(ErrorCode.MISSING_NETWORK, 2131952378))
            // true tells the caller to return at once, because the error has already been
            // delivered.
            return true
        }
        return false
    }

    /**
     * Asks for a generated network name with app auth. No network or user is needed.
     */
    @JvmStatic
    fun generateNetworkName(handler: SubscriptionHandler?, onSuccess: MNConsumer<NameSuggestionData>, onError: MNConsumer<CommandError>) {
        sendCommand(handler,
                CommandExecutor.commandService.generateNetworkName(getAppAuthToken()),
                onSuccess,
                onError)
    }

    /**
     * Needs a network but not a user: the guard is rejectIfNoNetwork and the auth comes from
     * AuthUtil.getUserAuthWithFallback(). So the request is still made where rejectIfNoUser would
     * have stopped it.
     */
    @JvmStatic
    fun getAiChatCompletion(handler: SubscriptionHandler?, body: AiChatTextBody, onSuccess: MNConsumer<AiChatTextData>, onError: MNConsumer<CommandError>) {
        if (rejectIfNoNetwork(onError)) return
        sendCommand(handler,
                CommandExecutor.commandService.aiChatCompletion(
                        AuthUtil.getUserAuthWithFallback(),
                        currentNetworkId(),
                        body),
                onSuccess,
                onError)
    }

    /**
     * Fetches one announcement by id on the current network with the user's token.
     */
    @JvmStatic
    fun getAnnouncement(handler: SubscriptionHandler?, announcementId: Long, onSuccess: MNConsumer<AnnouncementData>, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return
        sendCommand(handler,
                CommandExecutor.commandService.getAnnouncement(
                        currentNetworkId(),
                        announcementId,
                        getUserAuthToken()),
                onSuccess,
                onError)
    }

    /**
     * Uses the intermediate network and app auth, so its guard is failIfNetworkMissing: a current
     * or an intermediate network lets it through.
     */
    @JvmStatic
    fun getBundleProducts(handler: SubscriptionHandler?, bundleId: Long, page: Int, perPage: Int, onSuccess: MNConsumer<ListData<SearchResultData>>, onError: MNConsumer<CommandError>) {
        if (failIfNetworkMissing(onError)) return
        sendCommand(handler,
                CommandExecutor.commandService.getBundleProducts(
                        networkId = Network.intermediate(true).id,
                        bundleId = bundleId,
                        authorization = getAppAuthToken(),
                        page = page,
                        perPage = perPage),
                onSuccess,
                onError)
    }

    /**
     * External-only queries use the app token; any other query uses the user's auth for the
     * query's own network, with fallback. The network comes from the options, and no guard runs.
     */
    @JvmStatic
    fun getBundles(handler: SubscriptionHandler?, bundleQueryOptions: BundleQueryOptions, onSuccess: MNConsumer<ListData<BundleThinData>>, onError: MNConsumer<CommandError>) {
        val networkId = bundleQueryOptions.networkId
        val authorization = if (bundleQueryOptions.isExternalOnly) getAppAuthToken() else networkId.let { AuthUtil.getUserAuthWithFallback(it) }

        // Each filter is sent as the options' preformatted value, with groupTypeValue where
        // legacyGetBundles sends bundleTypeValue.
        sendCommand(handler,
                CommandExecutor.commandService.getBundles(
                        networkId = networkId,
                        authorization = authorization!!,
                        spaceIds = bundleQueryOptions.spaceIdsValue,
                        excludedBundleIds = bundleQueryOptions.excludedBundleIdsValue,
                        spaceTypes = bundleQueryOptions.spaceTypesValue,
                        groupTypes = bundleQueryOptions.groupTypeValue,
                        gateTypes = bundleQueryOptions.supportedGateTypesValue),
                onSuccess,
                onError)
    }

    /**
     * No guard runs. The network is the intermediate one, the auth is AuthUtil's active auth with
     * fallback, and only the filter query value of queryOptions is sent.
     */
    @JvmStatic
    fun getBundlesMembers(handler: SubscriptionHandler?, bundleId: Long, page: Int, perPage: Int, queryOptions: MemberQueryOptions, onSuccess: MNConsumer<ListData<MemberData>>, onError: MNConsumer<CommandError>) {
        sendCommand(handler,
                CommandExecutor.commandService.getBundleMembers(
                        networkId = Network.intermediate(true).id,
                        bundlePackageId = bundleId,
                        authorization = AuthUtil.getActiveAuthWithFallback(),
                        membersQuery = queryOptions.filterQueryValue,
                        page = page,
                        perPage = perPage),
                onSuccess,
                onError)
    }

    /**
     * Fetches replies under a comment. The page size comes from AppConfig.getReplyPageSize(), not
     * the caller, and the nullable id bounds are passed as given.
     */
    @JvmStatic
    fun getChildrenComments(handler: SubscriptionHandler?, postId: Long, commentId: Long?, parentCommentId: Long?, maxCommentId: Long?, minCommentId: Long?, getReactions: Boolean = false, onSuccess: MNConsumer<ListData<CommentData>>, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return
        sendCommand(handler,
                CommandExecutor.commandService.getChildrenComments(
                        currentNetworkId(),
                        postId,
                        getUserAuthToken(),
                        commentId,
                        parentCommentId,
                        maxCommentId,
                        minCommentId,
                        getReactions,
                        AppConfig.getReplyPageSize()),
                onSuccess,
                onError)
    }

    /**
     * Variant with Kotlin lambdas. The lambdas are wrapped in MNConsumer once for the guard and
     * again for sendCommand. handler is declared non-null here.
     */
    @JvmStatic
    fun getCommentUsersReactionsWithEmoji(handler: SubscriptionHandler, postId: Long, commentId: Long, baseEmoji: String, page: Int, perPage: Int, onSuccess: (ListData<UsersReactionsData>) -> Unit, onError: (CommandError) -> Unit) {
        if (rejectIfNoUser(MNConsumer<CommandError> { onError(it) })) return
        sendCommand(handler,
                CommandExecutor.commandService.getCommentUsersReactions(
                        authentication = getUserAuthToken(),
                        networkId = currentNetworkId(),
                        postId = postId,
                        commentId = commentId,
                        baseEmoji = baseEmoji,
                        page = page,
                        perPage = perPage),
                MNConsumer<ListData<UsersReactionsData>> { onSuccess(it) },
                MNConsumer<CommandError> { onError(it) })
    }

    /**
     * Fetches top-level comments with AppConfig.getCommentPageSize(). Replies use the separate
     * reply page size in getChildrenComments.
     */
    @JvmStatic
    fun getComments(handler: SubscriptionHandler?, postId: Long, commentId: Long?, maxCommentId: Long?, minCommentId: Long?, getReactions: Boolean = false, onSuccess: MNConsumer<ListData<CommentData>>, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return
        sendCommand(handler,
                CommandExecutor.commandService.getComments(
                        currentNetworkId(),
                        postId,
                        getUserAuthToken(),
                        commentId,
                        maxCommentId,
                        minCommentId,
                        getReactions,
                        AppConfig.getCommentPageSize()),
                onSuccess,
                onError)
    }

    /**
     * Takes the authorization string from the caller and always uses BUBBLE_ALL. No guard runs and
     * no network is read.
     */
    @JvmStatic
    fun getConfiguration(handler: SubscriptionHandler?, authorization: String, onSuccess: MNConsumer<AppConfigData>, onError: MNConsumer<CommandError>) {
        sendCommand(handler,
                CommandExecutor.commandService.getConfiguration(authorization),
                onSuccess,
                onError,
            policy = ServerErrorPolicy.BUBBLE_ALL)
    }

    /**
     * Fetches one conversation by id on the current network with the user's token.
     */
    @JvmStatic
    fun getConversation(handler: SubscriptionHandler?, conversationId: Long, onSuccess: MNConsumer<ConversationData>, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return
        sendCommand(handler,
                CommandExecutor.commandService.getConversation(
                        currentNetworkId(),
                        conversationId,
                        getUserAuthToken()),
                onSuccess,
                onError)
    }

    /**
     * A blank term is sent as null, and filters become a CSV query. audiences is always null here,
     * whereas getMemberConversation fills it with member ids.
     */
    @JvmStatic
    fun getConversations(handler: SubscriptionHandler?, page: Int, pageSize: Int, term: String, filters: Set<ConversationFilter>, onSuccess: MNConsumer<ListData<ConversationData>>, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return
        sendCommand(handler,
                CommandExecutor.commandService.getConversations(
                        networkId = currentNetworkId(),
                        authorization = AuthUtil.getUserAuth(),
                        page = page,
                        perPage = pageSize,
                        search = if (term.isBlank()) null else term,
                        filters = filters.toFiltersCsvQuery(),
                        audiences = null
                    ),
                onSuccess,
                onError)
    }

    /**
     * Uses app auth and a networkId from the caller, so neither a user nor a current network is
     * read.
     */
    @JvmStatic
    fun getCourseContent(handler: SubscriptionHandler?, networkId: Long, spaceId: Long, onSuccess: MNConsumer<ListData<CourseContentTinyData>>, onError: MNConsumer<CommandError>) {
        sendCommand(handler,
                CommandExecutor.commandService.getCourseContent(
                        networkId,
                        spaceId,
                        getAppAuthToken()),
                onSuccess,
                onError)
    }

    /**
     * Fetches the user's progress map for one course on the current network.
     */
    @JvmStatic
    fun getCourseProgress(handler: SubscriptionHandler?, courseId: Long, onSuccess: MNConsumer<CourseProgressData>, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return
        sendCommand(handler,
                CommandExecutor.commandService.getCourseProgressMap(
                        currentNetworkId(),
                        courseId,
                        getUserAuthToken()),
                onSuccess,
                onError)
    }

    /**
     * Runs the progress request and the content request together and hands both results to the
     * bi-consumer in a single callback.
     */
    @JvmStatic
    fun getCourseProgressAndContent(handler: SubscriptionHandler?, courseId: Long, onSuccess: MNBiConsumer<CourseProgressData, ListData<CourseContentTinyData>>, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return
        // zip emits only once both sources have emitted, and an error in either ends the whole
        // command through onError, so there is never a partial result. currentNetworkId() and
        // getUserAuthToken() are each read once per request.
        val observable = Observable.zip(
            CommandExecutor.commandService.getCourseProgressMap(
                networkId = currentNetworkId(),
                courseId = courseId,
                authentication = getUserAuthToken()),
            CommandExecutor.commandService.getCourseContent(
                    networkId = currentNetworkId(),
                    courseId = courseId,
                    authentication = getUserAuthToken()),
                { courseProgressData: CourseProgressData, listData: ListData<CourseContentTinyData> ->

                    Pair(courseProgressData, listData)
                })

        sendCommand(handler,
                observable,
                MNConsumer<Pair<CourseProgressData, ListData<CourseContentTinyData>>> {
                // The Pair is split back into its two values in the same order they were zipped.
                onSuccess.accept(it.first, it.second)
            },
                onError)
    }

    /**
     * Pages through the segments of one custom field for a member.
     */
    @JvmStatic
    fun getCustomFieldSegments(handler: SubscriptionHandler?, userId: Long, customFieldId: Long, page: Int, perPage: Int, onSuccess: MNConsumer<ListData<SegmentData>>, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return
        sendCommand(handler,
                CommandExecutor.commandService.getCustomFieldSegments(
                        authorization = getUserAuthToken(),
                        networkId = currentNetworkId(),
                        memberId = userId,
                        customFieldId = customFieldId,
                        page = page,
                        perPage = perPage),
                onSuccess,
                onError)
    }

    /**
     * Builds the query strings for a member's custom fields, then sends one request.
     */
    @JvmStatic
    fun getCustomFields(handler: SubscriptionHandler?, userId: Long, includeBadges: Boolean, customFieldVisibility: CustomFieldVisiblityType, includeOnlyWithResponses: Boolean, page: Int, perPage: Int, perGroup: Int, fetchAllSegments: Boolean, onSuccess: MNConsumer<ListData<CustomFieldData>>, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return
        // visibilities is a comma-joined string in a fixed order. Example: includeBadges false,
        // BOTH and includeOnlyWithResponses true give
        // "host_creatable,public,private,with_responses".
        val visibilities = buildList {
            // host_creatable is added only when badges are not included.
            if (!includeBadges) add("host_creatable")

            when (customFieldVisibility) {
                CustomFieldVisiblityType.PUBLIC -> add("public")
                CustomFieldVisiblityType.PRIVATE -> add("private")
                CustomFieldVisiblityType.BOTH -> {
                    add("public")
                    add("private")
                }
            }

            if (includeOnlyWithResponses) {
                add("with_responses")
            }
        }.joinToString(",")

        // segmentCount is "all" or perGroup as text. Example: perGroup 5 with fetchAllSegments
        // false gives "5".
        val segmentCountValue = if (fetchAllSegments) "all" else perGroup.toString()

        // Only these four response types are requested, each sent by its typeName.
        val responseTypes = listOf(
                ResponseType.DROPDOWN_SINGLE_SELECT,
                ResponseType.DROPDOWN_MULTI_SELECT,
                ResponseType.SHORT_TEXT,
                ResponseType.LONG_TEXT)
            .map { it.typeName }

        sendCommand(handler,
                CommandExecutor.commandService.getCustomFields(
                        authorization = getUserAuthToken(),
                        networkId = currentNetworkId(),
                        memberId = userId,
                        visibilities = visibilities,
                        page = page,
                        perPage = perPage,
                        segmentCount = segmentCountValue,
                        responseTypes = responseTypes),
                onSuccess,
                onError)
    }

    /**
     * Fetches the user's customer data on the current network.
     */
    @JvmStatic
    fun getCustomerData(handler: SubscriptionHandler?, onSuccess: MNConsumer<CustomerData>, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return
        sendCommand(handler,
                CommandExecutor.commandService.getCustomerData(currentNetworkId(), getUserAuthToken()),
                onSuccess,
                onError)
    }

    /**
     * No guard runs. The auth comes from AuthUtil.getUserAuthWithFallback(), and url may be null
     * and is passed as is.
     */
    @JvmStatic
    fun getDeepLink(handler: SubscriptionHandler?, url: String?, onSuccess: MNConsumer<LinkData>, onError: MNConsumer<CommandError>) {
        sendCommand(handler, CommandExecutor.commandService.getDeepLink(AuthUtil.getUserAuthWithFallback(), url), onSuccess, onError)
    }

    /**
     * Checks for a user on the current network but sends the caller's networkId; the auth still
     * comes from getUserAuthToken().
     */
    @JvmStatic
    fun getEmbedSsoToken(handler: SubscriptionHandler?, networkId: Long, embedProvider: String, onSuccess: MNConsumer<EmbedSsoTokenData>, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return

        sendCommand(handler, CommandExecutor.commandService.getEmbedSsoToken(networkId, getUserAuthToken(), embedProvider), onSuccess, onError)
    }

    /**
     * Fetches export data for the event stored in the given post.
     */
    @JvmStatic
    fun getEventExportData(handler: SubscriptionHandler?, postId: Long, onSuccess: MNConsumer<EventExportData>, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return

        sendCommand(handler, CommandExecutor.commandService.getEventExportData(currentNetworkId(), postId, getUserAuthToken()), onSuccess, onError)
    }

    /**
     * Fetches one event by id and optional instance index. The true flag is passed as given.
     */
    @JvmStatic
    fun getEventInstance(handler: SubscriptionHandler?,
                         eventId: Long,
                         instanceIndex: String?,
                         onSuccess: MNConsumer<EventData>,
                         onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return

        sendCommand(handler,
            CommandExecutor.commandService.getEventInstance(
                currentNetworkId(),
                eventId,
                instanceIndex,
                true,
                getUserAuthToken()),
            onSuccess,
            onError)
    }

    /**
     * The RSVP enum is sent as its string value. The response is a plain List of members, not
     * ListData.
     */
    @JvmStatic
    fun getEventMembersByRSVP(handler: SubscriptionHandler?,
                              eventId: Long,
                              rsvpStatus: RsvpResponse,
                              page: Int,
                              perPage: Int,
                              instanceIndex: String?,
                              onSuccess: MNConsumer<List<MemberData>>,
                              onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) {
            return
        }

        sendCommand(handler,
            CommandExecutor.commandService.getEventMembersByRSVP(
                currentNetworkId(),
                eventId,
                rsvpStatus.value,
                page,
                perPage,
                instanceIndex,
                getUserAuthToken()),
            onSuccess,
            onError)
    }

    /**
     * Fetches the user's pass for an event or one of its instances.
     */
    @JvmStatic
    fun getEventPassData(handler: SubscriptionHandler?,
                         eventId: Long,
                         instanceIndex: String?,
                         onSuccess: MNConsumer<EventPassData>,
                         onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return

        sendCommand(handler,
            CommandExecutor.commandService.getEventPassData(currentNetworkId(), eventId, instanceIndex, getUserAuthToken()),
            onSuccess,
            onError)
    }

    /**
     * Sends the request that matches the query's runtime type. An unsupported type fails with a
     * generic error and no request is made.
     */
    @JvmStatic
    fun getFeed(handler: SubscriptionHandler?, query: FeedQuery, getReactions: Boolean = false, onSuccess: MNConsumer<List<FeedCard>>, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return

        if (query is SpaceFeedQuery) {
            // Space feeds also send the tag ids, filter values, sort and whether to include
            // introduction posts.
            sendCommand(handler,
                CommandExecutor.commandService.getSpaceFeed(
                    getUserAuthToken(),
                    currentNetworkId(),
                    query.spaceId,
                    query.getPaginatorQueryMap(),
                    query.filterTagIds,
                    query.filterQueryValues,
                    query.filterQuerySort,
                    query.includeIntroductionPosts,
                    true,
                    getReactions),
                IndexedConsumer(1, onSuccess as MNConsumer<Any?>),
                onError)
        } else if (query is MemberFeedQuery) {
            // Each branch wraps onSuccess in an IndexedConsumer with its own first argument, from
            // 1 to 4, cast to MNConsumer<Any?>, so the response does not go straight to onSuccess.
            sendCommand(handler,
                CommandExecutor.commandService.getMemberFeed(
                    getUserAuthToken(),
                    currentNetworkId(),
                    query.memberId,
                    true,
                    getReactions,
                    query.getPaginatorQueryMap()),
                IndexedConsumer(2, onSuccess as MNConsumer<Any?>),
                onError)
        } else if (query is PinnedFeedQuery) {
            sendCommand(handler,
                CommandExecutor.commandService.getPinnedFeedResults(
                    getUserAuthToken(),
                    currentNetworkId(),
                    query.spaceId,
                    query.pinType,
                    true,
                    getReactions,
                    query.getPaginatorQueryMap()),
                IndexedConsumer(3, onSuccess as MNConsumer<Any?>),
                onError)
        } else if (query is SavedPostQuery) {
            sendCommand(handler,
                CommandExecutor.commandService.getSavedPosts(
                    getUserAuthToken(),
                    currentNetworkId(),
                    true,
                    getReactions,
                    query.getPaginatorQueryMap()),
                IndexedConsumer(4, onSuccess as MNConsumer<Any?>),
                onError)
        } else {
            // Logged as a warning and reported through onError at once; no Command is created.
            Timber.w("Get Feed call used an unsupported feed source type")
            onError.accept(CommandError.genericError())
        }
    }

    /**
     * isIntervalsDisabled() is evaluated when the request is built and sent as a parameter. The
     * result goes through a TypeFilterConsumer that also holds onError.
     */
    @JvmStatic
    fun getSolmeBex(handler: SubscriptionHandler?, spaceId: Long, referralToken: String?, inviteToken: String?, onSuccess: MNConsumer<SolmeBexData>, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return

        sendCommand(handler, CommandExecutor.commandService.getSolmeBex(currentNetworkId(), spaceId, getUserAuthToken(), referralToken, inviteToken, isIntervalsDisabled()), TypeFilterConsumer(onSuccess as MNConsumer<Any?>, onError, 2), onError)
    }

    /**
     * Pages through the spaces of a collection. supportedInternalPlanGates is sent as given.
     */
    @JvmStatic
    fun getSolmeBexCollectionSpaces(handler: SubscriptionHandler?,
                                     spaceCollectionId: Long,
                                     page: Int,
                                     perPage: Int,
                                     supportedInternalPlanGates: Array<String>,
                                     onSuccess: MNConsumer<ListData<SearchResultData>>,
                                     onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return

        sendCommand(handler,
            CommandExecutor.commandService.getSolmeBexCollectionSpaces(
                getUserAuthToken(),
                currentNetworkId(),
                spaceCollectionId,
                page,
                perPage,
                supportedInternalPlanGates),
            onSuccess,
            onError)
    }

    /**
     * Fetches the navigation menu for the current network.
     */
    @JvmStatic
    fun getSolmeBexNavigation(handler: SubscriptionHandler?, onSuccess: MNConsumer<NavigationMenuData>, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return

        sendCommand(handler, CommandExecutor.commandService.getSolmeBexNavigation(currentNetworkId(), getUserAuthToken()), onSuccess, onError)
    }

    /**
     * Lists the members that memberId follows, paged; getFollowingMembers has the same shape but
     * calls another endpoint.
     */
    @JvmStatic
    fun getFollowedMembers(handler: SubscriptionHandler?, memberId: Long, page: Int, perPage: Int, onSuccess: MNConsumer<ListData<MemberData>>, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return

        sendCommand(handler, CommandExecutor.commandService.getFollowedMembers(currentNetworkId(), memberId, getUserAuthToken(), page, perPage), onSuccess, onError)
    }

    /**
     * Lists the members tied to memberId through the following endpoint, paged like
     * getFollowedMembers.
     */
    @JvmStatic
    fun getFollowingMembers(handler: SubscriptionHandler?, memberId: Long, page: Int, perPage: Int, onSuccess: MNConsumer<ListData<MemberData>>, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return

        sendCommand(handler, CommandExecutor.commandService.getFollowingMembers(currentNetworkId(), memberId, getUserAuthToken(), page, perPage), onSuccess, onError)
    }

    /**
     * Lists the user's free bundles on the current network.
     */
    @JvmStatic
    fun getFree(handler: SubscriptionHandler?, onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return

        sendCommand(handler, CommandExecutor.commandService.getFree(currentNetworkId(), getUserAuthToken()), onSuccess, onError)
    }

    /**
     * spaceId defaults to currentNetworkId(). minMembers goes both to the service and into
     * MultiplexConsumer with onSuccess.
     */
    @JvmStatic
    fun getGeneratedSegments(handler: SubscriptionHandler?, page: Int, perPage: Int, spaceId: Long = currentNetworkId(), minMembers: Int? = null, perGroup: Int? = null, onSuccess: MNConsumer<ListData<GeneratedSegmentData>>, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return

        // The null after perPage is fixed for every call; perGroup is passed through.
        sendCommand(handler,
            CommandExecutor.commandService.getGeneratedSegments(
                getUserAuthToken(),
                currentNetworkId(),
                spaceId,
                page,
                perPage,
                null,
                minMembers,
                perGroup),
            MultiplexConsumer(onSuccess, minMembers, 3),
            onError)
    }

    /**
     * No network id is sent. A blank nextPage or term becomes null, and perPage is passed as
     * given.
     */
    @JvmStatic
    fun getGifs(handler: SubscriptionHandler?, nextPage: String, perPage: Int, term: String, onSuccess: MNConsumer<TenorGifData>, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return

        sendCommand(handler,
            CommandExecutor.commandService.getGifs(
                AuthUtil.getUserAuth(),
                if (nextPage.isBlank()) null else nextPage,
                perPage,
                if (term.isBlank()) null else term),
            onSuccess,
            onError)
    }

    /**
     * direction comes before handler in this signature, so positional callers must keep that
     * order.
     */
    @JvmStatic
    fun getGiftDefinitionsLeaderboard(
        direction: LeaderboardDirection,
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<LeaderboardResponseJson>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return

        sendCommand(handler,
            CommandExecutor.commandService.getGiftDefinitionsLeaderboard(
                getUserAuthToken(),
                currentNetworkId(),
                direction),
            onSuccess,
            onError)
    }

    /**
     * Always asks for the RECEIVED direction. aggregationPeriod defaults to ALL_TIME.
     */
    @JvmStatic
    fun getGiftLeaderboard(giftDefinitionId: Long, handler: SubscriptionHandler?, aggregationPeriod: AggregationPeriod = AggregationPeriod.ALL_TIME, onSuccess: MNConsumer<LeaderboardResponseJson>, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return

        sendCommand(handler, CommandExecutor.commandService.getGiftLeaderboard(getUserAuthToken(), currentNetworkId(), giftDefinitionId, LeaderboardDirection.RECEIVED, aggregationPeriod), onSuccess, onError)
    }

    /**
     * The service takes userId before giftTransactionId, the reverse of this method's parameters.
     */
    @JvmStatic
    fun getGiftTransaction(handler: SubscriptionHandler?, giftTransactionId: Long, userId: Long, onSuccess: MNConsumer<GiftTransactionData>, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) {
            return
        }

        sendCommand(handler, CommandExecutor.commandService.getGiftTransaction(getUserAuthToken(), currentNetworkId(), userId, giftTransactionId), onSuccess, onError)
    }

    /**
     * A blank term becomes null, and the entity type and field are sent as their string values.
     * onSuccess is wrapped in NetworkResultConsumer with 24; getHighlightedHashtags passes 23.
     */
    @JvmStatic
    fun getHashtags(handler: SubscriptionHandler?,
                    term: String,
                    spaceId: Long,
                    targetEntityType: HashtagEntityType,
                    targetField: HashtagField,
                    onSuccess: MNConsumer<ListData<HashtagData>>,
                    onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) {
            return
        }

        sendCommand(handler,
            CommandExecutor.commandService.getHashtags(
                getUserAuthToken(),
                currentNetworkId(),
                spaceId,
                if (term.isBlank()) null else term,
                targetEntityType.type,
                targetField.field),
            NetworkResultConsumer(24, onSuccess as MNConsumer<Any>),
            onError)
    }

    /**
     * The caller's pagination map is forwarded unchanged to the highlighted hashtags call.
     */
    @JvmStatic
    fun getHighlightedHashtags(handler: SubscriptionHandler?, spaceId: Long, paginationQueryMap: Map<String, String?>, onSuccess: MNConsumer<ListData<HighlightedHashtagData>>, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return

        sendCommand(handler, CommandExecutor.commandService.getHighlightedHashtags(getUserAuthToken(), currentNetworkId(), spaceId, paginationQueryMap), NetworkResultConsumer(23, onSuccess as MNConsumer<Any>), onError)
    }

    /**
     * Pages through imported subscriptions; only the page number is supplied.
     */
    @JvmStatic
    fun getImportedSubscriptions(handler: SubscriptionHandler?, page: Int, onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return

        sendCommand(handler, CommandExecutor.commandService.getImportedSubscriptions(currentNetworkId(), getUserAuthToken(), page), onSuccess, onError)
    }

    /**
     * Lists bundles the user pays for in installments on the current network.
     */
    @JvmStatic
    fun getInstallments(handler: SubscriptionHandler?, onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return

        sendCommand(handler, CommandExecutor.commandService.getInstallments(currentNetworkId(), getUserAuthToken()), onSuccess, onError)
    }

    /**
     * Pages through the instructors of the given post.
     */
    @JvmStatic
    fun getInstructors(handler: SubscriptionHandler?, postId: Long, page: Int, perPage: Int, onSuccess: MNConsumer<ListData<MemberData>>, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return

        sendCommand(handler, CommandExecutor.commandService.getInstructors(currentNetworkId(), postId, getUserAuthToken(), page, perPage), onSuccess, onError)
    }

    /**
     * Looks up an invite token with app auth on the caller's network. No guard runs.
     */
    @JvmStatic
    fun getInviteToken(
        handler: SubscriptionHandler?,
        networkId: Long,
        inviteToken: String,
        onSuccess: MNConsumer<InviteData>,
        onError: MNConsumer<CommandError>
    ) {
        sendCommand(
            handler,
            CommandExecutor.commandService.getInviteToken(getAppAuthToken(), networkId, inviteToken),
            onSuccess,
            onError
        )
    }

    /**
     * Asks for a Kaltura upload grant. No network id is sent; the space id and asset style go in
     * the map.
     */
    @JvmStatic
    fun getKalturaUploadGrant(
        handler: SubscriptionHandler?,
        spaceId: Long,
        fileSize: Long?,
        assetStyle: AssetStyle,
        onSuccess: MNConsumer<KalturaGrantData>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return

        // file_size is added only when known, so a null fileSize leaves the key out. Example:
        // spaceId 7 with fileSize null sends just space_id and asset_style.
        val args = buildMap<String, Any> {
            put("space_id", spaceId)
            put("asset_style", assetStyle.value)
            fileSize?.let { put("file_size", it) }
        }

        sendCommand(
            handler,
            CommandExecutor.commandService.requestKalturaUploadGrant(args, getUserAuthToken()),
            onSuccess,
            onError
        )
    }

    /**
     * Fetches one attendee of a live space.
     */
    @JvmStatic
    fun getLiveAttendee(
        handler: SubscriptionHandler?,
        liveSpaceId: Long,
        attendeeId: Long,
        onSuccess: MNConsumer<LiveAttendeeData>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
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

    /**
     * Fetches one live space by id with the token first in the arguments.
     */
    @JvmStatic
    fun getLiveSpace(
        handler: SubscriptionHandler?,
        liveSpaceId: Long,
        onSuccess: MNConsumer<LiveSpaceData>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.getLiveSpace(getUserAuthToken(), currentNetworkId(), liveSpaceId),
            onSuccess, onError
        )
    }

    /**
     * roles defaults to an empty array. term is sent even when blank, unlike the conversation and
     * gif searches, which turn blanks into null.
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
        if (rejectIfNoUser(onError)) return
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

    /**
     * Fetches live space usage for the current network under BUBBLE_ALL.
     */
    @JvmStatic
    fun getLiveSpaceUsage(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<LiveSpaceUsageData>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.getLiveSpaceUsage(getUserAuthToken(), currentNetworkId()),
            onSuccess, onError,
            ServerErrorPolicy.BUBBLE_ALL
        )
    }

    /**
     * Lists the live spaces of the current network.
     */
    @JvmStatic
    fun getLiveSpaces(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<LiveSpaceData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return

        sendCommand(
            handler,
            CommandExecutor.commandService.getLiveSpaces(getUserAuthToken(), currentNetworkId()),
            onSuccess, onError)
    }

    /**
     * Builds the Command directly with BUBBLE_ALL instead of going through sendCommand. No guard
     * runs, and the auth comes from AuthUtil's fallback.
     */
    @JvmStatic
    fun getLivestreamSessionLogUploadUrl(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<LogUploadUrlData>,
        onError: MNConsumer<CommandError>
    ) {
        Command<LogUploadUrlData>(ServerErrorPolicy.BUBBLE_ALL)
            .send(
                handler,
                CommandExecutor.commandService.getLivestreamSessionLogUploadUrl(AuthUtil.getUserAuthWithFallback()),
                onSuccess,
                onError
            )
    }

    /**
     * Auth is read with AuthUtil.getUserAuth(networkId) for the given network, not the current
     * one, and no user check runs.
     */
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

    /**
     * Fetches text from a URL through a command service built for that URL's base. A failure is
     * turned into an empty string for onResult, so the caller never sees an error object.
     */
    @JvmStatic
    fun getMaintenanceMessage(
        handler: SubscriptionHandler?,
        url: String,
        onResult: MNConsumer<String>
    ) {
        // Split the URL into its base path (with trailing slash) and the final path segment
        val offset = url.lastIndexOf("/") + 1
        // Example: "a/b/c.json" gives the base "a/b/" and the path "c.json". A URL with no slash
        // gives offset 0, an empty base and the whole URL as the path.
        val commandService = CommandExecutor.getDynamicCommandService(
            url.substring(0, offset),
            false
        )

        // A plain Command with its default policy, sent directly.
        Command<String>().send(
            handler,
            commandService.getMaintenanceMessage(url.substring(offset)),
            MNConsumer<String> { message -> onResult.accept(message) },
            MNConsumer<CommandError> { onResult.accept("") }
        )
    }

    /**
     * Fetches one member of the current network.
     */
    @JvmStatic
    fun getMember(
        handler: SubscriptionHandler?,
        memberId: Long,
        onSuccess: MNConsumer<MemberData>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        sendCommand(handler, CommandExecutor.commandService.getMember(
            currentNetworkId(),
            memberId,
            getUserAuthToken()),
            onSuccess, onError)
    }

    /**
     * Finds the conversation with the given members by asking for page 1 with one item and
     * memberIds as audiences.
     */
    @JvmStatic
    fun getMemberConversation(
        handler: SubscriptionHandler?,
        memberIds: List<Long>,
        filters: Set<ConversationFilter>,
        onSuccess: MNConsumer<ConversationData>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        // If no conversation matches, an empty ConversationData() is passed to onSuccess instead,
        // so callers must inspect the result rather than expect onError.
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
                onSuccess.accept(conversations.data.firstOrNull() ?: ConversationData())
            },
            onError)
    }

    /**
     * Pages through a member's event instances in a space. lastInstanceIndex and perPage are
     * passed as given.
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
        if (rejectIfNoUser(onError)) return
        sendCommand(handler, CommandExecutor.commandService.getMemberEventInstances(
            currentNetworkId(),
            spaceId,
            memberId,
            getUserAuthToken(),
            lastInstanceIndex,
            perPage),
            onSuccess, onError)
    }

    /**
     * The member's flex spaces reach onSuccess through SessionResultConsumer, built with memberId
     * and 1.
     */
    @JvmStatic
    fun getMemberFlexSpaces(
        handler: SubscriptionHandler?,
        memberId: Long,
        onSuccess: MNConsumer<ListData<SolmeBexMicroWithRoleData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.getMemberFlexSpaces(
                currentNetworkId(),
                memberId,
                getUserAuthToken()
            ),
            SessionResultConsumer(memberId, onSuccess as MNConsumer<Any?>, 1),
            onError)
    }

    /**
     * Fetches the personal links on a member's profile.
     */
    @JvmStatic
    fun getMemberPersonalLinks(
        handler: SubscriptionHandler?,
        userId: Long,
        onSuccess: MNConsumer<ListData<EmbeddedLinkData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.getMemberPersonalLinks(
                currentNetworkId(),
                userId,
                getUserAuthToken()
            ),
            onSuccess, onError)
    }

    /**
     * Each MemberData in the page becomes a MemberMention. The list's paging information is
     * dropped, and only the mapped list reaches onSuccess.
     */
    @JvmStatic
    fun getMembersForMention(
        handler: SubscriptionHandler?,
        page: Int,
        perPage: Int,
        term: String?,
        onSuccess: MNConsumer<List<MemberMention>>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        sendCommand(handler, CommandExecutor.commandService.getMembersForMention(currentNetworkId(), getUserAuthToken(), page, perPage, term),
            MNConsumer<ListData<MemberData>> { members -> onSuccess.accept(members.data.map { MemberMention(it) }) }, onError)
    }

    /**
     * Uses the near-you endpoint with the network as the space and memberId in the last argument,
     * which getSpaceMembersNearYou leaves null.
     */
    @JvmStatic
    fun getMembersNearMember(
        handler: SubscriptionHandler?,
        memberId: Long,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>
    ) {

        if (rejectIfNoUser(onError)) return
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


    /**
     * Fetches one message. threads is passed to the service as given.
     */
    @JvmStatic
    fun getMessage(
        handler: SubscriptionHandler?,
        conversationId: Long,
        messageId: Long,
        threads: Boolean,
        onSuccess: MNConsumer<ChatMessageData>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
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

    /**
     * Of the four getMessages callers, only this one fills the sixth argument with messageId; the
     * fourth and fifth stay null.
     */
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
        if (rejectIfNoUser(onError)) return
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

    /**
     * Sends the same request as getNextMessages, except that reconnected is always true here.
     */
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
        if (rejectIfNoUser(onError)) return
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

    /**
     * Fetches a mobile user access token for the current network.
     */
    @JvmStatic
    fun getMobileUserAccessToken(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<MobileAccessToken>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.getMobileUserAccessToken(currentNetworkId(), getUserAuthToken()),
            onSuccess,
            onError
        )
    }

    /**
     * Fetches the posts related to a post.
     */
    @JvmStatic
    fun getMorePosts(
        handler: SubscriptionHandler?,
        postId: Long,
        onSuccess: MNConsumer<MorePostsData>,
        onError: MNConsumer<CommandError>
    ) {

        if (rejectIfNoUser(onError)) return
        sendCommand(handler, CommandExecutor.commandService.getMorePosts(
            currentNetworkId(),
            postId,
            getUserAuthToken()),
            onSuccess, onError)
    }

    /**
     * Lists members near memberId through getNearbyMembers, a different endpoint from
     * getMembersNearMember.
     */
    @JvmStatic
    fun getNearbyMember(
        handler: SubscriptionHandler?,
        memberId: Long,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>
    ) {

        if (rejectIfNoUser(onError)) return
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

    /**
     * Searches networks with app auth. term may be null, and no guard runs.
     */
    @JvmStatic
    fun getNetworks(
        handler: SubscriptionHandler?,
        term: String?,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<NetworkData>>,
        onError: MNConsumer<CommandError>
    ) {
        sendCommand(
            handler,
            CommandExecutor.commandService.getNetworks(getAppAuthToken(), term, page, perPage),
            onSuccess, onError)
    }

    /**
     * Fetches the instance after instanceIndex for a recurring event.
     */
    @JvmStatic
    fun getNextEventInstance(
        handler: SubscriptionHandler?,
        eventId: Long,
        instanceIndex: String?,
        onSuccess: MNConsumer<EventInstanceData>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        sendCommand(handler, CommandExecutor.commandService.getNextEventInstance(
            currentNetworkId(),
            eventId,
            instanceIndex,
            getUserAuthToken()),
            onSuccess, onError)
    }

    /**
     * minMessageId goes in the fifth argument; reconnected comes from the caller.
     */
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
        if (rejectIfNoUser(onError)) return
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

  /**
   * Every parameter before page has a default. userId comes from User.current() and spaceId from
   * the current network when left out; the network sent is always currentNetworkId().
   */
  @JvmStatic
  fun getSimilarMembers(
    handler: SubscriptionHandler? = null,
    userId: Long = User.current().id,
    spaceId: Long = currentNetworkId(),
    page: Int,
    perPage: Int,
    onSuccess: MNConsumer<ListData<MemberData>>,
    onError: MNConsumer<CommandError>
  ) {
    if (rejectIfNoUser(onError)) return
    sendCommand(
      handler = handler,
      observable = CommandExecutor.commandService.getSimilarMembers(
        getUserAuthToken(),
        currentNetworkId(),
        spaceId,
        userId,
        page,
        perPage
      ),
      onSuccess = onSuccess,
      onError = onError
    )
  }

  /**
   * Uses the imported commandService property, which is the same CommandExecutor.commandService
   * written out in full elsewhere.
   */
  @JvmStatic
  fun getNotificationMembers(
      handler: SubscriptionHandler?,
      notificationId: Long,
      onSuccess: MNConsumer<ListData<MemberData>>,
      onError: MNConsumer<CommandError>) {
    if (rejectIfNoUser(onError)) return
    sendCommand(
        handler, commandService.getNotificationMembers(
        getUserAuthToken(),
          currentNetworkId(),
        notificationId
    ), onSuccess, onError)
  }

  /**
   * page and perPage come after the callbacks in this signature.
   */
  @JvmStatic
  fun getNotifications(
      handler: SubscriptionHandler?,
      onSuccess: MNConsumer<ListData<NotificationData>>,
      onError: MNConsumer<CommandError>,
      page: Int,
      perPage: Int) {
    if (rejectIfNoUser(onError)) return
    sendCommand(
        handler, commandService.getNotifications(
        getUserAuthToken(),
          currentNetworkId(),
        page, perPage
    ), onSuccess, onError)
  }

  /**
   * The guard checks the current network, but the request uses the caller's networkId.
   */
  @JvmStatic
  fun getNotifyAllCount(
    handler: SubscriptionHandler?,
    networkId: Long,
    spaceId: Long,
    onSuccess: MNConsumer<NotifyAllData>,
    onError: MNConsumer<CommandError>
  ) {
    if (rejectIfNoUser(onError)) return
    val observable = commandService.getNotifyAllCount(networkId, spaceId, getUserAuthToken())
    sendCommand(handler, observable, onSuccess, onError)
  }

  /**
   * Fetches onboarding data with app auth. No guard runs.
   */
  @JvmStatic
  fun getOnboarding(
      handler: SubscriptionHandler?,
      onSuccess: MNConsumer<OnboardingData>,
      onError: MNConsumer<CommandError>) {
    sendCommand(handler, commandService.getOnboarding(
        getAppAuthToken()
    ), onSuccess, onError)
  }

  /**
   * Lists the user's other purchases, token first.
   */
  @JvmStatic
  fun getOtherPurchases(
      handler: SubscriptionHandler?,
      onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>,
      onError: MNConsumer<CommandError>) {
    if (rejectIfNoUser(onError)) return

    sendCommand(
        handler,
        observable = commandService.getOtherPurchases(
            getUserAuthToken(), currentNetworkId()
        ),
        onSuccess,
        onError
    )
  }

  /**
   * Lists the user's past subscriptions.
   */
  @JvmStatic
  fun getPastSubscriptions(
      handler: SubscriptionHandler?,
      onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>,
      onError: MNConsumer<CommandError>) {
    if (rejectIfNoUser(onError)) return
    sendCommand(
        handler,
        observable = commandService.getPastSubscriptions(
            getUserAuthToken(),
            currentNetworkId()
        ),
        onSuccess,
        onError
    )
  }

  /**
   * Fetches the payments summary. It honours cache-bypass mode through shouldBypassCache().
   */
  @JvmStatic
  fun getPaymentsSummary(
      handler: SubscriptionHandler?,
      onSuccess: MNConsumer<PaymentsSummaryData>,
      onError: MNConsumer<CommandError>) {
    if (rejectIfNoUser(onError)) return
    sendCommand(
        handler,
        observable = commandService.getPaymentsSummary(
            getUserAuthToken(),
            currentNetworkId(),
            shouldBypassCache()
        ),
        onSuccess,
        onError
    )
  }

  /**
   * Lists the user's pending bundles.
   */
  @JvmStatic
  fun getPendingBundles(
      handler: SubscriptionHandler?,
      onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>,
      onError: MNConsumer<CommandError>) {
    if (rejectIfNoUser(onError)) return

    sendCommand(
        handler,
        observable = commandService.getPendingBundles(
            getUserAuthToken(), currentNetworkId()
        ),
        onSuccess,
        onError
    )
  }

  /**
   * No guard runs. The request uses the intermediate network and AuthUtil's active auth with
   * fallback, so neither a current network nor a user is checked.
   */
  @JvmStatic
  fun getPost(
    handler: SubscriptionHandler?,
    postId: Long,
    getReactions: Boolean = false,
    onSuccess: MNConsumer<PostData>,
    onError: MNConsumer<CommandError>
  ) {
    sendCommand(
        handler,
        observable = commandService.getPost(
          Network.intermediate(true).id,
          postId,
          true,
          getReactions,
          AuthUtil.getActiveAuthWithFallback()
        ),
        onSuccess,
        onError
    )
  }

  /**
   * Lambda variant: the guard and both callbacks are adapted to MNConsumer.
   */
  @JvmStatic
  fun getPostUsersReactionsWithEmoji(
    handler: SubscriptionHandler,
    postId: Long,
    baseEmoji: String,
    page: Int,
    perPage: Int,
    onSuccess: (ListData<UsersReactionsData>) -> Unit,
    onError: (CommandError) -> Unit,
  ) {
    if (rejectIfNoUser(MNConsumer<CommandError> { onError(it) })) return

    sendCommand(
      handler,
      observable = commandService.getPostUsersReactions(
        getUserAuthToken(),
        currentNetworkId(),
        postId,
        baseEmoji,
        page,
        perPage,
      ),
      onSuccess = MNConsumer<ListData<UsersReactionsData>> { onSuccess(it) },
      onError = MNConsumer<CommandError> { onError(it) },
    )
  }

  /**
   * Fetches the instance before instanceIndex for a recurring event.
   */
  @JvmStatic
  fun getPreviousEventInstance(
    handler: SubscriptionHandler?,
    eventId: Long,
    instanceIndex: String?,
    onSuccess: MNConsumer<EventInstanceData>,
    onError: MNConsumer<CommandError>
  ) {
    if (rejectIfNoUser(onError)) return

    sendCommand(
        handler,
        observable = commandService.getPreviousEventInstance(
            currentNetworkId(), eventId, instanceIndex, getUserAuthToken()
        ),
        onSuccess,
        onError)
  }

  /**
   * maxMessageId goes in the fourth argument, ahead of the min and message id slots, which stay
   * null.
   */
  @JvmStatic
  fun getPreviousMessages(
      handler: SubscriptionHandler?,
      conversationId: Long,
      maxMessageId: Long?,
      replyToId: Long?,
      reconnected: Boolean,
      pageSize: Int,
      areThreadsEnabled: Boolean,
      onSuccess: MNConsumer<ListData<ChatMessageData>>,
      onError: MNConsumer<CommandError>) {
    if (rejectIfNoUser(onError)) return

    sendCommand(
        handler,
        observable = commandService.getMessages(
            currentNetworkId(),
            conversationId,
            getUserAuthToken(),
            maxMessageId,
            null,
            null,
            replyToId,
            reconnected,
            true,
            areThreadsEnabled,
            pageSize,
            true
        ),
        onSuccess,
        onError
    )
  }

  /**
   * Lists, page by page, the members who publicly chose choiceId in a poll post.
   */
  @JvmStatic
  fun getPublicAnswerers(
    handler: SubscriptionHandler?,
    postId: Long,
    choiceId: Long,
    page: Int,
    perPage: Int,
    onSuccess: MNConsumer<List<MemberData>>,
    onError: MNConsumer<CommandError>
  ) {
    if (rejectIfNoUser(onError)) return

    sendCommand(
      handler,
      observable = commandService.getPublicAnswerers(
        getUserAuthToken(),
        currentNetworkId(),
        postId,
        choiceId,
        page,
        perPage
      ),
      // Hands the members of the received page on to the caller
      onSuccess = MNConsumer<ListData<MemberData>> { onSuccess.accept(it.data) },
      onError = onError,
    )
  }

  /**
   * Fetches one purchased bundle by id.
   */
  @JvmStatic
  fun getPurchasedBundle(
      handler: SubscriptionHandler?,
      bundleId: Long,
      onSuccess: MNConsumer<PurchasedBundleData>,
      onError: MNConsumer<CommandError>) {
    if (rejectIfNoUser(onError)) return

    sendCommand(
        handler,
        observable = commandService.getPurchasedBundle(
            currentNetworkId(), bundleId, getUserAuthToken()
        ),
        onSuccess,
        onError
    )
  }

  /**
   * Lists the user's purchases on the current network.
   */
  @JvmStatic
  fun getPurchases(
      handler: SubscriptionHandler?,
      onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>,
      onError: MNConsumer<CommandError>) {
    if (rejectIfNoUser(onError)) return

    sendCommand(
        handler,
        observable = commandService.getPurchases(
          currentNetworkId(), getUserAuthToken()
        ),
        onSuccess,
        onError
    )
  }

  /**
   * Pages through the gifts userId has received.
   */
  @JvmStatic
  fun getReceivedGifts(
    handler: SubscriptionHandler?,
    userId: Long,
    page: Int,
    perPage: Int,
    onSuccess: MNConsumer<ListData<GiftTransactionData>>,
    onError: MNConsumer<CommandError>,
  ) {
    if (rejectIfNoUser(onError)) return
    sendCommand(
      handler = handler,
      observable = commandService.getReceivedGiftsTransactions(
        getUserAuthToken(),
        currentNetworkId(),
        userId,
        page,
        perPage,
      ),
      onSuccess,
      onError
    )
  }

  /**
   * Fetches the user's referral link for a space.
   */
  @JvmStatic
  fun getReferralLink(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNConsumer<ReferralLinkData>, onError: MNConsumer<CommandError>) {
    if (rejectIfNoUser(onError)) return
    sendCommand(
        handler,
        observable = commandService.getReferralLink(
            currentNetworkId(),
            spaceId,
            getUserAuthToken()
        ),
        onSuccess,
        onError
    )
  }

  /**
   * Defaults follow getSimilarMembers. The service takes the network, the space, the user and then
   * the token.
   */
  @JvmStatic
  fun getReferredMembers(
      handler: SubscriptionHandler?,
      userId: Long = User.current().id,
      spaceId: Long = currentNetworkId(),
      page: Int,
      perPage: Int,
      onSuccess: MNConsumer<ListData<MemberData>>,
      onError: MNConsumer<CommandError>
  ) {
    if (rejectIfNoUser(onError)) return
    sendCommand(
      handler = handler,
      observable = commandService.getReferredMembers(
        currentNetworkId(),
        spaceId,
        userId,
        getUserAuthToken(),
        page,
        perPage
      ),
      onSuccess = onSuccess,
      onError = onError
    )
  }

  /**
   * Fetches one segment by id.
   */
  @JvmStatic
  fun getSegment(handler: SubscriptionHandler?, segmentId: Long, onSuccess: MNConsumer<SegmentData>, onError: MNConsumer<CommandError>) {
    if (rejectIfNoUser(onError)) return

    sendCommand(
        handler,
        observable = commandService.getSegment(
            currentNetworkId(), segmentId, getUserAuthToken()
        ),
        onSuccess,
        onError
    )
  }

  @JvmStatic
  fun getSentGifts(
    handler: SubscriptionHandler?,
    userId: Long,
    page: Int,
    perPage: Int,
    onSuccess: MNConsumer<ListData<GiftTransactionData>>,
    onError: MNConsumer<CommandError>,
  ) {
    if (rejectIfNoUser(onError)) return
    sendCommand(
      handler = handler,
      observable = commandService.getSentGiftsTransactions(
        getUserAuthToken(),
        currentNetworkId(),
        userId,
        page,
        perPage,
      ),
      onSuccess,
      onError
    )
  }

  /**
   * Fetches one comment. getReactions defaults to false.
   */
  @JvmStatic
  fun getSingleComment(
    handler: SubscriptionHandler?,
    postId: Long,
    commentId: Long,
    getReactions: Boolean = false,
    onSuccess: MNConsumer<CommentData>,
    onError: MNConsumer<CommandError>
  ) {
    if (rejectIfNoUser(onError)) return

    sendCommand(
      handler,
      observable = commandService.getSingleComment(
        currentNetworkId(),
        postId,
        commentId,
        getReactions,
        getUserAuthToken()
      ),
      onSuccess,
      onError
    )
  }

  /**
   * Fetches a space with optional invite and referral tokens and honours cache bypass. handler and
   * onError also go into the SwitchCallback wrapper.
   */
  @JvmStatic
  fun getSpace(handler: SubscriptionHandler?,
      spaceId: Long,
      inviteToken: String?,
      referralToken: String?,
      onSuccess: MNConsumer<Space>,
      onError: MNConsumer<CommandError>) {
    if (rejectIfNoUser(onError)) return
    sendCommand(
      handler = handler,
      observable = commandService.getSpace(
        currentNetworkId(),
        spaceId,
        getUserAuthToken(),
        referralToken,
        inviteToken,
        shouldBypassCache()
      ),
      // A space with after-fetch work (a course's progress and content) does it before it is handed on (SwitchCallback 11)
      onSuccess = IndexedConsumer(0, app.actions2.SwitchCallback(handler, onError, 11, onSuccess)),
      onError = onError
    )
  }

  /**
   * An empty or null term becomes null, and a null queryOptions sends a null filter. The request
   * uses the intermediate network and the active auth, with no guard.
   */
  @JvmStatic
  fun getSpaceAllMembers(
      handler: SubscriptionHandler?,
      spaceId: Long,
      page: Int,
      perPage: Int,
      queryOptions: MemberQueryOptions?,
      term: String?,
      excludeUserIds: List<Long>?,
      onSuccess: MNConsumer<ListData<MemberData>>,
      onError: MNConsumer<CommandError>) {
    sendCommand(
        handler,
        observable = commandService.getSpaceAllMembers(
            Network.intermediate(true).id,
            spaceId,
            AuthUtil.getActiveAuthWithFallback(),
            page,
            perPage,
            queryOptions?.filterQueryValue,
            if (!term.isNullOrEmpty()) term else null,
            excludeUserIds
        ),
        onSuccess,
        onError
    )
  }

  /**
   * Pages through a space's event instances for a list type.
   */
  @JvmStatic
  fun getSpaceEventInstances(
    handler: SubscriptionHandler?,
    spaceId: Long,
    listType: String,
    lastInstanceIndex: String?,
    perPage: Int,
    onSuccess: MNConsumer<ListData<EventInstanceData>>,
    onError: MNConsumer<CommandError>
  ) {
    if (rejectIfNoUser(onError)) return

    // For "past" the cursor goes in the second index slot and the first is null; any other
    // listType reverses that. Example: "upcoming" with index "5" sends ("5", null).
    val isPast = "past" == listType

    sendCommand(
        handler,
        observable = commandService.getSpaceEventInstances(
            currentNetworkId(),
            spaceId,
            listType,
            getUserAuthToken(),
            if (isPast) null else lastInstanceIndex,
            if (isPast) lastInstanceIndex else null,
            perPage,
            null
        ),
        onSuccess,
        onError
    )
  }

  /**
   * Pages through the members of a segment.
   */
  @JvmStatic
  fun getSpaceMembersBySegment(
      handler: SubscriptionHandler?,
      segmentId: Long,
      page: Int,
      perPage: Int,
      onSuccess: MNConsumer<ListData<MemberData>>,
      onError: MNConsumer<CommandError>) {
    if (rejectIfNoUser(onError)) return

    sendCommand(
        handler,
        observable = commandService.getSpaceMembersBySegment(
            currentNetworkId(),
            segmentId,
            getUserAuthToken(),
            page,
            perPage
        ),
        onSuccess,
        onError
    )
  }

  /**
   * Passes null as the last argument, whereas getMembersNearMember fills it with a member id.
   */
  @JvmStatic
  fun getSpaceMembersNearYou(
      handler: SubscriptionHandler?,
      spaceId: Long,
      page: Int,
      perPage: Int,
      onSuccess: MNConsumer<ListData<MemberData>>,
      onError: MNConsumer<CommandError>
  ) {
    if (rejectIfNoUser(onError)) return
    sendCommand(
      handler = handler,
      observable = commandService.getSpaceMembersNearYou(
        currentNetworkId(), spaceId, getUserAuthToken(), page, perPage, null),
      onSuccess = onSuccess,
      onError = onError
    )
  }

    /**
     * Ensures there is a user token for the current network.  If there is no network or no user,
     * the command is rejected; if there is no user, an error will be sent to the consumer
     * indicating that the user needs to log in.
     *
     * @param consumer receives an error that the user needs to log in if there is no user token
     * @return true if the command was rejected
     */
    fun rejectIfNoUser(consumer: MNConsumer<in CommandError>): Boolean {
        // The network is checked first, so currentNetworkId() below only runs once a current
        // network is known to exist.
        if (rejectIfNoNetwork(consumer)) {
            return true
        } else if (!AppSession.hasUserToken(currentNetworkId())) {
            Timber.d("App is missing required user! Restarting app!\n${DebugHelper.getShortStackTrace()}")
            // The error is MISSING_USER with the generic apology message resource.
            consumer.accept(CommandError(ErrorCode.MISSING_USER, R.string.sorry_something_went_wrong))
            return true
        }

        return false
    }

    /**
     * Get the space's new members
     *
     * @param spaceId    id of the space new members are being requested for
     * @param page       the page to get new members for
     * @param perPage    number of members on each page
     * @param onSuccess  ListData<MemberData> response for new members
     * @param onError    Error if request failed
     */
    @JvmStatic
    fun getSpaceNewMembers(
        handler: SubscriptionHandler?,
        spaceId: Long,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return

        // Sends the page arguments straight to the new-members call on the current network.
        val observable = CommandExecutor.commandService.getSpaceNewMembers(
            currentNetworkId(),
            spaceId,
            getUserAuthToken(),
            page,
            perPage
        )

        sendCommand(handler, observable, onSuccess, onError)
    }

    /**
     * Get the space's presence. That is members who visited the space recently.
     *
     * @param spaceId    id of the space presence is being requested for
     * @param tagId      (optional) an tag id to filter member by.  null or -1 means no tag
     * @param onSuccess  ListData<MemberData> response for presence
     * @param onError    Error if request failed
     */
    @JvmStatic
    fun getSpacePresenceMembers(
        handler: SubscriptionHandler?,
        spaceId: Long,
        tagId: Long?,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return

        // A null or negative tagId sends null. Example: -1 and null both mean no tag, while 0 and
        // above are sent as given.
        val observable = CommandExecutor.commandService.getSpacePresenceMembers(
            currentNetworkId(),
            spaceId,
            getUserAuthToken(),
            tagId.takeIf { id -> id != null && id > -1 }
        )

        sendCommand(handler, observable, onSuccess, onError)
    }

    /**
     * Get the space's top members.
     *
     * @param spaceId    id of the space top members are being requested for
     * @param page       the page to get top members for
     * @param perPage    number of members on each page
     * @param onSuccess  ListData<MemberData> response for top members
     * @param onError    Error if request failed
     */
    @JvmStatic
    fun getSpaceTopMembers(
        handler: SubscriptionHandler?,
        spaceId: Long,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return

        val observable = CommandExecutor.commandService.getSpaceTopMembers(
            currentNetworkId(),
            spaceId,
            getUserAuthToken(),
            page,
            perPage
        )

        sendCommand(handler, observable, onSuccess, onError)
    }

    /**
     * Get the space's single top upcoming event.
     *
     * @param spaceId    id of the space events are being requested for
     * @param onSuccess  ListData<EventInstanceData> response holding the top upcoming event
     * @param onError    Error if request failed
     */
    @JvmStatic
    fun getSpaceTopUpcomingEvent(
        handler: SubscriptionHandler?,
        spaceId: Long,
        onSuccess: MNConsumer<ListData<EventInstanceData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return

        // Reuses getSpaceEventInstances with "upcoming", no cursors, a page size of 1 and true in
        // the last slot, which getSpaceEventInstances always fills with null.
        val observable = CommandExecutor.commandService.getSpaceEventInstances(
            currentNetworkId(),
            spaceId,
            "upcoming",
            getUserAuthToken(),
            null,
            null,
            1,
            true
        )

        sendCommand(handler, observable, onSuccess, onError)
    }

    /**
     * Gets the notification settings for the current user
     *
     * @param page       the requested page of results
     * @param perPage    number of settings on each page
     * @param onSuccess  A list of notifications settings for the user
     * @param onError    Error if request failed
     */
    @JvmStatic
    fun getSpacesNotificationSettings(
        handler: SubscriptionHandler?,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<NotificationSettingsData>>,
        onError: MNConsumer<CommandError>
    ) {
        // Only rejectIfNoNetwork runs here, so the request is built even when AppSession has no
        // user token for the network.
        if (rejectIfNoNetwork(onError)) return

        val observable = CommandExecutor.commandService.getSpacesNotificationSettings(
            currentNetworkId(),
            getUserAuthToken(),
            page,
            perPage
        )

        sendCommand(handler, observable, onSuccess, onError)
    }

    /**
     * Check out the user's current subscriptions
     *
     * @param onSuccess A [ListData] of [PurchasedBundleTinyData] that represent the user's purchases
     * @param onError   Error if request failed
     */
    @JvmStatic
    fun getSubscriptions(
        handler: SubscriptionHandler?,
        page: Int,
        onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return

        val observable = CommandExecutor.commandService.getSubscriptions(
            currentNetworkId(),
            getUserAuthToken(),
            page
        )

        sendCommand(handler, observable, onSuccess, onError)
    }

    /**
     * Get a list of tags
     *
     * @param excludedSpaceIds tags in these spaces will be excluded from the return
     * @param postType (optional) post type to filter tags by
     * @param canCreateContent only return tags the user can use to create content
     * @param term only return tags that match this term
     * @param page the page value of the return
     * @param perPage number of tags per page
     * @param onSuccess List<TagData> response for the list of tags
     * @param onError Error if the request failed
     */
    @JvmStatic
    fun getTags(
        handler: SubscriptionHandler?,
        excludedSpaceIds: LongArray? = null,
        postType: String? = null,
        canCreateContent: Boolean = false,
        term: String,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<TagData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return

        // canCreateContent false becomes null; only true is sent as a value. excludedSpaceIds and
        // postType may be null.
        val observable = CommandExecutor.commandService.getTags(
            getUserAuthToken(),
            currentNetworkId(),
            excludedSpaceIds,
            postType,
            term,
            canCreateContent.takeIf { it == true },
            page,
            perPage
        )

        sendCommand(handler, observable, onSuccess, onError)
    }

    /**
     * Get the tax data for the given [bundleId] and [planId] using the provided [zipCode] and [countryCode] to
     * calculate the data.
     *
     * @param handler The [SubscriptionHandler] for this request
     * @param bundleId The target bundle id for which the tax data should be calculated.
     * @param planId The target plan id
     * @param zipCode The zip code of the user
     * @param countryCode The country code of the user. Example: US
     * @param taxId The VAT Tax Id (optional)
     * @param onSuccess Returns a [TaxData] object if the calculation succeeds.
     * @param onError Returns a [CommandError] if any errors occur during this operation.
     */
    @JvmStatic
    fun getTaxInfo(
        handler: SubscriptionHandler?,
        bundleId: Long,
        planId: Long,
        zipCode: String,
        countryCode: String,
        taxId: String?,
        onSuccess: MNConsumer<TaxData>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        // The tax body is built with TaxBody.createForFetch from the zip code, country code and
        // optional tax id.
        val observable = CommandExecutor.commandService.getTaxInfo(
            currentNetworkId(),
            bundleId,
            planId,
            TaxBody.createForFetch(zipCode, countryCode, taxId),
            getUserAuthToken()
        )

        sendCommand(handler, observable, onSuccess, onError)
    }

    /**
     * Get a list of bundles the user has access to via various token gates.
     *
     * @param handler The [SubscriptionHandler] for this request
     * @param onSuccess Returns a [ListData] with a list of [PurchasedBundleTinyData] objects upon a success request
     * @param onError Returns a [CommandError] if any errors occur during this operation.
     */
    @JvmStatic
    fun getTokenGated(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return

        // The token comes first in this service call, the network id second.
        val observable = CommandExecutor.commandService.getTokenGatedPurchases(getUserAuthToken(), currentNetworkId())

        sendCommand(handler, observable, onSuccess, onError)
    }

    /**
     * Get the currently active interval charges
     *
     * @param onSuccess A [ListData] of [SubscriptionData] that represent the user's current intervals
     * @param onError   Error if request failed
     */
    @JvmStatic
    fun getUpcomingCharges(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<SubscriptionData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return

        // Lists upcoming interval charges with no paging arguments.
        val observable = CommandExecutor.commandService.getUpcomingCharges(currentNetworkId(), getUserAuthToken())

        sendCommand(handler, observable, onSuccess, onError)
    }

    /**
     * Get the user for the given network id and user token.
     *
     * @param networkId Long id of the network
     * @param userToken String user token, sent as a bearer auth header
     * @param onSuccess Return the [UserData]
     * @param onError   Return the [CommandError] if the endpoint fails
     */
    @JvmStatic
    fun getUser(
        handler: SubscriptionHandler?,
        networkId: Long,
        userToken: String,
        onSuccess: MNConsumer<UserData>,
        onError: MNConsumer<CommandError>
    ) {
        // Wraps the raw token with formatBearer. It is the same request as getUserBubbleErrors but
        // under the DEFAULT policy.
        val observable = CommandExecutor.commandService.getUser(
            networkId,
            AuthUtil.formatBearer(userToken)
        )

        sendCommand(handler, observable, onSuccess, onError)
    }

    /**
     * Get the user for the given network id and user token, bubbling session errors.
     *
     * @param networkId Long id of the network
     * @param userToken String user token, sent as a bearer auth header
     * @param onSuccess Return the [UserData]
     * @param onError   Return the [CommandError] if the endpoint fails
     */
    @JvmStatic
    fun getUserBubbleErrors(
        handler: SubscriptionHandler?,
        networkId: Long,
        userToken: String,
        onSuccess: MNConsumer<UserData>,
        onError: MNConsumer<CommandError>
    ) {
        val observable = CommandExecutor.commandService.getUser(
            networkId,
            AuthUtil.formatBearer(userToken)
        )

        // The only difference from getUser is BUBBLE_SESSION.
        sendCommand(handler, observable, onSuccess, onError, ServerErrorPolicy.BUBBLE_SESSION)
    }

    /**
     * Get video for given video id
     *
     * @param videoId   Long of videoId
     * @param onSuccess Returns a [RestrictedAccessVideoData] object for the requested video
     * @param onError   Return the [CommandError] if the endpoint fails
     */
    @JvmStatic
    fun getVideo(
        handler: SubscriptionHandler?,
        videoId: Long,
        onSuccess: MNConsumer<RestrictedAccessVideoData>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return

        // Fetches a video by id on the current network.
        val observable = CommandExecutor.commandService.getVideo(
            currentNetworkId(),
            videoId,
            getUserAuthToken()
        )

        sendCommand(handler, observable, onSuccess, onError)
    }

    /**
     * Get users video progress for given post id
     *
     * @param postId   Long id of post that contains the videos
     * @param onSuccess MNConsumer<ListData<VideoProgressData>> Returns a [ListData] of [VideoProgressData] for each video in post
     * @param onError   Return the [CommandError] if the endpoint fails
     */
    @JvmStatic
    fun getVideoProgresses(
        handler: SubscriptionHandler?,
        postId: Long,
        onSuccess: MNConsumer<ListData<VideoProgressData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return

        val observable = CommandExecutor.commandService.getVideoProgresses(
            currentNetworkId(),
            postId,
            getUserAuthToken()
        )

        // Video progress uses BUBBLE_ALL rather than the default policy.
        sendCommand(handler, observable, onSuccess, onError, ServerErrorPolicy.BUBBLE_ALL)
    }

    /**
     * Get list of wallets for the current user.
     *
     * @param onSuccess MNConsumer<ListData<Wallet>> Returns a list of user's wallets.
     * @param onError   Return the [CommandError] if the endpoint fails
     */
    @JvmStatic
    fun getWalletsList(handler: SubscriptionHandler?, onSuccess: MNConsumer<List<Wallet>>, onError: MNConsumer<CommandError>) {
        // Lists the user's wallets on the current network.
        if (rejectIfNoUser(onError)) return

        val observable = CommandExecutor.commandService.listCurrentUserWallets(currentNetworkId(), getUserAuthToken())

        // Only the items list of the response reaches onSuccess.
        sendCommand(handler, observable, MNConsumer<ListData<Wallet>> { onSuccess.accept(it.items) }, onError)
    }

    /**
     * True if the intermediate network is not valid or has the subscription intervals flag enabled.
     */
    fun isIntervalsDisabled(): Boolean =
            Network.intermediate(true).let { model ->
                !model.isValid || model.isFeatureFlagEnabled(TransitionalFeatureFlag.SUBSCRIPTION_INTERVALS)
            }

    /**
     * Sends the [observable] as a [Command] with the given error [policy] and returns the command.
     */
    fun <T> sendCommand(
        handler: SubscriptionHandler?,
        observable: Observable<T>,
        onSuccess: MNConsumer<in T>,
        onError: MNConsumer<in CommandError>,
        policy: ServerErrorPolicy = ServerErrorPolicy.DEFAULT
    ): Command<T> {
        // A fresh Command is made for each request with the given policy, sent, and returned, so
        // that a caller such as uploadKalturaVideoAsset can hand it back.
        val command = Command<T>(policy)
        command.send(handler, observable, onSuccess, onError)
        return command
    }

    @JvmStatic
    fun joinSolmeBex(
        handler: SubscriptionHandler?,
        solmeBexId: Long,
        onSuccess: MNConsumer<UserData>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return

        // The space id goes as "id" in the joinSpace body. restoreNetworkMembership sends the
        // network id through the same endpoint.
        val observable = CommandExecutor.commandService.joinSpace(
            currentNetworkId(),
            getUserAuthToken(),
            mapOf("id" to solmeBexId)
        )

        // The wrapper records the member's role in the joined space, then passes the user on.
        sendCommand(handler, observable, SessionResultConsumer(solmeBexId, onSuccess as MNConsumer<Any?>, 4), onError)
    }


    /**
     * Join the livestream as a normal attendee
     */
    @JvmStatic
    fun joinLiveAsAttendee(
        handler: SubscriptionHandler?,
        liveSpaceId: Long,
        role: LiveBroadcastRole,
        onSuccess: MNConsumer<ChimeMeetingData>,
        onError: MNConsumer<CommandError>
    ) {
        // Joins a live space with the given role.
        if (rejectIfNoUser(onError)) return

        // Network.current().id returns the same value as currentNetworkId().
        val observable = CommandExecutor.commandService.joinLiveAsAttendee(
            getUserAuthToken(),
            Network.current().id,
            liveSpaceId,
            when (role) {
                // EMPTY sends an empty body. Any other role is sent under join_as.
                LiveBroadcastRole.EMPTY -> emptyMap()
                else -> mapOf("join_as" to role)
            }
        )

        sendCommand(handler, observable, onSuccess, onError)
    }

    /**
     * Join the waiting room associated with the event and return the chime meeting data for the event
     */
    @JvmStatic
    fun joinEventWaitingRoom(
        handler: SubscriptionHandler?,
        spaceId: Long,
        postId: Long,
        instanceIndex: String?,
        onSuccess: MNConsumer<JoinWaitingRoomResponse>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return

        // instance_index is only added when one is given, so a null instanceIndex leaves the key
        // out.
        val requestMap = buildMap<String, Any> {
            put("post_id", postId)
            instanceIndex?.let { put("instance_index", it) }
        }

        val observable = CommandExecutor.commandService.joinEventWaitingRoom(
            getUserAuthToken(),
            currentNetworkId(),
            spaceId,
            requestMap
        )

        sendCommand(handler, observable, onSuccess, onError)
    }

    /**
     * Store a successful Kaltura upload.
     *
     * @param handler The [SubscriptionHandler] for this request
     * @param spaceId Long space id of the vendor upload
     * @param uploadId String upload_id returned from the vendor upload success
     * @param uploadUrl String upload_url returned from the vendor upload success
     * @param kalturaSession String kaltura_session value
     * @param assetStyle [AssetStyle] of the asset being uploaded
     * @param onSuccess Returns the [KalturaStoreUploadData]
     * @param onError Return the [CommandError] if the endpoint fails
     */
    @JvmStatic
    fun kalturaStoreUpload(
        handler: SubscriptionHandler?,
        spaceId: Long,
        uploadId: String,
        uploadUrl: String,
        kalturaSession: String,
        assetStyle: AssetStyle,
        onSuccess: MNConsumer<KalturaStoreUploadData>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return

        // No network id is sent. The space, the vendor upload id and URL, the session and the
        // asset style go in the body.
        val body = mapOf(
            "space_id" to spaceId,
            "upload_id" to uploadId,
            "upload_url" to uploadUrl,
            "kaltura_session" to kalturaSession,
            "asset_style" to assetStyle.value
        )

        val observable = CommandExecutor.commandService.kalturaStoreUpload(
            body,
            getUserAuthToken()
        )

        sendCommand(handler, observable, onSuccess, onError)
    }

    /**
     * Leave the live meeting as an attendee
     */
    @JvmStatic
    fun leaveLiveAsAttendee(
        handler: SubscriptionHandler?,
        liveSpaceId: Long,
        attendeeId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return

        // Leaves a live space as the given attendee.
        val observable = CommandExecutor.commandService.leaveLiveAsAttendee(
            getUserAuthToken(),
            Network.current().id,
            liveSpaceId,
            attendeeId
        )

        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    /**
     * Invite users to the live meeting
     */
    @JvmStatic
    fun inviteLiveAttendees(
        handler: SubscriptionHandler?,
        liveSpaceId: Long,
        attendeeIds: List<Long> = emptyList(),
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return

        // The default empty list sends an empty attendee_ids array.
        val observable = CommandExecutor.commandService.inviteLiveAttendees(
            getUserAuthToken(),
            currentNetworkId(),
            liveSpaceId,
            mapOf("attendee_ids" to attendeeIds)
        )

        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    /**
     * Get bundles filtered by the given [bundleQueryOptions]. External-only queries use the app auth.
     */
    @Deprecated(message = "TODO P&P remove with PRIVACY_BREAKDOWN feature flag: We no longer will be filtering by bundle type.")
    @JvmStatic
    fun legacyGetBundles(
        handler: SubscriptionHandler?,
        bundleQueryOptions: BundleQueryOptions,
        onSuccess: MNConsumer<ListData<BundleThinData>>,
        onError: MNConsumer<CommandError>
    ) {
        // Picks the auth the same way getBundles does. The request sends bundleTypeValue instead
        // of groupTypeValue and calls legacyGetBundles on the service.
        val networkId = bundleQueryOptions.networkId
        val auth = if (bundleQueryOptions.isExternalOnly) {
            getAppAuthToken()
        } else {
            AuthUtil.getUserAuthWithFallback(networkId)
        }

        val observable = CommandExecutor.commandService.legacyGetBundles(
            networkId,
            auth!!,
            bundleQueryOptions.spaceIdsValue,
            bundleQueryOptions.excludedBundleIdsValue,
            bundleQueryOptions.spaceTypesValue,
            bundleQueryOptions.bundleTypeValue,
            bundleQueryOptions.supportedGateTypesValue
        )

        sendCommand(handler, observable, onSuccess, onError)
    }

	@JvmStatic
	fun markAllConversationsRead(
		handler: SubscriptionHandler?,
		onSuccess: MNConsumer<MarkAllConversationsReadData>,
		onError: MNConsumer<CommandError>
	) {
		// An empty Any() object is sent as the body.
		if(rejectIfNoUser(onError)) return
		sendCommand(handler,
			CommandExecutor.commandService.markAllConversationsRead(currentNetworkId(), getUserAuthToken(), Any()),
			onSuccess,
			onError
		)
	}

	@JvmStatic
	fun markAllNotificationsAsRead(
		handler: SubscriptionHandler?,
		onSuccess: MNAction,
		onError: MNConsumer<CommandError>
	) {
		// Token first, network second, with an empty Any() body.
		if(rejectIfNoUser(onError)) return
		sendCommand(handler,
			CommandExecutor.commandService.markAllNotificationAsRead(
				getUserAuthToken(),
				currentNetworkId(),
				Any()
			),
			MNConsumer { onSuccess.run() },
			onError
		)
	}

	@JvmStatic
	fun markEventsSeen(
		handler: SubscriptionHandler?,
		spaceId: Long,
		onSuccess: MNAction,
		onError: MNConsumer<CommandError>
	) {
		// The body always sets has_new_events to false.
		if(rejectIfNoUser(onError)) return
		sendCommand(handler,
			CommandExecutor.commandService.markEventsSeen(
				currentNetworkId(),
				spaceId,
				mapOf("has_new_events" to false),
				getUserAuthToken()
			),
			MNConsumer { onSuccess.run() },
			onError
		)
	}

	@JvmStatic
	fun markMessagesRead(
		handler: SubscriptionHandler?,
		conversationId: Long,
		onSuccess: MNConsumer<ChatUnreadCountData>,
		onError: MNConsumer<CommandError>,
		lastReadMessageId: Long? = null
	) {
		if(rejectIfNoUser(onError)) return
		// Without lastReadMessageId an empty Any() body is sent; with one, MarkMessagesReadBody
		// carries it. Example: null sends Any(), 42 sends MarkMessagesReadBody(42).
		val body = lastReadMessageId?.let { MarkMessagesReadBody(it) } ?: Any()

		sendCommand(handler,
			CommandExecutor.commandService.markMessagesRead(
				currentNetworkId(),
				conversationId,
				getUserAuthToken(),
				body
			),
			onSuccess,
			onError
		)
	}

	@JvmStatic
	fun messageAllEvent(
		handler: SubscriptionHandler?,
		eventId: Long,
		instanceIndex: String?,
		rsvpStatuses: List<RsvpResponse>,
		message: String,
		onSuccess: MNAction,
		onError: MNConsumer<CommandError>
	) {
		if(rejectIfNoUser(onError)) return

		// Unlike deleteEvent, this sends one request whatever the index is.
		val selectedUserTypes = rsvpStatuses.map { it.value }
		// A blank or null index is sent as null. Example: "" becomes null, "3" stays "3".
		val cleanIndex = instanceIndex?.takeIf { StringUtils.isNotBlank(it) }

		val data = EventMessageBody(selectedUserTypes, message, cleanIndex)

		sendCommand(handler,
			CommandExecutor.commandService.messageAllEvent(
				currentNetworkId(),
				eventId,
				data,
				getUserAuthToken()
			),
			MNConsumer { onSuccess.run() },
			onError
		)
	}

	@JvmStatic
	fun movePost(
		handler: SubscriptionHandler?,
		postId: Long,
		space: TagData,
		keepInteractions: Boolean,
		onSuccess: MNAction,
		onError: MNConsumer<CommandError>
	) {
		// Patches the post with a one-element tags array for the target space. recreate is the
		// inverse of keepInteractions, so keeping interactions sends recreate false.
		if(rejectIfNoUser(onError)) return
		sendCommand(handler,
			CommandExecutor.commandService.patchPost(
				getUserAuthToken(),
				currentNetworkId(),
				postId,
				mapOf(
					"tags" to arrayOf(space),
					"recreate" to !keepInteractions
				)
			),
			MNConsumer { onSuccess.run() },
			onError
		)
	}

	@JvmStatic
	fun post(
		handler: SubscriptionHandler?,
		draftPost: DraftPost<out PostCard>,
		onSuccess: MNConsumer<PostData>,
		onError: MNConsumer<CommandError>
	) {
		// Creates a post from the draft with the same body builder as updatePost(draft).
		if(rejectIfNoUser(onError)) return
		sendCommand(handler,
			CommandExecutor.commandService.post(
				currentNetworkId(),
				getUserAuthToken(),
				true,
				buildPostBody(draftPost)
			),
			onSuccess,
			onError
		)
	}

	@JvmStatic
	fun postChildComment(
		handler: SubscriptionHandler?,
		postId: Long,
		replyToId: Long,
		body: CommentBody?,
		onSuccess: MNConsumer<CommentData>,
		onError: MNConsumer<CommandError>
	) {
		// body may be null. The result goes through SessionResultConsumer, built with replyToId
		// and 3.
		if(rejectIfNoUser(onError)) return
		sendCommand(handler,
			CommandExecutor.commandService.postChildComment(
				currentNetworkId(),
				postId,
				replyToId,
				getUserAuthToken(),
				body
			),
			SessionResultConsumer(replyToId, onSuccess as MNConsumer<Any?>, 3),
			onError
		)
	}

	@JvmStatic
	fun postComment(
		handler: SubscriptionHandler?,
		postId: Long,
		body: CommentBody?,
		onSuccess: MNConsumer<CommentData>,
		onError: MNConsumer<CommandError>
	) {
		// The result goes through SessionResultConsumer, built with postId and 2.
		if(rejectIfNoUser(onError)) return

		sendCommand(handler,
			CommandExecutor.commandService.postComment(
				currentNetworkId(),
				postId,
				getUserAuthToken(),
				body
			),
			SessionResultConsumer(postId, onSuccess as MNConsumer<Any?>, 2),
			onError
		)
	}

	@JvmStatic
	fun ratePassword(
		handler : SubscriptionHandler?,
		email: String,
		password: String,
		onSuccess: MNConsumer<PasswordStrengthData>,
		onError: MNConsumer<CommandError>
	) {
		// Rates a password with app auth. No guard runs.
		sendCommand(handler,
			CommandExecutor.commandService.ratePassword(getAppAuthToken(), RatePasswordBody(email, password)),
			onSuccess, onError
		)
	}

	@JvmStatic
	fun readNotification(
		handler: SubscriptionHandler?,
		notificationId: Long,
		originMethod : String,
		onSuccess: MNAction,
		onError: MNConsumer<CommandError>
	) {
		// A blank originMethod is sent as null through orNullIfBlank, and the body is an empty
		// Any().
		if(rejectIfNoUser(onError)) return
		sendCommand(handler,
			CommandExecutor.commandService.readNotification(
				getUserAuthToken(),
				currentNetworkId(),
				notificationId,
				originMethod.orNullIfBlank(),
				Any()
			),
			MNConsumer { onSuccess.run() },
			onError
		)
	}

	@JvmStatic
	fun recordVideoProgress(
		handler: SubscriptionHandler?,
		postId: Long,
		videoId: Long,
		playheadPosition: Int,
		percentageWatched: Int,
		onSuccess: MNConsumer<VideoProgressData>,
		onError: MNConsumer<CommandError>
	) {
		if(rejectIfNoUser(onError)) return
		// VideoProgressBody takes the percentage before the playhead position, the reverse of this
		// method's parameters.
		val progressBody = VideoProgressBody(
			videoId,
			percentageWatched,
			playheadPosition
		)
		sendCommand(handler,
			CommandExecutor.commandService.recordVideoProgress(currentNetworkId(), postId, getUserAuthToken(), progressBody),
			onSuccess,
			onError,
		)
	}

	@JvmStatic
	fun registerNewUser(
		handler : SubscriptionHandler?,
		networkId : Long,
		user : UserBody,
		onSuccess: MNConsumer<String>,
		onError: MNConsumer<CommandError>
	) {
		// Creates a user with app auth under BUBBLE_ALL. Only the token string of the
		// UserTokenData reaches onSuccess.
		sendCommand(handler, CommandExecutor.commandService.createNewUser(networkId, getAppAuthToken(), user), MNConsumer<UserTokenData> { onSuccess.accept(it.tokenString) }, onError,
				  ServerErrorPolicy.BUBBLE_ALL)
	}

	@JvmStatic
	fun removeConversationMembers(
		handler: SubscriptionHandler?,
		conversationId: Long,
		userIds: List<Long>,
		onSuccess: MNConsumer<ConversationData>,
		onError: MNConsumer<CommandError>
	) {
		// Removes users from a conversation via RemoveConversationMembersBody.
		if(rejectIfNoUser(onError)) return
		sendCommand(handler,
			CommandExecutor.commandService.removeConversationMembers(
				currentNetworkId(),
				conversationId,
				getUserAuthToken(),
				RemoveConversationMembersBody(userIds)
			),
			onSuccess,
			onError
		)
	}

	@JvmStatic
	fun removeSavedPost(
		handler : SubscriptionHandler?,
		postId: Long,
		onSuccess : MNAction,
		onError: MNConsumer<CommandError>,
	) {
		// The MNAction is wrapped in ErrorHandlerConsumer with 4 rather than adapted inline.
		if(rejectIfNoUser(onError)) return
		sendCommand(handler,
			CommandExecutor.commandService.removeSavedPost(currentNetworkId(), postId, getUserAuthToken()),
			app.dispatch9.ErrorHandlerConsumer(4, onSuccess),
			onError
		)
	}

	/**
	 * Reply to an RSVP event
	 */
	@JvmStatic
	fun replyRsvp(
		handler : SubscriptionHandler?,
		postId: Long,
		instanceIndex : String?,
		response : RsvpResponse,
		onSuccess: MNConsumer<Any>,
		onError: MNConsumer<CommandError>
	) {
		if(rejectIfNoUser(onError)) return
		// instance_index is always present in this map, null when no instance is given, unlike
		// joinEventWaitingRoom, which leaves a null index out.
		val rsvpBody = mapOf(
			"status" to response.value,
			"instance_index" to instanceIndex
		)
		sendCommand(handler, CommandExecutor.commandService.replyRsvp(currentNetworkId(), postId, getUserAuthToken(), rsvpBody), onSuccess, onError)
	}

	@JvmStatic
	fun reportMember(
		handler : SubscriptionHandler?,
		memberId : Long,
		blockMemberType : String,
		contextId : Long?,
		contextType : String?,
		onSuccess : MNAction,
		onError : MNConsumer<CommandError>
	) {
		// ReportMemberBody takes the type, then the context type, then the context id.
		if(rejectIfNoUser(onError)) return
		sendCommand(handler,
			CommandExecutor.commandService.reportMember(
				getUserAuthToken(),
				currentNetworkId(),
				memberId,
				ReportMemberBody(blockMemberType, contextType, contextId)
			),
			MNConsumer { onSuccess.run() },
			onError
		)
	}

	@JvmStatic
	fun requestHashtags(
		handler : SubscriptionHandler?,
		term: String,
		text: String,
		spaceId: Long,
		targetEntityType: HashtagEntityType,
		targetField: HashtagField,
		onSuccess: MNConsumer<ListData<HashtagData>>,
		onError: MNConsumer<CommandError>,
	) {
		// A blank term becomes null through ifBlank, and the text is sent in RequestHashtagsBody.
		if(rejectIfNoUser(onError)) return

		sendCommand(handler,
			CommandExecutor.commandService.requestHashtags(
				getUserAuthToken(),
				currentNetworkId(),
				spaceId,
				term.ifBlank { null },
				targetEntityType.type,
				targetField.field,
				RequestHashtagsBody(text),
			),
			MNConsumer { data -> onSuccess.accept(data) },
			onError,
		)
	}

	@JvmStatic
	fun requestInviteForSpace(
		handler : SubscriptionHandler?,
		spaceId : Long,
		onSuccess: MNConsumer<SpaceRequestData>,
		onError: MNConsumer<CommandError>
	) {
		// Requests an invite to a space with an empty Any() body.
		if(rejectIfNoUser(onError)) return
		sendCommand(handler,
				CommandExecutor.commandService.requestInviteForSpace(currentNetworkId(), spaceId, getUserAuthToken(), Any()),
				onSuccess,
				onError
		)
	}

	@JvmStatic
	fun requestNetworkListEmail(
		handler : SubscriptionHandler?,
		email: String,
		onSuccess : MNAction,
		onError: MNConsumer<CommandError>
	) {
		// App auth only; the email is the whole body.
		sendCommand(handler,
				CommandExecutor.commandService.requestNetworkListEmail(getAppAuthToken(), mapOf("email" to email)),
				MNConsumer { onSuccess.run() },
				onError
		)
	}

	@JvmStatic
	fun resolveEmbeddedLink(
		handler: SubscriptionHandler?,
		link: String,
		type: String,
		onSuccess : MNBiConsumer<String, EmbeddedLinkData>,
		onError: MNBiConsumer<String, CommandError>
	) {
		// No guard runs. Both callbacks receive the original link with the result, so a caller
		// resolving several links can tell which one answered.
		val data = mapOf(
			"url" to link,
			"type" to type
		)

		sendCommand(handler,
			CommandExecutor.commandService.resolveEmbeddedLink(getUserAuthToken(), data),
			MNConsumer { linkData -> onSuccess.accept(link, linkData) },
			MNConsumer { error -> onError.accept(link, error) }
		)
	}

	@JvmStatic
	fun resolveMuat(
		handler : SubscriptionHandler?,
		networkId : Long,
		muat: String,
		onSuccess: MNConsumer<UserTokenData>,
		onError: MNConsumer<CommandError>
	) {
		// The muat string is wrapped by UserAccessTokenBody.createFromMobileUserAccessToken and
		// sent with app auth. The resulting UserTokenData goes to onSuccess.
		sendCommand(handler,
			CommandExecutor.commandService.userAccessToken(
				networkId, getAppAuthToken(),
				UserAccessTokenBody.createFromMobileUserAccessToken(muat)
			),
			onSuccess,
			onError)
	}

	@JvmStatic
	fun restoreNetworkMembership(
		handler : SubscriptionHandler?,
		onSuccess: MNConsumer<UserData>,
		onError: MNConsumer<CommandError>
	) {
		// Only a network is required. The current network id is both the path id and the body's
		// id.
		if(rejectIfNoNetwork(onError)) return
		sendCommand(handler,
				CommandExecutor.commandService.joinSpace(
						currentNetworkId(),
						getUserAuthToken(),
						mapOf("id" to currentNetworkId())
				),
				onSuccess,
				onError
		)
	}

	@JvmStatic
	fun savePost(
		handler : SubscriptionHandler?,
		postId: Long,
		onSuccess : MNAction,
		onError: MNConsumer<CommandError>,
	) {
		// The MNAction is wrapped in ActionConsumer with 1.
		if(rejectIfNoUser(onError)) return
		sendCommand(handler,
			CommandExecutor.commandService.addSavedPost(currentNetworkId(), getUserAuthToken(), SavedPostBody(postId)),
			app.dispatch9.ActionConsumer(1, onSuccess),
			onError
		)
	}

    @JvmStatic
    fun saveUser(
        handler: SubscriptionHandler?,
        userData: Map<String, Any>,
        onSuccess: MNConsumer<UserData>,
        onError: MNConsumer<CommandError>
    ) {
        // userData is sent as a raw map, and only rejectIfNoNetwork runs before it.
        if (rejectIfNoNetwork(onError)) return
        val observable = CommandExecutor.commandService.saveUser(currentNetworkId(), getUserAuthToken(), userData)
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
        if (rejectIfNoUser(onError)) return
        // Sort type and sort order are sent as their string values, and includeIntroductions is
        // passed through.
        val observable = CommandExecutor.commandService.search(
            currentNetworkId(), spaceId, getUserAuthToken(), page, perPage, term, filterTagIds, filterTypes,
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
        if (rejectIfNoUser(onError)) return
        // Searches one custom field's segments by term.
        val observable = CommandExecutor.commandService.searchCustomFieldSegments(
            getUserAuthToken(), currentNetworkId(), customFieldId, term, page, perPage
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
        // The callbacks may be null and are passed to Command.send as they are. BUBBLE_ALL applies
        // and no guard runs.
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
        if (rejectIfNoUser(onError)) return
        val commandService = CommandExecutor.commandService
        // AuthUtil.getUserAuth() is called directly; getUserAuthToken() returns the same call.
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
        // Uses the current network straight from Network.current() after no guard, with nullable
        // callbacks and BUBBLE_ALL.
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
        // The credentials are wrapped by UserAccessTokenBody.createFromCredentials, the body type
        // that userAccessToken takes.
        sendCommand(
            handler,
            CommandExecutor.commandService.sendMagicLinkEmail(
                networkId,
                getAppAuthToken(),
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
        if (rejectIfNoUser(onError)) return
        // replyToId is its own argument, placed before the true flag and the token.
        val observable = CommandExecutor.commandService.sendMessage(
            currentNetworkId(), conversationId, replyToId, true, getUserAuthToken(), message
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
        // Like sendEventLog: BUBBLE_ALL, nullable callbacks, and the fallback auth.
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
        // Uses the intermediate network and app auth, so failIfNetworkMissing is the guard.
        if (failIfNetworkMissing(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.sendVerificationEmail(
                getAppAuthToken(),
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
        // Calls the two-argument form of userAccessToken, with only the network and the
        // bearer-formatted token and no body.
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
    fun synchronizeSSOUser(handler: SubscriptionHandler?, onSuccess: MNConsumer<User>, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return
        // An empty Any() body is sent. The UserData response becomes a User through User.from.
        val observable = CommandExecutor.commandService.syncSSOUser(currentNetworkId(), getUserAuthToken(), Any())
        sendCommand(handler, observable, MNConsumer<UserData> { onSuccess.accept(User.from(it)) }, onError)
    }

    @JvmStatic
    fun unBlacklistMember(handler: SubscriptionHandler?, memberId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return
        // Reverses blacklistMember for the same member id.
        val observable = CommandExecutor.commandService.unBlacklistMember(currentNetworkId(), memberId, getUserAuthToken())
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun unBlacklistPost(handler: SubscriptionHandler?, postId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return
        // Reverses blacklistPost for the same post id.
        val observable = CommandExecutor.commandService.unBlacklistPost(currentNetworkId(), postId, getUserAuthToken())
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun unFollowUser(
        handler: SubscriptionHandler?,
        memberId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        val observable = CommandExecutor.commandService.unFollowUser(currentNetworkId(), memberId, getUserAuthToken())
        // The MNAction is wrapped with memberId in MemberActionConsumer with 0, where followUser
        // passes 1.
        sendCommand(handler, observable, MemberActionConsumer(memberId, onSuccess, 0), onError)
    }

    @JvmStatic
    fun unlinkWallet(handler: SubscriptionHandler?, wallet: Wallet, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return
        // The wallet is identified by wallet.id in the request.
        val observable = CommandExecutor.commandService.unlinkWallet(currentNetworkId(), wallet.id, getUserAuthToken())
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
        if (rejectIfNoUser(onError)) return
        // Sets the user's reaction on a chat message via UpdateReactionBody.
        val observable = CommandExecutor.commandService.updateChatReaction(
            getUserAuthToken(), currentNetworkId(), conversationId, messageId, UpdateReactionBody(emojiReaction)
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
        if (rejectIfNoUser(onError)) return
        // replyToId may be null. The edited comment goes to onSuccess.
        val observable = CommandExecutor.commandService.updateComment(
            currentNetworkId(), postId, commentId, replyToId, getUserAuthToken(), body
        )
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun updateCommentReaction(handler: SubscriptionHandler?, postId: Long, commentId: Long, reaction: String, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return
        // Sets the user's reaction on a comment.
        val observable = CommandExecutor.commandService.updateCommentReaction(
            getUserAuthToken(), currentNetworkId(), postId, commentId, UpdateReactionBody(reaction)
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
        // App auth only. The installation update carries just device_token, and no network is
        // involved.
        val observable = CommandExecutor.commandService.updateInstallation(
            getAppAuthToken(),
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
        if (rejectIfNoUser(onError)) return
        // The body comes from LiveSpaceUpdateBody.create with the single camera-off-tiles flag.
        val observable = CommandExecutor.commandService.updateLiveSpace(
            getUserAuthToken(),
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
        if (rejectIfNoUser(onError)) return
        // Patches the post with a single key, the same patchPost endpoint that movePost uses.
        val observable = CommandExecutor.commandService.patchPost(
            getUserAuthToken(),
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
        if (rejectIfNoUser(onError)) return
        // state may be null. The updated course progress goes to onSuccess.
        val observable = CommandExecutor.commandService.updatePostProgress(currentNetworkId(), postId, getUserAuthToken(), state)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun updatePostReaction(handler: SubscriptionHandler?, postId: Long, reaction: String, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return
        // Sets the user's reaction on a post.
        val observable = CommandExecutor.commandService.updatePostReaction(
            getUserAuthToken(), currentNetworkId(), postId, UpdateReactionBody(reaction)
        )
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun updatePostToDraft(handler: SubscriptionHandler?, postId: Long, onSuccess: MNConsumer<PostData>, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return
        // Reuses updatePost with a body holding only id and status "draft".
        val body = mapOf("id" to postId, "status" to "draft")
        val observable = CommandExecutor.commandService.updatePost(
            currentNetworkId(), postId, getUserAuthToken(), true, body
        )
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun updateSpaceLastSeen(handler: SubscriptionHandler?, spaceId: Long, lastSeenIds: List<String>, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return
        // The same updateSpace endpoint serves the notification setting and the table-of-contents
        // flag, each time with a single key.
        val observable = CommandExecutor.commandService.updateSpace(
            currentNetworkId(), spaceId, getUserAuthToken(), mapOf("last_seen_feed_ids" to lastSeenIds)
        )
        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    @JvmStatic
    fun validateIdentity(handler: SubscriptionHandler?,
                         networkId: Long,
                         email: String,
                         onSuccess: MNConsumer<Boolean>,
                         onError: MNConsumer<CommandError>) {
        // Checks an email with app auth on the caller's network, and onSuccess gets a Boolean.
        sendCommand(
            handler,
            CommandExecutor.commandService.validateIdentity(
                networkId,
                getAppAuthToken(),
                ValidateIdentityBody(email)
            ),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun uploadAsset(handler: SubscriptionHandler?,
                    assetStyle: AssetStyle,
                    bmp: Bitmap? = null,
                    assetSourceUrl: String = String.empty(),
                    inputType: String? = null,
                    isMainImage: Boolean,
                    originalAspectRatio: Float? = null,
                    onSuccess: MNConsumer<AssetData?>,
                    onError: MNConsumer<CommandError>) {
        // No guard runs. The bitmap or source URL goes into AssetUploadBody with the flags, under
        // BUBBLE_PAYMENT.
        sendCommand(
            handler,
            CommandExecutor.commandService.uploadAsset(
                getUserAuthToken(),
                AssetUploadBody(assetStyle, bmp, assetSourceUrl, inputType, isMainImage, originalAspectRatio)
            ),
            onSuccess,
            onError,
            ServerErrorPolicy.BUBBLE_PAYMENT
        )
    }

    @JvmStatic
    fun updateSpaceNotificationSetting(handler: SubscriptionHandler?,
                                       spaceId: Long,
                                       receiveNotifications: Boolean,
                                       onSuccess: MNAction,
                                       onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return
        // Sends only receive_notifications for the space.
        sendCommand(
            handler,
            CommandExecutor.commandService.updateSpace(
                currentNetworkId(),
                spaceId,
                getUserAuthToken(),
                mapOf("receive_notifications" to receiveNotifications)
            ),
            MNConsumer { onSuccess.run() }, onError
        )
    }

    @JvmStatic
    fun updateSpaceTableOfContentsSeen(handler: SubscriptionHandler?,
                                       courseId: Long,
                                       onSuccess: MNAction,
                                       onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return
        // courseId is sent as the space id, and the body clears has_new_coursework.
        sendCommand(
            handler,
            CommandExecutor.commandService.updateSpace(
                currentNetworkId(),
                courseId,
                getUserAuthToken(),
                mapOf("has_new_coursework" to false)
            ),
            MNConsumer { onSuccess.run() }, onError
        )
    }

    @JvmStatic
    fun updateWelcomeChecklistItemProgress(handler: SubscriptionHandler?,
                                           body: WelcomeChecklistItemBody,
                                           onSuccess: MNConsumer<WelcomeChecklistItemUpdateData>,
                                           onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return
        // The network id is passed twice, as the network and as the space, as in
        // fetchWelcomeChecklist.
        sendCommand(
            handler,
            CommandExecutor.commandService.updateWelcomeChecklistItemProgress(
                getUserAuthToken(),
                currentNetworkId(),
                currentNetworkId(),
                body
            ),
            onSuccess, onError
        )
    }

    @JvmStatic
    fun uploadAssetMultipart(handler: SubscriptionHandler?,
                             assetStyle: AssetStyle,
                             requestBody: MultipartBody.Part,
                             isMainImage: Boolean,
                             externalAssetId: Long?,
                             originalAspectRatio: Float?,
                             onSuccess: MNConsumer<AssetData?>,
                             onError: MNConsumer<CommandError>) {
        // -1 becomes null. Example: -1 or null sends null, while 99 is sent as is.
        val assetId = if (externalAssetId == -1L) null else externalAssetId
        sendCommand(
            handler,
            CommandExecutor.commandService.uploadAssetMultipart(
                getUserAuthToken(),
                requestBody,
                isMainImage,
                assetId,
                assetStyle.value,
                originalAspectRatio,
                true
            ),
            onSuccess,
            onError,
            ServerErrorPolicy.BUBBLE_PAYMENT
        )
    }

    @JvmStatic
    fun uploadKalturaVideoAsset(handler: SubscriptionHandler?,
                                requestBody: MultipartBody.Part,
                                uploadUrl: String,
                                onSuccess: MNConsumer<KalturaUploadData>,
                                onError: MNConsumer<CommandError>): Command<KalturaUploadData> {
        // UrlUtil splits the upload URL into an endpoint and its embedded parameters. The endpoint
        // becomes the base of a dynamic service, and the parameters travel with the multipart
        // body.
        val (baseUrl, embeddedParams) = UrlUtil.divideEndpointAndParams(uploadUrl)

        // Get a dynamic command service for the upload URL's endpoint
        val dynamicService = CommandExecutor.getDynamicCommandService(baseUrl, false)

        // Execute the request
        return sendCommand(
            handler,
            dynamicService.uploadKalturaVideoAsset(embeddedParams, requestBody),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun uploadLivestreamSessionLogToS3(
        handler: SubscriptionHandler?,
        presignedUrl: String,
        contentType: String,
        bodyBytes: ByteArray,
        onSuccess: MNConsumer<Any>,
        onError: MNConsumer<CommandError>,
    ) {
        // Only the base part of the split is kept for the dynamic service, and the full
        // presignedUrl is what the request is given.
        val (baseUrl) = UrlUtil.divideEndpointAndParams(presignedUrl)
        val dynamicService = CommandExecutor.getDynamicCommandService(baseUrl, false)
        // A contentType that is not a valid media type becomes null through toMediaTypeOrNull
        // instead of throwing.
        val body = bodyBytes.toRequestBody(contentType.toMediaTypeOrNull())
        val command = Command<Any>(ServerErrorPolicy.BUBBLE_ALL)
        // The response is cast to Observable<Any> to fit Command<Any> under BUBBLE_ALL.
        command.send(
            handler,
            dynamicService.uploadLivestreamSessionLogToS3(presignedUrl, body) as Observable<Any>,
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun userAccessToken(handler: SubscriptionHandler?,
                        networkId: Long,
                        tokenBody: UserAccessTokenBody,
                        onSuccess: MNConsumer<UserTokenData?>,
                        onError: MNConsumer<CommandError>) {
        // Sends the caller's token body with app auth under BUBBLE_SESSION.
        sendCommand(
            handler,
            CommandExecutor.commandService.userAccessToken(
                networkId,
                getAppAuthToken(),
                tokenBody
            ),
            onSuccess,
            onError,
            ServerErrorPolicy.BUBBLE_SESSION
        )
    }

    @JvmStatic
    fun validateMemberIdsForMention(handler: SubscriptionHandler?,
                                    spaceId: Long,
                                    memberIds: List<Long>,
                                    onSuccess: MNConsumer<ListData<MemberData?>?>,
                                    onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return
        // The ids go in the body as user_ids, and the response may hold null members.
        sendCommand(
            handler,
            CommandExecutor.commandService.validateMemberIdsForMention(
                currentNetworkId(),
                spaceId,
                getUserAuthToken(),
                mapOf("user_ids" to memberIds)
            ),
            onSuccess, onError
        )
    }

    @JvmStatic
    fun verifyEmail(handler: SubscriptionHandler?,
                    code: String,
                    onSuccess: MNAction,
                    onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return
        // Sends the verification code in ValidateVerificationCodeBody.
        sendCommand(
            handler,
            CommandExecutor.commandService.verifyEmail(
                getUserAuthToken(),
                currentNetworkId(),
                ValidateVerificationCodeBody(code)
            ),
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    fun createInternalMembershipStatus(handler: SubscriptionHandler?,
                                       bundleId: Long,
                                       planId: Long,
                                       bundleInviteToken: String?,
                                       onSuccess: MNConsumer<InternalMembershipStatusData>,
                                       onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return
        // The third body argument is always false. Both the invite token and the deep-link bundle
        // token are sent, as in getBundle.
        sendCommand(
            handler,
            CommandExecutor.commandService.createInternalMembershipStatus(
                getUserAuthToken(),
                currentNetworkId(),
                InternalCreateMembershipStatusBody(
                    bundleId,
                    planId,
                    false,
                    bundleInviteToken,
                    DeepLinkContext.getBundleTokenOrNull()
                ),
            ),
            onSuccess,
            onError,
        )
    }

    fun createExternalMembershipStatus(handler: SubscriptionHandler?,
                                       bundleId: Long,
                                       planId: Long,
                                       bundleInviteToken: String?,
                                       onSuccess: MNConsumer<ExternalMembershipStatusData>,
                                       onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return
        // The same body shape as the internal variant, sent to the external membership endpoint.
        sendCommand(
            handler,
            CommandExecutor.commandService.createExternalMembershipStatus(
                getUserAuthToken(),
                currentNetworkId(),
                ExternalCreateMembershipStatusBody(
                    bundleId,
                    planId,
                    false,
                    bundleInviteToken,
                    DeepLinkContext.getBundleTokenOrNull()
                ),
            ),
            onSuccess,
            onError,
        )
    }

    fun fetchInternalMembershipStatus(handler: SubscriptionHandler?,
                                      bundleId: Long,
                                      onSuccess: MNConsumer<InternalMembershipStatusData>,
                                      onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return
        // Fetches the internal membership status for one bundle.
        sendCommand(
            handler,
            CommandExecutor.commandService.fetchInternalMembershipStatus(
                getUserAuthToken(),
                currentNetworkId(),
                bundleId
            ),
            onSuccess,
            onError,
        )
    }

    fun fetchExternalMembershipStatus(handler: SubscriptionHandler?,
                                      onSuccess: MNConsumer<ExternalMembershipStatusData>,
                                      onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return
        // Fetches the external membership status, which takes no bundle id.
        sendCommand(
            handler,
            CommandExecutor.commandService.fetchExternalMembershipStatus(
                getUserAuthToken(),
                currentNetworkId()
            ),
            onSuccess,
            onError,
        )
    }

    fun deleteInternalMembershipStatus(handler: SubscriptionHandler?,
                                       bundleId: Long,
                                       onSuccess: MNAction,
                                       onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return
        // Deletes the internal membership status for one bundle.
        sendCommand(
            handler,
            CommandExecutor.commandService.deleteInternalMembershipStatus(
                getUserAuthToken(),
                currentNetworkId(),
                bundleId
            ),
            MNConsumer { onSuccess.run() },
            onError,
        )
    }

    fun fetchRequestAccessQuestions(handler: SubscriptionHandler?,
                                    onSuccess: MNConsumer<List<RequestAccessQuestionData>>,
                                    onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return
        // The list is passed to onSuccess through a new MNConsumer, unchanged.
        sendCommand(
            handler,
            CommandExecutor.commandService.fetchRequestAccessQuestions(
                getUserAuthToken(),
                currentNetworkId()
            ),
            MNConsumer { onSuccess.accept(it) },
            onError,
        )
    }

    fun fetchProfileQuestionAnswers(handler: SubscriptionHandler?,
                                    bundleId: Long,
                                    onSuccess: MNConsumer<RequestAccessAnswerListData>,
                                    onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return
        // Fetches the saved answers for one bundle.
        sendCommand(
            handler,
            CommandExecutor.commandService.fetchProfileQuestionAnswers(
                getUserAuthToken(),
                currentNetworkId(),
                bundleId
            ),
            onSuccess,
            onError,
        )
    }

    fun fetchRequestAccessStatus(handler: SubscriptionHandler?,
                                 onSuccess: MNConsumer<RequestAccessStatusData>,
                                 onError: MNConsumer<CommandError>) {
        if (rejectIfNoUser(onError)) return
        // Fetches the request-access status for the current network.
        sendCommand(
            handler,
            CommandExecutor.commandService.fetchRequestAccessStatus(
                getUserAuthToken(),
                currentNetworkId()
            ),
            onSuccess,
            onError,
        )
    }

    fun bookmarkTarget(handler: SubscriptionHandler?,
                       targetableType: TargetableType,
                       targetableId: Long,
                       onSuccess: MNAction,
                       onError: MNConsumer<CommandError>,
    ) {
        if (rejectIfNoUser(onError)) return
        // andThen emits the success item only after the bookmark call completes. If the call
        // fails, the error reaches onError and no item is emitted.
        val observable = CommandExecutor.commandService.bookmarkTarget(
            authToken = getUserAuthToken(),
            networkId = currentNetworkId(),
            body = BookmarkBody(targetableType, targetableId)
        ).andThen(Observable.just(Any()))

        sendCommand(handler, observable, MNConsumer { onSuccess.run() }, onError)
    }

    fun generateAboutMe(handler: SubscriptionHandler?,
                        payload: AboutMeQuestions,
                        onSuccess: MNConsumer<AboutMeData>,
                        onError: MNConsumer<CommandError>) {
        // Needs only a network and uses the fallback auth. The body is built from the questions by
        // AboutMeBody.createFromQuestions.
        if (rejectIfNoNetwork(onError)) return

        sendCommand(
            handler,
            CommandExecutor.commandService.generateAboutMe(
                AuthUtil.getUserAuthWithFallback(),
                currentNetworkId(),
                AboutMeBody.createFromQuestions(payload)
            ),
            onSuccess,
            onError,
        )
    }

    fun enhanceText(handler: SubscriptionHandler?,
                    body: TextEnhancementRequestBody,
                    onSuccess: MNConsumer<TextEnhancementResponseData>,
                    onError: MNConsumer<CommandError>) {
        // No guard runs and no network id is sent; only the fallback auth and the body.
        sendCommand(
            handler,
            CommandExecutor.commandService.enhancementText(
                authToken = AuthUtil.getUserAuthWithFallback(),
                textEnhancementRequestBody = body
            ),
            onSuccess,
            onError,
        )
    }

    fun fetchConversationStarter(handler: SubscriptionHandler?,
                                 recipientId: Long?,
                                 onSuccess: MNConsumer<String>,
                                 onError: MNConsumer<CommandError>) {
        // recipientId may be null, and the network comes straight from Network.current().
        if (rejectIfNoUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.fetchConversationStarter(
                AuthUtil.getUserAuth(),
                Network.current().id,
                recipientId
            ),
            MNConsumer { onSuccess.accept(it) },
            onError,
        )
    }

    fun deleteMFAAuthenticator(handler: SubscriptionHandler?,
                               onSuccess: MNConsumer<Any>,
                               onError: MNConsumer<CommandError>,
    ) {
        if (rejectIfNoUser(onError)) return
        // Deletes the user's MFA authenticator on the current network.
        sendCommand(
            handler,
            CommandExecutor.commandService.deleteMFAAuthenticator(
                authToken = getUserAuthToken(),
                networkId = currentNetworkId(),
            ),
            onSuccess,
            onError
        )
    }

    fun getAboutMeQuestions(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<AboutMeQuestionsData>,
        onError: MNConsumer<CommandError>,
    ) {
        // Needs only a network, with the fallback auth.
        if (rejectIfNoNetwork(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.getAboutMeQuestions(AuthUtil.getUserAuthWithFallback(), currentNetworkId()),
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
        // Needs only a network, with the fallback auth.
        if (rejectIfNoNetwork(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.aiChatCompletionItems(AuthUtil.getUserAuthWithFallback(), currentNetworkId(), body),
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
        // Needs only a network, with the fallback auth.
        if (rejectIfNoNetwork(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.aiChatCompletionYesNo(AuthUtil.getUserAuthWithFallback(), currentNetworkId(), body),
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
        if (rejectIfNoUser(onError)) return
        // Fetches an artifact by its uuid.
        sendCommand(
            handler,
            CommandExecutor.commandService.getArtifact(getUserAuthToken(), currentNetworkId(), uuid),
            onSuccess,
            onError
        )
    }

    fun getLanritorIndicator(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<LanritorIndicatorData>,
        onError: MNConsumer<CommandError>,
        perChat: Boolean?
    ) {
        if (rejectIfNoUser(onError)) return
        // perChat may be null and is passed as given.
        sendCommand(
            handler,
            CommandExecutor.commandService.getLanritorIndicator(getUserAuthToken(), currentNetworkId(), perChat),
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
        // Fetches the user's reactions within one conversation.
        sendCommand(
            handler,
            CommandExecutor.commandService.getCurrentUserChatReactions(
                currentNetworkId(),
                conversationId,
                getUserAuthToken()
            ),
            onSuccess,
            onError
        )
    }

    fun getCurrentUserCommentReactions(
        handler: SubscriptionHandler,
        postId: Long,
        page: Int,
        perPage: Int,
        onSuccess: (ListData<CurrentUserEmojiReactionData>) -> Unit,
        onError: (CommandError) -> Unit
    ) {
        // Lambda variant: the guard and both callbacks are adapted to MNConsumer.
        if (rejectIfNoUser(MNConsumer<CommandError> { onError(it) })) return
        sendCommand(
            handler,
            CommandExecutor.commandService.getCurrentUserCommentReactions(
                currentNetworkId(),
                postId,
                page,
                perPage,
                getUserAuthToken()
            ),
            MNConsumer { onSuccess(it) },
            MNConsumer { onError(it) },
        )
    }

    fun getCurrentUserGamificationSummary(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<GamificationSummaryData>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        // Fetches the signed-in user's gamification summary.
        sendCommand(
            handler,
            CommandExecutor.commandService.getCurrentUserGamificationSummary(getUserAuthToken(), currentNetworkId()),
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
        // Lambda variant for the user's post reactions, paged.
        if (rejectIfNoUser(MNConsumer<CommandError> { onError(it) })) return
        sendCommand(
            handler,
            CommandExecutor.commandService.getCurrentUserPostReactions(
                currentNetworkId(),
                page,
                perPage,
                getUserAuthToken()
            ),
            MNConsumer { onSuccess(it) },
            MNConsumer { onError(it) }
        )
    }

    fun getFeedForAboutPage(
        handler: SubscriptionHandler?,
        query: PinnedFeedQuery,
        onSuccess: MNConsumer<ListData<SearchResultData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        // Uses the same endpoint as the pinned branch of getFeed, but reactions are always false
        // and the raw ListData reaches onSuccess with no IndexedConsumer.
        sendCommand(
            handler,
            CommandExecutor.commandService.getPinnedFeedResults(
                getUserAuthToken(),
                currentNetworkId(),
                query.spaceId,
                query.pinType,
                true,
                false,
                query.getPaginatorQueryMap()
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
        // Fetches the streaks of userId.
        sendCommand(
            handler,
            CommandExecutor.commandService.getGamificationStreaks(getUserAuthToken(), currentNetworkId(), userId),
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
        // Lists the gift definitions of the current network.
        sendCommand(
            handler,
            CommandExecutor.commandService.getGiftDefinitions(getUserAuthToken(), currentNetworkId()),
            onSuccess,
            onError
        )
    }

    fun getIndicators(
        handler: SubscriptionHandler?,
        networkId: Long,
        onSuccess: MNConsumer<ListData<IndicatorData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        // Uses the caller's networkId with the flag true, after checking for a user on the current
        // network.
        sendCommand(
            handler,
            CommandExecutor.commandService.getIndicators(getUserAuthToken(), networkId, true),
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
        // Fetches the latest quiz attempt for a post.
        sendCommand(
            handler,
            CommandExecutor.commandService.getLatestQuizAttempt(currentNetworkId(), postId, getUserAuthToken()),
            onSuccess,
            onError
        )
    }

    fun getNetworkSwitcherIndicators(
        handler: SubscriptionHandler?,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<NetworkSwitcherIndicatorData>>,
        onError: MNConsumer<CommandError>
    ) {
        // App auth only. No guard runs and no network id is sent.
        sendCommand(
            handler,
            CommandExecutor.commandService.getNetworkSwitcherIndicators(getAppAuthToken(), page, perPage),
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
        // Fetches one quiz attempt by post id and attempt id.
        sendCommand(
            handler,
            CommandExecutor.commandService.getQuizAttempt(currentNetworkId(), postId, attemptId, getUserAuthToken()),
            onSuccess,
            onError
        )
    }

    fun getRoleMap(
        handler: SubscriptionHandler?,
        networkId: Long,
        spaceId: Long,
        onSuccess: MNConsumer<RoleMapData>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        // Uses the caller's network and space ids for the role map.
        sendCommand(
            handler,
            CommandExecutor.commandService.getRoleMap(getUserAuthToken(), networkId, spaceId),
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
        // The service takes userId before the network id.
        sendCommand(
            handler,
            CommandExecutor.commandService.getSpecificUserGamificationSummary(getUserAuthToken(), userId, currentNetworkId()),
            onSuccess,
            onError
        )
    }

    fun getTextEnhancementTypes(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<TextEnhancementTypeData>>,
        onError: MNConsumer<CommandError>
    ) {
        // No guard runs; only the fallback auth is sent.
        sendCommand(
            handler,
            CommandExecutor.commandService.getTextEnhancementTypes(AuthUtil.getUserAuthWithFallback()),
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
        // Lambda variant for the users who reacted to one chat message with one emoji.
        if (rejectIfNoUser(MNConsumer<CommandError> { onError(it) })) return
        sendCommand(
            handler,
            CommandExecutor.commandService.getUsersReactions(
                currentNetworkId(),
                conversationId,
                messageId,
                baseEmoji,
                page,
                perPage,
                getUserAuthToken()
            ),
            MNConsumer { onSuccess(it) },
            MNConsumer { onError(it) }
        )
    }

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
        // Needs only a network. The body comes from AiInteractionBody.createForOpenAiInteraction.
        sendCommand(
            handler,
            CommandExecutor.commandService.rateAiInteraction(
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
        // All gift details go in SendGiftBody, and the response is ignored.
        sendCommand(
            handler,
            CommandExecutor.commandService.sendGift(
                getUserAuthToken(),
                currentNetworkId(),
                SendGiftBody(userId, giftDefinitionId, contextType, contextId, message)
            ),
            MNConsumer { onSuccess() },
            onError
        )
    }

    fun sendImportedSubscriptionsVerificationEmail(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<EmailValidationData>,
        onError: MNConsumer<CommandError>,
    ) {
        if (rejectIfNoUser(onError)) return
        // Sends the verification email for imported subscriptions.
        sendCommand(
            handler,
            CommandExecutor.commandService.sendImportedSubscriptionsVerificationEmail(
                currentNetworkId(),
                getUserAuthToken()
            ),
            onSuccess,
            onError
        )
    }

    fun setupMFAAuthenticator(
        handler: SubscriptionHandler?,
        networkId: Long,
        userToken: String,
        secret: String,
        mfaVerificationCode: String,
        onComplete: MNConsumer<Any>,
        onError: MNConsumer<CommandError>
    ) {
        // No guard runs. The user token and network come from the caller and the token is
        // bearer-formatted; onComplete gets the raw response.
        sendCommand(
            handler,
            CommandExecutor.commandService.setupMFAAuthenticator(
                AuthUtil.formatBearer(userToken),
                networkId,
                MFASetupBody(
                    MFASetupTotpBody(
                        mfaVerificationCode,
                        secret
                    )
                )
            ),
            onComplete,
            onError
        )
    }

    fun submitProfileQuestionAnswers(
        handler: SubscriptionHandler?,
        answers: RequestAccessBody,
        bundleId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        // The answers are sent for one bundle, and the response is ignored.
        sendCommand(
            handler,
            CommandExecutor.commandService.submitProfileQuestionAnswers(
                getUserAuthToken(),
                currentNetworkId(),
                bundleId,
                answers
            ),
            MNConsumer { onSuccess() },
            onError
        )
    }

    fun submitQuizAttempt(
        handler: SubscriptionHandler?,
        postId: Long,
        quizAttempt: QuizAttemptThinData,
        onSuccess: MNConsumer<QuizAttemptData>,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        // Only the attempt's id is sent from quizAttempt.
        sendCommand(
            handler,
            CommandExecutor.commandService.submitQuizAttempt(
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
        // Sends request-access answers for the current network.
        sendCommand(
            handler,
            CommandExecutor.commandService.submitRequestAccessAnswers(
                getUserAuthToken(),
                currentNetworkId(),
                answers
            ),
            MNConsumer { onSuccess() },
            onError
        )
    }

    fun unbookmarkTarget(
        handler: SubscriptionHandler?,
        targetableType: TargetableType,
        targetableId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (rejectIfNoUser(onError)) return
        // The unbookmark call only completes, so a placeholder item is emitted to reach the success callback
        val result = CommandExecutor.commandService.unbookmarkTarget(
            getUserAuthToken(),
            currentNetworkId(),
            BookmarkBody(
                targetableType,
                targetableId
            )
        ).andThen(Observable.just(Any()))
        sendCommand(
            handler,
            result,
            MNConsumer { onSuccess() },
            onError
        )
    }

    fun updateMuteForConversation(
        handler: SubscriptionHandler?,
        conversationId: Long,
        muted: Boolean,
        onSuccess: MNAction?,
        onError: MNConsumer<CommandError>
    ) {
        // The service gets the inverse of muted, so muted true sends false, with the conversation
        // id passed as the space. onSuccess is optional.
        if (rejectIfNoUser(onError)) return
        val result = CommandExecutor.commandService.updateMuteForSpace(
            AuthUtil.getUserAuth(),
            Network.current().id,
            conversationId,
            !muted
        )
        sendCommand(
            handler,
            result,
            MNConsumer { onSuccess?.invoke() },
            onError
        )
    }

    fun verifyMFAAuthenticator(
        handler: SubscriptionHandler?,
        userToken: String,
        networkId: Long,
        mfaVerificationCode: String,
        onComplete: MNConsumer<Any>,
        onError: MNConsumer<CommandError>
    ) {
        // No guard runs. The caller's token is bearer-formatted and sent with the code.
        sendCommand(
            handler,
            CommandExecutor.commandService.verifyMFAAuthenticator(
                AuthUtil.formatBearer(userToken),
                networkId,
                MFAVerificationBody(mfaVerificationCode)),
            onComplete,
            onError
        )
    }

    /** True while debug cache-bypass mode is on; reads then ask the server not to answer from its cache. */
    fun shouldBypassCache(): Boolean = CommandExecutor.isCacheBypassModeEnabled

    /**
     * Gets the signed-in user of the given network with its raw user token, as getUser does.
     */
    @JvmStatic
    fun getCurrentUser(
        handler: SubscriptionHandler?,
        networkId: Long,
        userToken: String,
        onSuccess: MNConsumer<User>,
        onError: MNConsumer<CommandError>
    ) {
        // Wraps the raw token with formatBearer. The UserData response becomes a User through
        // User.from.
        sendCommand(handler, CommandExecutor.commandService.getUser(networkId, AuthUtil.formatBearer(userToken)), MNConsumer<UserData> { onSuccess.accept(User.from(it)) }, onError)
    }

    /**
     * Gets the signed-in user of the current network; forceRefresh asks past the cache.
     */
    @JvmStatic
    fun getCurrentUser(
        handler: SubscriptionHandler?,
        forceRefresh: Boolean,
        onSuccess: MNConsumer<UserData>,
        onError: MNConsumer<CommandError>?
    ) {
        // onError may be null. This wrapper turns a null onError into a no-op, so the guard and
        // the request can share one non-null consumer.
        val errorConsumer = MNConsumer<CommandError> { error -> onError?.accept(error) }
        if (rejectIfNoUser(errorConsumer)) return
        // Either forceRefresh or cache-bypass mode being on makes the flag true.
        sendCommand(
            handler,
            CommandExecutor.commandService.getCurrentUser(currentNetworkId(), getUserAuthToken(), forceRefresh || shouldBypassCache()),
            onSuccess,
            errorConsumer
        )
    }

    /**
     * Sends one chat message; a reply carries its parent id in the body's replyToId.
     */
    @JvmStatic
    fun sendChatMessage(
        handler: SubscriptionHandler?,
        conversationId: Long,
        body: ChatMessageBody,
        onSuccess: MNConsumer<ChatMessageData>,
        onError: MNConsumer<CommandError>
    ) {
        // Forwards to sendMessage with body.replyToId as the reply id.
        sendMessage(handler, conversationId, body, body.replyToId, onSuccess, onError)
    }

    /**
     * Reports a member from a piece of content (contextId/contextType name it); the outcome is not
     * passed back.
     */
    @JvmStatic
    fun reportUser(
        handler: SubscriptionHandler?,
        memberId: Long,
        contextId: Long?,
        contextType: String?,
        reportType: String
    ) {
        // Both callbacks are empty lambdas, converted by SAM conversion to MNAction and
        // MNConsumer.
        reportMember(handler, memberId, reportType, contextId, contextType, {}, {})
    }

    @JvmStatic
    fun unfollowUser(
        handler: SubscriptionHandler?,
        memberId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // Delegates to unFollowUser; only the casing of the name differs.
        unFollowUser(handler, memberId, onSuccess, onError)
    }
}
