/*
 * Wraps one NetworkData snapshot and exposes it through the Network interface, mostly through
 * getters that read the current snapshot on each access, so replacing the snapshot changes every
 * derived value at once. A refresh goes through NetworkPresenter and ends in
 * applyRefreshedNetwork. That method swaps the snapshot, pushes it into the five feature objects,
 * rebuilds the visible feature list, republishes the object on flow and re-runs cache for the few
 * stored values. A separate map of collections keyed by collection id is filled by
 * fetchSolmeBexCollections through applyNavigationMenu. After changing that map or a collection in
 * it, the mutating methods launch an emit of the position-sorted list on solmeBexCollectionsFlow
 * from the application scope.
 */
package com.syrino.android.app.models.spaces

import androidx.annotation.StringRes
import androidx.databinding.BaseObservable
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.NetworkDiscoveryImpl
import com.syrino.android.app.models.spaces.features.NetworkEventImpl
import com.syrino.android.app.models.spaces.features.NetworkFeedImpl
import com.syrino.android.app.models.spaces.features.NetworkLeaderboardImpl
import com.syrino.android.app.models.spaces.features.NetworkMemberListImpl
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.theme.FontFamily
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.BundlePlanType
import com.syrino.android.data.constants.BundleType
import com.syrino.android.data.constants.PricingType
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.constants.SpaceType
import com.syrino.android.data.constants.UserRole
import com.syrino.android.data.json.AccountRemovalNoticeData
import com.syrino.android.data.json.AmbassadorLevelData
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.PusherConfigData
import com.syrino.android.data.json.SiloData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.space.CustomLinkData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.json.webui.InAppDomainData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.appendPathBeforeQuery
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.isCurrentNetwork
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.features.customfields.json.CustomFieldThinData
import com.syrino.android.features.flexspaces.SolmeBexCollectionImpl
import com.syrino.android.features.flexspaces.api.SolmeBexCollection
import com.syrino.android.features.flexspaces.api.OwnableSpaceFeaturesReorganizedEvent
import com.syrino.android.features.flexspaces.data.FeatureTabData
import com.syrino.android.features.flexspaces.data.SolmeBexTinyData
import com.syrino.android.features.flexspaces.data.NavigationMenuData
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature
import com.syrino.android.features.flexspaces.data.pusher.CollectionUpdatedData
import com.syrino.android.features.flexspaces.data.pusher.SolmeBexFeaturesReorderedData
import com.syrino.android.features.flexspaces.data.pusher.SolmeBexMovedData
import com.syrino.android.features.gamification.data.GamificationMilestoneData
import com.syrino.android.features.gamification.data.GiftDefinitionData
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.features.live.models.GlobalLiveSpaces
import com.syrino.android.features.marketingbanner.models.data.MarketingBanner
import com.syrino.android.features.mfa.constants.MFAEnabledType
import com.syrino.android.features.theme.data.ThemeData
import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklist
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.net.URISyntaxException
import java.text.NumberFormat
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

/**
 * The data property is a var so that applyRefreshedNetwork can swap in a new snapshot. The fields
 * stored below are either copies derived from the snapshot, which cache recomputes, or results of
 * the fetch methods. None of them is read live from the snapshot the way the getters are.
 */
