package com.syrino.android.app.network

import network.callbacks.NetworkResultConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.EventExportData
import com.syrino.android.data.json.EventPassData
import com.syrino.android.data.json.LinkData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.json.gif.TenorGifData
import com.syrino.android.data.json.leaderboard.AggregationPeriod
import com.syrino.android.data.json.leaderboard.LeaderboardDirection
import com.syrino.android.data.json.leaderboard.LeaderboardResponseJson
import com.syrino.android.data.json.space.GeneratedSegmentData
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.MemberFeedQuery
import com.syrino.android.features.feed.query.PinnedFeedQuery
import com.syrino.android.features.feed.query.SavedPostQuery
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.flexspaces.data.SolmeBexData
import com.syrino.android.features.flexspaces.data.NavigationMenuData
import com.syrino.android.features.gamification.data.GiftTransactionData
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.features.search.data.HighlightedHashtagData
import com.syrino.android.features.webui.data.EmbedSsoTokenData
import com.syrino.android.presenters.utils.SubscriptionHandler
import consumers.TypeFilterConsumer
import app.dispatch9.IndexedConsumer
import app.settings.handlers.MultiplexConsumer
import kotlin.jvm.JvmStatic
import timber.log.Timber

// Static network calls for fetching deep links, events, feeds, flex spaces, gifts, hashtags and
// subscriptions. Each call builds its request on the command service and runs it through runCommand.
object NetworkPresenter {

    /**
     * Unlike every other call here, this one skips the shouldAbort check and sends authToken()
     * instead of userAuth(), so it still issues a request whenever the others would stop early.
     */
    @JvmStatic
    fun getDeepLink(handler: SubscriptionHandler?, url: String?, onSuccess: MNConsumer<LinkData>, onError: MNConsumer<CommandError>) {
        // The url is passed through unchanged, null included.
        runCommand(handler, CommandExecutor.getCommandService().getDeepLink(authToken(), url), onSuccess, onError)
    }

    @JvmStatic
    fun getEmbedSsoToken(handler: SubscriptionHandler?, networkId: Long, embedProvider: String, onSuccess: MNConsumer<EmbedSsoTokenData>, onError: MNConsumer<CommandError>) {
        // When shouldAbort returns true, the method returns before any request is built and
        // runCommand is never reached. Any error reporting is left to shouldAbort, which receives
        // onError.
        if (shouldAbort(onError)) return

        // The network id comes from the networkId parameter, not from networkId() as in the other
        // calls.
        runCommand(handler, CommandExecutor.getCommandService().getEmbedSsoToken(networkId, userAuth(), embedProvider), onSuccess, onError)
    }

    @JvmStatic
    fun getEventExportData(handler: SubscriptionHandler?, postId: Long, onSuccess: MNConsumer<EventExportData>, onError: MNConsumer<CommandError>) {
        if (shouldAbort(onError)) return

        // The service arguments are positional, and their order differs from call to call (here
        // networkId, postId, then auth). Match each service signature rather than the neighbouring
        // calls.
        runCommand(handler, CommandExecutor.getCommandService().getEventExportData(networkId(), postId, userAuth()), onSuccess, onError)
    }

    @JvmStatic
    fun getEventInstance(handler: SubscriptionHandler?,
                         eventId: Long,
                         instanceIndex: String?,
                         onSuccess: MNConsumer<EventData>,
                         onError: MNConsumer<CommandError>) {
        if (shouldAbort(onError)) return

        // The literal true is a fixed flag in the service call; callers cannot change it.
        runCommand(handler,
            CommandExecutor.getCommandService().getEventInstance(
                networkId(),
                eventId,
                instanceIndex,
                true,
                userAuth()),
            onSuccess,
            onError)
    }

