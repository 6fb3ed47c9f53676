package com.syrino.android.app.network

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.data.json.AnnouncementData
import com.syrino.android.data.json.AppConfigData
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.NameSuggestionData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.body.MemberBody
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.data.models.query.BundleQueryOptions
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.ai.json.request.AiChatTextBody
import com.syrino.android.features.ai.json.response.AiChatTextData
import com.syrino.android.features.chat.data.ConversationFilter
import com.syrino.android.features.chat.data.toFiltersCsvQuery
import com.syrino.android.features.customfields.constants.CustomFieldVisiblityType
import com.syrino.android.features.customfields.constants.ResponseType
import com.syrino.android.features.customfields.json.CustomFieldData
import com.syrino.android.features.debug.DebugHelper
import com.syrino.android.features.reactions.data.UsersReactionsData
import com.syrino.android.presenters.utils.SubscriptionHandler

import io.reactivex.Observable

import kotlin.jvm.JvmStatic

import timber.log.Timber

/**
 * Each call builds a request on the shared command service and hands it to executeCommand together
 * with the handler and the two callbacks. Calls that need a current network check for it first and
 * return before the request is built, so currentNetworkId() is only read once that check has
 * passed.
 */
object NetworkPresenter {
    /**
     * The trailing newline puts the short stack trace appended in rejectIfNoNetwork on its own
     * line in the log.
     */
    private const val MISSING_NETWORK_MESSAGE = "App is missing required Network! Restarting app!\n"

    @JvmStatic
    fun finalizeImportedSubscriptions(handler: SubscriptionHandler?, verificationToken: String? = null, onSuccess: MNConsumer<Any>, onError: MNConsumer<CommandError>) {
        if (rejectIfNetworkMissing(onError)) return
        executeCommand(this,
            handler,
                CommandExecutor.getCommandService()
                    .finalizeImportedSubscriptions(
                            currentNetworkId(),
                            currentAuth(),
                            verificationToken?.let { mapOf("verification_token" to it) } ?: emptyMap()
                    ),
                onSuccess,
                onError)
    }

    @JvmStatic
    fun followUser(handler: SubscriptionHandler?, memberId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (rejectIfNetworkMissing(onError)) return
        executeCommand(this,
            handler,
                CommandExecutor.getCommandService().followUser(currentNetworkId(), currentAuth(), MemberBody(memberId.toString())),
                { onSuccess.run() },
                onError)
    }

    // Reports a missing current network to the consumer and returns true so the caller can stop.
    @JvmStatic
    fun rejectIfNoNetwork(consumer: MNConsumer<CommandError>): Boolean {
        if (!Network.hasCurrent()) {
            // The short stack trace records which caller hit the missing network, since every
            // entry point funnels through here.
            Timber.d(MISSING_NETWORK_MESSAGE + DebugHelper.getShortStackTrace())
            consumer.accept(CommandError(ErrorCode.MISSING_NETWORK, 2131952378))
            return true
        }
        return false
    }

    @JvmStatic
    fun generateNetworkName(handler: SubscriptionHandler?, onSuccess: MNConsumer<NameSuggestionData>, onError: MNConsumer<CommandError>) {
        // There is no network check here. It uses public auth, so it can run before any current
        // network is set.
        executeCommand(this,
            handler,
                CommandExecutor.getCommandService().generateNetworkName(publicAuth()),
                onSuccess,
                onError)
    }

    @JvmStatic
    fun getAiChatCompletion(handler: SubscriptionHandler?, body: AiChatTextBody, onSuccess: MNConsumer<AiChatTextData>, onError: MNConsumer<CommandError>) {
        if (rejectIfNoNetwork(onError)) return
        executeCommand(this,
            handler,
                CommandExecutor.getCommandService().aiChatCompletion(
                        AuthUtil.getUserAuthWithFallback(),
                        currentNetworkId(),
                        body),
                onSuccess,
                onError)
    }

    @JvmStatic
    fun getAnnouncement(handler: SubscriptionHandler?, announcementId: Long, onSuccess: MNConsumer<AnnouncementData>, onError: MNConsumer<CommandError>) {
        if (rejectIfNetworkMissing(onError)) return
        executeCommand(this,
            handler,
                CommandExecutor.getCommandService().getAnnouncement(
                        currentNetworkId(),
                        announcementId,
                        currentAuth()),
                onSuccess,
                onError)
    }

    @JvmStatic
    fun getBundleProducts(handler: SubscriptionHandler?, bundleId: Long, page: Int, perPage: Int, onSuccess: MNConsumer<ListData<SearchResultData>>, onError: MNConsumer<CommandError>) {
        if (failIfNetworkMissing(onError)) return
        executeCommand(this,
            handler,
                CommandExecutor.getCommandService().getBundleProducts(
                        networkId = Network.intermediate(true).id,
                        bundleId = bundleId,
                        authorization = publicAuth(),
                        page = page,
                        perPage = perPage),
                onSuccess,
                onError)
    }

