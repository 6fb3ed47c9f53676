/*
 * Holds the server's configuration for this installation in one AppConfigData and mirrors its
 * network list into a mutable list of saved networks, with the primary network's id kept in shared
 * preferences. fetch loads the configuration, creating the app token first when there is none.
 * apply swaps in the new data and rebuilds the saved networks, and report may start and activate
 * the app session before telling the caller. Every other member reads the current data, so values
 * change after each fetch; several properties pair a renamed JVM getter with an explicit
 * Java-facing get function.
 */
package com.syrino.android.app.managers

import com.syrino.android.data.constants.AppSessionState
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.app.realtime.RealtimeChannel
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.constants.PusherEventName
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.AppConfigData
import com.syrino.android.data.json.AppTokenData
import com.syrino.android.data.models.User
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber
import java.net.URLEncoder

/**
 * The app configuration that the server sends for this installation, and the networks saved on
 * this device. Until the first fetch, every value is the default of [AppConfigData].
 */
object AppConfig
{
    private const val PREF_PRIMARY_NETWORK_ID = "pref_primary_network_id"
    private const val STREAK_CALENDAR_COLUMN_COUNT = 7

    // Replaced whole by apply on each successful fetch, never edited field by field.
    private var data = AppConfigData()
    // Rebuilt from the configuration by apply and changed in between by injectSavedNetwork and
    // removeSavedNetwork; readers get a copy through savedNetworksList.
    private val savedNetworks = mutableListOf<Network>()
    // The channel name this object registered, or null when none is registered;
    // unregisterInstallationChannel uses it to find the channel.
    private var installationChannelName: String? = null
    // Kept within 0 to 100 by reportProgress and only logged in this object.
    private var progress = 0

    // region Fetch

    /**
     * Loads the configuration, creating the application token first when there is none. Reports
     * whether it succeeded.
     */
    @JvmStatic
    fun fetch(handler: SubscriptionHandler?, onComplete: MNConsumer<Boolean>)
    {
        // A failed request, on either path, logs the error and reports false without touching the
        // current data.
        val onError = MNConsumer<CommandError> { error ->
            Timber.w("App Config fetch failed: $error")
            MNCallback.safeInvoke(onComplete, false)
        }
        // A blank stored token counts as none, so the create-token path runs.
        if (hasAppToken())
        {
            // The existing token is passed explicitly, and the returned config is applied before
            // report, so report sees the fresh saved networks.
            NetworkPresenter.getConfiguration(handler, NetworkPresenter.getAppAuthToken(), { config ->
                apply(config)
                report(handler, true, onComplete)
            }, onError)
        }
        else
        {
            // On this path a null config reports false and keeps the previous data.
            NetworkPresenter.createTokenAndGetConfiguration(handler, { config ->
                if (config != null) apply(config)
                report(handler, config != null, onComplete)
            }, onError)
        }
    }

    /**
     * A load outside an active session (the first, or after a sign-out) starts the session for the primary network
     * before it reports: a kept sign-in is activated as a saved session (network and user fetched, the session
     * finalized: its realtime channels, Intercom, the primary network).
     */
    private fun report(handler: SubscriptionHandler?, success: Boolean, onComplete: MNConsumer<Boolean>)
    {
        // An already active session skips the start, so a refetch during a session only reports.
        if (success && AppSession.getCurrentState() != AppSessionState.ACTIVE)
        {
            // primaryNetwork is read after apply, so the session starts with the network chosen
            // from the list just loaded.
            AppSession.initialize(primaryNetwork)
            // The state is checked again after initialize, since initialize decides whether a kept
            // user token exists.
            if (AppSession.getCurrentState() == AppSessionState.HAS_USER_TOKEN)
            {
                // With no handler, the main activity stands in as the subscription handler. The
                // caller is told true from activation's callback rather than now.
                AppSession.activateSession(
                    handler ?: MBApplication.getMainActivity(),
                    primaryNetwork.id,
                    { MNCallback.safeInvoke(onComplete, true) }
                )
                // Returning keeps onComplete from also running below, which would report twice.
                return
            }
        }
        // Reached on failure, when a session was already active, or when initialize left any state
        // other than HAS_USER_TOKEN.
        MNCallback.safeInvoke(onComplete, success)
    }

