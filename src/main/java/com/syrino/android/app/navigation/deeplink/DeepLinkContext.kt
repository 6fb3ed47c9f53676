/*
 * Carries the parsed data of one deep link and the callbacks that report whether it was handled. A
 * router-side caller fills a nested Builder with path ids, query fields, the target handler Method
 * and callbacks, then calls build. After that, fetchRelevantData can run preliminary tasks before
 * invokeHandler calls the static handler reflectively. The handler then reads ids and query values
 * and ends the flow through signalSuccess or signalError. A companion-level bundle token is shared
 * across all contexts, and each build overwrites it.
 */
package com.syrino.android.app.navigation.deeplink

import app.dispatch3.CallbackDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.InviteData
import com.syrino.android.extensions.empty
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.ChainedExecutor
import com.syrino.android.presenters.utils.Log
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import timber.log.Timber

/**
 * Holds the context of a deep link.
 * This object carries data about the deep link which the implementation
 * of the deep link could leverage. Additionally, this object can be
 * leveraged to provide callbacks which signal the success or failure
 * of the handling of a deep link.
 */
class DeepLinkContext private constructor(
    val originalUri: String,
    private val targetMethod: Method,
    private val userSessionRequired: Boolean
) {
    /**
     * Both callbacks are lateinit, but build always assigns them, and the Builder defaults to
     * no-op lambdas, so a built context can always signal.
     */
    private lateinit var onSuccess: MNAction
    private lateinit var onError: MNConsumer<CommandError>

    private var sourceExternal = false
    var canPathSupportWebRedirect = false
        private set

    /**
     * Keys are query parameter names and values are every occurrence of that key. The helpers
     * below read only the first value.
     */
    private var queryFields = HashMap<String, List<String>>()

    /**
     * For every numeric id, -1 means the path did not supply it. The matching has* getters test
     * for values above -1.
     */
    var networkId: Long = -1
        private set
    var spaceId: Long = -1
        private set
    var collectionId: Long = -1
        private set
    var bundleId: Long = -1
        private set
    var userId: Long = -1
        private set
    var postId: Long = -1
        private set
    var commentId: Long = -1
        private set
    var announcementId: Long = -1
        private set
    var notificationId: Long = -1
        private set
    var ambassadorLevelId: Long = -1
        private set
    var giftTransactionId: Long = -1
        private set

    var tabType: String = String.empty()
        private set
    var postType: String = String.empty()
        private set
    var pinnedType: String = String.empty()
        private set
    var wildcardPath: String = String.empty()
        private set

    var inviteData = InviteData()

    var originalWebDomainLink: String = String.empty()
        private set

    /**
     * Reports a generic deep-link failure without the server log that the CommandError overload
     * writes.
     */
    fun signalError() {
        Timber.d("Signaling Generic Error")
        onError.accept(CommandError.deepLinkFailure())
    }

    fun signalError(error: CommandError) {
        Timber.d("Signaling Command Error: ${error.message}")
        Log.toServer(Log.Label.DEEP_LINK_ERROR, "Failed to handle deep link: $originalUri, ${error.message}")
        onError.accept(error)
    }

    fun signalSuccess() {
        Timber.d("Signaling Success")
        onSuccess.run()
    }

    fun isForCurrentNetwork(): Boolean {
        if (!hasNetworkId) return false
        return Network.isCurrent(networkId)
    }

    fun isForIntermediateNetwork(): Boolean {
        if (!hasNetworkId) return false
        return Network.isIntermediate(networkId)
    }

    /**
     * Browser launch needs an external source, a redirect-capable path, and either a stored web
     * link or a URI that UrlUtil does not treat as an app deep link. For example, if the source is
     * external and redirect is allowed, but the web link is blank and originalUri is a deep link,
     * the result is false.
     */
    fun canLaunchDeepLinkInBrowser(): Boolean {
        return sourceExternal &&
            canPathSupportWebRedirect &&
            (originalWebDomainLink.isNotBlank() || !UrlUtil.isDeepLink(originalUri))
    }

    fun hasInviteTokenParam(): Boolean = queryFields.containsKey("invite_token")

    /**
     * Resets inviteData together with the parameter, so hasInviteTokenParam and the invite payload
     * stay consistent.
     */
    fun clearInviteToken() {
        queryFields.remove("invite_token")
        inviteData = InviteData()
    }

    fun hasMuatParam(): Boolean = queryFields.containsKey("muat")

    fun clearMuat() {
        queryFields.remove("muat")
    }

    /**
     * The invite-token task is added only when both an invite_token parameter and a network id are
     * present. Otherwise the chain has no tasks before completion.
     */
    fun fetchRelevantData(onComplete: MNAction) {
        val chain = ChainedExecutor()

        if (hasInviteTokenParam() && hasNetworkId) {
            chain.addTask(ChainedExecutor.ChainedTask("Invite Token Fetch", false, CallbackDispatcher(this, 13)))
        }
        // The same onComplete is given as the first argument and is also run from the trailing
        // lambda.
        chain.execute(onComplete) { onComplete.run() }
    }

    val hasTabType: Boolean get() = tabType.isNotBlank()
    val hasPostType: Boolean get() = postType.isNotBlank()
    val hasPinnedType: Boolean get() = pinnedType.isNotBlank()
    val hasNetworkId: Boolean get() = networkId > -1
    val hasSpaceId: Boolean get() = spaceId > -1
    val hasNotificationId: Boolean get() = notificationId > -1
    val hasBundleId: Boolean get() = bundleId > -1
    fun requiresUserSession(): Boolean = userSessionRequired
    /**
     * -1 acts as the absent marker here. For example, spaceId -1 and networkId 42 give 42, while
     * spaceId 7 gives 7.
     */
    fun spaceOrNetworkId(): Long = if (spaceId != -1L) spaceId else networkId
    val hasUserId: Boolean get() = userId > -1
    val hasPostId: Boolean get() = postId > -1
    val hasCommentId: Boolean get() = commentId > -1
    val hasAnnouncementId: Boolean get() = announcementId > -1
    val hasGiftTransactionId: Boolean get() = giftTransactionId > -1
    val hasAmbassadorLevelId: Boolean get() = ambassadorLevelId > -1
    /**
     * This is also true when both ids are -1.
     */
    fun spaceIdSameAsNetworkId(): Boolean = networkId == spaceId
    fun pinnedTypeAsWelcome(): Boolean = pinnedType == "welcome"
    val inviteTokenParam: String get() = getQueryParam("invite_token")
    val inviteTokenParamOrNull: String? get() = queryFields["invite_token"]?.firstOrNull()
    val referralTokenParamOrNull: String? get() = queryFields["referral_token"]?.firstOrNull()
    val giftDefinitionIdParam: Long get() = getQueryParamAsLong("gift_definition_id")
    val highlightUserIdParam: Long get() = getQueryParamAsLong("user_id")
    val customFieldScrollIdParam: Long? get() = queryFields["scroll_to_field_id"]?.firstOrNull()?.toLongOrNull()
    val verificationToken: String? get() = queryFields["verification_token"]?.firstOrNull()
    val muatParam: String? get() = queryFields["muat"]?.firstOrNull()

    private fun getQueryParam(key: String): String = queryFields[key]?.firstOrNull().orEmpty()
    /**
     * Missing keys become an empty string, and non-numeric text fails toLongOrNull. Both yield -1;
     * for example, "abc" gives -1 and "15" gives 15.
     */
    private fun getQueryParamAsLong(key: String): Long = getQueryParam(key).toLongOrNull() ?: -1


    /**
     * Invokes the target method, a handler with signature `(DeepLinkContext) -> void` lacking a receiver.
     */
    fun invokeHandler() {
        // The receiver is null, so the target Method must be static. Exceptions thrown inside the
        // handler arrive wrapped in InvocationTargetException.
        try {
            Timber.d("Invoking Handler ${targetMethod.name}()")
            targetMethod.invoke(null, this)
        } catch (e: InvocationTargetException) {
            Timber.e("Deep Link handler crashed: %s", e.message)
            // A crashing handler still ends the flow through the error callback, so the caller
            // receives a result.
            signalError(CommandError.deepLinkFailure())
        }
    }

    /**
     * Replaces the deep link context's success and error callbacks,
     * on the assumption that the current callbacks will not be valid
     * for use further in the flow.
     */
    fun replaceCallbacks(onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        Timber.d("Replacing Success and Error Callbacks...")
        this.onSuccess = onSuccess
        this.onError = onError
    }

    fun isSourceExternal(): Boolean = sourceExternal

    fun launchInBrowser() {
        // Prefers the stored web-domain link and falls back to the raw URI when that link is
        // blank.
        val usableLink = originalWebDomainLink.ifBlank { originalUri }
        AppUtil.launchBrowserExclusive(usableLink)
    }

    class Builder(private val originalUri: String) {
        /**
         * Defaults to true. build passes this flag as the context's userSessionRequired, which
         * requiresUserSession returns.
         */
        private var appReady = true
        /**
         * build reads this lateinit Method, so setTargetMethod must be called first, or build
         * throws UninitializedPropertyAccessException.
         */
        private lateinit var targetMethod: Method
        private var successHandler: MNAction
        private var errorHandler: MNConsumer<CommandError>

        private var networkId: Long = -1
        private var spaceId: Long = -1
        private var collectionId: Long = -1
        private var bundleId: Long = -1
        private var userId: Long = -1
        private var postId: Long = -1
        private var commentId: Long = -1
        private var announcementId: Long = -1
        private var notificationId: Long = -1
        private var ambassadorLevelId: Long = -1
        private var giftTransactionId: Long = -1

        private var tabType: String = String.empty()
        private var postType: String = String.empty()
        private var pinnedType: String = String.empty()

        private var queryFields = HashMap<String, List<String>>()
        private var wildcardCapture = ArrayList<String>()
        private var sourceExternal = false
        private var originalWebDomainLink: String = ""
        private var canPathSupportWebRedirect = false

        init {
            this.successHandler = MNAction { }
            this.errorHandler = MNConsumer<CommandError> { }
        }

        fun setAppReadyState(ready: Boolean) {
            appReady = ready
        }

        fun setPathField(field: String, value: String) {
            // Characters from DeepLinkRouter.FIELD_TRIM are stripped from both ends of the field
            // name before matching. Names that match no case are silently ignored.
            when (field.trim(*DeepLinkRouter.FIELD_TRIM.toCharArray())) {
                "tab_type" -> tabType = value
                "post_type" -> postType = value
                "pinned_type" -> pinnedType = value
            }
        }

        fun setPathField(field: String, value: Long) {
            // Same trimming as the String overload. Only these id names are stored, and "level_id"
            // maps to ambassadorLevelId.
            when (field.trim(*DeepLinkRouter.FIELD_TRIM.toCharArray())) {
                "network_id" -> networkId = value
                "space_id" -> spaceId = value
                "collection_id" -> collectionId = value
                "bundle_id" -> bundleId = value
                "user_id" -> userId = value
                "post_id" -> postId = value
                "comment_id" -> commentId = value
                "announcement_id" -> announcementId = value
                "notification_id" -> notificationId = value
                "level_id" -> ambassadorLevelId = value
                "gift_transaction_id" -> giftTransactionId = value
            }
        }

        fun setQueryFields(fields: HashMap<String, List<String>>) {
            // The map reference is kept, not copied, so the built context later shares and mutates
            // this same map, for example in clearInviteToken.
            this.queryFields = fields
        }

        fun setSuccessHandler(handler: MNAction) {
            this.successHandler = handler
        }

        fun setErrorHandler(handler: MNConsumer<CommandError>) {
            this.errorHandler = handler
        }

        fun setTargetMethod(method: Method) {
            this.targetMethod = method
        }

        fun setWildcardCapture(capture: ArrayList<String>) {
            this.wildcardCapture = capture
        }

        fun setIsSourceExternal(isSourceExternal: Boolean) {
            this.sourceExternal = isSourceExternal
        }

        fun setOriginalWebDomainLink(originalWebDomainLink: String) {
            this.originalWebDomainLink = originalWebDomainLink
        }

        fun setCanPathSupportWebRedirect(canPathSupportWebRedirect: Boolean) {
            this.canPathSupportWebRedirect = canPathSupportWebRedirect
        }

        fun build(): DeepLinkContext {
            // appReady fills the userSessionRequired slot.
            val context = DeepLinkContext(originalUri, targetMethod, appReady)
            context.apply {
                this.networkId = this@Builder.networkId
                this.spaceId = this@Builder.spaceId
                this.collectionId = this@Builder.collectionId
                this.bundleId = this@Builder.bundleId
                this.userId = this@Builder.userId
                this.postId = this@Builder.postId
                this.commentId = this@Builder.commentId
                this.announcementId = this@Builder.announcementId
                this.notificationId = this@Builder.notificationId
                this.ambassadorLevelId = this@Builder.ambassadorLevelId
                this.giftTransactionId = this@Builder.giftTransactionId

                this.tabType = this@Builder.tabType
                this.postType = this@Builder.postType
                this.pinnedType = this@Builder.pinnedType
                // queryFields must be assigned before the bundle-token line below, because
                // bundleTokenParam reads from it.
                this.queryFields = this@Builder.queryFields
                this.sourceExternal = this@Builder.sourceExternal
                this.originalWebDomainLink = this@Builder.originalWebDomainLink
                this.canPathSupportWebRedirect = this@Builder.canPathSupportWebRedirect

                // This writes the companion-wide token from this link's bundle_token parameter. A
                // link without one sets it to an empty string, replacing any token from an earlier
                // context.
                bundleToken = bundleTokenParam
            }
            // note: we initialize the wildcard path as well
            if (wildcardCapture.isNotEmpty()) {
                // When nothing was captured, wildcardPath keeps its empty default.
                context.wildcardPath = UrlUtil.concatenatePaths(wildcardCapture.toTypedArray())
            }
            // note: we initialize the callback handlers
            context.onSuccess = this.successHandler
            // The callbacks are assigned last, completing the lateinit fields before the context
            // is returned.
            context.onError = this.errorHandler
            return context
        }
    }

    val searchParam: String get() = getQueryParam("term")
    val instanceIndexParam: String get() = getQueryParam("instance_index")
    val messageIdParam: Long get() = getQueryParamAsLong("message_id")
    val originMethodParam: String get() = getQueryParam("origin_method")
    val notificationIdParam: Long get() = getQueryParamAsLong("notification_id")
    val bundleInviteTokenParam: String? get() = queryFields["bundle_invite_token"]?.firstOrNull()
    val replyToIdParam: Long get() = getQueryParamAsLong("reply_to_id")

    fun hasReferralTokenParam(): Boolean = queryFields.containsKey("referral_token")
    fun hasInstanceIndexParam(): Boolean = queryFields.containsKey("instance_index")
    fun hasOriginMethodParam(): Boolean = queryFields.containsKey("origin_method")
    fun hasNotificationIdParam(): Boolean = queryFields.containsKey("notification_id")
    /**
     * The key must be present and its first value must parse to a non-negative number. For
     * example, "message_id=abc" gives false.
     */
    fun hasMessageIdParam(): Boolean = queryFields.containsKey("message_id") && messageIdParam > -1

    val webSafeQueryParams: Map<String, List<String>> get() {
        return queryFields.filterKeys {
            // Matching here ignores case, so "MUAT" is dropped too. The has/clear helpers for muat
            // use exact keys.
            !it.equals("muat", ignoreCase = true)
        }
    }

    companion object {
        /**
         * Companion state is shared by every context and overwritten on each build. The setter
         * logs the old and new values.
         */
        var bundleToken: String = String.empty()
            set(value) {
                Timber.d("Setting bundle token '$field' -> '$value'")
                field = value
            }

        @JvmStatic
        fun getBundleTokenOrNull(): String? = if (hasBundleToken()) bundleToken else null

        fun hasBundleToken(): Boolean {
            return bundleToken.isNotBlank()
        }

        fun clearBundleToken() {
            Timber.d("Clearing bundle token '${bundleToken}'")
            bundleToken = String.empty()
        }

    }

    /**
     * Unlike the shared bundleToken, this reads only this link's own query fields, giving empty
     * when the parameter is absent.
     */
    val bundleTokenParam: String get() = queryFields["bundle_token"]?.firstOrNull().orEmpty()
    fun hasBundleTokenParam(): Boolean = bundleTokenParam.isNotBlank()

    val ambassadorLevelIdParam: Long get() = getQueryParamAsLong("level_id")

}
