/*
 * Declares the server's HTTP endpoints as Retrofit methods. Retrofit builds the implementation at
 * runtime from the annotations, so each method's verb, path template and parameter annotations are
 * its whole contract. The calls return RxJava 2 Observables, except two that return Completable; a
 * request runs only when the result is subscribed, and each new subscription sends it again.
 * Parameter order differs from method to method, and many ids are plain Longs. Kotlin callers pass
 * them by position, so a swapped network id and space id still compiles and reaches the wrong
 * path.
 */
package com.syrino.android.app.network

import com.syrino.android.app.analytics.json.body.EventLogBody
import com.syrino.android.app.models.spaces.api.Space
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
import com.syrino.android.features.aboutmegenerator.json.request.AboutMeBody
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeData
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeQuestionsData
import com.syrino.android.features.ai.json.request.AiChatArrayBody
import com.syrino.android.features.ai.json.request.AiChatBooleanBody
import com.syrino.android.features.ai.json.request.AiChatTextBody
import com.syrino.android.features.ai.json.request.AiInteractionBody
import com.syrino.android.features.ai.json.response.AiChatArrayData
import com.syrino.android.features.ai.json.response.AiChatBooleanData
import com.syrino.android.features.ai.json.response.AiChatTextData
import com.syrino.android.features.customfields.json.CustomFieldData
import com.syrino.android.features.emailverification.data.requests.SendVerificationEmailBody
import com.syrino.android.features.emailverification.data.requests.ValidateVerificationCodeBody
import com.syrino.android.features.flexspaces.data.NavigationMenuData
import com.syrino.android.features.flexspaces.data.SolmeBexMicroWithRoleData
import com.syrino.android.features.gamification.data.GamificationSummaryData
import com.syrino.android.features.gamification.data.GiftDefinitionData
import com.syrino.android.features.gamification.data.GiftTransactionData
import com.syrino.android.features.gamification.data.request.SendGiftBody
import com.syrino.android.features.hashtags.json.data.HashtagData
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
import com.syrino.android.features.mfa.data.MFAVerificationBody
import com.syrino.android.features.migration.json.response.EmailValidationData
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
import com.syrino.android.features.search.data.HighlightedHashtagData
import com.syrino.android.features.textenhancement.json.request.TextEnhancementRequestBody
import com.syrino.android.features.textenhancement.json.response.TextEnhancementResponseData
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import com.syrino.android.features.webui.data.EmbedSsoTokenData
import com.syrino.android.features.welcomechecklist.models.json.body.WelcomeChecklistItemBody
import com.syrino.android.features.welcomechecklist.models.json.data.WelcomeChecklistData
import com.syrino.android.features.welcomechecklist.models.json.data.WelcomeChecklistItemUpdateData
import okhttp3.MultipartBody
import com.syrino.android.data.json.AppTokenData
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.MemberSimilarityData
import io.reactivex.Completable
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.Part
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The app's REST API (Retrofit). Paths are relative to the server base URL; most sit under
 * api/v1/networks/{network_id}. The Authorization header carries the app or user token that the
 * caller picked (NetworkPresenter reads it from AuthUtil).
 */
interface CommandService
{
    // bypass_cache is a non-null Boolean, so every call sends it as "true" or "false".
    @GET("api/v1/networks/{network_id}/network_detail")
    fun getNetworkDetail(
        @Path("network_id") networkId: Long,
        @Header("Authorization") authorization: String,
        @Query("bypass_cache") bypassCache: Boolean
    ): Observable<NetworkData>

    // Shares its PATCH path with patchPost. This variant also sends the full flag and parses the
    // reply as PostData, while patchPost accepts any reply. @JvmSuppressWildcards keeps the map's
    // value type free of a Java wildcard, which Retrofit would reject when it builds the method.
    @PATCH("api/v1/networks/{network_id}/posts/{post_id}/post")
    fun updatePost(        @Path("network_id") networkId: Long,
        @Path("post_id") postId: Long,
        @Header("Authorization") authorization: String,
        @Query("full") full: Boolean,
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): Observable<PostData>

    // Retrofit leaves out a @Query whose value is null, so either token can be dropped.
    // bypass_cache is always sent.
    @GET("api/v1/networks/{network_id}/bundles/{bundle_id}/bundle")
    fun getBundle(
        @Path("network_id") networkId: Long,
        @Path("bundle_id") bundleId: Long,
        @Query("bundle_token_or_null") bundleTokenOrNull: String?,
        @Query("bundle_invite_token") bundleInviteToken: String?,
        @Header("Authorization") authorization: String,
        @Query("bypass_cache") bypassCache: Boolean
    ): Observable<BundleData>

    // The reply is parsed as the user's UserData.
    @POST("api/v1/networks/{network_id}/accept_terms")
    fun acceptTerms(
        @Path("network_id") networkId: Long,
        @Header("Authorization") authorization: String,
        @Body body: AcceptTermsBody
    ): Observable<UserData>

    // The reply is the whole ConversationData, not just the added members.
    @POST("api/v1/networks/{network_id}/conversations/{conversation_id}/add_conversation_members")
    fun addConversationMembers(
        @Path("network_id") networkId: Long,
        @Path("conversation_id") conversationId: Long,
        @Header("Authorization") authorization: String,
        @Body body: AddConversationMembersBody
    ): Observable<ConversationData>

    // The poll answer goes in a free-form map body; the wildcard suppression is needed for the
    // same reason as in updatePost.
    @POST("api/v1/networks/{network_id}/posts/{post_id}/answer_poll")
    fun answerPoll(
        @Path("network_id") networkId: Long,
        @Path("post_id") postId: Long,
        @Header("Authorization") authorization: String,
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): Observable<AnswerData>

    // A partial update: only the keys in the map are sent, and the reply is the updated
    // ConversationData.
    @PATCH("api/v1/networks/{network_id}/conversations/{conversation_id}")
    fun updateConversation(
        @Path("network_id") networkId: Long,
        @Path("conversation_id") conversationId: Long,
        @Header("Authorization") authorization: String,
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): Observable<ConversationData>

    // POST with no @Body, so Retrofit sends an empty request body. The reply is parsed into Any.
    @POST("api/v1/networks/{network_id}/conversations/{conversation_id}/archive_conversation")
    fun archiveConversation(
        @Path("network_id") networkId: Long,
        @Path("conversation_id") conversationId: Long,
        @Header("Authorization") authorization: String
    ): Observable<Any>

    // Takes three path ids in network, post, comment order. The BlacklistTypeBody is serialized as
    // the JSON body.
    @POST("api/v1/networks/{network_id}/posts/{post_id}/comments/{comment_id}/blacklist_comment")
    fun blacklistComment(
        @Path("network_id") networkId: Long,
        @Path("post_id") postId: Long,
        @Path("comment_id") commentId: Long,
        @Header("Authorization") authorization: String,
        @Body blackListBody: BlacklistTypeBody
    ): Observable<Any>

    // No body. unBlacklistMember sends a DELETE to members/{member_id}/member, which is a
    // different path from this one.
    @POST("api/v1/networks/{network_id}/members/{member_id}/blacklist_member")
    fun blacklistMember(
        @Path("network_id") networkId: Long,
        @Path("member_id") memberId: Long,
        @Header("Authorization") authorization: String
    ): Observable<Any>

    // unBlacklistPost sends a DELETE to this same blacklist_post path.
    @POST("api/v1/networks/{network_id}/posts/{post_id}/blacklist_post")
    fun blacklistPost(
        @Path("network_id") networkId: Long,
        @Path("post_id") postId: Long,
        @Header("Authorization") authorization: String,
        @Body blackListBody: BlacklistTypeBody
    ): Observable<Any>

    // POST with no body; every option rides in the query string. Each of bundle_token, tax_id and
    // wallet_address is omitted when null.
    @POST("api/v1/networks/{network_id}/bundles/{bundle_id}/plans/{plan_id}/buy_bundle")
    fun buyBundle(        @Path("network_id") networkId: Long,
        @Path("bundle_id") bundleId: Long,
        @Path("plan_id") planId: Long,
        @Query("bundle_token") bundleToken: String?,
        @Query("tax_id") taxId: String?,
        @Query("wallet_address") walletAddress: String?,
        @Header("Authorization") authorization: String
    ): Observable<Any>

    // POST with no body, keyed only by bundle id.
    @POST("api/v1/networks/{network_id}/bundles/{bundle_id}/cancel_bundle")
    fun cancelBundle(
        @Path("network_id") networkId: Long,
        @Path("bundle_id") bundleId: Long,
        @Header("Authorization") authorization: String
    ): Observable<Any>

    // Uses @HTTP with hasBody because Retrofit's @DELETE cannot carry a body, and the reaction to
    // remove travels in DeleteReactionBody. Authorization is the first parameter here.
    @HTTP(method = "DELETE", path = "api/v1/networks/{network_id}/conversations/{conversation_id}/messages/{message_id}/chat_reaction", hasBody = true)
    fun deleteChatReaction(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("conversation_id") conversationId: Long,
        @Path("message_id") messageId: Long,
        @Body body: DeleteReactionBody
    ): Observable<Any>

    // PATCH with no @Body, so Retrofit sends an empty body. The new plan id goes in the path.
    @PATCH("api/v1/networks/{network_id}/bundles/{bundle_id}/new_plans/{new_plan_id}/bundle_plan")
    fun changeBundlePlan(
        @Path("network_id") networkId: Long,
        @Path("bundle_id") bundleId: Long,
        @Path("new_plan_id") newPlanId: Long,
        @Header("Authorization") authorization: String
    ): Observable<Any>

    // The parent space id is a path segment. The LiveSpaceBody is serialized as the request body.
    @POST("api/v1/networks/{network_id}/parent_spaces/{parent_space_id}/create_live_space")
    fun createLiveSpace(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("parent_space_id") parentSpaceId: Long,
        @Body body: LiveSpaceBody
    ): Observable<CreateLiveSpaceData?>

    // Unlike most deletes here, the reply is parsed as ChatMessageDeletedData rather than Any.
    @DELETE("api/v1/networks/{network_id}/conversations/{conversation_id}/messages/{message_id}/message")
    fun deleteMessage(
        @Path("network_id") networkId: Long,
        @Path("conversation_id") conversationId: Long,
        @Path("message_id") messageId: Long,
        @Header("Authorization") authorization: String
    ): Observable<ChatMessageDeletedData>

    // POST with no body; the live space id is the only input besides the network.
    @POST("api/v1/networks/{network_id}/live_spaces/{live_space_id}/end_live_space")
    fun endLiveSpace(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("live_space_id") liveSpaceId: Long
    ): Observable<Any>

    // Retrofit repeats filter_types once per list element and skips null elements. An empty list
    // sends no filter_types at all. per_group is always sent.
    @GET("api/v1/networks/{network_id}/spaces/{space_id}/discovery_contents")
    fun fetchDiscoveryContents(
        @Path("network_id") networkId: Long,
        @Path("space_id") spaceId: Long,
        @Header("Authorization") authorization: String,
        @Query("per_group") perGroup: Int,
        @Query("filter_types") filterTypes: List<String?>
    ): Observable<ListData<DiscoveryGroupData?>>