class NetworkImpl(
    private var data: NetworkData
) : BaseObservable(), Network {

    override val type: SpaceType = SpaceType.NETWORK

    /**
     * Keyed by collection id and empty until applyNavigationMenu replaces it wholesale; refresh
     * does not touch it. While it is empty, solmeBexCollections is an empty list,
     * getSolmeBexCollectionName returns an empty string and hasSolmeBexInCollections is false.
     */
    private var solmeBexCollectionsMap: MutableMap<Long, SolmeBexCollection> = mutableMapOf()

    /**
     * With replay 0, a collector that subscribes late gets nothing until the next emit. The single
     * extra buffer slot with DROP_OLDEST means emit never suspends; if collectors fall behind,
     * only the newest pending list is kept.
     */
    override val solmeBexCollectionsFlow: MutableSharedFlow<List<SolmeBexCollection>> =
        MutableSharedFlow(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST) // Only allow one event at a time

    /**
     * Empty until fetchGiftDefinitions succeeds; each success replaces the whole list.
     */
    override var giftDefinitions: List<GiftDefinitionData> = listOf()

    /**
     * Filled, along with moderatorIds, only by fetchRoleMap; both sets are empty until that call
     * succeeds.
     */
    override var hostIds: Set<Long> = emptySet()

    override var moderatorIds: Set<Long> = emptySet()

    /**
     * Computed once here from the construction-time snapshot and again in cache; it is not
     * re-derived on read, so it follows data only after cache runs.
     */
    override var greyLightAvatarUrl: String = ImgUtil.generateGreyScaleImagePath(data.avatarImageUrl)

    override var greyDarkAvatarUrl: String = ImgUtil.generateGreyScaleImagePath(data.avatarDarkModeUrl)

    /**
     * Stays EMPTY when the object is built with empty data, because cache is the only place that
     * sets it.
     */
    override var ambassadorColor: MNColor = MNColor.EMPTY

    /**
     * Loaded from shared preferences in cache and overwritten in
     * trackPastDueReminderPopupDismissed; it is 0 until either of them runs.
     */
    override var lastPastDueReminderTimestamp = 0L

    /**
     * The five feature objects are created once with the initial snapshot and are never recreated;
     * applyRefreshedNetwork calls updateData on each one. populateFeatureTabs chooses among these
     * same instances, so references held elsewhere stay valid.
     */
    override var feedFeature = NetworkFeedImpl(data)
    override var eventFeature = NetworkEventImpl(data)
    override var discoveryFeature = NetworkDiscoveryImpl(data)
    override var memberListFeature = NetworkMemberListImpl(data)
    override var leaderboardFeature = NetworkLeaderboardImpl(data)

    /**
     * Always holds this same instance; applyRefreshedNetwork reassigns it after each refresh.
     */
    override val flow = MutableStateFlow<Network>(this)

    /**
     * These three are built through their own factories, and only their emptiness and completion
     * state are read here, in the shouldShow getters.
     */
    override val onlineLiveSpaces = GlobalLiveSpaces.create()

    override val welcomeChecklist = WelcomeChecklist.create()
    override val marketingBanner = MarketingBanner.create()

    /**
     * One list instance is kept for the object's lifetime and refilled in place by
     * populateFeatureTabs through clear and addAll, so holders of this reference see each rebuild.
     */
    override val features = mutableListOf<Feature<*>>()

    /**
     * Kotlin runs this block after the property initializers declared above it, so the feature
     * objects and the features list already exist when populateFeatureTabs runs. Tabs are built
     * even for empty data, while the cache step is skipped.
     */
    init {
        if (data.isNotEmpty()) {
            cache()
        }
        populateFeatureTabs()
    }

    /**
     * A constant for this type; it does not depend on data.
     */
    override val hasCustomRoleSilos: Boolean = true

    /**
     * Recomputes the stored values from the current snapshot. The early return leaves them
     * unchanged when the snapshot is empty. The preference read is keyed by this network's id, so
     * it must run after data is set, which is why applyRefreshedNetwork calls it after the swap.
     */
    override fun cache() {
        if (data.isEmpty()) return

        greyLightAvatarUrl = ImgUtil.generateGreyScaleImagePath(data.avatarImageUrl)
        greyDarkAvatarUrl = ImgUtil.generateGreyScaleImagePath(data.avatarDarkModeUrl)
        ambassadorColor = MNColor.fromString(data.ambassadorProgram.color)
        lastPastDueReminderTimestamp = SharedPrefUtil.getLong(SharedPrefsConfig.getLastPastDueReminderTimestampKey(id))
    }

    /**
     * An empty notice is turned into null, so callers only need a null check.
     */
    override val accountRemovalNotice: AccountRemovalNoticeData?
        get() = data.accountRemovalNotice?.takeIf { !it.isEmpty() }

    override val addSpaceLink: String
        get() = data.solmeBexCreationLink

    override val ambassadorImageUrl: String
        get() = data.ambassadorProgram.imageUrl

    /**
     * Never returns null. An unknown level id wraps a default AmbassadorLevelData; for example,
     * asking for 99 when the levels are 1 and 2 yields an AmbassadorLevel over that default.
     */
    override fun getAmbassadorLevelById(levelId: Long): AmbassadorLevel {
        return AmbassadorLevel(ambassadorLevels.firstOrNull { it.id == levelId } ?: AmbassadorLevelData())
    }

    override val ambassadorLevels: List<AmbassadorLevelData>
        get() = data.ambassadorProgram.levels

    /**
     * Falls back to the shared ambassador template whenever the link in data is blank.
     */
    override val ambassadorLink: MNString
        get() = MNString.fromString(data.ambassadorLink).ifBlank(OwnableSpace.AMBASSADOR_FALLBACK_TEMPLATE)

    override val ambassadorProgramDescription: String
        get() = data.ambassadorProgram.description

    override val ambassadorProgramTitle: String
        get() = data.ambassadorProgram.title

    override val ambassadorReferralsTitle: MNString
        get() = MNString.fromStringRes(2131951745)

    override val articleCreationLink: String
        get() = data.articleCreationLink

    /**
     * A blank or null dark-mode URL falls back to the light avatar URL.
     */
    @Deprecated("Use getAvatarUrl(context: Context) instead")
    override val darkAvatarUrl: String
        get() = data.avatarDarkModeUrl.takeIf { it.isNotBlankOrNull() } ?: lightAvatarUrl

    @Deprecated("Use getAvatarUrl(context: Context) instead")
    override val lightAvatarUrl: String
        get() = data.avatarImageUrl
    
    override val attributionDisplayName: String
        get() = data.attributionDisplayName

    /**
     * The banner URL wins; the fixed-ratio URL is used only when the banner is blank. For example,
     * banner "" and fixed-ratio "f" gives "f", which is also the case that makes
     * isBackgroundImageFixedRatio true.
     */
    @Suppress("DEPRECATION")
    override val backgroundImageUrl: String
        get() {
            val backgroundImageBannerUrl: String = data.backgroundImageBannerUrl
            return if (backgroundImageBannerUrl.isBlank()) data.backgroundImageBannerFixedRatioUrl else backgroundImageBannerUrl
        }

    override val badgeCustomFieldId: Long
        get() = data.badgeCustomFieldId

    override val billingUpgradeLink: String
        get() = data.billingUpgradeLink

    /**
     * Both banner getters share the dark-mode URL; they differ only in which light-mode URL is
     * paired with it.
     */
    override val brandBannerOnHeaderUrl: MNString
        get() = MNString.forLightDarkMode(data.brandBannerOnColorUrl, data.brandBannerOnDarkUrl)

    override val brandBannerUrl: MNString
        get() = MNString.forLightDarkMode(data.brandBannerOnWhiteUrl, data.brandBannerOnDarkUrl)

    /**
     * A paid network shows a fixed paid label in place of its privacy text. The name and the
     * label, with its first letter capitalized, are then formatted into one template resource.
     */
    override fun buildInfoText(): MNString {
        val privacyString = SpacePrivacy.toUserFacingString(privacy)
        val infoString = if (isPaid) MNString.fromStringRes(2131954106) else privacyString
        return MNString.fromStringRes(2131953600, name, infoString.capitalizeFirstLetter())
    }

    /**
     * The plural form is chosen from the raw count, while the shown number is formatted with the
     * default locale's grouping; for example, 1234 members may read as "1,234".
     */
    override fun buildMemberCountText(): MNString {
        return MNString.fromPluralStringRes(2131820556, memberCount, NumberFormat.getInstance().format(memberCount))
    }

    override fun bundleCount(): Int = data.bundleCount

    override val calendarLink: String
        get() = data.calendarLink

    override val canUpgradeBillingPlan: Boolean
        get() = data.canUpgradeBillingPlan

    override val channelName: String
        get() = data.channelName

    override val lanritorUserId: Long?
        get() = data.lanritorUserId

    override val companyUrl: String
        get() = data.companyUrl

    override val contributorSiloName: String
        get() = data.contributorSilo.name

    override fun getContributorSiloPart(siloPart: SiloData.SiloPart): String = data.contributorSilo.getSiloPart(siloPart)

    override val createdAt: String
        get() = data.createdAt

    override val creatorId: Long
        get() = data.creatorId

    override val customLinks: List<CustomLinkData>
        get() = data.customLinks

    override val customSupportLink: String
        get() = data.customSupportLink

    override val customSupportTitle: String
        get() = data.customSupportTitle

    override val customerAnalyticsKey: String
        get() = data.customerAnalyticsKey

    override val description: String
        get() = data.description

    override val eventCreationLink: String
        get() = data.eventCreationLink

    /**
     * The two overloads fill different templates: this one fills eventEditLink with the id, and
     * the other fills eventInstanceEditLink with the id plus an optional instance index.
     */
    override fun getEventEditLink(id: Long): String = UrlUtil.fillPlaceholderId(data.eventEditLink, id)

    override fun getEventEditLink(id: Long, instanceIndex: String?): String = UrlUtil.fillPlaceholderIdAndInstanceIndex(data.eventInstanceEditLink, id, instanceIndex)

    override fun getEventInstanceSettingsLink(eventId: Long, instanceIndex: String?): String {
        return UrlUtil.fillPlaceholderIdAndInstanceIndex(data.eventInstanceSettingsLink, eventId, instanceIndex)
    }

    override fun getEventSettingsLink(eventId: Long): String {
        return UrlUtil.fillPlaceholderId(data.eventSettingsLink, eventId)
    }

    /**
     * Falls back to the network name when no external policy name is set.
     */
    override val externalTermsName: String
        get() = data.externalPolicyName.ifBlank { name }

    override val externalTermsUrl: String
        get() = data.externalPolicyUrl

    /**
     * Scans the sorted list; an unknown id gives an empty string, not null.
     */
    override fun getSolmeBexCollectionName(collectionId: Long): String {
        return solmeBexCollections.find { it.getId() == collectionId }?.getName() ?: String.empty()
    }

    /**
     * Token sign-up is allowed only when SSO is off.
     */
    override fun allowTokenSignUp(): Boolean = !isSSO

    /**
     * Builds a new sorted list on every access, so callers cannot change the map through it.
     * sortedBy is stable, and both mutableMapOf and toMutableMap keep insertion order, so
     * collections with equal positions stay in the order they were inserted.
     */
    override val solmeBexCollections: List<SolmeBexCollection>
        get() = solmeBexCollectionsMap.values.toList().sortedBy { it.getPosition() }

    /**
     * Falls back to the default family when the theme has no font family.
     */
    override val fontFamily: FontFamily
        get() = data.theme.font.family ?: FontFamily.DEFAULT

    override val gamificationMilestones: List<GamificationMilestoneData>
        get() = data.gamificationMilestones

    override val groupManagementTitle: MNString
        get() = MNString.fromStringRes(2131953593)

    /**
     * True when either banner URL is set, because it goes through the fallback in
     * backgroundImageUrl.
     */
    override val hasBackgroundImage: Boolean
        get() = backgroundImageUrl.isBlank().not()

    override fun hasFreeBundles(): Boolean = data.hasFreeBundles

    override val hasPrivateCustomFields: Boolean
        get() = data.hasPrivateCustomFields

    override val hasSpaceAboutPlanAccess: Boolean
        get() = data.hasSpaceAboutPlanAccess

    override val headerImageUrl: String
        get() = data.headerImageUrl

    override val headerVideo: HeaderVideoData
        get() = data.headerVideo

    override val hostCount: Int
        get() = data.hostCount

    override fun getHostSiloPart(siloPart: SiloData.SiloPart): String = data.hostSilo.getSiloPart(siloPart)

    override val hostSiloName: String
        get() = data.hostSilo.name

    override val id: Long
        get() = data.id

    /**
     * Returns a fresh ArrayList on each call, so changes a caller makes do not reach
     * data.inAppDomains.
     */
    override val inAppDomains: List<InAppDomainData>
        get() = ArrayList(data.inAppDomains)

    override val inviteLink: String
        get() = data.inviteLink

    override val inviteTitleString: MNString
        get() = MNString.fromStringRes(2131953074)

    override val lastActivityAt: String
        get() = data.lastActivityAt

    /**
     * Null when the navigation tabs have no leaderboard entry; if there are several, the first in
     * tab order is returned.
     */
    override val leaderboardFeatureTab: FeatureTabData?
        get() = data.navigationTabs.firstOrNull { it.feature == OwnableSpaceFeature.LEADERBOARD }

    override val leaderboardSiloName: String
        get() = data.leaderboardSilo.name

    override fun getLeaderboardSiloPart(siloPart: SiloData.SiloPart): String = data.leaderboardSilo.getSiloPart(siloPart)

    override val location: String
        get() = data.location

    override val manageZoomUrl: String
        get() = data.manageZoomLink

    override val memberCount: Int
        get() = data.memberCount

    /**
     * A missing MFA setting is treated as NONE.
     */
    override val mfaRequiredType: MFAEnabledType
        get() = data.mfaEnabledType ?: MFAEnabledType.NONE

    override val moderatorSiloName: String
        get() = data.moderatorSilo.name

    override val name: String
        get() = data.name

    override val networkId: Long
        get() = data.networkId

    override val networkLink: String
        get() = data.communityLink

    override val overrideTheme: ThemeData
        get() = data.theme

    override val passwordStrengthHint: String
        get() = data.passwordStrengthHint

    override val presenceChannelName: String
        get() = data.presenceChannelName

    override val primaryCustomField: CustomFieldThinData
        get() = data.primaryCustomField

    override val purpose: String
        get() = data.purpose

    override val pusherConfig: PusherConfigData?
        get() = data.pusherConfig.takeIf { !it.isEmpty() }

    @Deprecated("As of Plans and Privacy project we will be removing all privacy from the app, and replacing it with a combination of `open`/`plan access` and `isJoinable` checks.")
    override val privacy: SpacePrivacy
        get() = data.privacy

    /**
     * A role exists only for the network that is current; for any other network this returns null
     * without consulting the user.
     */
    @Deprecated("Membership status will not be based on Role after P&P PRIVACY_BREAKDOWN. This field can becompletely removed.")
    override val role: UserRole?
        get() = if (isCurrentNetwork()) User.current().getRole() else null

    /**
     * Uses the provider name from data, or the default SSO name resource when that name is blank.
     */
    override val sSOName: MNString
        get() =
            MNString.fromString(data.ssoProvider.name)
                .ifBlank(DEFAULT_SSO_PROVIDER_SILO_NAME_RES)

    override val settingsLink: String
        get() = data.settingsLink

    /**
     * Flex spaces get a spaces segment inserted ahead of any query string, networks get the link
     * unchanged, and other types or null get an empty string. A malformed settings link can make
     * the flex-space branch throw URISyntaxException.
     */
    @Throws(URISyntaxException::class)
    override fun getSettingsLinkForType(spaceType: SpaceType?): String {
        return when (spaceType) {
            SpaceType.FLEX_SPACE -> settingsLink.appendPathBeforeQuery("spaces")
            SpaceType.NETWORK -> settingsLink
            else -> ""
        }
    }

    override val settingsMembersLink: String
        get() = data.settingsMembersLink

    /**
     * These getters rank what appears on screen: while any live space is online, the marketing
     * banner and the welcome checklist are both hidden.
     */
    override val shouldShowGlobalLiveGallery: Boolean
        get() = !this.onlineLiveSpaces.isEmpty()

    override val shouldShowMarketingBanner: Boolean
        get() = !this.marketingBanner.isEmpty() && !shouldShowGlobalLiveGallery

    /**
     * All four must hold: the flag is on, the checklist is not complete, it has items, and no live
     * gallery is showing.
     */
    override val shouldShowWelcomeChecklist: Boolean
        get() =
            isFeatureFlagEnabled(FeatureFlag.WELCOME_CHECKLIST)
                && !this.welcomeChecklist.isComplete()
                && !this.welcomeChecklist.isEmpty()
                && !shouldShowGlobalLiveGallery

    /**
     * Only flex spaces and networks have names; any other type, including null, gets
     * MNString.EMPTY. getSiloName follows the same rule.
     */
    override fun getSiloPluralName(spaceType: SpaceType?): MNString {
        return when (spaceType) {
            SpaceType.FLEX_SPACE -> MNString.fromStringRes(2131954115)
            SpaceType.NETWORK -> MNString.fromStringRes(2131953606)
            else -> MNString.EMPTY
        }
    }

    override fun getSiloName(spaceType: SpaceType?): MNString {
        return when (spaceType) {
            SpaceType.FLEX_SPACE -> MNString.fromStringRes(2131954096)
            SpaceType.NETWORK -> MNString.fromStringRes(2131953592)
            else -> MNString.EMPTY
        }
    }

    /**
     * Uses the same resource as getSiloName(SpaceType.NETWORK).
     */
    override val siloName: MNString
        get() = MNString.fromStringRes(2131953592)

    override val ssoAuthenticationUrl: String
        get() = data.ssoProvider.authLink

    override val auth_profile_url: String
        get() = data.authProfileUrl

    override val ssoRegistrationUrl: String
        get() = data.ssoProvider.registerLink

    override val ssoUseInternalBrowser: Boolean
        get()= data.ssoProvider.useInAppBrowser

    @Deprecated("Stripe is no longer used on Android")
    override val stripeApiKey: String
        get() = data.stripePublishableKey

    override val subtitle: String
        get() = data.subtitle

    @Deprecated("All of the included `suggestedPlan` namespaced fields should not live in the OwnableSpace data model and instead be transitioned into a `suggested_bundle` structure. This would simplify a large portion of logic across many screens. If adding or using these fields is required for a new project please inquire as to if the return on investment for taking on this data restructuring would be appropriate for your squad and project!")
    override val suggestedPlan: PlanData
        get() = data.suggestedPlan

    @Deprecated("All of the included `suggestedPlan` namespaced fields should not live in the OwnableSpace data model and instead be transitioned into a `suggested_bundle` structure. This would simplify a large portion of logic across many screens. If adding or using these fields is required for a new project please inquire as to if the return on investment for taking on this data restructuring would be appropriate for your squad and project!")
    override val suggestedPlanBundlePlanType: BundlePlanType?
        get() = data.suggestedPlanBundlePlanType

    override val supportEnabled: Boolean
        get() = data.supportEnabled

    override val theme: ThemeData
        get() = data.theme

    override val updatedAt: String
        get() = data.updatedAt

    override fun hasArticleCreationLink(): Boolean {
        return data.articleCreationLink.isBlank().not()
    }

    @Deprecated("Only use this for [Network]s, not other Ownable Space types. Instead use `bundle_count` > 0 to know if the SolmeBex is included in any bundles. `has_bundles` is rigidly coupled with the concept of a network that is selling bundles, not necessarily including itself as a product.")
    override fun hasBundles(): Boolean = data.hasBundles

    override fun hasCustomerAnalyticsKey(): Boolean {
        return data.customerAnalyticsKey.isBlank().not()
    }

    override fun hasEventCreationLink(): Boolean {
        return data.eventCreationLink.isBlank().not()
    }

    override fun hasExternalTerms(): Boolean {
        return data.externalPolicyUrl.isBlank().not()
    }

    /**
     * Checks the flex spaces of every loaded collection; it is false before collections have been
     * fetched.
     */
    override fun hasSolmeBexInCollections(solmeBexId: Long): Boolean {
        return solmeBexCollections.any { collection ->
            collection.getFlexSpaces().any { it.id == solmeBexId }
        }
    }

    override fun hasHeaderVideo(): Boolean {
        return data.headerVideo.isEmpty().not()
    }

    /**
     * Works with isAccessGated as follows: a bundleCount of 1 makes the network gated but not
     * multiple, and 0 makes it neither.
     */
    override fun hasMultipleBundles(): Boolean {
        return data.bundleCount > 1
    }

    override fun hasPurpose(): Boolean {
        return data.purpose.isNotBlank()
    }

    /**
     * Requires both SSO enabled and a non-blank registration link.
     */
    override fun hasSSORegistrationUrl() = isSSO && ssoRegistrationUrl.isNotBlank()

    /**
     * Goes through getSettingsLinkForType, so it can throw the same URISyntaxException.
     */
    @Throws(URISyntaxException::class)
    override fun hasSettingsLinkForType(spaceType: SpaceType?): Boolean {
        return when (spaceType) {
            SpaceType.FLEX_SPACE,
            SpaceType.NETWORK -> getSettingsLinkForType(spaceType).isNotBlank()
            else -> false
        }
    }

    @Deprecated("All of the included `suggestedPlan` namespaced fields should not live in the OwnableSpace data model and instead be transitioned into a `suggested_bundle` structure. This would simplify a large portion of logic across many screens. If adding or using these fields is required for a new project please inquire as to if the return on investment for taking on this data restructuring would be appropriate for your squad and project!")
    override fun hasSuggestedPlan(): Boolean {
        return data.suggestedPlan.isNotEmpty()
    }

    /**
     * A collection with an id already in the map replaces the stored one. The emit is launched on
     * the application scope, so collectors get the list after this method has returned.
     */
    override fun insertSolmeBexCollection(collection: SolmeBexCollection) {
        this.solmeBexCollectionsMap[collection.getId()] = collection
        MBApplication.scope.launch {
            solmeBexCollectionsFlow.emit(solmeBexCollections)
        }
    }

    override val isAccessGated: Boolean
        get() = data.bundleCount > 0

    /**
     * Mirrors the fallback in backgroundImageUrl: true only when the banner is blank and the
     * fixed-ratio URL is set.
     */
    override val isBackgroundImageFixedRatio: Boolean
        get() = data.backgroundImageBannerUrl.isBlank() && data.backgroundImageBannerFixedRatioUrl.isNotBlank()

    /**
     * The decision is left to Network.isCurrent, which is given this instance.
     */
    override val isCurrent: Boolean
        get() = Network.isCurrent(this)

    override val isDiscoverable: Boolean
        get() = data.isDiscoverable

    override val isExplorable: Boolean
        get() = data.isExplorable

    override val isGamificationPointsEnabled: Boolean
        get() = isFeatureFlagEnabled(FeatureFlag.GAMIFICATION_POINTS)

    override val isInviteOnly: Boolean
        get() = data.isInviteOnly

    override val isJoinable: Boolean
        get() = data.isJoinable

    override val isLeaderboardsAdvancedEnabled: Boolean
        get() = data.leaderboardsAdvancedEnabled

    override val isSSO: Boolean
        get() = data.ssoEnabled

    override val isSSOAvatarLocked: Boolean
        get() = data.ssoProvider.lockAvatar

    override val isSSOMiniBioLocked: Boolean
        get() = data.ssoProvider.lockShortBio

    @Deprecated("All of the included `suggestedPlan` namespaced fields should not live in the OwnableSpace data model and instead be transitioned into a `suggested_bundle` structure. This would simplify a large portion of logic across many screens. If adding or using these fields is required for a new project please inquire as to if the return on investment for taking on this data restructuring would be appropriate for your squad and project!")
    override val isSuggestedPlanBundleHasMultiplePlans: Boolean
        get() = data.suggestedPlanBundleHasMultiplePlans

    @Deprecated("All of the included `suggestedPlan` namespaced fields should not live in the OwnableSpace data model and instead be transitioned into a `suggested_bundle` structure. This would simplify a large portion of logic across many screens. If adding or using these fields is required for a new project please inquire as to if the return on investment for taking on this data restructuring would be appropriate for your squad and project!")
    override val isSuggestedPlanBundleMultiple: Boolean
        get() = data.suggestedPlanBundleMultiple

    @Deprecated("All of the included `suggestedPlan` namespaced fields should not live in the OwnableSpace data model and instead be transitioned into a `suggested_bundle` structure. This would simplify a large portion of logic across many screens. If adding or using these fields is required for a new project please inquire as to if the return on investment for taking on this data restructuring would be appropriate for your squad and project!")
    override val isSuggestedPlanBundleTypeMultiple: Boolean
        get() = data.suggestedPlanBundleType == BundleType.INTERNAL_MULTIPLE

    @Deprecated("All of the included `suggestedPlan` namespaced fields should not live in the OwnableSpace data model and instead be transitioned into a `suggested_bundle` structure. This would simplify a large portion of logic across many screens. If adding or using these fields is required for a new project please inquire as to if the return on investment for taking on this data restructuring would be appropriate for your squad and project!")
    override val isSuggestedPlanFree: Boolean
        get() = PricingType.FREE == data.suggestedPlanBundlePricingType

    @Deprecated("All of the included `suggestedPlan` namespaced fields should not live in the OwnableSpace data model and instead be transitioned into a `suggested_bundle` structure. This would simplify a large portion of logic across many screens. If adding or using these fields is required for a new project please inquire as to if the return on investment for taking on this data restructuring would be appropriate for your squad and project!")
    override val isSuggestedPlanNonpaid: Boolean
        get() = PricingType.NONPAID == data.suggestedPlanBundlePricingType

    @Deprecated("All of the included `suggestedPlan` namespaced fields should not live in the OwnableSpace data model and instead be transitioned into a `suggested_bundle` structure. This would simplify a large portion of logic across many screens. If adding or using these fields is required for a new project please inquire as to if the return on investment for taking on this data restructuring would be appropriate for your squad and project!")
    override val isSuggestedPlanSubscription: Boolean
        get() = PricingType.SUBSCRIPTION == data.suggestedPlanBundlePricingType

    @Deprecated("All of the included `suggestedPlan` namespaced fields should not live in the OwnableSpace data model and instead be transitioned into a `suggested_bundle` structure. This would simplify a large portion of logic across many screens. If adding or using these fields is required for a new project please inquire as to if the return on investment for taking on this data restructuring would be appropriate for your squad and project!")
    override val isSuggestedPlanTokenGated: Boolean
        get() = PricingType.TOKEN_GATED == data.suggestedPlanBundlePricingType

    override val isStreaksEnabled: Boolean
        get() = isFeatureFlagEnabled(FeatureFlag.GAMIFICATION_STREAKS)

    override val isTopMembersFeatureEnabled: Boolean
        get() = data.topMembersEnabled

    /**
     * Validity means only that the current snapshot is not empty.
     */
    override val isValid: Boolean
        get() = data.isNotEmpty()

    /**
     * There are two overloads, for FeatureFlag and TransitionalFeatureFlag, and both are answered
     * by the current snapshot, so their results can change after a refresh.
     */
    override fun isFeatureFlagEnabled(featureFlag: FeatureFlag): Boolean {
        return data.isFeatureFlagEnabled(featureFlag)
    }

    override fun isFeatureFlagEnabled(featureFlag: TransitionalFeatureFlag): Boolean {
        return data.isFeatureFlagEnabled(featureFlag)
    }

    /**
     * On success the response goes to applyRefreshedNetwork, which replaces data and notifies
     * listeners; errors are handed to onError unchanged.
     */
    override fun refresh(
        handler: SubscriptionHandler?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        Timber.d("Refreshing Network %s (%s)...", name, id)
        // The global token is verified only for the current network, and only when the session
        // holds a user token for this id.
        val shouldVerifyGlobalToken = isCurrent && AppSession.hasUserToken(id)
        NetworkPresenter.getNetwork(
            handler, id, shouldVerifyGlobalToken,
            { networkData -> applyRefreshedNetwork(this, onSuccess, networkData) },
            { error -> onError.accept(error) }
        )
    }

    /**
     * The parameter named data hides the property, so the snapshot is reached as this.data. Tab
     * ids missing from the snapshot are skipped.
     */
    override fun reorderFeatureTabs(data: SolmeBexFeaturesReorderedData) {
        data.positionMap.forEach { (id, position) ->
            this.data.navigationTabs.firstOrNull { it.id == id }?.position = position
        }

        // The visible feature list is rebuilt before the event is sent, so listeners see the
        // updated features list.
        populateFeatureTabs()

        // Send event on event bus
        MBApplication.eventBus.send(OwnableSpaceFeaturesReorganizedEvent(this), MBApplication.scope)
    }

    /**
     * Checks the collections in map order and stops at the first one whose removal returns the
     * space. The emit is launched even when nothing was removed, and the result tells whether
     * anything was.
     */
    override fun removeSolmeBex(spaceId: Long): Boolean {
        val removed =
            solmeBexCollectionsMap.values.firstNotNullOfOrNull {
                it.removeSolmeBex(spaceId)
            }

        MBApplication.scope.launch {
            solmeBexCollectionsFlow.emit(solmeBexCollections)
        }
        return removed != null
    }

    /**
     * Returns false, without emitting, when the collection is unknown or does not hold the space.
     * It returns true only when the collection's removal gives back the space.
     */
    override fun removeSolmeBex(spaceId: Long, collectionId: Long, newSpacesCount: Int?): Boolean {
        val collectionToSearch = solmeBexCollectionsMap[collectionId] ?: return false

        if (collectionToSearch.getFlexSpaces().any { it.id == spaceId }) {
            val removed = collectionToSearch.removeSolmeBex(spaceId, newSpacesCount)

            MBApplication.scope.launch {
                solmeBexCollectionsFlow.emit(solmeBexCollections)
            }

            if (removed != null) {
                return true
            }
        }
        return false
    }

    /**
     * Returns the removed collection, or null for an unknown id; only an actual removal triggers
     * an emit.
     */
    override fun removeSolmeBexCollection(collectionId: Long): SolmeBexCollection? {
        val removed = solmeBexCollectionsMap.remove(collectionId)

        if (removed != null) {
            MBApplication.scope.launch {
                solmeBexCollectionsFlow.emit(solmeBexCollections)
            }
        }
        return removed
    }

    /**
     * Returns null without emitting when no collection has the given id; otherwise the same
     * collection instance is updated in place and returned.
     */
    override fun updateSolmeBexCollection(data: CollectionUpdatedData): SolmeBexCollection? {
        val collectionToUpdate = solmeBexCollectionsMap[data.collectionId]
        collectionToUpdate?.updateData(data) ?: return null

        MBApplication.scope.launch {
            solmeBexCollectionsFlow.emit(solmeBexCollections)
        }

        return collectionToUpdate
    }

    /**
     * Updates are ignored, with no emit, when the target collection is not loaded.
     */
    override fun updateSolmeBex(solmeBexTinyData: SolmeBexTinyData) {
        val collectionToUpdate = solmeBexCollectionsMap[solmeBexTinyData.collectionId] ?: return

        collectionToUpdate.updateSolmeBex(solmeBexTinyData)

        MBApplication.scope.launch {
            solmeBexCollectionsFlow.emit(solmeBexCollections)
        }
    }

    /**
     * Returns without emitting when the old collection is unknown or the space is not in it.
     * Removal happens first, so the moved item comes from the old collection.
     */
    override fun updateSolmeBexCollection(data: SolmeBexMovedData) {
        val oldCollection = solmeBexCollectionsMap[data.oldCollectionId] ?: return

        val solmeBex = oldCollection.removeSolmeBex(data.spaceId) ?: return

        val newCollection = solmeBexCollectionsMap[data.newCollectionId]
        newCollection?.addSolmeBex(solmeBex)

        MBApplication.scope.launch {
            solmeBexCollectionsFlow.emit(solmeBexCollections)
        }
    }

    /**
     * The space is added in its tiny form to the collection named by its collectionId. Nothing
     * happens when that collection is not loaded.
     */
    override fun addJoinedSolmeBex(solmeBex: SolmeBex) {
        val collection = solmeBexCollectionsMap[solmeBex.collectionId] ?: return

        collection.addSolmeBex(
            space = solmeBex.toSolmeBexTiny(),
        )

        MBApplication.scope.launch {
            solmeBexCollectionsFlow.emit(solmeBexCollections)
        }
    }

    /**
     * Unknown collection ids are skipped and the emit happens in every case; the sorted getter
     * then orders the collections by the positions they report.
     */
    override fun reorderSolmeBexCollections(positionMap: Map<Long, Int>) {
        positionMap.forEach {
            solmeBexCollectionsMap[it.key]
                ?.reposition(it.value)
        }

        MBApplication.scope.launch {
            solmeBexCollectionsFlow.emit(solmeBexCollections)
        }
    }

    /**
     * Returns without emitting when the collection id is unknown.
     */
    override fun reorderFlexSpaces(collectionId: Long, positionMap: Map<Long, Int>) {
        solmeBexCollectionsMap[collectionId]?.repositionFlexSpaces(positionMap) ?: return

        MBApplication.scope.launch {
            solmeBexCollectionsFlow.emit(solmeBexCollections)
        }
    }

    /**
     * Maps each navigation tab to one of the five feature instances, or to Feature.EMPTY for any
     * other feature. It keeps only the features reporting isEnabled and sorts them by each
     * feature's own position. Two tabs naming the same feature would add that same instance twice.
     */
    fun populateFeatureTabs() {
        features.clear()
        features.addAll(
            data.navigationTabs
                .map { tabData ->
                    when (tabData.feature) {
                        OwnableSpaceFeature.FEED -> feedFeature
                        OwnableSpaceFeature.EVENTS -> eventFeature
                        OwnableSpaceFeature.DISCOVERY -> discoveryFeature
                        OwnableSpaceFeature.MEMBER_LIST -> memberListFeature
                        OwnableSpaceFeature.LEADERBOARD -> leaderboardFeature
                        else -> Feature.EMPTY
                    }
                }
                .filter { feature -> feature.isEnabled }
                .sortedBy { feature -> feature.position }
        )
    }

    /**
     * The collections are rebuilt inside applyNavigationMenu, which also calls onSuccess and then
     * starts an indicator fetch.
     */
    override fun fetchSolmeBexCollections(
        handler: SubscriptionHandler?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        NetworkPresenter.getSolmeBexNavigation(
            handler,
            { navigationMenuData -> applyNavigationMenu(this, onSuccess, navigationMenuData) },
            onError
        )
    }

    /**
     * Replaces giftDefinitions before calling onSuccess, so the callback sees the new list.
     */
    override fun fetchGiftDefinitions(
        handler: SubscriptionHandler?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        NetworkPresenter.getGiftDefinitions(
            handler,
            { definitions ->
                giftDefinitions = definitions.items
                onSuccess.run()
            },
            onError
        )
    }

    /**
     * Only the success of the request is reported; the response body is not stored here.
     */
    override fun fetchIndicators(
        handler: SubscriptionHandler?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        NetworkPresenter.getIndicators(
            handler,
            id,
            { onSuccess.run() },
            onError
        )
    }

    /**
     * Each item is turned into a LiveSpace through getOrCreate and handed straight to onSuccess;
     * nothing is kept on this object.
     */
    override fun fetchLiveSpaces(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<List<LiveSpace>>,
        onError: MNConsumer<CommandError>
    ) {
        NetworkPresenter.getLiveSpaces(
            handler,
            { liveSpaces -> onSuccess.accept(liveSpaces.items.map { LiveSpace.getOrCreate(it) }) },
            onError
        )
    }

    /**
     * This network's id is passed for both id arguments. Both id sets are replaced before
     * onSuccess runs.
     */
    @Suppress("DEPRECATION")
    override fun fetchRoleMap(
        handler: SubscriptionHandler?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        NetworkPresenter.getRoleMap(
            handler,
            id,
            id,
            { roleMap ->
                hostIds = roleMap.hostIds
                moderatorIds = roleMap.moderatorIds
                onSuccess.run()
            },
            onError
        )
    }

    /**
     * Does nothing for a network.
     */
    override fun fetchTrackingInfoIfNeeded() {
    }

    override fun getArticleEditLink(id: Long): String = UrlUtil.fillPlaceholderId(data.articleEditLink, id)

    override fun getCourseWorkEditLink(id: Long): String = UrlUtil.fillPlaceholderId(data.courseWorkEditLink, id)

    /**
     * Starts from the interface's default tag data and fills in the light avatar URL and the
     * enabled-features map from the current snapshot.
     */
    override fun toTagData(): TagData {
        return super.toTagData()
            .also {
                it.avatarUrl = lightAvatarUrl
                it.enabledFeatures = data.enabledFeatures
            }
    }

    /**
     * This toggle and togglePrivateChat change only the local snapshot's map; the next refresh
     * replaces data, and the server's values come back with it.
     */
    override fun toggleIndividualPrivateChatControl(isEnabled: Boolean) {
        data.enabledFeatures[FeatureFlag.INDIVIDUAL_PRIVATE_CHAT_CONTROL.fieldName] = isEnabled
    }

    override fun togglePrivateChat(isEnabled: Boolean) {
        data.enabledFeatures[FeatureFlag.PRIVATE_CHAT.fieldName] = isEnabled
    }

    /**
     * Uses server time from TimeKeeper, not the device clock, and stores the value both in memory
     * and in shared preferences.
     */
    override fun trackPastDueReminderPopupDismissed() {
        lastPastDueReminderTimestamp = TimeKeeper.getInstance().serverTimeMillis
        SharedPrefUtil.putLong(
            SharedPrefsConfig.getLastPastDueReminderTimestampKey(),
            lastPastDueReminderTimestamp
        )
    }

    /**
     * Only flex spaces can be created here, and only by a host or moderator; every other type,
     * including null, returns false.
     */
    override fun canCreateSpace(spaceType: SpaceType?): Boolean {
        return when (spaceType) {
            SpaceType.FLEX_SPACE -> isHostOrModerator
            else -> false
        }
    }

    override fun canInvite(): Boolean = User.current().canNetworkInvite()

    /**
     * Nothing can be uploaded while the native video flag is off. When it is on, hosts always can.
     * For example, a moderator with the moderator flag off but the member flag on can still
     * upload, through the member flag.
     */
    override fun canUploadVideos(): Boolean {
        val isVideoEnabled = isFeatureFlagEnabled(FeatureFlag.POST_NATIVE_VIDEO)
        if (!isVideoEnabled) return false

        if (User.current().isHost) {
            return true
        }
        // Check if specific video upload permissions are enabled
        return (isFeatureFlagEnabled(FeatureFlag.MODERATOR_NATIVE_VIDEO_CREATION) && User.current().isModerator)
            || isFeatureFlagEnabled(FeatureFlag.MEMBER_NATIVE_VIDEO_CREATION)
    }

    companion object {
        @StringRes
        private const val DEFAULT_SSO_PROVIDER_SILO_NAME_RES = 2131954086

        /**
         * The order of steps matters: data is replaced first so the features, the tab rebuild and
         * cache all read the new snapshot. The flow is updated before onSuccess runs, and the
         * local broadcast goes out last.
         */
        internal fun applyRefreshedNetwork(impl: NetworkImpl, onSuccess: MNAction, data: NetworkData) {
            Timber.d("Successfully refreshed the network data")

            impl.data = data

            // Each feature object is updated in place rather than recreated, so the instances
            // chosen by populateFeatureTabs and held by callers stay the same.
            impl.feedFeature.updateData(impl.data)
            impl.eventFeature.updateData(impl.data)
            impl.discoveryFeature.updateData(impl.data)
            impl.memberListFeature.updateData(impl.data)
            impl.leaderboardFeature.updateData(impl.data)

            impl.populateFeatureTabs()

            impl.flow.value = impl

            impl.cache()
            // The callback goes through MNCallback.safeInvoke here, while applyNavigationMenu
            // calls run directly.
            MNCallback.safeInvoke(onSuccess)

            BroadcastUtil.sendLocalBroadcast("event:data:network_refresh")
        }

        /**
         * Turns each collection in the navigation menu into a SolmeBexCollectionImpl, each built
         * with the menu's full space list.
         */
        internal fun applyNavigationMenu(
            impl: NetworkImpl,
            onSuccess: MNAction,
            navigationMenuData: NavigationMenuData
        ) {
            // The map is replaced wholesale, so collections missing from the response are dropped.
            // associateBy keeps the last collection when two share an id.
            impl.solmeBexCollectionsMap = navigationMenuData.solmeBexCollections
                .map { SolmeBexCollectionImpl(it, navigationMenuData.spaces) }
                .associateBy { it.getId() }
                .toMutableMap()

            // The emit runs asynchronously, so onSuccess may run before collectors get the new
            // list; the solmeBexCollections getter already reflects the new map.
            MBApplication.scope.launch {
                impl.solmeBexCollectionsFlow.emit(impl.solmeBexCollections)
            }

            // onSuccess runs before the indicator fetch starts, so callers are not held up by that
            // request.
            onSuccess.run()

            // Refresh the tab indicators; the result is not needed here
            impl.fetchIndicators(
                FragmentNavigator.subscriptionHandler,
                { },
                { }
            )
        }
    }
}
