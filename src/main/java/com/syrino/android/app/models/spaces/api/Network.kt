package com.syrino.android.app.models.spaces.api

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.NetworkImpl
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.theme.FontFamily
import com.syrino.android.data.constants.SpaceType
import com.syrino.android.data.constants.UserRole
import com.syrino.android.data.contracts.Flowable
import com.syrino.android.data.json.AccountRemovalNoticeData
import com.syrino.android.data.json.AmbassadorLevelData
import com.syrino.android.data.json.PusherConfigData
import com.syrino.android.data.json.SiloData
import com.syrino.android.data.json.space.CustomLinkData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.json.webui.InAppDomainData
import com.syrino.android.extensions.empty
import com.syrino.android.features.customfields.json.CustomFieldThinData
import com.syrino.android.features.flexspaces.api.SolmeBexCollection
import com.syrino.android.features.flexspaces.data.FeatureTabData
import com.syrino.android.features.flexspaces.data.SolmeBexTinyData
import com.syrino.android.features.flexspaces.data.pusher.CollectionUpdatedData
import com.syrino.android.features.flexspaces.data.pusher.SolmeBexMovedData
import com.syrino.android.features.gamification.data.GamificationMilestoneData
import com.syrino.android.features.gamification.data.GiftDefinitionData
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.features.live.models.GlobalLiveSpaces
import com.syrino.android.features.marketingbanner.models.data.MarketingBanner
import com.syrino.android.features.mfa.constants.MFAEnabledType
import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklist
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable
import java.net.URISyntaxException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Combines OwnableSpace, Java Serializable and Flowable<Network>, so each implementation must also
 * supply the flow that EMPTY overrides below.
 */
interface Network : OwnableSpace, Serializable, Flowable<Network> {

  /**
   * All helpers are JvmStatic so Java code can call them as static methods on Network.
   */
  companion object {
    @JvmStatic
    fun from(data: NetworkData): Network = NetworkImpl(data)
    @JvmStatic
    fun current(): Network = AppSession.getCurrentNetwork()
    @JvmStatic
    fun hasCurrent() = AppSession.hasCurrentNetwork
    @JvmStatic
    fun isCurrent(networkId: Long) = hasCurrent() && current().id == networkId
    @JvmStatic
    fun isCurrent(network: Network) = isCurrent(network.id)
    @JvmStatic
    fun hasIntermediate() = AppSession.hasIntermediateNetwork
    @JvmStatic
    @JvmOverloads
    fun intermediate(fallbackToCurrent: Boolean = false): Network {
      return when {
        hasIntermediate() -> AppSession.getIntermediateNetwork()
        fallbackToCurrent -> when {
          hasIntermediate() -> AppSession.getIntermediateNetwork()
          else -> AppSession.getCurrentNetwork()
        }
        else -> EMPTY
      }
    }
    @JvmStatic
    fun isIntermediate(networkId: Long) = hasIntermediate() && intermediate().id == networkId
  }