    @JvmStatic
    fun getBundles(handler: SubscriptionHandler?, bundleQueryOptions: BundleQueryOptions, onSuccess: MNConsumer<ListData<BundleThinData>>, onError: MNConsumer<CommandError>) {
        val networkId = bundleQueryOptions.networkId
        // External-only bundles use public auth. Otherwise the user auth for the queried network
        // is used, with a fallback.
        val authorization = if (bundleQueryOptions.isExternalOnly) publicAuth() else networkId.let { AuthUtil.getUserAuthWithFallback(it) }

        executeCommand(this,
            handler,
                CommandExecutor.getCommandService().getBundles(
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

    @JvmStatic
    fun getBundlesMembers(handler: SubscriptionHandler?, bundleId: Long, page: Int, perPage: Int, queryOptions: MemberQueryOptions, onSuccess: MNConsumer<ListData<MemberData>>, onError: MNConsumer<CommandError>) {
        // There is no network check here. The network comes from Network.intermediate(true), and
        // the active auth is used with a fallback.
        executeCommand(this,
            handler,
                CommandExecutor.getCommandService().getBundleMembers(
                        networkId = Network.intermediate(true).id,
                        bundlePackageId = bundleId,
                        authorization = AuthUtil.getActiveAuthWithFallback(),
                        membersQuery = queryOptions.filterQueryValue,
                        page = page,
                        perPage = perPage),
                onSuccess,
                onError)
    }

    @JvmStatic
    fun getChildrenComments(handler: SubscriptionHandler?, postId: Long, commentId: Long?, parentCommentId: Long?, maxCommentId: Long?, minCommentId: Long?, getReactions: Boolean = false, onSuccess: MNConsumer<ListData<CommentData>>, onError: MNConsumer<CommandError>) {
        if (rejectIfNetworkMissing(onError)) return
        executeCommand(this,
            handler,
                CommandExecutor.getCommandService().getChildrenComments(
                        currentNetworkId(),
                        postId,
                        currentAuth(),
                        commentId,
                        parentCommentId,
                        maxCommentId,
                        minCommentId,
                        getReactions,
                        AppConfig.getReplyPageSize()),
                onSuccess,
                onError)
    }

    @JvmStatic
    fun getCommentUsersReactionsWithEmoji(handler: SubscriptionHandler, postId: Long, commentId: Long, baseEmoji: String, page: Int, perPage: Int, onSuccess: (ListData<UsersReactionsData>) -> Unit, onError: (CommandError) -> Unit) {
        // The Kotlin lambdas are wrapped in MNConsumer to match the callback types that the check
        // and executeCommand take. This handler is non-null, unlike the other calls.
        if (rejectIfNetworkMissing(MNConsumer<CommandError> { onError(it) })) return
        executeCommand(this,
            handler,
                CommandExecutor.getCommandService().getCommentUsersReactions(
                        authentication = currentAuth(),
                        networkId = currentNetworkId(),
                        postId = postId,
                        commentId = commentId,
                        baseEmoji = baseEmoji,
                        page = page,
                        perPage = perPage),
                MNConsumer<ListData<UsersReactionsData>> { onSuccess(it) },
                MNConsumer<CommandError> { onError(it) })
    }

    @JvmStatic
    fun getComments(handler: SubscriptionHandler?, postId: Long, commentId: Long?, maxCommentId: Long?, minCommentId: Long?, getReactions: Boolean = false, onSuccess: MNConsumer<ListData<CommentData>>, onError: MNConsumer<CommandError>) {
        if (rejectIfNetworkMissing(onError)) return
        executeCommand(this,
            handler,
                CommandExecutor.getCommandService().getComments(
                        currentNetworkId(),
                        postId,
                        currentAuth(),
                        commentId,
                        maxCommentId,
                        minCommentId,
                        getReactions,
                        AppConfig.getCommentPageSize()),
                onSuccess,
                onError)
    }

    @JvmStatic
    fun getConfiguration(handler: SubscriptionHandler?, authorization: String, onSuccess: MNConsumer<AppConfigData>, onError: MNConsumer<CommandError>) {
        // This is the only call here that overrides the default server error policy.
        executeCommand(this,
            handler,
                CommandExecutor.getCommandService().getConfiguration(authorization),
                onSuccess,
                onError,
            serverErrorPolicy = ServerErrorPolicy.BUBBLE_ALL)
    }

    @JvmStatic
    fun getConversation(handler: SubscriptionHandler?, conversationId: Long, onSuccess: MNConsumer<ConversationData>, onError: MNConsumer<CommandError>) {
        if (rejectIfNetworkMissing(onError)) return
        executeCommand(this,
            handler,
                CommandExecutor.getCommandService().getConversation(
                        currentNetworkId(),
                        conversationId,
                        currentAuth()),
                onSuccess,
                onError)
    }

    @JvmStatic
    fun getConversations(handler: SubscriptionHandler?, page: Int, pageSize: Int, term: String, filters: Set<ConversationFilter>, onSuccess: MNConsumer<ListData<ConversationData>>, onError: MNConsumer<CommandError>) {
        if (rejectIfNetworkMissing(onError)) return
        executeCommand(this,
            handler,
                CommandExecutor.getCommandService().getConversations(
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

    @JvmStatic
    fun getCourseContent(handler: SubscriptionHandler?, networkId: Long, spaceId: Long, onSuccess: MNConsumer<ListData<CourseContentTinyData>>, onError: MNConsumer<CommandError>) {
        // The caller supplies the network id, so there is no current-network check, and public
        // auth is used.
        executeCommand(this,
            handler,
                CommandExecutor.getCommandService().getCourseContent(
                        networkId,
                        spaceId,
                        publicAuth()),
                onSuccess,
                onError)
    }

    @JvmStatic
    fun getCourseProgress(handler: SubscriptionHandler?, courseId: Long, onSuccess: MNConsumer<CourseProgressData>, onError: MNConsumer<CommandError>) {
        if (rejectIfNetworkMissing(onError)) return
        executeCommand(this,
            handler,
                CommandExecutor.getCommandService().getCourseProgressMap(
                        currentNetworkId(),
                        courseId,
                        currentAuth()),
                onSuccess,
                onError)
    }

    @JvmStatic
    fun getCourseProgressAndContent(handler: SubscriptionHandler?, courseId: Long, onSuccess: MNBiConsumer<CourseProgressData, ListData<CourseContentTinyData>>, onError: MNConsumer<CommandError>) {
        if (rejectIfNetworkMissing(onError)) return
        // Both requests are built against the same network and auth. zip emits only when each
        // source has produced a value, and pairs them in order. If either request errors, the
        // zipped stream errors, so onError runs once and onSuccess never sees a partial result.
        val observable = Observable.zip(
            CommandExecutor.getCommandService().getCourseProgressMap(
                networkId = currentNetworkId(),
                courseId = courseId,
                authentication = currentAuth()),
            CommandExecutor.getCommandService().getCourseContent(
                    networkId = currentNetworkId(),
                    courseId = courseId,
                    authentication = currentAuth()),
                { courseProgressData: CourseProgressData, listData: ListData<CourseContentTinyData> ->

                    Pair(courseProgressData, listData)
                })

        executeCommand(this,
            handler,
                observable,
                MNConsumer<Pair<CourseProgressData, ListData<CourseContentTinyData>>> {
                // The pair is unpacked so that callers receive progress and content as separate
                // arguments.
                onSuccess.accept(it.first, it.second)
            },
                onError)
    }

    @JvmStatic
    fun getCustomFieldSegments(handler: SubscriptionHandler?, userId: Long, customFieldId: Long, page: Int, perPage: Int, onSuccess: MNConsumer<ListData<SegmentData>>, onError: MNConsumer<CommandError>) {
        if (rejectIfNetworkMissing(onError)) return
        executeCommand(this,
            handler,
                CommandExecutor.getCommandService().getCustomFieldSegments(
                        authorization = currentAuth(),
                        networkId = currentNetworkId(),
                        memberId = userId,
                        customFieldId = customFieldId,
                        page = page,
                        perPage = perPage),
                onSuccess,
                onError)
    }

    @JvmStatic
    fun getCustomFields(handler: SubscriptionHandler?, userId: Long, includeBadges: Boolean, customFieldVisibility: CustomFieldVisiblityType, includeOnlyWithResponses: Boolean, page: Int, perPage: Int, perGroup: Int, fetchAllSegments: Boolean, onSuccess: MNConsumer<ListData<CustomFieldData>>, onError: MNConsumer<CommandError>) {
        if (rejectIfNetworkMissing(onError)) return
        // This builds a comma-separated visibility filter in a fixed order: host_creatable, then
        // the visibilities, then with_responses. For example, includeBadges=false, BOTH and
        // includeOnlyWithResponses=true give "host_creatable,public,private,with_responses".
        // includeBadges=true, PUBLIC and false give "public".
        val visibilities = buildList {
            // "host_creatable" is added only when badges are excluded.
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

        // The segment count is either the literal "all" or perGroup as text, so perGroup=3 sends
        // "3". perPage pages the fields and does not limit the segments.
        val segmentCountValue = if (fetchAllSegments) "all" else perGroup.toString()

        // Only these four response types are requested, sent as their type names. Fields of any
        // other response type are not asked for.
        val responseTypes = listOf(
                ResponseType.DROPDOWN_SINGLE_SELECT,
                ResponseType.DROPDOWN_MULTI_SELECT,
                ResponseType.SHORT_TEXT,
                ResponseType.LONG_TEXT)
            .map { it.typeName }

        executeCommand(this,
            handler,
                CommandExecutor.getCommandService().getCustomFields(
                        authorization = currentAuth(),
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

    @JvmStatic
    fun getCustomerData(handler: SubscriptionHandler?, onSuccess: MNConsumer<CustomerData>, onError: MNConsumer<CommandError>) {
        if (rejectIfNetworkMissing(onError)) return
        executeCommand(this,
            handler,
                CommandExecutor.getCommandService().getCustomerData(currentNetworkId(), currentAuth()),
                onSuccess,
                onError)
    }
}
