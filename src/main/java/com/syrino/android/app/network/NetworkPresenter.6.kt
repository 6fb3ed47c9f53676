package com.syrino.android.app.network

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.network.CommandExecutor.commandService
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.NotificationData
import com.syrino.android.data.json.NotifyAllData
import com.syrino.android.data.json.OnboardingData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.finance.PaymentsSummaryData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.data.models.User
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.gamification.data.GiftTransactionData
import com.syrino.android.features.reactions.data.UsersReactionsData
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlin.jvm.JvmStatic

// Static request functions that fetch notifications, purchases, posts, members and other data
// through the command service.
// Used here, declared in other parts:
//   fun getAppAuthToken(): String
//   fun currentNetworkId(): Long
//   fun getUserAuthToken(): String
//   fun isUnavailable(onError: MNConsumer<CommandError>): Boolean
//   fun isCacheBypassed(): Boolean
//   fun executeRequest(handler: SubscriptionHandler?, observable: Observable<*>, onSuccess: MNConsumer<*>, onError: MNConsumer<CommandError>, policy: ServerErrorPolicy? = ..., ...): Command
object NetworkPresenter {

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
    // When isUnavailable returns true, no request is made and onSuccess is never called. Every
    // function here that opens with this check follows the same rule.
    if (isUnavailable(onError)) return
    // The current network id is always sent as the first id, and spaceId is sent beside it.
    // Leaving spaceId at its default sends the current network id twice. Defaults such as
    // User.current() are evaluated at call time, only when the caller omits them.
    executeRequest(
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

  @JvmStatic
  fun getNotificationMembers(
      handler: SubscriptionHandler?,
      notificationId: Long,
      onSuccess: MNConsumer<ListData<MemberData>>,
      onError: MNConsumer<CommandError>) {
    if (isUnavailable(onError)) return
    executeRequest(
        handler, commandService.getNotificationMembers(
        getUserAuthToken(),
          currentNetworkId(),
        notificationId
    ), onSuccess, onError)
  }

  @JvmStatic
  fun getNotifications(
      handler: SubscriptionHandler?,
      onSuccess: MNConsumer<ListData<NotificationData>>,
      onError: MNConsumer<CommandError>,
      page: Int,
      perPage: Int) {
    if (isUnavailable(onError)) return
    executeRequest(
        handler, commandService.getNotifications(
        getUserAuthToken(),
          currentNetworkId(),
        page, perPage
    ), onSuccess, onError)
  }

  /**
   * Unlike its neighbours, this request uses the networkId the caller passes, not
   * currentNetworkId().
   */
  @JvmStatic
  fun getNotifyAllCount(
    handler: SubscriptionHandler?,
    networkId: Long,
    spaceId: Long,
    onSuccess: MNConsumer<NotifyAllData>,
    onError: MNConsumer<CommandError>
  ) {
    if (isUnavailable(onError)) return
    val observable = commandService.getNotifyAllCount(networkId, spaceId, getUserAuthToken())
    executeRequest(handler, observable, onSuccess, onError)
  }

  @JvmStatic
  fun getOnboarding(
      handler: SubscriptionHandler?,
      onSuccess: MNConsumer<OnboardingData>,
      onError: MNConsumer<CommandError>) {
    // This request has no availability check and uses the app auth token rather than the user
    // token, so it can be issued without a signed-in user token.
    executeRequest(handler, commandService.getOnboarding(
        getAppAuthToken()
    ), onSuccess, onError)
  }

  @JvmStatic
  fun getOtherPurchases(
      handler: SubscriptionHandler?,
      onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>,
      onError: MNConsumer<CommandError>) {
    if (isUnavailable(onError)) return

    executeRequest(
        handler,
        observable = commandService.getOtherPurchases(
            getUserAuthToken(), currentNetworkId()
        ),
        onSuccess,
        onError
    )
  }

  @JvmStatic
  fun getPastSubscriptions(
      handler: SubscriptionHandler?,
      onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>,
      onError: MNConsumer<CommandError>) {
    if (isUnavailable(onError)) return
    executeRequest(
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
   * isCacheBypassed() is sent with the request, so this summary follows the current bypass setting
   * at call time.
   */
  @JvmStatic
  fun getPaymentsSummary(
      handler: SubscriptionHandler?,
      onSuccess: MNConsumer<PaymentsSummaryData>,
      onError: MNConsumer<CommandError>) {
    if (isUnavailable(onError)) return
    executeRequest(
        handler,
        observable = commandService.getPaymentsSummary(
            getUserAuthToken(),
            currentNetworkId(),
            isCacheBypassed()
        ),
        onSuccess,
        onError
    )
  }

  @JvmStatic
  fun getPendingBundles(
      handler: SubscriptionHandler?,
      onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>,
      onError: MNConsumer<CommandError>) {
    if (isUnavailable(onError)) return

    executeRequest(
        handler,
        observable = commandService.getPendingBundles(
            getUserAuthToken(), currentNetworkId()
        ),
        onSuccess,
        onError
    )
  }

  /**
   * This request has no availability check. The network id comes from Network.intermediate(true)
   * and the auth from AuthUtil.getActiveAuthWithFallback(), not from currentNetworkId() and
   * getUserAuthToken(). The literal true in the call is fixed for every request; only getReactions
   * varies.
   */
  @JvmStatic
  fun getPost(
    handler: SubscriptionHandler?,
    postId: Long,
    getReactions: Boolean = false,
    onSuccess: MNConsumer<PostData>,
    onError: MNConsumer<CommandError>
  ) {
    executeRequest(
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
   * The caller passes plain Kotlin lambdas, so each one is wrapped in an MNConsumer for
   * isUnavailable and executeRequest. handler is non-null here, unlike most functions in this
   * object.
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
    if (isUnavailable(MNConsumer<CommandError> { onError(it) })) return

    executeRequest(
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

  @JvmStatic
  fun getPreviousEventInstance(
    handler: SubscriptionHandler?,
    eventId: Long,
    instanceIndex: String?,
    onSuccess: MNConsumer<EventInstanceData>,
    onError: MNConsumer<CommandError>
  ) {
    if (isUnavailable(onError)) return

    executeRequest(
        handler,
        observable = commandService.getPreviousEventInstance(
            currentNetworkId(), eventId, instanceIndex, getUserAuthToken()
        ),
        onSuccess,
        onError)
  }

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
    if (isUnavailable(onError)) return

    // The two nulls and the two later trues are fixed for every call. maxMessageId and replyToId
    // may be null and are forwarded unchanged.
    executeRequest(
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
    if (isUnavailable(onError)) return

    // Only it.data reaches the caller. Any other field of the received ListData is dropped, so a
    // caller that pages has to track page itself.
    executeRequest(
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

  @JvmStatic
  fun getPurchasedBundle(
      handler: SubscriptionHandler?,
      bundleId: Long,
      onSuccess: MNConsumer<PurchasedBundleData>,
      onError: MNConsumer<CommandError>) {
    if (isUnavailable(onError)) return

    executeRequest(
        handler,
        observable = commandService.getPurchasedBundle(
            currentNetworkId(), bundleId, getUserAuthToken()
        ),
        onSuccess,
        onError
    )
  }

  @JvmStatic
  fun getPurchases(
      handler: SubscriptionHandler?,
      onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>,
      onError: MNConsumer<CommandError>) {
    if (isUnavailable(onError)) return

    executeRequest(
        handler,
        observable = commandService.getPurchases(
          currentNetworkId(), getUserAuthToken()
        ),
        onSuccess,
        onError
    )
  }

  @JvmStatic
  fun getReceivedGifts(
    handler: SubscriptionHandler?,
    userId: Long,
    page: Int,
    perPage: Int,
    onSuccess: MNConsumer<ListData<GiftTransactionData>>,
    onError: MNConsumer<CommandError>,
  ) {
    if (isUnavailable(onError)) return
    executeRequest(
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

  @JvmStatic
  fun getReferralLink(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNConsumer<ReferralLinkData>, onError: MNConsumer<CommandError>) {
    if (isUnavailable(onError)) return
    executeRequest(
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
   * Defaults behave as in getSimilarMembers: the current network id always goes first, and an
   * omitted spaceId repeats it.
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
    if (isUnavailable(onError)) return
    executeRequest(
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

  @JvmStatic
  fun getSegment(handler: SubscriptionHandler?, segmentId: Long, onSuccess: MNConsumer<SegmentData>, onError: MNConsumer<CommandError>) {
    if (isUnavailable(onError)) return

    executeRequest(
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
    if (isUnavailable(onError)) return
    executeRequest(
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

  @JvmStatic
  fun getSingleComment(
    handler: SubscriptionHandler?,
    postId: Long,
    commentId: Long,
    getReactions: Boolean = false,
    onSuccess: MNConsumer<CommentData>,
    onError: MNConsumer<CommandError>
  ) {
    if (isUnavailable(onError)) return

    executeRequest(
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

  @JvmStatic
  fun getSpace(handler: SubscriptionHandler?,
      spaceId: Long,
      inviteToken: String?,
      referralToken: String?,
      onSuccess: MNConsumer<Space>,
      onError: MNConsumer<CommandError>) {
    if (isUnavailable(onError)) return
    // referralToken is passed ahead of inviteToken, the reverse of this function's parameter
    // order. Keep the service's order when editing either side. isCacheBypassed() is read per
    // call, so each request follows the current bypass setting.
    executeRequest(
      handler = handler,
      observable = commandService.getSpace(
        currentNetworkId(),
        spaceId,
        getUserAuthToken(),
        referralToken,
        inviteToken,
        isCacheBypassed()
      ),
      onSuccess = MNConsumer<Space> { onSuccess.accept(it) },
      onError = onError
    )
  }

  /**
   * There is no availability check here. Network and auth come from Network.intermediate(true) and
   * AuthUtil.getActiveAuthWithFallback(), as in getPost.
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
    // A null or empty term is sent as null, so an empty search string never reaches the service. A
    // null queryOptions likewise sends a null filter value.
    executeRequest(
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
    if (isUnavailable(onError)) return

    // The match is exact and case-sensitive, so "Past" or "PAST" counts as not past.
    val isPast = "past" == listType

    // lastInstanceIndex fills exactly one of the two cursor slots. For "past" lists it goes in the
    // later slot and the earlier one is null; for any other listType it is reversed. For example,
    // listType "past" with index "x" sends (null, "x"), and "upcoming" sends ("x", null). If
    // lastInstanceIndex is null, both slots are null. The final null is fixed.
    executeRequest(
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

  @JvmStatic
  fun getSpaceMembersBySegment(
      handler: SubscriptionHandler?,
      segmentId: Long,
      page: Int,
      perPage: Int,
      onSuccess: MNConsumer<ListData<MemberData>>,
      onError: MNConsumer<CommandError>) {
    if (isUnavailable(onError)) return

    executeRequest(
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

  @JvmStatic
  fun getSpaceMembersNearYou(
      handler: SubscriptionHandler?,
      spaceId: Long,
      page: Int,
      perPage: Int,
      onSuccess: MNConsumer<ListData<MemberData>>,
      onError: MNConsumer<CommandError>
  ) {
    if (isUnavailable(onError)) return
    // The trailing null is fixed for every call; only spaceId, page and perPage vary.
    executeRequest(
      handler = handler,
      observable = commandService.getSpaceMembersNearYou(
        currentNetworkId(), spaceId, getUserAuthToken(), page, perPage, null),
      onSuccess = onSuccess,
      onError = onError
    )
  }
}