  object EMPTY : Network,
      OwnableSpace by OwnableSpace.EMPTY {

    override val accountRemovalNotice: AccountRemovalNoticeData? = null
    override val canUpgradeBillingPlan: Boolean = false
    override val lanritorUserId: Long? = null
    override val hasPrivateCustomFields: Boolean = false
    override val isCurrent: Boolean = false
    override val isInviteOnly: Boolean = false
    override val isLeaderboardsAdvancedEnabled: Boolean = false
    override val isSSO: Boolean = false
    override val isSSOAvatarLocked: Boolean = false
    override val isSSOMiniBioLocked: Boolean = false
    override val isTopMembersFeatureEnabled: Boolean = false
    override val pusherConfig: PusherConfigData? = null
    override val shouldShowGlobalLiveGallery: Boolean = false
    override val shouldShowMarketingBanner: Boolean = false
    override val shouldShowWelcomeChecklist: Boolean = false
    override val supportEnabled: Boolean = false

    /**
     * The MutableStateFlow is not kept anywhere, so this StateFlow holds EMPTY itself for good and
     * never emits a different value.
     */
    override val flow: StateFlow<Network> = MutableStateFlow<Network>(this).asStateFlow()
    override val solmeBexCollections: List<SolmeBexCollection> = emptyList()
    /**
     * Unlike flow above, emptyFlow completes without emitting anything, so a collector of this
     * property receives no list at all, not even an empty one.
     */
    override val solmeBexCollectionsFlow: Flow<List<SolmeBexCollection>> = emptyFlow()
    /**
     * EMPTY is a single shared object. A value assigned to any of these var properties therefore
     * stays in place for every later reader of EMPTY.
     */
    override var giftDefinitions: List<GiftDefinitionData> = emptyList()
    override val hostIds: Set<Long> = emptySet()
    override val moderatorIds: Set<Long> = emptySet()
    override var greyLightAvatarUrl: String = String.empty()
    override var greyDarkAvatarUrl: String = String.empty()
    override var ambassadorColor: MNColor = MNColor.EMPTY
    /**
     * Uses -1L as the no-value marker, the same marker badgeCustomFieldId uses below.
     */
    override var lastPastDueReminderTimestamp: Long = -1L
    override val purpose: String = String.empty()
    override val fontFamily: FontFamily = FontFamily.DEFAULT
    override val badgeCustomFieldId: Long = -1L
    override val primaryCustomField: CustomFieldThinData = CustomFieldThinData()
    override val externalTermsUrl: String = String.empty()
    override val externalTermsName: String = String.empty()
    override val manageZoomUrl: String = String.empty()
    override val sSOName: MNString = MNString.EMPTY
    override val ssoRegistrationUrl: String = String.empty()
    override val ssoAuthenticationUrl: String = String.empty()
    override val auth_profile_url: String = String.empty()
    /**
     * This is the one SSO setting that defaults to true on EMPTY, while every other SSO boolean
     * defaults to false.
     */
    override val ssoUseInternalBrowser: Boolean = true
    override val passwordStrengthHint: String = String.empty()
    override val mfaRequiredType: MFAEnabledType = MFAEnabledType.NONE
    override val customerAnalyticsKey: String = String.empty()
    override val channelName: String = String.empty()
    override val presenceChannelName: String = String.empty()
    override val ambassadorProgramTitle: String = String.empty()
    override val ambassadorProgramDescription: String = String.empty()
    override val ambassadorLevels: List<AmbassadorLevelData> = emptyList()
    override val ambassadorImageUrl: String = String.empty()
    override val inAppDomains: List<InAppDomainData> = emptyList()
    override val networkLink: String = String.empty()
    override val customSupportTitle: String = String.empty()
    override val customSupportLink: String = String.empty()
    override val customLinks: List<CustomLinkData> = emptyList()
    override val billingUpgradeLink: String = String.empty()
    override val articleCreationLink: String = String.empty()
    override val eventCreationLink: String = String.empty()
    override val addSpaceLink: String = String.empty()
    override val stripeApiKey: String = String.empty()
    /**
     * These objects are created once, when EMPTY is first initialised, and the same instances are
     * returned on every read after that.
     */
    override val welcomeChecklist: WelcomeChecklist = WelcomeChecklist.create()
    override val marketingBanner: MarketingBanner = MarketingBanner.create()
    override val onlineLiveSpaces: GlobalLiveSpaces = GlobalLiveSpaces.create()
    override val leaderboardSiloName: String = String.empty()
    override val leaderboardFeatureTab: FeatureTabData?
      get() = null
    override val gamificationMilestones: List<GamificationMilestoneData> = emptyList()

    /**
     * Both checks return false for any flags passed, including an empty vararg list.
     */
    override fun isAllFeatureFlagsEnabled(vararg features: FeatureFlag): Boolean = false
    override fun isAnyFeatureFlagEnabled(vararg features: FeatureFlag): Boolean = false

    override fun removeSolmeBex(spaceId: Long): Boolean = false
    override fun getSiloName(spaceType: SpaceType?): MNString = MNString.EMPTY
    override fun updateSolmeBexCollection(data: CollectionUpdatedData): SolmeBexCollection? =
      null
    override fun getEventEditLink(id: Long): String = String.empty()
    override fun getEventEditLink(id: Long, instanceIndex: String?): String = String.empty()
    override fun removeSolmeBex(spaceId: Long, collectionId: Long, newSpacesCount: Int?): Boolean =
      false
    override fun updateSolmeBexCollection(data: SolmeBexMovedData) = Unit
    override fun addJoinedSolmeBex(solmeBex: SolmeBex) = Unit
    override fun allowTokenSignUp(): Boolean = false
    override fun cache() = Unit
    /**
     * Returns true even though most capability checks on EMPTY return false.
     */
    override fun canUploadVideos(): Boolean = true
    /**
     * This, fetchGiftDefinitions, fetchIndicators and fetchRoleMap call onSuccess at once on the
     * calling thread. They ignore handler and never invoke onError, so callers carry on as if the
     * fetch had succeeded.
     */
    override fun fetchSolmeBexCollections(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<CommandError>) = onSuccess.run()
    override fun fetchGiftDefinitions(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<CommandError>) = onSuccess.run()
    override fun fetchIndicators(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<CommandError>) = onSuccess.run()
    /**
     * Unlike the other four fetch methods on EMPTY, this one invokes neither onSuccess nor
     * onError, so a caller waiting for a callback gets none.
     */
    override fun fetchLiveSpaces(handler: SubscriptionHandler?, onSuccess: MNConsumer<List<LiveSpace>>, onError: MNConsumer<CommandError>) = Unit
    override fun fetchRoleMap(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<CommandError>) = onSuccess.run()
    override fun getAmbassadorLevelById(levelId: Long): AmbassadorLevel = AmbassadorLevel.empty()
    override fun getArticleEditLink(id: Long): String = String.empty()
    override fun getCourseWorkEditLink(id: Long): String = String.empty()
    override fun getEventInstanceSettingsLink(eventId: Long, instanceIndex: String?): String =
      String.empty()
    override fun getEventSettingsLink(eventId: Long): String = String.empty()
    override fun getSolmeBexCollectionName(collectionId: Long): String = String.empty()
    override fun getLeaderboardSiloPart(siloPart: SiloData.SiloPart): String = String.empty()
    override fun getSettingsLinkForType(spaceType: SpaceType?): String = String.empty()
    override fun getSiloPluralName(spaceType: SpaceType?): MNString = MNString.EMPTY
    override fun hasBundles(): Boolean = false
    override fun hasCustomerAnalyticsKey(): Boolean = false
    override fun hasExternalTerms(): Boolean = false
    override fun hasSolmeBexInCollections(solmeBexId: Long): Boolean = false
    override fun hasFreeBundles(): Boolean = false
    override fun hasHeaderVideo(): Boolean = false
    override fun hasMultipleBundles(): Boolean = false
    override fun hasPurpose(): Boolean = false
    override fun hasSSORegistrationUrl(): Boolean = false
    override fun hasSettingsLinkForType(spaceType: SpaceType?): Boolean = false
    override fun insertSolmeBexCollection(collection: SolmeBexCollection) = Unit
    override fun removeSolmeBexCollection(collectionId: Long): SolmeBexCollection? = null
    override fun reorderSolmeBexCollections(positionMap: Map<Long, Int>) = Unit
    override fun reorderFlexSpaces(collectionId: Long, positionMap: Map<Long, Int>) = Unit
    override fun toggleIndividualPrivateChatControl(isEnabled: Boolean) = Unit
    override fun togglePrivateChat(isEnabled: Boolean) = Unit
    override fun trackPastDueReminderPopupDismissed() = Unit
    override fun updateSolmeBex(solmeBexTinyData: SolmeBexTinyData) = Unit
  }