    // Authorization comes first, then the network id and member id.
    @GET("api/v1/networks/{network_id}/members/{member_id}/member_similarities")
    fun fetchMemberSimilarities(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("member_id") memberId: Long
    ): Observable<MemberSimilarityData>

    // page and per_page are plain Ints, so both are always sent.
    @GET("api/v1/networks/{network_id}/spaces/{space_id}/welcome_checklist")
    fun getWelcomeChecklist(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("space_id") spaceId: Long,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Observable<WelcomeChecklistData?>

    // The DELETE goes to the same user path that getUser reads and saveUser patches. Only the verb
    // tells them apart.
    @DELETE("api/v1/networks/{network_id}/user")
    fun deleteUser(@Path("network_id") networkId: Long, @Header("Authorization") authorization: String): Observable<Any>

    // A DELETE with a body, hence @HTTP. instance_index is omitted when null. Authorization is the
    // last parameter.
    @HTTP(method = "DELETE", path = "api/v1/networks/{network_id}/events/{event_id}/event_instance", hasBody = true)
    fun deleteEventInstance(
        @Path("network_id") networkId: Long,
        @Path("event_id") eventId: Long,
        @Query("instance_index") instanceIndex: String?,
        @Body body: EventMessageBody,
        @Header("Authorization") authorization: String
    ): Observable<Any>

    // Takes the same EventMessageBody type as messageAllEvent. Authorization is last.
    @HTTP(method = "DELETE", path = "api/v1/networks/{network_id}/events/{event_id}/event", hasBody = true)
    fun deleteEvent(
        @Path("network_id") networkId: Long,
        @Path("event_id") eventId: Long,
        @Body body: EventMessageBody,
        @Header("Authorization") authorization: String
    ): Observable<Any>

    // The path segment is solme_bexs, with the id named solme_bex_id.
    @DELETE("api/v1/networks/{network_id}/solme_bexs/{solme_bex_id}/ownable_space_membership")
    fun deleteOwnableSpaceMembership(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("solme_bex_id") solmeBexId: Long
    ): Observable<Any>

    // Same path as getPost and the two PATCH methods; only the verb differs.
    @DELETE("api/v1/networks/{network_id}/posts/{post_id}/post")
    fun deletePost(
        @Path("network_id") networkId: Long,
        @Path("post_id") postId: Long,
        @Header("Authorization") authorization: String
    ): Observable<Any>

    // A DELETE with a body, like deletePostReaction's chat and comment counterparts.
    @HTTP(method = "DELETE", path = "api/v1/networks/{network_id}/posts/{post_id}/post_reaction", hasBody = true)
    fun deletePostReaction(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("post_id") postId: Long,
        @Body body: DeleteReactionBody
    ): Observable<Any>

    // Same path that updateComment patches.
    @DELETE("api/v1/networks/{network_id}/posts/{post_id}/comments/{comment_id}/comment")
    fun deleteComment(
        @Path("network_id") networkId: Long,
        @Path("post_id") postId: Long,
        @Path("comment_id") commentId: Long,
        @Header("Authorization") authorization: String
    ): Observable<Any>

    // A DELETE with a body; the three path ids come after Authorization.
    @HTTP(method = "DELETE", path = "api/v1/networks/{network_id}/posts/{post_id}/comments/{comment_id}/comment_reaction", hasBody = true)
    fun deleteCommentReaction(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("post_id") postId: Long,
        @Path("comment_id") commentId: Long,
        @Body body: DeleteReactionBody
    ): Observable<Any>

    // Keyed by course id. There is no body, and the reply is parsed into Any.
    @DELETE("api/v1/networks/{network_id}/courses/{course_id}/course_progress")
    fun deleteCourseProgress(
        @Path("network_id") networkId: Long,
        @Path("course_id") courseId: Long,
        @Header("Authorization") authorization: String
    ): Observable<Any>

    // Sits outside the networks/{network_id} prefix. It sends a UserBody, the same body type as
    // createNewUser.
    @POST("api/v1/create_network")
    fun createNetwork(@Header("Authorization") authorization: String, @Body user: UserBody): Observable<NetworkData>

    // Also outside any network. The reply is parsed as AppTokenData.
    @POST("api/v1/create_application_token")
    fun createApplicationToken(@Header("Authorization") authorization: String, @Body userInfoBody: UserInfoBody): Observable<AppTokenData>

    // Takes only the Authorization header and no other input.
    @GET("api/v1/configuration")
    fun getConfiguration(@Header("Authorization") authorization: String): Observable<AppConfigData>

    // Authorization is the last parameter here.
    @POST("api/v1/networks/{network_id}/create_wallet")
    fun createWallet(
        @Path("network_id") networkId: Long,
        @Body createWalletBody: CreateWalletBody,
        @Header("Authorization") authorization: String
    ): Observable<Wallet?>

    // POST with no body.
    @POST("api/v1/networks/{network_id}/cancel_imported_subscriptions")
    fun cancelImportedSubscriptions(@Path("network_id") networkId: Long, @Header("Authorization") authorization: String): Observable<Any?>

    // Returns a single banner rather than a list.
    @GET("api/v1/networks/{network_id}/marketing_banner")
    fun getMarketingBanner(@Path("network_id") networkId: Long, @Header("Authorization") authorization: String): Observable<MarketingBannerData?>

    // The banner id is an Int, unlike the Long ids used elsewhere in this interface.
    @POST("api/v1/networks/{network_id}/banners/{banner_id}/dismiss_marketing_banner")
    fun dismissMarketingBanner(
        @Path("network_id") networkId: Long,
        @Path("banner_id") bannerId: Int,
        @Header("Authorization") authorization: String,
        @Body dismissBody: MarketingBannerDismissBody
    ): Observable<Any?>

    // Four parameters before the map body. The attendee id is the third path segment.
    @POST("api/v1/networks/{network_id}/live_spaces/{live_space_id}/attendees/{attendee_id}/demote_live_attendee")
    fun demoteLiveAttendee(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("live_space_id") liveSpaceId: Long,
        @Path("attendee_id") attendeeId: Long,
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): Observable<Any>

    // The prompt id is a String, and Retrofit URL-encodes it into the path. is_permanent is always
    // sent.
    @POST("api/v1/networks/{network_id}/prompts/{prompt_id}/dismiss_prompt")
    fun dismissPrompt(
        @Path("network_id") networkId: Long,
        @Path("prompt_id") promptId: String,
        @Query("is_permanent") isPermanent: Boolean,
        @Header("Authorization") authorization: String
    ): Observable<Any>

    // Sends a free-form map body.
    @POST("api/v1/networks/{network_id}/finalize_imported_subscriptions")
    fun finalizeImportedSubscriptions(
        @Path("network_id") networkId: Long,
        @Header("Authorization") authorization: String,
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): Observable<Any>

    // The member to follow travels in MemberBody, not in the path. unFollowUser instead puts the
    // member id in the path.
    @POST("api/v1/networks/{network_id}/follow_user")
    fun followUser(
        @Path("network_id") networkId: Long,
        @Header("Authorization") authorization: String,
        @Body body: MemberBody
    ): Observable<Any>

    // POST with no body and no network id.
    @POST("api/v1/generate_network_name")
    fun generateNetworkName(@Header("Authorization") authorization: String): Observable<NameSuggestionData>

    // The text variant of three completion endpoints; aiChatCompletionItems and
    // aiChatCompletionYesNo use typed bodies and replies of their own.
    @POST("api/v1/networks/{network_id}/ai_chat_completion")
    fun aiChatCompletion(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Body body: AiChatTextBody
    ): Observable<AiChatTextData>

    // Authorization comes after both path ids.
    @GET("api/v1/networks/{network_id}/announcements/{announcement_id}/announcement")
    fun getAnnouncement(
        @Path("network_id") networkId: Long,
        @Path("announcement_id") announcementId: Long,
        @Header("Authorization") authorization: String
    ): Observable<AnnouncementData>

    // Paged. The items are parsed as SearchResultData.
    @GET("api/v1/networks/{network_id}/bundles/{bundle_id}/bundle_products")
    fun getBundleProducts(
        @Path("network_id") networkId: Long,
        @Path("bundle_id") bundleId: Long,
        @Header("Authorization") authorization: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Observable<ListData<SearchResultData>>

    // Each filter string is omitted when null. legacyGetBundles hits this same path with query
    // names ending in "_value", so the server sees whichever set the caller picked.
    @GET("api/v1/networks/{network_id}/bundles")
    fun getBundles(
        @Path("network_id") networkId: Long,
        @Header("Authorization") authorization: String,
        @Query("space_ids") spaceIds: String?,
        @Query("excluded_bundle_ids") excludedBundleIds: String?,
        @Query("space_types") spaceTypes: String?,
        @Query("group_types") groupTypes: String?,
        @Query("gate_types") gateTypes: String?
    ): Observable<ListData<BundleThinData>>

    // The path id is a bundle package id, not a bundle id. members_query is omitted when null.
    @GET("api/v1/networks/{network_id}/bundle_packages/{bundle_package_id}/bundle_members")
    fun getBundleMembers(
        @Path("network_id") networkId: Long,
        @Path("bundle_package_id") bundlePackageId: Long,
        @Header("Authorization") authorization: String,
        @Query("members_query") membersQuery: String?,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Observable<ListData<MemberData>>

    // Each of the four comment ids is omitted when null, so callers set only the bounds they need.
    // get_reactions and per_page are always sent.
    @GET("api/v1/networks/{network_id}/posts/{post_id}/children_comments")
    fun getChildrenComments(        @Path("network_id") networkId: Long,
        @Path("post_id") postId: Long,
        @Header("Authorization") authorization: String,
        @Query("comment_id") commentId: Long?,
        @Query("parent_comment_id") parentCommentId: Long?,
        @Query("max_comment_id") maxCommentId: Long?,
        @Query("min_comment_id") minCommentId: Long?,
        @Query("get_reactions") getReactions: Boolean,
        @Query("per_page") perPage: Int
    ): Observable<ListData<CommentData>>

    // The parameter is named authentication, but it still fills the Authorization header.
    // base_emoji is required.
    @GET("api/v1/networks/{network_id}/posts/{post_id}/comments/{comment_id}/comment_users_reactions")
    fun getCommentUsersReactions(
        @Header("Authorization") authentication: String,
        @Path("network_id") networkId: Long,
        @Path("post_id") postId: Long,
        @Path("comment_id") commentId: Long,
        @Query("base_emoji") baseEmoji: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Observable<ListData<UsersReactionsData>>

    // Same query set as getChildrenComments without parent_comment_id.
    @GET("api/v1/networks/{network_id}/posts/{post_id}/comments")
    fun getComments(        @Path("network_id") networkId: Long,
        @Path("post_id") postId: Long,
        @Header("Authorization") authorization: String,
        @Query("comment_id") commentId: Long?,
        @Query("max_comment_id") maxCommentId: Long?,
        @Query("min_comment_id") minCommentId: Long?,
        @Query("get_reactions") getReactions: Boolean,
        @Query("per_page") perPage: Int
    ): Observable<ListData<CommentData>>

    // The conversation id is a path segment.
    @GET("api/v1/networks/{network_id}/conversations/{conversation_id}/conversation")
    fun getConversation(
        @Path("network_id") networkId: Long,
        @Path("conversation_id") conversationId: Long,
        @Header("Authorization") authorization: String
    ): Observable<ConversationData>

    // audiences is an array. Retrofit repeats the parameter for each element and leaves it out
    // when the array is null. search and filters are omitted when null.
    @GET("api/v1/networks/{network_id}/conversations")
    fun getConversations(
        @Path("network_id") networkId: Long,
        @Header("Authorization") authorization: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("search") search: String?,
        @Query("filters") filters: String?,
        @Query("audiences") audiences: Array<Long>?
    ): Observable<ListData<ConversationData>>

    // The header parameter is named authentication, yet it sets Authorization.
    @GET("api/v1/networks/{network_id}/courses/{course_id}/content")
    fun getCourseContent(
        @Path("network_id") networkId: Long,
        @Path("course_id") courseId: Long,
        @Header("Authorization") authentication: String
    ): Observable<ListData<CourseContentTinyData>>

    // The reply is parsed as CourseProgressData, the same type updatePostProgress returns.
    @GET("api/v1/networks/{network_id}/courses/{course_id}/course_progress_map")
    fun getCourseProgressMap(
        @Path("network_id") networkId: Long,
        @Path("course_id") courseId: Long,
        @Header("Authorization") authentication: String
    ): Observable<CourseProgressData>

    // Scoped to one member's custom field. searchCustomFieldSegments covers the same segments
    // network-wide with a search term.
    @GET("api/v1/networks/{network_id}/members/{member_id}/custom_fields/{custom_field_id}/custom_field_segments")
    fun getCustomFieldSegments(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("member_id") memberId: Long,
        @Path("custom_field_id") customFieldId: Long,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Observable<ListData<SegmentData>>

    // visibilities and segment_count are plain strings. response_types is repeated once per
    // element.
    @GET("api/v1/networks/{network_id}/members/{member_id}/custom_fields")
    fun getCustomFields(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("member_id") memberId: Long,
        @Query("visibilities") visibilities: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("segment_count") segmentCount: String,
        @Query("response_types") responseTypes: List<String>
    ): Observable<ListData<CustomFieldData>>

    // Takes only the network id and Authorization.
    @GET("api/v1/networks/{network_id}/customer_data")
    fun getCustomerData(@Path("network_id") networkId: Long, @Header("Authorization") authorization: String): Observable<CustomerData>

    // Retrofit URL-encodes url as a query value; a null url is left out. Sits outside any network.
    @GET("api/v1/deep_link")
    fun getDeepLink(@Header("Authorization") authorization: String, @Query("url") url: String?): Observable<LinkData>

    // embed_provider is required.
    @GET("api/v1/networks/{network_id}/embed_sso_token")
    fun getEmbedSsoToken(
        @Path("network_id") networkId: Long,
        @Header("Authorization") authorization: String,
        @Query("embed_provider") embedProvider: String
    ): Observable<EmbedSsoTokenData>

    // Keyed by post id, not event id.
    @GET("api/v1/networks/{network_id}/posts/{post_id}/event_export_data")
    fun getEventExportData(
        @Path("network_id") networkId: Long,
        @Path("post_id") postId: Long,
        @Header("Authorization") authorization: String
    ): Observable<EventExportData>

    // Returns EventData, whereas the next and previous instance endpoints return
    // EventInstanceData.
    @GET("api/v1/networks/{network_id}/events/{event_id}/event_instance")
    fun getEventInstance(        @Path("network_id") networkId: Long,
        @Path("event_id") eventId: Long,
        @Query("instance_index") instanceIndex: String?,
        @Query("full") full: Boolean,
        @Header("Authorization") authorization: String
    ): Observable<EventData>

    // The reply is a bare JSON list, not ListData. value is required, instance_index is optional,
    // and Authorization is last.
    @GET("api/v1/networks/{network_id}/events/{event_id}/event_members_by_rsvp")
    fun getEventMembersByRSVP(
        @Path("network_id") networkId: Long,
        @Path("event_id") eventId: Long,
        @Query("value") value: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("instance_index") instanceIndex: String?,
        @Header("Authorization") authorization: String
    ): Observable<List<MemberData>>

    // instance_index is omitted when null.
    @GET("api/v1/networks/{network_id}/events/{event_id}/event_pass_data")
    fun getEventPassData(
        @Path("network_id") networkId: Long,
        @Path("event_id") eventId: Long,
        @Query("instance_index") instanceIndex: String?,
        @Header("Authorization") authorization: String
    ): Observable<EventPassData>

    // Retrofit adds each paginator map entry as its own query parameter. filter_tag_ids is
    // repeated per element and omitted when null, as are the two filter_query strings.
    @GET("api/v1/networks/{network_id}/spaces/{space_id}/space_feed")
    fun getSpaceFeed(        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("space_id") spaceId: Long,
        @QueryMap paginatorQueryMap: Map<String, String>,
        @Query("filter_tag_ids") filterTagIds: LongArray?,
        @Query("filter_query_values") filterQueryValues: String?,
        @Query("filter_query_sort") filterQuerySort: String?,
        @Query("include_introduction_posts") includeIntroductionPosts: Boolean,
        @Query("full") full: Boolean,
        @Query("get_reactions") getReactions: Boolean
    ): Observable<ListData<FeedData>>

    // Paging comes only from the query map; the booleans are always sent.
    @GET("api/v1/networks/{network_id}/members/{member_id}/member_feed")
    fun getMemberFeed(        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("member_id") memberId: Long,
        @Query("full") full: Boolean,
        @Query("get_reactions") getReactions: Boolean,
        @QueryMap paginatorQueryMap: Map<String, String>
    ): Observable<ListData<FeedData>>

    // Same GET path as getPinnedFeedResults; only the parsed item type differs. pin_type is
    // omitted when null.
    @GET("api/v1/networks/{network_id}/spaces/{space_id}/pinned_feed")
    fun getPinnedFeed(        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("space_id") spaceId: Long,
        @Query("pin_type") pinType: String?,
        @Query("full") full: Boolean,
        @Query("get_reactions") getReactions: Boolean,
        @QueryMap paginatorQueryMap: Map<String, String>
    ): Observable<ListData<FeedData>>

    /** Unpins every item of one pin type ("posts", "events", ...) in a space (hosts and moderators). */
    @DELETE("api/v1/networks/{network_id}/spaces/{space_id}/pinned_feed")
    fun removePinnedItems(        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("space_id") spaceId: Long,
        @Query("pin_type") pinType: String
    ): Observable<Any>

    /** The same pinned feed, read as search results (the about page's post list). */
    @GET("api/v1/networks/{network_id}/spaces/{space_id}/pinned_feed")
    fun getPinnedFeedResults(        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("space_id") spaceId: Long,
        @Query("pin_type") pinType: String?,
        @Query("full") full: Boolean,
        @Query("get_reactions") getReactions: Boolean,
        @QueryMap paginatorQueryMap: Map<String, String>
    ): Observable<ListData<SearchResultData>>

    // Items are parsed as PostData, not the FeedData used by the other feeds.
    @GET("api/v1/networks/{network_id}/saved_posts")
    fun getSavedPosts(        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Query("full") full: Boolean,
        @Query("get_reactions") getReactions: Boolean,
        @QueryMap paginatorQueryMap: Map<String, String>
    ): Observable<ListData<PostData>>

    // referral_token and invite_token are omitted when null. intervals_disabled is always sent.
    @GET("api/v1/networks/{network_id}/spaces/{space_id}/solme_bex")
    fun getSolmeBex(        @Path("network_id") networkId: Long,
        @Path("space_id") spaceId: Long,
        @Header("Authorization") authorization: String,
        @Query("referral_token") referralToken: String?,
        @Query("invite_token") inviteToken: String?,
        @Query("intervals_disabled") intervalsDisabled: Boolean
    ): Observable<SearchResultData>

    // Each gate string is repeated in the query; an empty array sends none.
    @GET("api/v1/networks/{network_id}/space_collections/{space_collection_id}/solme_bex_collection_spaces")
    fun getSolmeBexCollectionSpaces(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("space_collection_id") spaceCollectionId: Long,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("supported_internal_plan_gates") supportedInternalPlanGates: Array<String>
    ): Observable<ListData<SearchResultData>>

    // Takes only the network id and Authorization.
    @GET("api/v1/networks/{network_id}/solme_bex_navigation")
    fun getSolmeBexNavigation(@Path("network_id") networkId: Long, @Header("Authorization") authorization: String): Observable<NavigationMenuData>

    // This path ends in followed_members and has the same signature as getFollowingMembers, so the
    // two are easy to swap.
    @GET("api/v1/networks/{network_id}/members/{member_id}/followed_members")
    fun getFollowedMembers(
        @Path("network_id") networkId: Long,
        @Path("member_id") memberId: Long,
        @Header("Authorization") authorization: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Observable<ListData<MemberData>>

    // Counterpart of getFollowedMembers: same parameters, different last path segment.
    @GET("api/v1/networks/{network_id}/members/{member_id}/following_members")
    fun getFollowingMembers(
        @Path("network_id") networkId: Long,
        @Path("member_id") memberId: Long,
        @Header("Authorization") authorization: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Observable<ListData<MemberData>>

    // One of several network-level purchase lists that share the PurchasedBundleTinyData item
    // type.
    @GET("api/v1/networks/{network_id}/free")
    fun getFree(@Path("network_id") networkId: Long, @Header("Authorization") authorization: String): Observable<ListData<PurchasedBundleTinyData>>

    // The three nullable filters are each omitted when null.
    @GET("api/v1/networks/{network_id}/spaces/{space_id}/generated_segments")
    fun getGeneratedSegments(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("space_id") spaceId: Long,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("member_id") memberId: Long?,
        @Query("min_members") minMembers: Int?,
        @Query("per_group") perGroup: Int?
    ): Observable<ListData<GeneratedSegmentData>>

    // Sits outside any network. pos and term are omitted when null.
    @GET("api/v1/gifs")
    fun getGifs(        @Header("Authorization") authorization: String,
        @Query("pos") pos: String?,
        @Query("per_page") perPage: Int,
        @Query("term") term: String?
    ): Observable<TenorGifData>

    // The direction enum is sent in its converted string form.
    @GET("api/v1/networks/{network_id}/gift_definitions_leaderboard")
    fun getGiftDefinitionsLeaderboard(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Query("direction") direction: LeaderboardDirection
    ): Observable<LeaderboardResponseJson>

    // Both enums are sent as query strings, next to the gift definition path id.
    @GET("api/v1/networks/{network_id}/gift_definitions/{gift_definition_id}/gift_leaderboard")
    fun getGiftLeaderboard(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("gift_definition_id") giftDefinitionId: Long,
        @Query("direction") direction: LeaderboardDirection,
        @Query("aggregation_period") aggregationPeriod: AggregationPeriod
    ): Observable<LeaderboardResponseJson>

    // Takes three path ids: network, user and transaction.
    @GET("api/v1/networks/{network_id}/users/{user_id}/gift_transactions/{gift_transaction_id}/gift_transaction")
    fun getGiftTransaction(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("user_id") userId: Long,
        @Path("gift_transaction_id") giftTransactionId: Long
    ): Observable<GiftTransactionData>

    // type and field are required. requestHashtags sends the same three queries as a POST with a
    // body.
    @GET("api/v1/networks/{network_id}/spaces/{space_id}/hashtags")
    fun getHashtags(        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("space_id") spaceId: Long,
        @Query("term") term: String?,
        @Query("type") type: String,
        @Query("field") field: String
    ): Observable<ListData<HashtagData>>

    // The map's value type is nullable, yet Retrofit throws on a null value in a @QueryMap.
    // Entries without a value must be removed before the call.
    @GET("api/v1/networks/{network_id}/spaces/{space_id}/highlighted_hashtags")
    fun getHighlightedHashtags(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("space_id") spaceId: Long,
        @QueryMap paginationQueryMap: Map<String, String?>
    ): Observable<ListData<HighlightedHashtagData>>

    // Sends page but no per_page.
    @GET("api/v1/networks/{network_id}/imported_subscriptions")
    fun getImportedSubscriptions(
        @Path("network_id") networkId: Long,
        @Header("Authorization") authorization: String,
        @Query("page") page: Int
    ): Observable<ListData<PurchasedBundleTinyData>>

    // No paging parameters.
    @GET("api/v1/networks/{network_id}/installments")
    fun getInstallments(@Path("network_id") networkId: Long, @Header("Authorization") authorization: String): Observable<ListData<PurchasedBundleTinyData>>

    // Keyed by post id; paged.
    @GET("api/v1/networks/{network_id}/posts/{post_id}/instructors")
    fun getInstructors(
        @Path("network_id") networkId: Long,
        @Path("post_id") postId: Long,
        @Header("Authorization") authorization: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Observable<ListData<MemberData>>

    // invite_token is a required query value.
    @GET("api/v1/networks/{network_id}/invite_token")
    fun getInviteToken(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Query("invite_token") inviteToken: String
    ): Observable<InviteData>

    // Sits outside any network. The body is a map whose values may not be null.
    @POST("api/v1/request_kaltura_upload_grant")
    fun requestKalturaUploadGrant(@Body args: Map<String, @JvmSuppressWildcards Any>, @Header("Authorization") authorization: String): Observable<KalturaGrantData>

    // Authorization comes first, then three path ids.
    @GET("api/v1/networks/{network_id}/live_spaces/{live_space_id}/attendees/{attendee_id}/live_attendee")
    fun getLiveAttendee(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("live_space_id") liveSpaceId: Long,
        @Path("attendee_id") attendeeId: Long
    ): Observable<LiveAttendeeData>

    // Takes the live space id only.
    @GET("api/v1/networks/{network_id}/live_spaces/{live_space_id}/live_space")
    fun getLiveSpace(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("live_space_id") liveSpaceId: Long
    ): Observable<LiveSpaceData>

    // Each role enum in the array becomes its own roles parameter. term is required.
    @GET("api/v1/networks/{network_id}/live_spaces/{live_space_id}/live_space_attendees")
    fun getLiveSpaceAttendees(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("live_space_id") liveSpaceId: Long,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("term") term: String,
        @Query("roles") roles: Array<LiveBroadcastRole>
    ): Observable<ListData<LiveAttendeeData>>

    // Authorization comes before the network id.
    @GET("api/v1/networks/{network_id}/live_space_usage")
    fun getLiveSpaceUsage(@Header("Authorization") authorization: String, @Path("network_id") networkId: Long): Observable<LiveSpaceUsageData>

    // Not paged; the whole list comes back in one reply.
    @GET("api/v1/networks/{network_id}/live_spaces")
    fun getLiveSpaces(@Header("Authorization") authorization: String, @Path("network_id") networkId: Long): Observable<ListData<LiveSpaceData>>

    // Sits outside any network and takes only Authorization.
    @GET("api/v1/livestream_session_log_upload_url")
    fun getLivestreamSessionLogUploadUrl(@Header("Authorization") authorization: String): Observable<LogUploadUrlData>

    // search_term is non-null, so it is always sent.
    @GET("api/v1/networks/{network_id}/location_suggestions")
    fun getLocationSuggestions(
        @Path("network_id") networkId: Long,
        @Header("Authorization") authorization: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("search_term") searchTerm: String
    ): Observable<ListData<LocationData>>

    // Same path that unBlacklistMember sends a DELETE to.
    @GET("api/v1/networks/{network_id}/members/{member_id}/member")
    fun getMember(
        @Path("network_id") networkId: Long,
        @Path("member_id") memberId: Long,
        @Header("Authorization") authorization: String
    ): Observable<MemberData>

    // last_instance_index is omitted when null. per_page is always sent.
    @GET("api/v1/networks/{network_id}/spaces/{space_id}/members/{member_id}/member_event_instances")
    fun getMemberEventInstances(
        @Path("network_id") networkId: Long,
        @Path("space_id") spaceId: Long,
        @Path("member_id") memberId: Long,
        @Header("Authorization") authorization: String,
        @Query("last_instance_index") lastInstanceIndex: String?,
        @Query("per_page") perPage: Int
    ): Observable<ListData<EventInstanceData>>

    // Items are parsed as SolmeBexMicroWithRoleData.
    @GET("api/v1/networks/{network_id}/members/{member_id}/member_flex_spaces")
    fun getMemberFlexSpaces(
        @Path("network_id") networkId: Long,
        @Path("member_id") memberId: Long,
        @Header("Authorization") authorization: String
    ): Observable<ListData<SolmeBexMicroWithRoleData>>

    // The path id is named user_id here, not member_id.
    @GET("api/v1/networks/{network_id}/users/{user_id}/member_personal_links")
    fun getMemberPersonalLinks(
        @Path("network_id") networkId: Long,
        @Path("user_id") userId: Long,
        @Header("Authorization") authorization: String
    ): Observable<ListData<EmbeddedLinkData>>

    // term is omitted when null.
    @GET("api/v1/networks/{network_id}/members_for_mention")
    fun getMembersForMention(
        @Path("network_id") networkId: Long,
        @Header("Authorization") authorization: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("term") term: String?
    ): Observable<ListData<MemberData>>

    // Scoped to a space; member_id is optional.
    @GET("api/v1/networks/{network_id}/spaces/{space_id}/members_near_you")
    fun getSpaceMembersNearYou(
        @Path("network_id") networkId: Long,
        @Path("space_id") spaceId: Long,
        @Header("Authorization") authorization: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("member_id") memberId: Long?
    ): Observable<ListData<MemberData>>

    // threads is always sent.
    @GET("api/v1/networks/{network_id}/conversations/{conversation_id}/messages/{message_id}/message")
    fun getMessage(
        @Path("network_id") networkId: Long,
        @Path("conversation_id") conversationId: Long,
        @Path("message_id") messageId: Long,
        @Query("threads") threads: Boolean,
        @Header("Authorization") authorization: String
    ): Observable<ChatMessageData>

    // The three message-id bounds and reply_to_id are each omitted when null. Every boolean is
    // always sent. Paging uses page_size rather than per_page.
    @GET("api/v1/networks/{network_id}/conversations/{conversation_id}/messages")
    fun getMessages(        @Path("network_id") networkId: Long,
        @Path("conversation_id") conversationId: Long,
        @Header("Authorization") authorization: String,
        @Query("max_message_id") maxMessageId: Long?,
        @Query("min_message_id") minMessageId: Long?,
        @Query("message_id") messageId: Long?,
        @Query("reply_to_id") replyToId: Long?,
        @Query("reconnected") reconnected: Boolean,
        @Query("include_reactions") includeReactions: Boolean,
        @Query("are_threads_enabled") areThreadsEnabled: Boolean,
        @Query("page_size") pageSize: Int,
        @Query("include_thread_counts") includeThreadCounts: Boolean
    ): Observable<ListData<ChatMessageData>>

    // Takes only the network id and Authorization.
    @GET("api/v1/networks/{network_id}/mobile_user_access_token")
    fun getMobileUserAccessToken(@Path("network_id") networkId: Long, @Header("Authorization") authorization: String): Observable<MobileAccessToken>

    // Keyed by post id.
    @GET("api/v1/networks/{network_id}/posts/{post_id}/more_posts")
    fun getMorePosts(
        @Path("network_id") networkId: Long,
        @Path("post_id") postId: Long,
        @Header("Authorization") authorization: String
    ): Observable<MorePostsData>

    // Member-scoped, unlike the space-scoped getSpaceMembersNearYou.
    @GET("api/v1/networks/{network_id}/members/{member_id}/nearby_members")
    fun getNearbyMembers(
        @Path("network_id") networkId: Long,
        @Path("member_id") memberId: Long,
        @Header("Authorization") authorization: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Observable<ListData<MemberData>>

    // Lists networks outside any single network; term is omitted when null.
    @GET("api/v1/networks")
    fun getNetworks(
        @Header("Authorization") authorization: String,
        @Query("term") term: String?,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Observable<ListData<NetworkData>>

    // instance_index is omitted when null.
    @GET("api/v1/networks/{network_id}/events/{event_id}/next_event_instance")
    fun getNextEventInstance(
        @Path("network_id") networkId: Long,
        @Path("event_id") eventId: Long,
        @Query("instance_index") instanceIndex: String?,
        @Header("Authorization") authorization: String
    ): Observable<EventInstanceData>

    // Takes three Long path ids in a row: network, space, user.
    @GET("api/v1/networks/{network_id}/spaces/{space_id}/users/{user_id}/similar_members")
    fun getSimilarMembers(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("space_id") spaceId: Long,
        @Path("user_id") userId: Long,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Observable<ListData<MemberData>>

    // Not paged.
    @GET("api/v1/networks/{network_id}/notifications/{notification_id}/notification_members")
    fun getNotificationMembers(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("notification_id") notificationId: Long
    ): Observable<ListData<MemberData>>

    // Authorization comes before the network id.
    @GET("api/v1/networks/{network_id}/notifications")
    fun getNotifications(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Observable<ListData<NotificationData>>

    // Space-scoped and not paged.
    @GET("api/v1/networks/{network_id}/spaces/{space_id}/notify_all_count")
    fun getNotifyAllCount(
        @Path("network_id") networkId: Long,
        @Path("space_id") spaceId: Long,
        @Header("Authorization") authorization: String
    ): Observable<NotifyAllData>

    // Sits outside any network.
    @GET("api/v1/onboarding")
    fun getOnboarding(@Header("Authorization") authorization: String): Observable<OnboardingData>

    // Authorization comes before the network id, unlike getPurchases.
    @GET("api/v1/networks/{network_id}/other_purchases")
    fun getOtherPurchases(@Header("Authorization") authorization: String, @Path("network_id") networkId: Long): Observable<ListData<PurchasedBundleTinyData>>

    // Same shape as getOtherPurchases.
    @GET("api/v1/networks/{network_id}/past_subscriptions")
    fun getPastSubscriptions(@Header("Authorization") authorization: String, @Path("network_id") networkId: Long): Observable<ListData<PurchasedBundleTinyData>>

    // bypass_cache is always sent.
    @GET("api/v1/networks/{network_id}/payments_summary")
    fun getPaymentsSummary(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Query("bypass_cache") bypassCache: Boolean
    ): Observable<PaymentsSummaryData>

    // Another PurchasedBundleTinyData list with Authorization first.
    @GET("api/v1/networks/{network_id}/pending_bundles")
    fun getPendingBundles(@Header("Authorization") authorization: String, @Path("network_id") networkId: Long): Observable<ListData<PurchasedBundleTinyData>>

    // Same path as deletePost and the two PATCH methods, here read with the full and get_reactions
    // flags.
    @GET("api/v1/networks/{network_id}/posts/{post_id}/post")
    fun getPost(        @Path("network_id") networkId: Long,
        @Path("post_id") postId: Long,
        @Query("full") full: Boolean,
        @Query("get_reactions") getReactions: Boolean,
        @Header("Authorization") authorization: String
    ): Observable<PostData>

    // The post counterpart of getCommentUsersReactions and getUsersReactions.
    @GET("api/v1/networks/{network_id}/posts/{post_id}/post_users_reactions")
    fun getPostUsersReactions(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("post_id") postId: Long,
        @Query("base_emoji") baseEmoji: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Observable<ListData<UsersReactionsData>>

    // The mirror of getNextEventInstance, with the same parameters.
    @GET("api/v1/networks/{network_id}/events/{event_id}/previous_event_instance")
    fun getPreviousEventInstance(
        @Path("network_id") networkId: Long,
        @Path("event_id") eventId: Long,
        @Query("instance_index") instanceIndex: String?,
        @Header("Authorization") authorization: String
    ): Observable<EventInstanceData>

    // Three path ids: network, post, choice.
    @GET("api/v1/networks/{network_id}/posts/{post_id}/choices/{choice_id}/public_answerers")
    fun getPublicAnswerers(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("post_id") postId: Long,
        @Path("choice_id") choiceId: Long,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Observable<ListData<MemberData>>

    // Returns PurchasedBundleData, not the tiny variant the lists use.
    @GET("api/v1/networks/{network_id}/bundles/{bundle_id}/purchased_bundle")
    fun getPurchasedBundle(
        @Path("network_id") networkId: Long,
        @Path("bundle_id") bundleId: Long,
        @Header("Authorization") authorization: String
    ): Observable<PurchasedBundleData>

    // Network id first, then Authorization.
    @GET("api/v1/networks/{network_id}/purchases")
    fun getPurchases(@Path("network_id") networkId: Long, @Header("Authorization") authorization: String): Observable<ListData<PurchasedBundleTinyData>>

    // Paged and user-scoped; getSentGiftsTransactions is the sending side.
    @GET("api/v1/networks/{network_id}/users/{user_id}/received_gifts_transactions")
    fun getReceivedGiftsTransactions(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("user_id") userId: Long,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Observable<ListData<GiftTransactionData>>

    // Space-scoped.
    @GET("api/v1/networks/{network_id}/spaces/{space_id}/referral_link")
    fun getReferralLink(
        @Path("network_id") networkId: Long,
        @Path("space_id") spaceId: Long,
        @Header("Authorization") authorization: String
    ): Observable<ReferralLinkData>

    // Authorization comes after the three path ids and before paging.
    @GET("api/v1/networks/{network_id}/spaces/{space_id}/users/{user_id}/referred_members")
    fun getReferredMembers(
        @Path("network_id") networkId: Long,
        @Path("space_id") spaceId: Long,
        @Path("user_id") userId: Long,
        @Header("Authorization") authorization: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Observable<ListData<MemberData>>

    // A single segment by id.
    @GET("api/v1/networks/{network_id}/segments/{segment_id}/segment")
    fun getSegment(
        @Path("network_id") networkId: Long,
        @Path("segment_id") segmentId: Long,
        @Header("Authorization") authorization: String
    ): Observable<SegmentData>

    @GET("api/v1/networks/{network_id}/users/{user_id}/sent_gifts_transactions")
    fun getSentGiftsTransactions(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("user_id") userId: Long,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Observable<ListData<GiftTransactionData>>

    // get_reactions is always sent.
    @GET("api/v1/networks/{network_id}/posts/{post_id}/comments/{comment_id}/single_comment")
    fun getSingleComment(
        @Path("network_id") networkId: Long,
        @Path("post_id") postId: Long,
        @Path("comment_id") commentId: Long,
        @Query("get_reactions") getReactions: Boolean,
        @Header("Authorization") authorization: String
    ): Observable<CommentData>

    // Same path shape and tokens as getSolmeBex, but sends bypass_cache instead of
    // intervals_disabled.
    @GET("api/v1/networks/{network_id}/spaces/{space_id}/space")
    fun getSpace(
        @Path("network_id") networkId: Long,
        @Path("space_id") spaceId: Long,
        @Header("Authorization") authorization: String,
        @Query("referral_token") referralToken: String?,
        @Query("invite_token") inviteToken: String?,
        @Query("bypass_cache") bypassCache: Boolean
    ): Observable<SearchResultData>

    // filter and term are omitted when null. Each excluded user id is repeated in the query.
    @GET("api/v1/networks/{network_id}/spaces/{space_id}/space_all_members")
    fun getSpaceAllMembers(        @Path("network_id") networkId: Long,
        @Path("space_id") spaceId: Long,
        @Header("Authorization") authorization: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("filter") filter: String?,
        @Query("term") term: String?,
        @Query("exclude_user_ids") excludeUserIds: List<Long>?
    ): Observable<ListData<MemberData>>

    // list_type is required. The two index cursors are omitted when null, and so is grouped.
    @GET("api/v1/networks/{network_id}/spaces/{space_id}/space_event_instances")
    fun getSpaceEventInstances(        @Path("network_id") networkId: Long,
        @Path("space_id") spaceId: Long,
        @Query("list_type") listType: String,
        @Header("Authorization") authorization: String,
        @Query("after_index") afterIndex: String?,
        @Query("before_index") beforeIndex: String?,
        @Query("per_page") perPage: Int,
        @Query("grouped") grouped: Boolean?
    ): Observable<ListData<EventInstanceData>>

    // Keyed by segment id, not space id.
    @GET("api/v1/networks/{network_id}/segments/{segment_id}/space_members_by_segment")
    fun getSpaceMembersBySegment(
        @Path("network_id") networkId: Long,
        @Path("segment_id") segmentId: Long,
        @Header("Authorization") authorization: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Observable<ListData<MemberData>>

    // Paged; space-scoped.
    @GET("api/v1/networks/{network_id}/spaces/{space_id}/space_new_members")
    fun getSpaceNewMembers(
        @Path("network_id") networkId: Long,
        @Path("space_id") spaceId: Long,
        @Header("Authorization") authorization: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Observable<ListData<MemberData>>

    // tag_id is omitted when null.
    @GET("api/v1/networks/{network_id}/spaces/{space_id}/space_presence_members")
    fun getSpacePresenceMembers(        @Path("network_id") networkId: Long,
        @Path("space_id") spaceId: Long,
        @Header("Authorization") authorization: String,
        @Query("tag_id") tagId: Long?
    ): Observable<ListData<MemberData>>

    // Same parameters as getSpaceNewMembers.
    @GET("api/v1/networks/{network_id}/spaces/{space_id}/space_top_members")
    fun getSpaceTopMembers(
        @Path("network_id") networkId: Long,
        @Path("space_id") spaceId: Long,
        @Header("Authorization") authorization: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Observable<ListData<MemberData>>

    // Paged, and covers every space of the network at once.
    @GET("api/v1/networks/{network_id}/spaces_notification_settings")
    fun getSpacesNotificationSettings(
        @Path("network_id") networkId: Long,
        @Header("Authorization") authorization: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Observable<ListData<NotificationSettingsData>>

    // Sends page only, like getImportedSubscriptions.
    @GET("api/v1/networks/{network_id}/subscriptions")
    fun getSubscriptions(
        @Path("network_id") networkId: Long,
        @Header("Authorization") authorization: String,
        @Query("page") page: Int
    ): Observable<ListData<PurchasedBundleTinyData>>

    // excluded_space_ids is repeated per element, and it and the other nullable filters are
    // omitted when null. term is required.
    @GET("api/v1/networks/{network_id}/tags")
    fun getTags(        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Query("excluded_space_ids") excludedSpaceIds: LongArray?,
        @Query("post_type") postType: String?,
        @Query("term") term: String,
        @Query("can_create_content") canCreateContent: Boolean?,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Observable<ListData<TagData>>

    // A POST even though it reads tax data; the TaxBody goes in the request body.
    @POST("api/v1/networks/{network_id}/bundles/{bundle_id}/plans/{plan_id}/tax_info")
    fun getTaxInfo(
        @Path("network_id") networkId: Long,
        @Path("bundle_id") bundleId: Long,
        @Path("plan_id") planId: Long,
        @Body body: TaxBody,
        @Header("Authorization") authorization: String
    ): Observable<TaxData>

    // Authorization comes first.
    @GET("api/v1/networks/{network_id}/token_gated_purchases")
    fun getTokenGatedPurchases(@Header("Authorization") authorization: String, @Path("network_id") networkId: Long): Observable<ListData<PurchasedBundleTinyData>>

    // Items are parsed as SubscriptionData.
    @GET("api/v1/networks/{network_id}/upcoming_charges")
    fun getUpcomingCharges(@Path("network_id") networkId: Long, @Header("Authorization") authorization: String): Observable<ListData<SubscriptionData>>

    // Same path that deleteUser deletes and saveUser patches. getCurrentUser reads a separate
    // current_user path.
    @GET("api/v1/networks/{network_id}/user")
    fun getUser(@Path("network_id") networkId: Long, @Header("Authorization") authorization: String): Observable<UserData>

    // Returns RestrictedAccessVideoData.
    @GET("api/v1/networks/{network_id}/videos/{video_id}/video")
    fun getVideo(
        @Path("network_id") networkId: Long,
        @Path("video_id") videoId: Long,
        @Header("Authorization") authorization: String
    ): Observable<RestrictedAccessVideoData>

    // Keyed by post id, not video id.
    @GET("api/v1/networks/{network_id}/posts/{post_id}/video_progresses")
    fun getVideoProgresses(
        @Path("network_id") networkId: Long,
        @Path("post_id") postId: Long,
        @Header("Authorization") authorization: String
    ): Observable<ListData<VideoProgressData>>

    // Not paged.
    @GET("api/v1/networks/{network_id}/current_user_wallets")
    fun listCurrentUserWallets(@Path("network_id") networkId: Long, @Header("Authorization") authorization: String): Observable<ListData<Wallet>>

    // The body is a free-form map, and the reply is parsed as UserData.
    @POST("api/v1/networks/{network_id}/join_space")
    fun joinSpace(
        @Path("network_id") networkId: Long,
        @Header("Authorization") authorization: String,
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): Observable<UserData>

    // The reply is parsed as ChimeMeetingData. leaveLiveAsAttendee sends a DELETE under
    // attendees/{attendee_id}.
    @POST("api/v1/networks/{network_id}/live_spaces/{live_space_id}/join_live_as_attendee")
    fun joinLiveAsAttendee(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("live_space_id") liveSpaceId: Long,
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): Observable<ChimeMeetingData>

    // The map's values may not be null.
    @POST("api/v1/networks/{network_id}/spaces/{space_id}/join_event_waiting_room")
    fun joinEventWaitingRoom(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("space_id") spaceId: Long,
        @Body requestMap: Map<String, @JvmSuppressWildcards Any>
    ): Observable<JoinWaitingRoomResponse>

    // The body comes before Authorization; it sits outside any network.
    @POST("api/v1/kaltura_store_upload")
    fun kalturaStoreUpload(@Body body: Map<String, @JvmSuppressWildcards Any?>, @Header("Authorization") authorization: String): Observable<KalturaStoreUploadData>

    // Needs the attendee id as well as the live space id.
    @DELETE("api/v1/networks/{network_id}/live_spaces/{live_space_id}/attendees/{attendee_id}/live_as_attendee")
    fun leaveLiveAsAttendee(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("live_space_id") liveSpaceId: Long,
        @Path("attendee_id") attendeeId: Long
    ): Observable<Any>

    // Sends a free-form map body.
    @POST("api/v1/networks/{network_id}/live_spaces/{live_space_id}/invite_live_attendees")
    fun inviteLiveAttendees(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("live_space_id") liveSpaceId: Long,
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): Observable<Any>

    // Same path as getBundles, with query names ending in "_value". Each filter is omitted when
    // null.
    @GET("api/v1/networks/{network_id}/bundles")
    fun legacyGetBundles(
        @Path("network_id") networkId: Long,
        @Header("Authorization") authorization: String,
        @Query("space_ids_value") spaceIdsValue: String?,
        @Query("excluded_bundle_ids_value") excludedBundleIdsValue: String?,
        @Query("space_types_value") spaceTypesValue: String?,
        @Query("bundle_type_value") bundleTypeValue: String?,
        @Query("supported_gate_types_value") supportedGateTypesValue: String?
    ): Observable<ListData<BundleThinData>>

    // The body is typed Any, so any object the converter can serialize is accepted.
    @POST("api/v1/networks/{network_id}/mark_all_conversations_read")
    fun markAllConversationsRead(
        @Path("network_id") networkId: Long,
        @Header("Authorization") authorization: String,
        @Body body: Any
    ): Observable<MarkAllConversationsReadData>

    // Authorization first, then an untyped body.
    @POST("api/v1/networks/{network_id}/mark_all_notification_as_read")
    fun markAllNotificationAsRead(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Body body: Any
    ): Observable<Any>

    // Authorization is last, after the map body.
    @POST("api/v1/networks/{network_id}/spaces/{space_id}/mark_events_seen")
    fun markEventsSeen(
        @Path("network_id") networkId: Long,
        @Path("space_id") spaceId: Long,
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
        @Header("Authorization") authorization: String
    ): Observable<Any>

    // The reply is parsed as ChatUnreadCountData, not Any.
    @POST("api/v1/networks/{network_id}/conversations/{conversation_id}/mark_messages_read")
    fun markMessagesRead(
        @Path("network_id") networkId: Long,
        @Path("conversation_id") conversationId: Long,
        @Header("Authorization") authorization: String,
        @Body body: Any
    ): Observable<ChatUnreadCountData>

    // Uses the same EventMessageBody type as the two event deletes.
    @POST("api/v1/networks/{network_id}/events/{event_id}/message_all_event")
    fun messageAllEvent(
        @Path("network_id") networkId: Long,
        @Path("event_id") eventId: Long,
        @Body data: EventMessageBody,
        @Header("Authorization") authorization: String
    ): Observable<Any>

    // Same PATCH path as updatePost, but sends no full flag and accepts any reply.
    @PATCH("api/v1/networks/{network_id}/posts/{post_id}/post")
    fun patchPost(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("post_id") postId: Long,
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): Observable<Any>

    // Creates a post from a free-form map. full is always sent.
    @POST("api/v1/networks/{network_id}/post")
    fun post(        @Path("network_id") networkId: Long,
        @Header("Authorization") authorization: String,
        @Query("full") full: Boolean,
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): Observable<PostData>

    // The body type is nullable, but Retrofit throws when a @Body value is null, so callers must
    // pass one.
    @POST("api/v1/networks/{network_id}/posts/{post_id}/reply_tos/{reply_to_id}/post_child_comment")
    fun postChildComment(
        @Path("network_id") networkId: Long,
        @Path("post_id") postId: Long,
        @Path("reply_to_id") replyToId: Long,
        @Header("Authorization") authorization: String,
        @Body body: CommentBody?
    ): Observable<CommentData>

    // Same nullable-body rule as postChildComment.
    @POST("api/v1/networks/{network_id}/posts/{post_id}/post_comment")
    fun postComment(
        @Path("network_id") networkId: Long,
        @Path("post_id") postId: Long,
        @Header("Authorization") authorization: String,
        @Body body: CommentBody?
    ): Observable<CommentData>

    // Sits outside any network.
    @POST("api/v1/rate_password")
    fun ratePassword(@Header("Authorization") authorization: String, @Body body: RatePasswordBody): Observable<PasswordStrengthData>

    // origin_method is omitted when null. The body is untyped.
    @POST("api/v1/networks/{network_id}/notifications/{notification_id}/read_notification")
    fun readNotification(        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("notification_id") notificationId: Long,
        @Query("origin_method") originMethod: String?,
        @Body body: Any
    ): Observable<Any>

    // The reply is parsed as VideoProgressData.
    @POST("api/v1/networks/{network_id}/posts/{post_id}/record_video_progress")
    fun recordVideoProgress(
        @Path("network_id") networkId: Long,
        @Path("post_id") postId: Long,
        @Header("Authorization") authorization: String,
        @Body progressBody: VideoProgressBody
    ): Observable<VideoProgressData>

    // Returns UserTokenData, the same type as userAccessToken with a body.
    @POST("api/v1/networks/{network_id}/create_new_user")
    fun createNewUser(
        @Path("network_id") networkId: Long,
        @Header("Authorization") authorization: String,
        @Body user: UserBody
    ): Observable<UserTokenData>

    // A DELETE with a body, hence @HTTP. The reply is the updated ConversationData.
    @HTTP(method = "DELETE", path = "api/v1/networks/{network_id}/conversations/{conversation_id}/conversation_members", hasBody = true)
    fun removeConversationMembers(
        @Path("network_id") networkId: Long,
        @Path("conversation_id") conversationId: Long,
        @Header("Authorization") authorization: String,
        @Body body: RemoveConversationMembersBody
    ): Observable<ConversationData>

    // Returns SavedPostsData, the same type addSavedPost returns.
    @DELETE("api/v1/networks/{network_id}/posts/{post_id}/saved_post")
    fun removeSavedPost(
        @Path("network_id") networkId: Long,
        @Path("post_id") postId: Long,
        @Header("Authorization") authorization: String
    ): Observable<com.syrino.android.data.json.SavedPostsData>

    // The RSVP travels in a free-form map.
    @POST("api/v1/networks/{network_id}/posts/{post_id}/reply_rsvp")
    fun replyRsvp(
        @Path("network_id") networkId: Long,
        @Path("post_id") postId: Long,
        @Header("Authorization") authorization: String,
        @Body rsvpBody: Map<String, @JvmSuppressWildcards Any?>
    ): Observable<Any>

    // Authorization first; ReportMemberBody is serialized as the body.
    @POST("api/v1/networks/{network_id}/members/{member_id}/report_member")
    fun reportMember(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("member_id") memberId: Long,
        @Body body: ReportMemberBody
    ): Observable<Any>

    // Takes the same query set as getHashtags plus a RequestHashtagsBody, sent as a POST.
    @POST("api/v1/networks/{network_id}/spaces/{space_id}/request_hashtags")
    fun requestHashtags(        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("space_id") spaceId: Long,
        @Query("term") term: String?,
        @Query("type") type: String,
        @Query("field") field: String,
        @Body body: RequestHashtagsBody
    ): Observable<ListData<HashtagData>>

    // The body is untyped; the reply is SpaceRequestData.
    @POST("api/v1/networks/{network_id}/spaces/{space_id}/request_invite_for_space")
    fun requestInviteForSpace(
        @Path("network_id") networkId: Long,
        @Path("space_id") spaceId: Long,
        @Header("Authorization") authorization: String,
        @Body body: Any
    ): Observable<SpaceRequestData>

    // Sits outside any network.
    @POST("api/v1/request_network_list_email")
    fun requestNetworkListEmail(@Header("Authorization") authorization: String, @Body body: Map<String, @JvmSuppressWildcards Any?>): Observable<Any>

    // Sits outside any network; the body map is free-form.
    @POST("api/v1/resolve_embedded_link")
    fun resolveEmbeddedLink(@Header("Authorization") authorization: String, @Body data: Map<String, @JvmSuppressWildcards Any?>): Observable<EmbeddedLinkData>

    // Overloaded: this variant sends a UserAccessTokenBody and parses UserTokenData.
    @POST("api/v1/networks/{network_id}/user_access_token")
    fun userAccessToken(
        @Path("network_id") networkId: Long,
        @Header("Authorization") authorization: String,
        @Body body: UserAccessTokenBody
    ): Observable<UserTokenData>

    // Same POST path as the overload above, with no @Body, so Retrofit sends an empty body and the
    // reply is parsed into Any.
    @POST("api/v1/networks/{network_id}/user_access_token")
    fun userAccessToken(@Path("network_id") networkId: Long, @Header("Authorization") authorization: String): Observable<Any>

    // The target post goes in SavedPostBody, not in the path.
    @POST("api/v1/networks/{network_id}/add_saved_post")
    fun addSavedPost(
        @Path("network_id") networkId: Long,
        @Header("Authorization") authorization: String,
        @Body body: SavedPostBody
    ): Observable<com.syrino.android.data.json.SavedPostsData>

    // A partial user update whose map values may not be null.
    @PATCH("api/v1/networks/{network_id}/user")
    fun saveUser(
        @Path("network_id") networkId: Long,
        @Header("Authorization") authorization: String,
        @Body userData: Map<String, @JvmSuppressWildcards Any>
    ): Observable<UserData>

    // filter_types is repeated per element, and filter_tag_ids is omitted when null. sort, order
    // and include_introductions are always sent.
    @GET("api/v1/networks/{network_id}/spaces/{space_id}/search")
    fun search(
        @Path("network_id") networkId: Long,
        @Path("space_id") spaceId: Long,
        @Header("Authorization") authorization: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("term") term: String,
        @Query("filter_tag_ids") filterTagIds: LongArray?,
        @Query("filter_types") filterTypes: List<String>,
        @Query("sort") sortType: String,
        @Query("order") sortOrder: String,
        @Query("include_introductions") includeIntroductions: Boolean
    ): Observable<ListData<SearchResultData>>

    // Network-wide, with a required term.
    @GET("api/v1/networks/{network_id}/custom_fields/{custom_field_id}/custom_field_segments")
    fun searchCustomFieldSegments(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("custom_field_id") customFieldId: Long,
        @Query("term") term: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Observable<ListData<SegmentData>>

    // Sits outside any network.
    @POST("api/v1/send_event_log")
    fun sendEventLog(@Header("Authorization") authorization: String, @Body body: EventLogBody): Observable<Any>

    // The reply is ConversationData, not a message.
    @POST("api/v1/networks/{network_id}/send_first_pair_message")
    fun sendFirstPairMessage(        @Path("network_id") networkId: Long,
        @Header("Authorization") authorization: String,
        @Query("full") full: Boolean,
        @Body message: ChatMessageBody
    ): Observable<ConversationData>

    // The path spells livespaces with the id named livespace_id.
    @POST("api/v1/networks/{network_id}/livespaces/{livespace_id}/send_livestream_log")
    fun sendLivestreamLog(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("livespace_id") livespaceId: Long,
        @Body body: LivestreamLogBody
    ): Observable<Any>

    // Uses the same UserAccessTokenBody type as userAccessToken.
    @POST("api/v1/networks/{network_id}/send_magic_link_email")
    fun sendMagicLinkEmail(
        @Path("network_id") networkId: Long,
        @Header("Authorization") authorization: String,
        @Body body: UserAccessTokenBody
    ): Observable<Any>

    // reply_to_id is omitted when null. full is always sent.
    @POST("api/v1/networks/{network_id}/conversations/{conversation_id}/send_message")
    fun sendMessage(        @Path("network_id") networkId: Long,
        @Path("conversation_id") conversationId: Long,
        @Query("reply_to_id") replyToId: Long?,
        @Query("full") full: Boolean,
        @Header("Authorization") authorization: String,
        @Body message: ChatMessageBody
    ): Observable<ChatMessageData>

    // Sits outside any network.
    @POST("api/v1/send_server_log")
    fun sendServerLog(@Header("Authorization") authorization: String, @Body body: ServerLogBody): Observable<Any>

    // verifyEmail sends the code afterwards in a ValidateVerificationCodeBody.
    @POST("api/v1/networks/{network_id}/send_verification_email")
    fun sendVerificationEmail(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Body body: SendVerificationEmailBody
    ): Observable<Any>

    // The body is untyped; the reply is parsed as UserData.
    @POST("api/v1/networks/{network_id}/sync_ssouser")
    fun syncSSOUser(
        @Path("network_id") networkId: Long,
        @Header("Authorization") authorization: String,
        @Body body: Any
    ): Observable<UserData>

    // A DELETE on members/{member_id}/member, the path getMember reads.
    @DELETE("api/v1/networks/{network_id}/members/{member_id}/member")
    fun unBlacklistMember(
        @Path("network_id") networkId: Long,
        @Path("member_id") memberId: Long,
        @Header("Authorization") authorization: String
    ): Observable<Any>

    // A DELETE on the path blacklistPost posts to.
    @DELETE("api/v1/networks/{network_id}/posts/{post_id}/blacklist_post")
    fun unBlacklistPost(
        @Path("network_id") networkId: Long,
        @Path("post_id") postId: Long,
        @Header("Authorization") authorization: String
    ): Observable<Any>

    // A DELETE on members/{member_id}/user.
    @DELETE("api/v1/networks/{network_id}/members/{member_id}/user")
    fun unFollowUser(
        @Path("network_id") networkId: Long,
        @Path("member_id") memberId: Long,
        @Header("Authorization") authorization: String
    ): Observable<Any>

    // The wallet id sits under items/{id}.
    @DELETE("api/v1/networks/{network_id}/items/{id}/wallet")
    fun unlinkWallet(
        @Path("network_id") networkId: Long,
        @Path("id") id: Long,
        @Header("Authorization") authorization: String
    ): Observable<Any>

    // A PATCH with an UpdateReactionBody, paired with deleteChatReaction.
    @PATCH("api/v1/networks/{network_id}/conversations/{conversation_id}/messages/{message_id}/chat_reaction")
    fun updateChatReaction(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("conversation_id") conversationId: Long,
        @Path("message_id") messageId: Long,
        @Body body: UpdateReactionBody
    ): Observable<Any>

    // reply_to_id is omitted when null. Same path as deleteComment.
    @PATCH("api/v1/networks/{network_id}/posts/{post_id}/comments/{comment_id}/comment")
    fun updateComment(
        @Path("network_id") networkId: Long,
        @Path("post_id") postId: Long,
        @Path("comment_id") commentId: Long,
        @Query("reply_to_id") replyToId: Long?,
        @Header("Authorization") authorization: String,
        @Body body: CommentBody
    ): Observable<CommentData>

    // The comment counterpart of updateChatReaction.
    @PATCH("api/v1/networks/{network_id}/posts/{post_id}/comments/{comment_id}/comment_reaction")
    fun updateCommentReaction(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("post_id") postId: Long,
        @Path("comment_id") commentId: Long,
        @Body body: UpdateReactionBody
    ): Observable<Any>

    // Sits outside any network; the body map is free-form.
    @PATCH("api/v1/installation")
    fun updateInstallation(@Header("Authorization") authorization: String, @Body body: Map<String, @JvmSuppressWildcards Any?>): Observable<Any>

    // The reply is parsed as the updated LiveSpaceData.
    @PATCH("api/v1/networks/{network_id}/live_spaces/{live_space_id}/live_space")
    fun updateLiveSpace(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("live_space_id") liveSpaceId: Long,
        @Body body: LiveSpaceUpdateBody
    ): Observable<LiveSpaceData>

    // PATCH with no body, so Retrofit sends an empty one. state is omitted when null.
    @PATCH("api/v1/networks/{network_id}/posts/{post_id}/post_progress")
    fun updatePostProgress(
        @Path("network_id") networkId: Long,
        @Path("post_id") postId: Long,
        @Header("Authorization") authorization: String,
        @Query("state") state: String?
    ): Observable<CourseProgressData>

    // The post counterpart of updateCommentReaction.
    @PATCH("api/v1/networks/{network_id}/posts/{post_id}/post_reaction")
    fun updatePostReaction(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("post_id") postId: Long,
        @Body body: UpdateReactionBody
    ): Observable<Any>

    // A partial space update from a free-form map; the reply is parsed into Any.
    @PATCH("api/v1/networks/{network_id}/spaces/{space_id}/space")
    fun updateSpace(
        @Path("network_id") networkId: Long,
        @Path("space_id") spaceId: Long,
        @Header("Authorization") authorization: String,
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): Observable<Any>

    // The reply body is parsed directly as a Boolean.
    @POST("api/v1/networks/{network_id}/validate_identity")
    fun validateIdentity(
        @Path("network_id") networkId: Long,
        @Header("Authorization") authorization: String,
        @Body body: ValidateIdentityBody
    ): Observable<Boolean>

    // Sits outside any network; the reply type is nullable.
    @POST("api/v1/upload_asset")
    fun uploadAsset(@Header("Authorization") authorization: String, @Body body: AssetUploadBody): Observable<AssetData?>

    // The reply is parsed as WelcomeChecklistItemUpdateData.
    @PATCH("api/v1/networks/{network_id}/spaces/{space_id}/welcome_checklist_item_progress")
    fun updateWelcomeChecklistItemProgress(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("space_id") spaceId: Long,
        @Body body: WelcomeChecklistItemBody
    ): Observable<WelcomeChecklistItemUpdateData>

    // @Multipart requires the file to arrive as a @Part; the other options ride in the query.
    // external_asset_id and original_aspect_ratio are omitted when null.
    @Multipart
    @POST("api/v1/assets")
    fun uploadAssetMultipart(
        @Header("Authorization") authorization: String,
        @Part requestBody: MultipartBody.Part,
        @Query("is_main_image") isMainImage: Boolean,
        @Query("external_asset_id") assetId: Long?,
        @Query("style") style: String,
        @Query("original_aspect_ratio") originalAspectRatio: Float?,
        @Query("return_sizes") returnSizes: Boolean
    ): Observable<AssetData?>

    // The map body is free-form, and the reply type allows null items.
    @POST("api/v1/networks/{network_id}/spaces/{space_id}/validate_member_ids_for_mention")
    fun validateMemberIdsForMention(
        @Path("network_id") networkId: Long,
        @Path("space_id") spaceId: Long,
        @Header("Authorization") authorization: String,
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): Observable<ListData<MemberData?>?>

    // Checks the code that sendVerificationEmail triggered.
    @POST("api/v1/networks/{network_id}/verify_email")
    fun verifyEmail(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Body body: ValidateVerificationCodeBody
    ): Observable<Any>

    // Bundle-free body. fetchInternalMembershipStatus and deleteInternalMembershipStatus take a
    // bundle id in the path.
    @POST("api/v1/networks/{network_id}/create_internal_membership_status")
    fun createInternalMembershipStatus(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Body body: InternalCreateMembershipStatusBody
    ): Observable<InternalMembershipStatusData>

    // Network-wide; fetchExternalMembershipStatus reads it back.
    @POST("api/v1/networks/{network_id}/create_external_membership_status")
    fun createExternalMembershipStatus(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Body body: ExternalCreateMembershipStatusBody
    ): Observable<ExternalMembershipStatusData>

    // Keyed by bundle id, the same path deleteInternalMembershipStatus sends a DELETE to.
    @GET("api/v1/networks/{network_id}/bundles/{bundle_id}/internal_membership_status")
    fun fetchInternalMembershipStatus(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("bundle_id") bundleId: Long
    ): Observable<InternalMembershipStatusData>

    // Network-wide, with no bundle id.
    @GET("api/v1/networks/{network_id}/external_membership_status")
    fun fetchExternalMembershipStatus(@Header("Authorization") authorization: String, @Path("network_id") networkId: Long): Observable<ExternalMembershipStatusData>

    // A DELETE on the path fetchInternalMembershipStatus reads.
    @DELETE("api/v1/networks/{network_id}/bundles/{bundle_id}/internal_membership_status")
    fun deleteInternalMembershipStatus(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("bundle_id") bundleId: Long
    ): Observable<Any>

    // The reply is a bare JSON list, not ListData.
    @GET("api/v1/networks/{network_id}/request_access_questions")
    fun fetchRequestAccessQuestions(@Header("Authorization") authorization: String, @Path("network_id") networkId: Long): Observable<List<RequestAccessQuestionData>>

    // Bundle-scoped; submitProfileQuestionAnswers posts the answers to the same bundle.
    @GET("api/v1/networks/{network_id}/bundles/{bundle_id}/profile_question_answers")
    fun fetchProfileQuestionAnswers(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("bundle_id") bundleId: Long
    ): Observable<RequestAccessAnswerListData>

    // Network-wide.
    @GET("api/v1/networks/{network_id}/request_access_status")
    fun fetchRequestAccessStatus(@Header("Authorization") authorization: String, @Path("network_id") networkId: Long): Observable<RequestAccessStatusData>

    // Returns Completable, so the reply body is ignored and only success or failure reaches the
    // caller.
    @POST("api/v1/networks/{network_id}/bookmark_target")
    fun bookmarkTarget(
        @Header("Authorization") authToken: String,
        @Path("network_id") networkId: Long,
        @Body body: BookmarkBody
    ): Completable

    // Sends an AboutMeBody.
    @POST("api/v1/networks/{network_id}/generate_about_me")
    fun generateAboutMe(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Body body: AboutMeBody
    ): Observable<AboutMeData>

    // Sits outside any network.
    @POST("api/v1/enhancement_text")
    fun enhancementText(@Header("Authorization") authToken: String, @Body textEnhancementRequestBody: TextEnhancementRequestBody): Observable<TextEnhancementResponseData>

    // recipient_id is omitted when null. The reply body is parsed as a String.
    @GET("api/v1/networks/{network_id}/conversation_starter")
    fun fetchConversationStarter(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Query("recipient_id") recipientId: Long?
    ): Observable<String>

    // A DELETE with no body.
    @DELETE("api/v1/networks/{network_id}/mfaauthenticator")
    fun deleteMFAAuthenticator(@Header("Authorization") authToken: String, @Path("network_id") networkId: Long): Observable<Any>

    // Authorization comes before the network id.
    @GET("api/v1/networks/{network_id}/about_me_questions")
    fun getAboutMeQuestions(@Header("Authorization") authorization: String, @Path("network_id") networkId: Long): Observable<AboutMeQuestionsData>

    // The list variant of aiChatCompletion.
    @POST("api/v1/networks/{network_id}/ai_chat_completion_items")
    fun aiChatCompletionItems(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Body body: AiChatArrayBody
    ): Observable<AiChatArrayData>

    // The yes/no variant of aiChatCompletion.
    @POST("api/v1/networks/{network_id}/ai_chat_completion_yes_no")
    fun aiChatCompletionYesNo(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Body body: AiChatBooleanBody
    ): Observable<AiChatBooleanData>

    // The path id is a String uuid, URL-encoded by Retrofit.
    @GET("api/v1/networks/{network_id}/items/{uuid}/artifact")
    fun getArtifact(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("uuid") uuid: String
    ): Observable<FullArtifactData>

    // per_chat is omitted when null.
    @GET("api/v1/networks/{network_id}/lanritor_indicator")
    fun getLanritorIndicator(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Query("per_chat") perChat: Boolean?
    ): Observable<LanritorIndicatorData>

    // Conversation-scoped and not paged.
    @GET("api/v1/networks/{network_id}/conversations/{conversation_id}/current_user_chat_reactions")
    fun getCurrentUserChatReactions(
        @Path("network_id") networkId: Long,
        @Path("conversation_id") conversationId: Long,
        @Header("Authorization") authorization: String
    ): Observable<CurrentUserReactionsResponse>

    // Paged; Authorization is last.
    @GET("api/v1/networks/{network_id}/posts/{post_id}/current_user_comment_reactions")
    fun getCurrentUserCommentReactions(
        @Path("network_id") networkId: Long,
        @Path("post_id") postId: Long,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Header("Authorization") authorization: String
    ): Observable<ListData<CurrentUserEmojiReactionData>>

    // Takes no user id; getSpecificUserGamificationSummary takes one.
    @GET("api/v1/networks/{network_id}/current_user_gamification_summary")
    fun getCurrentUserGamificationSummary(@Header("Authorization") authorization: String, @Path("network_id") networkId: Long): Observable<GamificationSummaryData>

    // Network-wide and paged; Authorization is last.
    @GET("api/v1/networks/{network_id}/current_user_post_reactions")
    fun getCurrentUserPostReactions(
        @Path("network_id") networkId: Long,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Header("Authorization") authorization: String
    ): Observable<ListData<CurrentUserEmojiReactionData>>

    // User-scoped.
    @GET("api/v1/networks/{network_id}/users/{user_id}/gamification_streaks")
    fun getGamificationStreaks(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("user_id") userId: Long
    ): Observable<ListData<StreakData>>

    // Not paged.
    @GET("api/v1/networks/{network_id}/gift_definitions")
    fun getGiftDefinitions(@Header("Authorization") authorization: String, @Path("network_id") networkId: Long): Observable<ListData<GiftDefinitionData>>

    // full is always sent.
    @GET("api/v1/networks/{network_id}/indicators")
    fun getIndicators(        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Query("full") full: Boolean
    ): Observable<ListData<IndicatorData>>

    // Post-scoped; returns the thin attempt type.
    @GET("api/v1/networks/{network_id}/posts/{post_id}/latest_quiz_attempt")
    fun getLatestQuizAttempt(
        @Path("network_id") networkId: Long,
        @Path("post_id") postId: Long,
        @Header("Authorization") authorization: String
    ): Observable<QuizAttemptThinData>

    // Sits outside any network; paged.
    @GET("api/v1/network_switcher_indicators")
    fun getNetworkSwitcherIndicators(
        @Header("Authorization") authorization: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Observable<ListData<NetworkSwitcherIndicatorData>>

    // Needs the attempt id beside the post id.
    @GET("api/v1/networks/{network_id}/posts/{post_id}/attempts/{attempt_id}/quiz_attempt")
    fun getQuizAttempt(
        @Path("network_id") networkId: Long,
        @Path("post_id") postId: Long,
        @Path("attempt_id") attemptId: Long,
        @Header("Authorization") authorization: String
    ): Observable<QuizAttemptData>

    // Space-scoped.
    @GET("api/v1/networks/{network_id}/spaces/{space_id}/role_map")
    fun getRoleMap(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("space_id") spaceId: Long
    ): Observable<RoleMapData>

    // The parameter order puts user_id before network_id, both Longs, so positional callers must
    // pass the user id first.
    @GET("api/v1/networks/{network_id}/users/{user_id}/specific_user_gamification_summary")
    fun getSpecificUserGamificationSummary(
        @Header("Authorization") authorization: String,
        @Path("user_id") userId: Long,
        @Path("network_id") networkId: Long
    ): Observable<GamificationSummaryData>

    // Sits outside any network.
    @GET("api/v1/text_enhancement_types")
    fun getTextEnhancementTypes(@Header("Authorization") authorization: String): Observable<ListData<TextEnhancementTypeData>>

    // The chat-message counterpart of the post and comment reaction lists; Authorization is last.
    @GET("api/v1/networks/{network_id}/conversations/{conversation_id}/messages/{message_id}/users_reactions")
    fun getUsersReactions(
        @Path("network_id") networkId: Long,
        @Path("conversation_id") conversationId: Long,
        @Path("message_id") messageId: Long,
        @Query("base_emoji") baseEmoji: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Header("Authorization") authorization: String
    ): Observable<ListData<UsersReactionsData>>

    // The rating goes in an AiInteractionBody.
    @POST("api/v1/networks/{network_id}/interactions/{interaction_id}/rate_ai_interaction")
    fun rateAiInteraction(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("interaction_id") interactionId: Long,
        @Body body: AiInteractionBody
    ): Observable<Any>

    // Sends a SendGiftBody.
    @POST("api/v1/networks/{network_id}/send_gift")
    fun sendGift(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Body body: SendGiftBody
    ): Observable<Any>

    // The reply is parsed as EmailValidationData.
    @POST("api/v1/networks/{network_id}/send_imported_subscriptions_verification_email")
    fun sendImportedSubscriptionsVerificationEmail(@Path("network_id") networkId: Long, @Header("Authorization") authorization: String): Observable<EmailValidationData>

    // verifyMFAAuthenticator confirms the setup this starts.
    @POST("api/v1/networks/{network_id}/setup_mfaauthenticator")
    fun setupMFAAuthenticator(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Body body: MFASetupBody
    ): Observable<Any>

    // Sends the same RequestAccessBody type as submitRequestAccessAnswers, but scoped to a bundle.
    @POST("api/v1/networks/{network_id}/bundles/{bundle_id}/submit_profile_question_answers")
    fun submitProfileQuestionAnswers(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("bundle_id") bundleId: Long,
        @Body answers: RequestAccessBody
    ): Observable<Any>

    // The path id is named id.
    @POST("api/v1/networks/{network_id}/posts/{post_id}/items/{id}/submit_quiz_attempt")
    fun submitQuizAttempt(
        @Path("network_id") networkId: Long,
        @Path("post_id") postId: Long,
        @Path("id") id: Long,
        @Header("Authorization") authorization: String
    ): Observable<QuizAttemptData>

    // Network-wide.
    @POST("api/v1/networks/{network_id}/submit_request_access_answers")
    fun submitRequestAccessAnswers(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Body answers: RequestAccessBody
    ): Observable<Any>

    // Returns Completable. Its path ends in target, while bookmarkTarget posts to bookmark_target.
    @HTTP(method = "DELETE", path = "api/v1/networks/{network_id}/target", hasBody = true)
    fun unbookmarkTarget(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Body body: BookmarkBody
    ): Completable

    // PATCH with no body; muted is always sent.
    @PATCH("api/v1/networks/{network_id}/conversations/{conversation_id}/mute_for_space")
    fun updateMuteForSpace(        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Path("conversation_id") conversationId: Long,
        @Query("muted") muted: Boolean
    ): Observable<Any>

    // Sends an MFAVerificationBody.
    @POST("api/v1/networks/{network_id}/verify_mfaauthenticator")
    fun verifyMFAAuthenticator(
        @Header("Authorization") authorization: String,
        @Path("network_id") networkId: Long,
        @Body body: MFAVerificationBody
    ): Observable<Any>

    // Reads current_user, a different path from getUser; bypass_cache is always sent.
    @GET("api/v1/networks/{network_id}/current_user")
    fun getCurrentUser(
        @Path("network_id") networkId: Long,
        @Header("Authorization") authorization: String,
        @Query("bypass_cache") bypassCache: Boolean
    ): Observable<UserData>
}