    @JvmStatic
    fun getEventMembersByRSVP(handler: SubscriptionHandler?,
                              eventId: Long,
                              rsvpStatus: RsvpResponse,
                              page: Int,
                              perPage: Int,
                              instanceIndex: String?,
                              onSuccess: MNConsumer<List<MemberData>>,
                              onError: MNConsumer<CommandError>) {
        if (shouldAbort(onError)) {
            return
        }

        // The enum is sent as its value property, not the enum itself.
        runCommand(handler,
            CommandExecutor.getCommandService().getEventMembersByRSVP(
                networkId(),
                eventId,
                rsvpStatus.value,
                page,
                perPage,
                instanceIndex,
                userAuth()),
            onSuccess,
            onError)
    }

    @JvmStatic
    fun getEventPassData(handler: SubscriptionHandler?,
                         eventId: Long,
                         instanceIndex: String?,
                         onSuccess: MNConsumer<EventPassData>,
                         onError: MNConsumer<CommandError>) {
        if (shouldAbort(onError)) return

        runCommand(handler,
            CommandExecutor.getCommandService().getEventPassData(networkId(), eventId, instanceIndex, userAuth()),
            onSuccess,
            onError)
    }

    @JvmStatic
    fun getFeed(handler: SubscriptionHandler?, query: FeedQuery, getReactions: Boolean = false, onSuccess: MNConsumer<List<FeedCard>>, onError: MNConsumer<CommandError>) {
        if (shouldAbort(onError)) return

        // The query is dispatched on its runtime subtype. Each supported branch wraps onSuccess in
        // an IndexedConsumer with its own index (1 to 4) and passes onError unwrapped.
        if (query is SpaceFeedQuery) {
            runCommand(handler,
                CommandExecutor.getCommandService().getSpaceFeed(
                    userAuth(),
                    networkId(),
                    query.spaceId,
                    query.getPaginatorQueryMap(),
                    query.filterTagIds,
                    query.filterQueryValues,
                    query.filterQuerySort,
                    query.includeIntroductionPosts,
                    true,
                    getReactions),
                IndexedConsumer(1, onSuccess),
                onError)
        } else if (query is MemberFeedQuery) {
            runCommand(handler,
                CommandExecutor.getCommandService().getMemberFeed(
                    userAuth(),
                    networkId(),
                    query.memberId,
                    true,
                    getReactions,
                    query.getPaginatorQueryMap()),
                IndexedConsumer(2, onSuccess),
                onError)
        } else if (query is PinnedFeedQuery) {
            runCommand(handler,
                CommandExecutor.getCommandService().getPinnedFeed(
                    userAuth(),
                    networkId(),
                    query.spaceId,
                    query.pinType,
                    true,
                    getReactions,
                    query.getPaginatorQueryMap()),
                IndexedConsumer(3, onSuccess),
                onError)
        } else if (query is SavedPostQuery) {
            runCommand(handler,
                CommandExecutor.getCommandService().getSavedPosts(
                    userAuth(),
                    networkId(),
                    true,
                    getReactions,
                    query.getPaginatorQueryMap()),
                IndexedConsumer(4, onSuccess),
                onError)
        } else {
            // An unsupported query type makes no request. It logs a warning and reports a generic
            // error straight away, so the caller still gets exactly one callback.
            Timber.w("Get Feed call used an unsupported feed source type")
            onError.accept(CommandError.genericError())
        }
    }

    @JvmStatic
    fun getSolmeBex(handler: SubscriptionHandler?, spaceId: Long, referralToken: String?, inviteToken: String?, onSuccess: MNConsumer<SolmeBexData>, onError: MNConsumer<CommandError>) {
        if (shouldAbort(onError)) return

        // The success result goes through TypeFilterConsumer, which is given onError and 2 as well
        // as onSuccess.
        runCommand(handler, CommandExecutor.getCommandService().getSolmeBex(networkId(), spaceId, userAuth(), referralToken, inviteToken, solmeBexFlag()), TypeFilterConsumer(onSuccess, onError, 2), onError)
    }