  // region Mutable Data
  var ambassadorColor: MNColor
  var giftDefinitions: List<GiftDefinitionData>
  var greyDarkAvatarUrl: String
  var greyLightAvatarUrl: String
  var lastPastDueReminderTimestamp: Long
  // endregion

  // region Network specific data
  val accountRemovalNotice: AccountRemovalNoticeData?
  val canUpgradeBillingPlan: Boolean
  val lanritorUserId: Long?
  val hasPrivateCustomFields: Boolean
  /**
   * This is an instance property, distinct from the companion's isCurrent functions. It is false
   * on EMPTY.
   */
  val isCurrent: Boolean
  val isInviteOnly: Boolean
  val isLeaderboardsAdvancedEnabled: Boolean
  val isSSO: Boolean
  val isSSOAvatarLocked: Boolean
  val isSSOMiniBioLocked: Boolean
  val isTopMembersFeatureEnabled: Boolean
  val pusherConfig: PusherConfigData?
  val shouldShowGlobalLiveGallery: Boolean
  val shouldShowMarketingBanner: Boolean
  val shouldShowWelcomeChecklist: Boolean
  val supportEnabled: Boolean
  // endregion

  // region Flexible data
  val solmeBexCollections: List<SolmeBexCollection>
  val solmeBexCollectionsFlow: Flow<List<SolmeBexCollection>>
  val hostIds: Set<Long>
  val moderatorIds: Set<Long>
  // endregion