    private fun apply(config: AppConfigData)
    {
        data = config
        // Clearing first means a network injected since the last fetch but missing from the new
        // list is gone afterwards.
        savedNetworks.clear()
        savedNetworks.addAll(config.networkDataList.map { Network.from(it) })
        // Realtime receives the installation's default realtime configuration from the same
        // response.
        Realtime.setInstallationDefaultConfig(config.defaultPusherConfig)
        Timber.d("App Config loaded, ${savedNetworks.size} saved networks")
    }

    /** Keeps [token] as the application token that later requests carry. */
    @JvmStatic
    fun setupToken(token: String)
    {
        // Stored through AuthUtil, where hasAppToken and later requests read it back.
        AuthUtil.setAppAuth(AppTokenData().apply { tokenString = token })
    }

    @JvmStatic
    fun hasAppToken(): Boolean = AuthUtil.getAppAuth().isNotBlank()

    @JvmStatic
    fun reportProgress(percent: Int)
    {
        // For example, 150 is stored as 100 and -5 as 0.
        progress = percent.coerceIn(0, 100)
        Timber.d("App Config progress: $progress%")
    }

    // endregion

    // region Installation

    @JvmStatic
    val installationId: Int
        get() = data.installation.id

    @JvmStatic
    fun updateDeviceToken(token: String, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        NetworkPresenter.updateDeviceToken(null, token, onSuccess, onError)
    }

    /**
     * Listens on this installation's channel; [onConfirmed] runs when the server confirms the
     * installation (a sign-in link was used).
     */
    @JvmStatic
    fun registerInstallationChannel(onConfirmed: () -> Unit)
    {
        val channelName = data.installation.channelName
        // A blank name returns before anything else, leaving any earlier installation channel
        // registered.
        if (channelName.isBlank()) return
        // Unregistering first keeps at most one installation channel, since only one name is
        // remembered.
        unregisterInstallationChannel()
        val channel = RealtimeChannel.createPrivate(channelName, false)
        channel.registerEventListener(object : RealtimeEvent()
        {
            override fun getEvents() = arrayOf(PusherEventName.INSTALLATION_CONFIRMED)

            override fun parseAndProcess(eventName: String, json: String)
            {
                // The event's payload is ignored, and onConfirmed runs on the application handler
                // rather than on the thread that delivered the event.
                MBApplication.applicationHandler.post { onConfirmed() }
            }
        })
        Realtime.register(channel)
        // The name is remembered only after registration, for unregisterInstallationChannel.
        installationChannelName = channelName
    }

    @JvmStatic
    fun unregisterInstallationChannel()
    {
        // Clearing the name makes a second call do nothing.
        installationChannelName?.let { Realtime.unregister(it) }
        installationChannelName = null
    }

    @JvmStatic
    fun requestNetworkList(handler: SubscriptionHandler?, email: String, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        NetworkPresenter.requestNetworkListEmail(handler, email, onSuccess, onError)
    }

    // endregion

    // region Saved networks

    @JvmStatic
    val savedNetworksList: List<Network>
        get() = savedNetworks.toList()

    @JvmStatic
    fun hasSavedNetworks(): Boolean = savedNetworks.isNotEmpty()

    @JvmStatic
    fun hasSavedNetwork(networkId: Long): Boolean = savedNetworks.any { it.id == networkId }

    @JvmStatic
    fun getSavedNetworksCount(): Int = savedNetworks.size

    // With a maximum of 3, three saved networks already reach the limit. A maximum of 0 makes this
    // true even with none saved.
    @JvmStatic
    fun isSavedNetworkLimitReached(): Boolean = savedNetworks.size >= data.maximumNetworks

    /** Adds the network, or replaces the saved one with the same id. */
    @JvmStatic
    fun injectSavedNetwork(network: Network)
    {
        val index = savedNetworks.indexOfFirst { it.id == network.id }
        // A replaced network keeps its position and a new one is appended, so no id appears twice
        // through this method.
        if (index >= 0) savedNetworks[index] = network else savedNetworks.add(network)
    }