    @JvmStatic
    fun getSolmeBexCollectionSpaces(handler: SubscriptionHandler?,
                                     spaceCollectionId: Long,
                                     page: Int,
                                     perPage: Int,
                                     supportedInternalPlanGates: Array<String>,
                                     onSuccess: MNConsumer<ListData<SearchResultData>>,
                                     onError: MNConsumer<CommandError>) {
        if (shouldAbort(onError)) return

        runCommand(handler,
            CommandExecutor.getCommandService().getSolmeBexCollectionSpaces(
                userAuth(),
                networkId(),
                spaceCollectionId,
                page,
                perPage,
                supportedInternalPlanGates),
            onSuccess,
            onError)
    }

    @JvmStatic
    fun getSolmeBexNavigation(handler: SubscriptionHandler?, onSuccess: MNConsumer<NavigationMenuData>, onError: MNConsumer<CommandError>) {
        if (shouldAbort(onError)) return

        runCommand(handler, CommandExecutor.getCommandService().getSolmeBexNavigation(networkId(), userAuth()), onSuccess, onError)
    }

    @JvmStatic
    fun getFollowedMembers(handler: SubscriptionHandler?, memberId: Long, page: Int, perPage: Int, onSuccess: MNConsumer<ListData<MemberData>>, onError: MNConsumer<CommandError>) {
        if (shouldAbort(onError)) return

        runCommand(handler, CommandExecutor.getCommandService().getFollowedMembers(networkId(), memberId, userAuth(), page, perPage), onSuccess, onError)
    }

    @JvmStatic
    fun getFollowingMembers(handler: SubscriptionHandler?, memberId: Long, page: Int, perPage: Int, onSuccess: MNConsumer<ListData<MemberData>>, onError: MNConsumer<CommandError>) {
        if (shouldAbort(onError)) return

        runCommand(handler, CommandExecutor.getCommandService().getFollowingMembers(networkId(), memberId, userAuth(), page, perPage), onSuccess, onError)
    }

    @JvmStatic
    fun getFree(handler: SubscriptionHandler?, onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>, onError: MNConsumer<CommandError>) {
        if (shouldAbort(onError)) return

        runCommand(handler, CommandExecutor.getCommandService().getFree(networkId(), userAuth()), onSuccess, onError)
    }

    /**
     * Kotlin evaluates the spaceId default (networkId()) on each call, so omitting spaceId targets
     * the current network. As with getFeed, Java callers must pass every argument.
     */
    @JvmStatic
    fun getGeneratedSegments(handler: SubscriptionHandler?, page: Int, perPage: Int, spaceId: Long = networkId(), minMembers: Int? = null, perGroup: Int? = null, onSuccess: MNConsumer<ListData<GeneratedSegmentData>>, onError: MNConsumer<CommandError>) {
        if (shouldAbort(onError)) return

        // networkId() and spaceId are sent separately. With the default they carry the same id.
        runCommand(handler,
            CommandExecutor.getCommandService().getGeneratedSegments(
                userAuth(),
                networkId(),
                spaceId,
                page,
                perPage,
                null,
                minMembers,
                perGroup),
            MultiplexConsumer(onSuccess, minMembers, 3),
            onError)
    }

    @JvmStatic
    fun getGifs(handler: SubscriptionHandler?, nextPage: String, perPage: Int, term: String, onSuccess: MNConsumer<TenorGifData>, onError: MNConsumer<CommandError>) {
        if (shouldAbort(onError)) return

        // This is the only call here that sends no network id, and it reads the auth from AuthUtil
        // directly.
        runCommand(handler,
            CommandExecutor.getCommandService().getGifs(
                AuthUtil.getUserAuth(),
                if (nextPage.isBlank()) null else nextPage,
                perPage,
                if (term.isBlank()) null else term),
            onSuccess,
            onError)
    }

    @JvmStatic
    fun getGiftDefinitionsLeaderboard(
        direction: LeaderboardDirection,
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<LeaderboardResponseJson>,
        onError: MNConsumer<CommandError>
    ) {
        if (shouldAbort(onError)) return

        runCommand(handler,
            CommandExecutor.getCommandService().getGiftDefinitionsLeaderboard(
                userAuth(),
                networkId(),
                direction),
            onSuccess,
            onError)
    }