  // region Direct data
  val badgeCustomFieldId: Long
  val fontFamily: FontFamily
  val primaryCustomField: CustomFieldThinData
  val purpose: String
  // endregion

  // region Settings Links
  val externalTermsUrl: String
  val externalTermsName: String
  val manageZoomUrl: String
  // endregion

  // region SSO
  val sSOName: MNString
  val ssoRegistrationUrl: String
  val ssoAuthenticationUrl: String
  /** Where the signed-in member manages their account with the network's sign-in provider. */
  val auth_profile_url: String
  val ssoUseInternalBrowser: Boolean
  // endregion

  // region Enforced Password Features
  val passwordStrengthHint: String
  val mfaRequiredType: MFAEnabledType
  // endregion

  // region Analytics
  val customerAnalyticsKey: String
  // endregion

  // region Pusher
  val channelName: String
  val presenceChannelName: String
  // endregion

  // region Ambassador Program
  val ambassadorProgramTitle: String
  val ambassadorProgramDescription: String
  val ambassadorLevels: List<AmbassadorLevelData>
  val ambassadorImageUrl: String
  // endregion

  // region In App Domains
  val inAppDomains: List<InAppDomainData>
  // endregion

  // region URL Links
  val networkLink: String
  val customSupportTitle: String
  val customSupportLink: String
  val customLinks: List<CustomLinkData>
  val billingUpgradeLink: String
  val articleCreationLink: String
  val addSpaceLink: String
  @Deprecated("No longer used")
  val stripeApiKey: String
  // endregion

  // region Extras
  val welcomeChecklist: WelcomeChecklist
  val marketingBanner: MarketingBanner
  val onlineLiveSpaces: GlobalLiveSpaces
  val leaderboardSiloName: String
  val leaderboardFeatureTab: FeatureTabData?
  val gamificationMilestones: List<GamificationMilestoneData>
  /**
   * Declared next to hasBundles below; EMPTY returns false for both.
   */
  fun hasFreeBundles(): Boolean
  fun hasMultipleBundles(): Boolean
  // endregion

  fun allowTokenSignUp(): Boolean
  fun cache()
  fun canUploadVideos(): Boolean
  /**
   * Results are reported only through the onSuccess and onError callbacks; the method itself
   * returns Unit. handler is nullable, and EMPTY ignores it.
   */
  fun fetchSolmeBexCollections(
      handler: SubscriptionHandler?,
      onSuccess: MNAction,
      onError: MNConsumer<CommandError>
  )
  fun fetchGiftDefinitions(
      handler: SubscriptionHandler?,
      onSuccess: MNAction,
      onError: MNConsumer<CommandError>
  )
  fun fetchIndicators(
      handler: SubscriptionHandler?,
      onSuccess: MNAction,
      onError: MNConsumer<CommandError>
  )
  /**
   * Unlike the other fetch methods, onSuccess here receives the list of LiveSpace values directly
   * instead of taking no argument.
   */
  fun fetchLiveSpaces(
      handler: SubscriptionHandler?,
      onSuccess: MNConsumer<List<LiveSpace>>,
      onError: MNConsumer<CommandError>
  )
  /**
   * Shares the callback shape of the other fetch methods. hostIds and moderatorIds, which
   * getUserRole reads, are the role data on this interface.
   */
  fun fetchRoleMap(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<CommandError>)
  fun getAmbassadorLevelById(levelId: Long): AmbassadorLevel
  /** Only use this for [Network]s, not other Ownable Space types. Instead use `bundle_count` > 0 to know if the SolmeBex is included in any bundles. `has_bundles` is rigidly coupled with the concept of a network that is selling bundles, not necessarily including itself as a product. */
  @Deprecated("Only use this for [Network]s, not other Ownable Space types. Instead use `bundle_count` > 0 to know if the SolmeBex is included in any bundles. `has_bundles` is rigidly coupled with the concept of a network that is selling bundles, not necessarily including itself as a product.")
  fun hasBundles(): Boolean
  fun addJoinedSolmeBex(solmeBex: SolmeBex)
  /**
   * The single-argument form takes only a space id. The overload further down also takes a
   * collection id and an optional new count.
   */
  fun removeSolmeBex(spaceId: Long): Boolean
  fun getLeaderboardSiloPart(siloPart: SiloData.SiloPart): String
  fun getSiloName(spaceType: SpaceType?): MNString
  fun getSiloPluralName(spaceType: SpaceType?): MNString
  fun hasCustomerAnalyticsKey():Boolean
  fun hasExternalTerms():Boolean
  fun hasPurpose():Boolean
  fun hasSSORegistrationUrl():Boolean
  fun toggleIndividualPrivateChatControl(isEnabled: Boolean)
  fun togglePrivateChat(isEnabled: Boolean)
  fun trackPastDueReminderPopupDismissed()
  fun updateSolmeBex(solmeBexTinyData: SolmeBexTinyData)