    @JvmStatic
    fun removeSavedNetwork(networkId: Long)
    {
        savedNetworks.removeAll { it.id == networkId }
        // Dropping the stored id when the primary network goes makes the primary getter fall back
        // to the first remaining network, or to EMPTY.
        if (SharedPrefUtil.getLong(PREF_PRIMARY_NETWORK_ID) == networkId)
        {
            SharedPrefUtil.removeValue(PREF_PRIMARY_NETWORK_ID)
        }
    }

    /** The network this device last finalized a session for, or EMPTY when none is saved. */
    var primaryNetwork: Network
        // The renamed getter avoids a JVM signature clash with the explicit getPrimaryNetwork
        // below.
        @JvmName("primaryNetworkValue") get()
        {
            val primaryId = SharedPrefUtil.getLong(PREF_PRIMARY_NETWORK_ID)
            // Resolution order: with stored id 7 and saved ids [3, 7] the result is 7; with stored
            // id 9 it is 3; with nothing saved it is EMPTY.
            return savedNetworks.firstOrNull { it.id == primaryId }
                ?: savedNetworks.firstOrNull()
                ?: Network.EMPTY
        }
        set(value)
        {
            SharedPrefUtil.putLong(PREF_PRIMARY_NETWORK_ID, value.id)
            // The network is also saved, or replaces the saved one with its id, so the getter can
            // find it by the stored id.
            injectSavedNetwork(value)
        }

    @JvmStatic
    fun getPrimaryNetwork(): Network = primaryNetwork

    // endregion

    // region Values

    @JvmStatic
    fun enableBugReporter(): Boolean = data.enableBugReporter

    @JvmStatic
    val areNetworkSwitcherIndicatorsEnabled: Boolean
        get() = data.enableMobileNetworkSwitcherIndicators

    @JvmStatic
    fun hasStrictPrivacy(): Boolean = data.useStrictPrivacy

    val packageName: String
        // The server's package name wins unless it is blank, in which case the app's own package
        // name is used; the same JvmName pairing as primaryNetwork applies to the properties
        // below.
        @JvmName("packageNameValue") get() = data.androidPackageName.ifBlank { MBApplication.context.packageName }

    @JvmStatic
    fun getPackageName(): String = packageName

    @JvmStatic
    val bootMessage: String
        get() = data.bootMessage

    @JvmStatic
    val analyticsKey: String
        get() = data.analyticsKey

    @JvmStatic
    val intercomAppId: String
        get() = data.intercomAppId

    @JvmStatic
    val intercomApiKey: String
        get() = data.intercomApiKey

    @JvmStatic
    fun getDataDogAppID(): String = data.dataDogAppID

    @JvmStatic
    fun getDataDogClientToken(): String = data.dataDogClientToken

    @JvmStatic
    fun getJiraAuthEmail(): String = data.jiraAuthEmail

    @JvmStatic
    fun getJiraAuthKey(): String = data.jiraAuthKey

    @JvmStatic
    val videoProgressFrequency: Int
        get() = data.videoProgressFrequency

    val postDetailCss: String
        @JvmName("postDetailCssValue") get() = data.postDetailCss

    @JvmStatic
    fun getPostDetailCss(): String = postDetailCss

    val postDetailCssOverride: String
        @JvmName("postDetailCssOverrideValue") get() = data.postDetailCssOverride

    @JvmStatic
    fun getPostDetailCssOverride(): String = postDetailCssOverride

    val dataRefreshMinutes: Int
        @JvmName("dataRefreshMinutesValue") get() = data.dataRefreshMinutes

    @JvmStatic
    fun getDataRefreshMinutes(): Int = dataRefreshMinutes

    @JvmStatic
    fun getNewActivityThrottleSeconds(): Int = data.newActivityThrottleSeconds

    @JvmStatic
    fun getPastDueReminderThrottle(): Int = data.pastDueReminderSeconds

