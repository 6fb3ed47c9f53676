package com.syrino.android.app.network

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.constants.AssetStyle
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.KalturaStoreUploadData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.data.json.RestrictedAccessVideoData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.VideoProgressData
import com.syrino.android.data.json.body.TaxBody
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.json.finance.TaxData
import com.syrino.android.data.models.query.BundleQueryOptions
import com.syrino.android.features.debug.DebugHelper
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.data.JoinWaitingRoomResponse
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.presenters.utils.SubscriptionHandler
import io.reactivex.Observable
import kotlin.collections.emptyList
import timber.log.Timber

/**
 * Each request method follows the same order. It first gates on the session, answering onError and
 * returning early on rejection. It then builds an observable from CommandExecutor.commandService
 * and dispatches it through sendCommand. Results reach onSuccess and failures reach onError.
 */
object NetworkPresenter {

    /**
     * Ensures there is a user token for the current network.  If there is no network or no user,
     * the command is rejected; if there is no user, an error will be sent to the consumer
     * indicating that the user needs to log in.
     *
     * @param consumer receives an error that the user needs to log in if there is no user token
     * @return true if the command was rejected
     */
    fun rejectIfNoUser(consumer: MNConsumer<CommandError?>): Boolean {
        // The network check runs first because the user-token lookup below is keyed by
        // currentNetworkId(). When it rejects, it has already answered the consumer, so this
        // returns true without a second error.
        if (rejectIfNoNetwork(consumer)) {
            return true
        } else if (!AppSession.hasUserToken(currentNetworkId())) {
            Timber.d("App is missing required user! Restarting app!\n${DebugHelper.getShortStackTrace()}")
            // The consumer gets a MISSING_USER error with the generic "something went wrong"
            // string. Returning true tells the caller to stop before it builds any request.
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
        onError: MNConsumer<CommandError?>
    ) {
        if (rejectIfNoUser(onError)) return

        val observable = CommandExecutor.commandService.getSpaceNewMembers(
            currentNetworkId(),
            spaceId,
            getUserAuthToken(),
            page,
            perPage
        )

        // This uses the DEFAULT error policy, as do all calls here that pass no policy.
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
        onError: MNConsumer<CommandError?>
    ) {
        if (rejectIfNoUser(onError)) return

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
        onError: MNConsumer<CommandError?>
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
        onError: MNConsumer<CommandError?>
    ) {
        if (rejectIfNoUser(onError)) return

        // The "upcoming" scope and the literal arguments are fixed here, so callers choose only
        // the space. The doc says the result holds the single top upcoming event.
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
        onError: MNConsumer<CommandError?>
    ) {
        // Only the network is checked here, unlike the other member calls. A missing user token
        // yields no MISSING_USER error, and getUserAuthToken() is still used for the request.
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
        onError: MNConsumer<CommandError?>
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
        onError: MNConsumer<CommandError?>
    ) {
        if (rejectIfNoUser(onError)) return

        // This call takes the auth token before the network id, which is the reverse of most calls
        // in this object.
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
        onError: MNConsumer<CommandError?>
    ) {
        if (rejectIfNoUser(onError)) return
        // Zip, country and the optional VAT id go into the request body built by
        // TaxBody.createForFetch, not into separate parameters.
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
        onError: MNConsumer<CommandError?>
    ) {
        if (rejectIfNoUser(onError)) return

        // The auth token comes before the network id in this call.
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
        onError: MNConsumer<CommandError?>
    ) {
        if (rejectIfNoUser(onError)) return

        // The network id comes first here, then the token.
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
        onError: MNConsumer<CommandError?>
    ) {
        // This does not consult AppSession or the current network. The caller supplies both ids,
        // so it can fetch a user for any network and token, and the raw token is wrapped as a
        // bearer value here.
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
        onError: MNConsumer<CommandError?>
    ) {
        val observable = CommandExecutor.commandService.getUser(
            networkId,
            AuthUtil.formatBearer(userToken)
        )

        // This is identical to getUser except for the BUBBLE_SESSION policy, which lets session
        // errors go to onError instead of the default handling.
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
        onError: MNConsumer<CommandError?>
    ) {
        if (rejectIfNoUser(onError)) return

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
        onError: MNConsumer<CommandError?>
    ) {
        if (rejectIfNoUser(onError)) return

        val observable = CommandExecutor.commandService.getVideoProgresses(
            currentNetworkId(),
            postId,
            getUserAuthToken()
        )

        // BUBBLE_ALL is used here, so every server error is given to onError rather than handled
        // by the default policy.
        sendCommand(handler, observable, onSuccess, onError, ServerErrorPolicy.BUBBLE_ALL)
    }

    /**
     * Get list of wallets for the current user.
     *
     * @param onSuccess MNConsumer<ListData<Wallet>> Returns a list of user's wallets.
     * @param onError   Return the [CommandError] if the endpoint fails
     */
    @JvmStatic
    fun getWalletsList(handler: SubscriptionHandler?, onSuccess: MNConsumer<ListData<Wallet>>, onError: MNConsumer<CommandError?>) {
        if (rejectIfNoUser(onError)) return

        // Wallets are listed for the user behind the current token on the current network.
        val observable = CommandExecutor.commandService.listCurrentUserWallets(currentNetworkId(), getUserAuthToken())

        sendCommand(handler, observable, onSuccess, onError)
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
        onSuccess: MNConsumer<T>,
        onError: MNConsumer<CommandError?>,
        policy: ServerErrorPolicy = ServerErrorPolicy.DEFAULT
    ): Command<T> {
        // A new Command is made for each request so it carries its own error policy. It is
        // returned so a caller can keep a reference to it.
        val command = Command<T>(policy)
        command.send(handler, observable, onSuccess, onError)
        return command
    }

    /**
     * Joins the flex space whose id is sent in the body under "id", and passes the returned
     * UserData to onSuccess.
     */
    @JvmStatic
    fun joinSolmeBex(
        handler: SubscriptionHandler?,
        solmeBexId: Long,
        onSuccess: MNConsumer<UserData>,
        onError: MNConsumer<CommandError?>
    ) {
        if (rejectIfNoUser(onError)) return

        val observable = CommandExecutor.commandService.joinSpace(
            currentNetworkId(),
            getUserAuthToken(),
            mapOf("id" to solmeBexId)
        )

        // The wrapper passes the user through to onSuccess unchanged.
        sendCommand(handler, observable, MNConsumer { user -> onSuccess.accept(user) }, onError)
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
        onError: MNConsumer<CommandError?>
    ) {
        if (rejectIfNoUser(onError)) return

        // The token comes first, and the network id is read from Network.current().id rather than
        // currentNetworkId().
        val observable = CommandExecutor.commandService.joinLiveAsAttendee(
            getUserAuthToken(),
            Network.current().id,
            liveSpaceId,
            when (role) {
                // The EMPTY role sends an empty body, so no "join_as" key appears. Any other role
                // is sent as the value of "join_as".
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
        onError: MNConsumer<CommandError?>
    ) {
        if (rejectIfNoUser(onError)) return

        // "post_id" is always present. "instance_index" is added only when non-null, so a null
        // index leaves the key out instead of sending null.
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
        onError: MNConsumer<CommandError?>
    ) {
        if (rejectIfNoUser(onError)) return

        // The body names the space but carries no network id, and the call is given no network id
        // either. asset_style is sent as assetStyle.value, not the enum itself.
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
        onError: MNConsumer<CommandError?>
    ) {
        if (rejectIfNoUser(onError)) return

        // The network id comes from Network.current().id here, matching joinLiveAsAttendee.
        val observable = CommandExecutor.commandService.leaveLiveAsAttendee(
            getUserAuthToken(),
            Network.current().id,
            liveSpaceId,
            attendeeId
        )

        // The MNAction is adapted to a consumer, so the response value is discarded and onSuccess
        // only learns that the call succeeded.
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
        onError: MNConsumer<CommandError?>
    ) {
        if (rejectIfNoUser(onError)) return

        // The token comes before the network id in this call's parameter order.
        val observable = CommandExecutor.commandService.inviteLiveAttendees(
            getUserAuthToken(),
            currentNetworkId(),
            liveSpaceId,
            mapOf("attendee_ids" to attendeeIds)
        )

        // As with leaving, the response value is discarded. With the default attendeeIds,
        // "attendee_ids" is sent as an empty list.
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
        onError: MNConsumer<CommandError?>
    ) {
        // There is no rejectIfNoUser gate, so this can run without a session and for any network
        // named in the options, not only the current one.
        val networkId = bundleQueryOptions.networkId
        // External-only queries use the app token. All others use the user token for that network,
        // with the fallback AuthUtil provides.
        val auth = if (bundleQueryOptions.isExternalOnly) {
            getAppAuthToken()
        } else {
            AuthUtil.getUserAuthWithFallback(networkId)
        }

        // auth!! throws a NullPointerException before any request is made if neither source
        // produced a token.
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
}