  /** Emoji of the gamification milestone reached on [day], or an empty string if there is none. */
  fun getMilestoneEmoji(day: Int): String {
    // Returns the first milestone in list order whose day matches, so duplicates for one day
    // resolve to the earlier entry. For example, with milestones on days 7 and 30, day 8 gives an
    // empty string.
    return gamificationMilestones.firstOrNull { it.day == day }?.emoji ?: String.empty()
  }

  // region SolmeBexCollections
  fun getArticleEditLink(id: Long): String
  fun getCourseWorkEditLink(id: Long): String
  fun getEventEditLink(id: Long): String
  fun getEventEditLink(id: Long, instanceIndex: String?): String
  fun getEventInstanceSettingsLink(eventId: Long, instanceIndex: String?): String
  fun getEventSettingsLink(eventId: Long): String
  /**
   * Throws lets Java callers catch the checked URISyntaxException. The EMPTY overrides never
   * throw.
   */
  @Throws(URISyntaxException::class)
  fun getSettingsLinkForType(spaceType: SpaceType?): String
  /**
   * Checks hostIds before moderatorIds, so a user id found in both sets is reported as HOST. For
   * example, userId 5 in both sets gives HOST, and an id in neither gives null. On EMPTY both sets
   * are empty, so the result is always null.
   */
  fun getUserRole(userId: Long): UserRole? {
    return when (userId) {
      in hostIds -> UserRole.HOST
      in moderatorIds -> UserRole.MODERATOR
      else -> null
    }
  }
  /**
   * Declared with the same checked exception as getSettingsLinkForType. EMPTY returns false.
   */
  @Throws(URISyntaxException::class)
  fun hasSettingsLinkForType(spaceType: SpaceType?): Boolean
  fun insertSolmeBexCollection(collection: SolmeBexCollection)
  /**
   * newSpacesCount is nullable, so callers may leave out the updated count. EMPTY returns false,
   * as the single-argument form does.
   */
  fun removeSolmeBex(spaceId: Long, collectionId: Long, newSpacesCount: Int?): Boolean
  fun hasSolmeBexInCollections(solmeBexId: Long): Boolean
  fun getSolmeBexCollectionName(collectionId: Long): String
  /**
   * Returns the removed collection, or null; EMPTY always returns null.
   */
  fun removeSolmeBexCollection(collectionId: Long): SolmeBexCollection?
  fun reorderFlexSpaces(collectionId: Long, positionMap: Map<Long, Int>)
  fun reorderSolmeBexCollections(positionMap: Map<Long, Int>)
  /**
   * This overload returns a nullable SolmeBexCollection. The SolmeBexMovedData overload below
   * returns Unit.
   */
  fun updateSolmeBexCollection(data: CollectionUpdatedData): SolmeBexCollection?
  fun updateSolmeBexCollection(data: SolmeBexMovedData)
  // endregion
}