    @JvmStatic
    fun getMaximumFileSize(): Long = data.maximumFileSize

    @JvmStatic
    fun getMaximumVideoSize(): Long = data.maximumVideoSize

    @JvmStatic
    fun getLinkToastTimeoutSeconds(): Int = data.linkToastTimeoutSeconds

    @JvmStatic
    fun getVideoProcessingProgressCap(): Float = data.videoProcessingProgressCap

    val videoCompletionTriggerPercentage: Int
        @JvmName("videoCompletionTriggerPercentageValue") get() = data.videoCompletionTriggerPercentage

    @JvmStatic
    fun getVideoCompletionTriggerPercentage(): Int = videoCompletionTriggerPercentage

    val lastSeenFeedIdsCap: Int
        @JvmName("lastSeenFeedIdsCapValue") get() = data.lastSeenFeedIdsCap

    @JvmStatic
    fun getLastSeenFeedIdsCap(): Int = lastSeenFeedIdsCap

    @JvmStatic
    val eventIndicatorFetchTimeToLiveMinutes: Int
        get() = data.eventIndicatorFetchTimeToLiveMinutes

    @JvmStatic
    fun getMinimumDaysBeforeStaleAppUpdatePrompt(): Int = data.minimumDaysBeforeStaleAppUpdatePrompt

    @JvmStatic
    fun getMaximumQuestionPostLength(): Int = data.maximumQuestionPostLength

    @JvmStatic
    fun getMaximumPostTextLength(): Int = data.maximumPostTextLength

    @JvmStatic
    fun getMaximumChoiceTextLength(): Int = data.maximumChoiceTextLength

    @JvmStatic
    fun getMinimumPasswordLength(): Int = data.minimumPasswordLength

    @JvmStatic
    fun getCommentPageSize(): Int = data.commentPageSize

    @JvmStatic
    fun getReplyPageSize(): Int = data.replyPageSize

    @JvmStatic
    val chatSetGapSeconds: Int
        get() = data.chatSetGapSeconds

    @JvmStatic
    val chatSeparatorSeconds: Int
        get() = data.chatSeparatorSeconds

    val chatPageSize: Int
        @JvmName("chatPageSizeValue") get() = data.chatPageSize

    @JvmStatic
    fun getChatPageSize(): Int = chatPageSize

    val maxGroupConversationMembers: Int
        @JvmName("maxGroupConversationMembersValue") get() = data.maxGroupConversationMembers

    @JvmStatic
    fun getMaxGroupConversationMembers(): Int = maxGroupConversationMembers

    @JvmStatic
    fun getGifPageSize(): Int = data.gifPageSize

    @JvmStatic
    fun getGifProviderName(): String = data.gifProviderName

    @JvmStatic
    val highlightedHashtagPageSize: Int
        get() = data.highlightedHashtagPageSize

    @JvmStatic
    val maxSegmentTitleLength: Int
        get() = data.maxSegmentTitleLength

    val minimumImageCroppingAspectRatio: Float
        @JvmName("minimumImageCroppingAspectRatioValue") get() = data.minimumImageCroppingAspectRatio

    @JvmStatic
    fun getMinimumImageCroppingAspectRatio(): Float = minimumImageCroppingAspectRatio

    val maximumImageCroppingAspectRatio: Float
        @JvmName("maximumImageCroppingAspectRatioValue") get() = data.maximumImageCroppingAspectRatio

    @JvmStatic
    fun getMaximumImageCroppingAspectRatio(): Float = maximumImageCroppingAspectRatio

    @JvmStatic
    fun getMaxPersonalLinks(): Int = data.maxPersonalLinks

    @JvmStatic
    fun getSupportedImageTypes(): Array<String> = data.supportedImageTypes

    @JvmStatic
    fun getSupportedVideoTypes(): Array<String> = data.supportedVideoTypes

    @JvmStatic
    fun getSearchPageSize(): Int = data.searchPageSize

    val maximumImagesQuickPost: Int
        @JvmName("maximumImagesQuickPostValue") get() = data.maximumImagesQuickPost