    /**
     * This call always requests the RECEIVED direction. Only the aggregation period varies, and it
     * defaults to ALL_TIME for Kotlin callers.
     */
    @JvmStatic
    fun getGiftLeaderboard(giftDefinitionId: Long, handler: SubscriptionHandler?, aggregationPeriod: AggregationPeriod = AggregationPeriod.ALL_TIME, onSuccess: MNConsumer<LeaderboardResponseJson>, onError: MNConsumer<CommandError>) {
        if (shouldAbort(onError)) return

        runCommand(handler, CommandExecutor.getCommandService().getGiftLeaderboard(userAuth(), networkId(), giftDefinitionId, LeaderboardDirection.RECEIVED, aggregationPeriod), onSuccess, onError)
    }

    @JvmStatic
    fun getGiftTransaction(handler: SubscriptionHandler?, giftTransactionId: Long, userId: Long, onSuccess: MNConsumer<GiftTransactionData>, onError: MNConsumer<CommandError>) {
        if (shouldAbort(onError)) {
            return
        }

        // The service takes userId before giftTransactionId, the reverse of this method's
        // parameter order. Keep the swap if either signature changes.
        runCommand(handler, CommandExecutor.getCommandService().getGiftTransaction(userAuth(), networkId(), userId, giftTransactionId), onSuccess, onError)
    }

    @JvmStatic
    fun getHashtags(handler: SubscriptionHandler?,
                    term: String,
                    spaceId: Long,
                    targetEntityType: HashtagEntityType,
                    targetField: HashtagField,
                    onSuccess: MNConsumer<ListData<HashtagData>>,
                    onError: MNConsumer<CommandError>) {
        if (shouldAbort(onError)) {
            return
        }

        // A blank search term is sent as null, in the same way as in getGifs.
        runCommand(handler,
            CommandExecutor.getCommandService().getHashtags(
                userAuth(),
                networkId(),
                spaceId,
                if (term.isBlank()) null else term,
                targetEntityType.type,
                targetField.field),
            NetworkResultConsumer(24, onSuccess),
            onError)
    }

    @JvmStatic
    fun getHighlightedHashtags(handler: SubscriptionHandler?, spaceId: Long, paginationQueryMap: Map<String, String?>, onSuccess: MNConsumer<ListData<HighlightedHashtagData>>, onError: MNConsumer<CommandError>) {
        if (shouldAbort(onError)) return

        // The pagination map is forwarded as given. Null values in it are passed through
        // unchanged.
        runCommand(handler, CommandExecutor.getCommandService().getHighlightedHashtags(userAuth(), networkId(), spaceId, paginationQueryMap), NetworkResultConsumer(23, onSuccess), onError)
    }

    @JvmStatic
    fun getImportedSubscriptions(handler: SubscriptionHandler?, page: Int, onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>, onError: MNConsumer<CommandError>) {
        if (shouldAbort(onError)) return

        runCommand(handler, CommandExecutor.getCommandService().getImportedSubscriptions(networkId(), userAuth(), page), onSuccess, onError)
    }

    @JvmStatic
    fun getInstallments(handler: SubscriptionHandler?, onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>, onError: MNConsumer<CommandError>) {
        if (shouldAbort(onError)) return

        runCommand(handler, CommandExecutor.getCommandService().getInstallments(networkId(), userAuth()), onSuccess, onError)
    }

    @JvmStatic
    fun getInstructors(handler: SubscriptionHandler?, postId: Long, page: Int, perPage: Int, onSuccess: MNConsumer<ListData<MemberData>>, onError: MNConsumer<CommandError>) {
        if (shouldAbort(onError)) return

        runCommand(handler, CommandExecutor.getCommandService().getInstructors(networkId(), postId, userAuth(), page, perPage), onSuccess, onError)
    }

}