    @JvmStatic
    fun getMaximumImagesQuickPost(): Int = maximumImagesQuickPost

    @JvmStatic
    fun getMaximumLiveTitleLength(): Int = data.maximumLiveTitleLength

    @JvmStatic
    fun getMaximumAnnouncementLength(): Int = data.maximumAnnouncementLength

    @JvmStatic
    fun getEventLiveWaitingRoomDurationSeconds(): Int = data.eventLiveWaitingRoomDurationSeconds

    @JvmStatic
    val waitingRoomPollingIntervalSeconds: Int
        get() = data.waitingRoomPollingIntervalSeconds

    @JvmStatic
    val waitingRoomPollingJitterPercent: Int
        get() = data.waitingRoomPollingJitterPercent

    @JvmStatic
    val livestreamRolePollingIntervalSeconds: Int
        get() = data.livestreamRolePollingIntervalSeconds

    @JvmStatic
    val livestreamRolePollingJitterPercent: Float
        get() = data.livestreamRolePollingJitterPercent

    // A fixed constant, not part of the server configuration.
    @JvmStatic
    val streakCalendarColumnCount: Int
        get() = STREAK_CALENDAR_COLUMN_COUNT

    /** The server's display name for an external event link type, or "" when it has none. */
    @JvmStatic
    fun getNameForExternalEventType(type: String?): String = type?.let { data.externalEventTypeNames[it] }.orEmpty()

    /** The server's icon for an external event link type, or "" when it has none. */
    @JvmStatic
    fun getIconUrlForExternalEventType(type: String?): String = type?.let { data.externalEventTypeIcons[it] }.orEmpty()

    /**
     * The link that subscribes a calendar to the current user's events: only the events they go to
     * when [myEventsOnly], else all of them. A template from the configuration wraps the
     * URL-encoded link at its `%s`.
     */
    @JvmStatic
    fun getSyncCalendarLinkForUser(myEventsOnly: Boolean): String
    {
        val user = User.current()
        // The calendar link comes from the current user, not from the configuration; only the
        // wrapping template does.
        val link = if (myEventsOnly) user.syncMyCalendarLink else user.syncCalendarLink
        val template = data.syncCalendarLinkTemplate
        // A template "A%sB" with link "a b" gives "Aa+bB", since URLEncoder writes a space as "+".
        // A template without "%s", blank included, returns the link unencoded.
        return if (template.contains("%s")) String.format(template, URLEncoder.encode(link, "UTF-8")) else link
    }

    // endregion

    // region Links

    val reportProblemLink: String
        @JvmName("reportProblemLinkValue") get() = data.reportProblemLink

    @JvmStatic
    fun getReportProblemLink(): String = reportProblemLink

    val helpPageLink: String
        @JvmName("helpPageLinkValue") get() = data.helpPageLink

    @JvmStatic
    fun getHelpPageLink(): String = helpPageLink

    val privacyPolicyLink: String
        @JvmName("privacyPolicyLinkValue") get() = data.privacyPolicyLink

    @JvmStatic
    fun getPrivacyPolicyLink(): String = privacyPolicyLink

    val termsOfUseLink: String
        @JvmName("termsOfUseLinkValue") get() = data.termsOfUseLink

    @JvmStatic
    fun getTermsOfUseLink(): String = termsOfUseLink

    val subscriptionAppleManageLink: String
        @JvmName("subscriptionAppleManageLinkValue") get() = data.subscriptionAppleManageLink

    @JvmStatic
    fun getSubscriptionAppleManageLink(): String = subscriptionAppleManageLink

    @JvmStatic
    val mfaFaqLink: String
        get() = data.mfaFaqLink

    @JvmStatic
    fun getCreateNetworkLink(): String = data.createNetworkLink

    // A whitespace-only URL also counts as none here, while getMaintenanceMessageUrl below returns
    // the value as given.
    @JvmStatic
    val hasMaintenanceMessageUrl: Boolean
        get() = data.maintenanceMessageUrl.isNotBlank()

    @JvmStatic
    fun getMaintenanceMessageUrl(): String = data.maintenanceMessageUrl

    // endregion
}
