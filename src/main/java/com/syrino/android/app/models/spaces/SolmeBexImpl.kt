/*
 * Holds one SolmeBexData record as the app's model of a flex space and answers most questions by
 * reading that record on each access, falling back to the current Network for silo names,
 * attribution and theme when the record's own value is empty. Construction optionally registers
 * the instance with Spaces, logs a network mismatch, builds one feature object per feature kind
 * from the same record and then fills the ordered tab list. Join, leave and refresh go through
 * NetworkPresenter and finish in companion functions that change the local record before running
 * the caller's callback. A refresh swaps the record, pushes it into every feature, rebuilds the
 * tabs, emits on flow and, only when a course is enabled, fetches the course data before reporting
 * success.
 */
package com.syrino.android.app.models.spaces

import androidx.databinding.BaseObservable
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.spaces.features.ChatImpl
import com.syrino.android.app.models.spaces.features.CourseImpl
import com.syrino.android.app.models.spaces.features.EventPageImpl
import com.syrino.android.app.models.spaces.features.SolmeBexDiscoveryImpl
import com.syrino.android.app.models.spaces.features.SolmeBexEventImpl
import com.syrino.android.app.models.spaces.features.SolmeBexFeedImpl
import com.syrino.android.app.models.spaces.features.SolmeBexMemberListImpl
import com.syrino.android.app.models.spaces.features.HashtabImpl
import com.syrino.android.app.models.spaces.features.SpacePageImpl
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.models.spaces.features.api.Leaderboard
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.BundlePlanType
import com.syrino.android.data.constants.BundleType
import com.syrino.android.data.constants.PricingType
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.constants.SpaceType
import com.syrino.android.data.constants.UserRole
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.SiloData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.flexspaces.data.SolmeBexData
import com.syrino.android.features.flexspaces.data.SolmeBexTinyData
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature
import com.syrino.android.features.flexspaces.data.pusher.SolmeBexFeaturesReorderedData
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.theme.data.ThemeData
import com.syrino.android.presenters.utils.Log
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import org.apache.commons.lang3.StringUtils
import java.text.NumberFormat

/**
 * Kotlin runs property initializers and init blocks in the order written, so the cache call, the
 * feature setup and the tab fill happen in that sequence. With cacheModel false the instance is
 * built but never passed to Spaces.cache.
 */
class SolmeBexImpl(
    data: SolmeBexData,
    cacheModel: Boolean = true,
) : BaseObservable(),
    SolmeBex
{
    // Set to true only after the supplemental course fetch succeeds, in onAfterFetch or
    // applySolmeBexData; nothing in this class sets it back to false, and a failed fetch leaves it
    // unchanged.
    override var hasFetchedCourseContent: Boolean = false

    // Replaced as a whole by applySolmeBexData. Because the getters below read it on every call,
    // they follow the newest record; the features keep their own reference and are handed the new
    // record explicitly.
    private var data: SolmeBexData = data

    // Starts out holding this instance. A state flow passes on only a value that differs, so each
    // refresh puts in a new view that forwards to this instance.
    override val flow: MutableStateFlow<SolmeBex> = MutableStateFlow(this)

    // Fixed for every instance; eventCreationLink and siloName pass it on to pick the link and the
    // silo wording.
    override val type: SpaceType = SpaceType.FLEX_SPACE

    // #region features
    override lateinit var feedFeature: SolmeBexFeedImpl
    // These are assigned in the second init block; reading one before that block has run throws
    // UninitializedPropertyAccessException.
    override lateinit var courseFeature: CourseImpl
    override lateinit var chatFeature: ChatImpl
    override lateinit var discoveryFeature: SolmeBexDiscoveryImpl
    override lateinit var eventFeature: SolmeBexEventImpl
    override lateinit var memberListFeature: SolmeBexMemberListImpl
    override lateinit var spacePageFeature: SpacePageImpl
    override lateinit var hashtabFeature: HashtabImpl
    override lateinit var eventPageFeature: EventPageImpl
    // #endregion

    init {
        // Runs before the feature init block and before the features list is initialized, so at
        // this point none of the feature properties are set yet.
        if(cacheModel) Spaces.cache(this)
    }

    // Both overloads answer from the space's own record, not from the network;
    // isGamificationPointsEnabled and isStreaksEnabled below ask the network instead.
    override fun isFeatureFlagEnabled(featureFlag: FeatureFlag): Boolean {
        return data.isFeatureFlagEnabled(featureFlag)
    }

    override fun isFeatureFlagEnabled(featureFlag: TransitionalFeatureFlag): Boolean {
        return data.isFeatureFlagEnabled(featureFlag)
    }

    // The check reads networkId from data, which is already assigned above. Empty records and an
    // active external onboarding skip the report entirely.
    init {
        // Report spaces rendered while a different network is current
        if(data.isNotEmpty() && !ExternalOnboarding.isActive && networkId != Network.current().networkId)
        {
            // Only logs; construction carries on and the space is still built with its own network
            // id.
            Log.toServer(
                Log.Label.INCONSISTENT_NETWORK,
                "found space $id from network $networkId (current Network is ${Network.current().id})when rendering ${FragmentNavigator.getCurrentFragment()?.fragmentTag}"
            )
        }

        // All feature objects start from the same record instance; applySolmeBexData later calls
        // updateData on each of them with the replacement record.
        feedFeature = SolmeBexFeedImpl(data)
        courseFeature = CourseImpl(data)
        chatFeature = ChatImpl(data)
        discoveryFeature = SolmeBexDiscoveryImpl(data)
        eventFeature = SolmeBexEventImpl(data)
        memberListFeature = SolmeBexMemberListImpl(data)
        spacePageFeature = SpacePageImpl(data)
        hashtabFeature = HashtabImpl(data)
        eventPageFeature = EventPageImpl(data)
    }

    // Always the empty leaderboard, and no tab maps to it, so it never appears in features.
    override val leaderboardFeature: Leaderboard<*> = Leaderboard.EMPTY

    // Cleared and refilled in place by populateFeatureTabs, so anyone holding this list sees the
    // current tabs without getting a new list.
    override val features: MutableList<Feature<*>> = mutableListOf()

    init {
        // Must follow the feature assignments, since the mapping below reads every lateinit
        // feature; the textual order above guarantees that.
        populateFeatureTabs()
    }

    // Maps each navigation tab to the matching feature object, drops those whose isEnabled is
    // false and orders the rest by their position; the sort is stable, so equal positions keep tab
    // order. Example: tabs FEED (position 2), CHAT (position 1) and a disabled COURSE_CONTENT give
    // [chat, feed]. An unknown feature maps to Feature.EMPTY, which stays only if it reports
    // enabled, and a feature named by two tabs is added twice.
    fun populateFeatureTabs()
    {
        // Clearing first keeps repeated calls from refresh and reorderFeatureTabs from stacking
        // duplicate entries.
        features.clear()

        val tabFeatures = data.navigationTabs.map { featureTab ->
            when(featureTab.feature)
            {
                OwnableSpaceFeature.FEED -> feedFeature
                OwnableSpaceFeature.COURSE_CONTENT -> courseFeature
                OwnableSpaceFeature.EVENTS -> eventFeature
                OwnableSpaceFeature.CHAT -> chatFeature
                OwnableSpaceFeature.DISCOVERY -> discoveryFeature
                OwnableSpaceFeature.MEMBER_LIST -> memberListFeature
                OwnableSpaceFeature.SPACE_PAGE -> spacePageFeature
                OwnableSpaceFeature.HASHTAB -> hashtabFeature
                OwnableSpaceFeature.EVENT_PAGE -> eventPageFeature
                else -> Feature.EMPTY
            }
        }
            .filter { it.isEnabled }
            .sortedBy { it.position }

        features.addAll(tabFeatures)
    }

    // A null or blank link, for example "   ", yields the shared fallback template instead.
    override val ambassadorLink: MNString
        get() = data.ambassadorLink
            ?.takeIf { it.isNotBlank() }
            ?.toMNString()
            ?: OwnableSpace.AMBASSADOR_FALLBACK_TEMPLATE.toMNString()

    override val ambassadorReferralsTitle: MNString
        get() = MNString.fromStringRes(R.string.silo_space_referrals_title)

    // The check is isNotEmpty rather than isNotBlank, so a whitespace-only name is used as is
    // rather than falling back to the network's.
    override val attributionDisplayName: String
        get() = if(data.attributionDisplayName.isNotEmpty()) data.attributionDisplayName
                else Network.current().attributionDisplayName

    // The main banner wins; if it is blank the fixed-ratio banner is used, and if both are blank
    // the result is blank and hasBackgroundImage is false.
    override val backgroundImageUrl: String
        get() = data.backgroundImageBannerUrl.ifBlank { data.backgroundImageBannerFixedRatioUrl }

    // Header and plain banner differ only in the light-mode URL; both use the same dark-mode URL.
    override val brandBannerOnHeaderUrl: MNString
        get() = MNString.forLightDarkMode(
            lightModeString = data.brandBannerOnColorUrl,
            darkModeString = data.brandBannerOnDarkUrl
        )

    override val brandBannerUrl: MNString
        get() = MNString.forLightDarkMode(
            lightModeString = data.brandBannerOnWhiteUrl,
            darkModeString = data.brandBannerOnDarkUrl
        )

    override val calendarLink: String
        get() = data.calendarLink

    // When isNotValid holds the answer is false whatever the membership; otherwise an explorable
    // space or one the user belongs to can be opened.
    override val canNavigateToSpace: Boolean
        get() = when {
            isNotValid -> false
            else -> isExplorable || isMember
        }

    override val collectionId: Long
        get() = data.collectionId

    override val companyUrl: String
        get() = data.companyUrl

    // Each silo name falls back to the current network on its own, so one space can mix its own
    // host name with the network's contributor name.
    override val contributorSiloName: String
        get() = when
        {
            data.contributorSilo.isNotEmpty() -> data.contributorSilo.name
            else -> Network.current().contributorSiloName
        }

    // Same fallback rule as contributorSiloName, applied per requested part.
    override fun getContributorSiloPart(siloPart: SiloData.SiloPart): String
        = when
        {
            data.contributorSilo.isNotEmpty() -> data.contributorSilo.getSiloPart(siloPart)
            else -> Network.current().getContributorSiloPart(siloPart)
        }

    override val createdAt: String
        get() = data.createdAt

    override val creatorId: Long
        get() = data.creatorId

    // A blank or null dark-mode avatar falls back to the light avatar, so this is never blank
    // unless avatarImageUrl is.
    @Deprecated("Use getAvatarUrl(context: Context) instead")
    override val darkAvatarUrl: String
        get() = data.avatarDarkModeUrl.takeIf { it.isNotBlankOrNull() } ?: lightAvatarUrl

    override val description: String
        get() = data.description

    override val eventCreationLink: String
        get() = Space.getEventCreationLink(id, type)

    // siloName is read on every call, so the title follows Network.intermediate at the time of the
    // call.
    override val groupManagementTitle: MNString
        get() = MNString.fromStringRes(R.string.silo_group_management_title, siloName)

    // True when either the main banner or the fixed-ratio banner is non-blank, because
    // backgroundImageUrl falls back from one to the other.
    override val hasBackgroundImage: Boolean
        get() = !backgroundImageUrl.isBlank()

    // Decides whether onAfterFetch and applySolmeBexData run the extra course fetch before
    // reporting success.
    override val hasCourse: Boolean
        get() = isFeatureEnabled(OwnableSpaceFeature.COURSE_CONTENT)

    // All three silos must be non-empty; one empty silo makes this false even though the other
    // names still come from the space.
    override val hasCustomRoleSilos: Boolean
        get() = data.hostSilo.isNotEmpty()
            && data.moderatorSilo.isNotEmpty()
            && data.contributorSilo.isNotEmpty()

    override val hasSpaceAboutPlanAccess: Boolean
        get() = data.hasSpaceAboutPlanAccess

    override val headerImageUrl: String
        get() = data.headerImageUrl

    override val headerVideo: HeaderVideoData
        get() = data.headerVideo

    override val hostCount: Int
        get() = data.hostCount

    override val hostSiloName: String
        get() = when
        {
            data.hostSilo.isNotEmpty() -> data.hostSilo.name
            else -> Network.current().hostSiloName
        }

    // Like the contributor version, this falls back to the current network when the host silo is
    // empty.
    override fun getHostSiloPart(siloPart: SiloData.SiloPart): String
        = when
        {
            data.hostSilo.isNotEmpty() -> data.hostSilo.getSiloPart(siloPart)
            else -> Network.current().getHostSiloPart(siloPart)
        }

    override val id: Long
        get() = data.id

    override val inviteLink: String
        get() = data.inviteLink

    // Unlike the getters, this is computed once during construction, so a later refresh or network
    // change does not alter it.
    override val inviteTitleString: MNString = MNString.fromStringRes(R.string.invite_connection, siloName)

    override val lastActivityAt: String
        get() = data.lastActivityAt

    @Deprecated("Use getAvatarUrl(context: Context) instead")
    override val lightAvatarUrl: String
        get() = data.avatarImageUrl

    override val location: String
        get() = data.location

    override val memberCount: Int
        get() = data.memberCount

    override val moderatorSiloName: String
        get() = when
        {
            data.moderatorSilo.isNotEmpty() -> data.moderatorSilo.name
            else -> Network.current().moderatorSiloName
        }

    override val name: String
        get() = data.name

    override val networkId: Long
        get() = data.networkId

    // Uses the space's own theme when set; otherwise theme, which is the current network's theme.
    override val overrideTheme: ThemeData
        get() = if(data.theme.isNotEmpty()) data.theme else theme

    override val position: Int
        get() = data.position

    @Deprecated("As of Plans and Privacy project we will be removing all privacy from the app, and replacing it with a combination of `open`/`plan access` and `isJoinable` checks.")
    override val privacy: SpacePrivacy
        get() = data.privacy

    // Writes go into the current record only; the next refresh replaces that record, so the value
    // then comes from the fetched data.
    override var receiveNotifications: Boolean
        get() = data.receiveNotification
        set(enable) { data.receiveNotification = enable }

    @Deprecated("Membership status will not be based on Role after P&P PRIVACY_BREAKDOWN. This field can be" +
            "completely removed.")
    // Read from the current user's role records by this space's id, not from the space data.
    override val role: UserRole?
        get() = User.current().getSolmeBexRole(id)

    override val settingsLink: String
        get() = data.settingsLink

    override val settingsMembersLink: String
        get() = data.settingsMembersLink

    // Taken from Network.intermediate(true), not Network.current(), unlike most network fallbacks
    // in this class.
    override val siloName: MNString
        get() = Network.intermediate(true).getSiloName(type)

    override val subtitle: String
        get() = data.subtitle

    @Deprecated("All of the included `suggestedPlan` namespaced fields should not live in the OwnableSpace data model and instead be transitioned into a `suggested_bundle` structure. This would simplify a large portion of logic across many screens. If adding or using these fields is required for a new project please inquire as to if the return on investment for taking on this data restructuring would be appropriate for your squad and project!")
    override val suggestedPlan: PlanData
        get() = data.suggestedPlan

    @Deprecated("All of the included `suggestedPlan` namespaced fields should not live in the OwnableSpace data model and instead be transitioned into a `suggested_bundle` structure. This would simplify a large portion of logic across many screens. If adding or using these fields is required for a new project please inquire as to if the return on investment for taking on this data restructuring would be appropriate for your squad and project!")
    override val suggestedPlanBundlePlanType: BundlePlanType?
        get() = data.suggestedPlanBundlePlanType

    @Deprecated("All of the included `suggestedPlan` namespaced fields should not live in the OwnableSpace data model and instead be transitioned into a `suggested_bundle` structure. This would simplify a large portion of logic across many screens. If adding or using these fields is required for a new project please inquire as to if the return on investment for taking on this data restructuring would be appropriate for your squad and project!")
    override val isSuggestedPlanBundleHasMultiplePlans: Boolean
        get() = data.suggestedPlanBundleHasMultiplePlans

    @Deprecated("All of the included `suggestedPlan` namespaced fields should not live in the OwnableSpace data model and instead be transitioned into a `suggested_bundle` structure. This would simplify a large portion of logic across many screens. If adding or using these fields is required for a new project please inquire as to if the return on investment for taking on this data restructuring would be appropriate for your squad and project!")
    override val isSuggestedPlanBundleMultiple: Boolean
        get() = data.suggestedPlanBundleMultiple

    // True only for the INTERNAL_MULTIPLE bundle type; any other value, including null, gives
    // false.
    @Deprecated("All of the included `suggestedPlan` namespaced fields should not live in the OwnableSpace data model and instead be transitioned into a `suggested_bundle` structure. This would simplify a large portion of logic across many screens. If adding or using these fields is required for a new project please inquire as to if the return on investment for taking on this data restructuring would be appropriate for your squad and project!")
    override val isSuggestedPlanBundleTypeMultiple: Boolean
        get() = BundleType.INTERNAL_MULTIPLE == data.suggestedPlanBundleType

    // This and the next three checks compare the same single pricing field, so at most one of them
    // is true for a given record.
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

    // Always the current network's theme; the space's own theme is used only through
    // overrideTheme.
    override val theme: ThemeData
        get() = Network.current().theme

    override val updatedAt: String
        get() = data.updatedAt

    // A paid space shows the paid label in place of its privacy wording; the chosen word is
    // capitalized and formatted with the silo name and the intermediate network's name.
    override fun buildInfoText(): MNString
    {
        val privacyString = SpacePrivacy.toUserFacingString(privacy)
        val personString = when
        {
            isPaid -> MNString.fromStringRes(R.string.global_paid)
            else -> privacyString
        }
        return MNString.fromStringRes(
            R.string.silo_group_info_fmt,
            personString.capitalizeFirstLetter(),
            siloName,
            Network.intermediate(true).name
        )
    }

    // The plural form is picked from the raw count while the shown number is formatted for the
    // default locale, for example 1234 shown as 1,234 in an English locale.
    override fun buildMemberCountText(): MNString
        = MNString.fromPluralStringRes(
            R.plurals.connection_total_member_count,
            memberCount,
            NumberFormat.getInstance().format(memberCount)
        )

    override fun bundleCount(): Int
        = data.bundleCount

    // Flex spaces never allow creating child spaces, whatever type is asked for.
    override fun canCreateSpace(spaceType: SpaceType?): Boolean
        = false

    // && binds tighter than ||, so hosts and moderators can always invite, while other users need
    // both the MEMBER_INVITES flag and membership; a member without the flag gets false.
    override fun canInvite(): Boolean
        = isHostOrModerator || isFeatureFlagEnabled(FeatureFlag.MEMBER_INVITES) && isMember

    // Only the feed and events features fetch tracking info; the other features are not asked.
    override fun fetchTrackingInfoIfNeeded()
    {
        feedFeature.fetchTrackingInfoIfNeeded()
        eventFeature.fetchTrackingInfoIfNeeded()
    }

    // Checks the current network's link, not anything on this space; StringUtils.isNotEmpty gives
    // false for null and for "".
    override fun hasArticleCreationLink(): Boolean
        = StringUtils.isNotEmpty(Network.current().articleCreationLink)

    override fun hasEventCreationLink(): Boolean
        = StringUtils.isNotEmpty(Network.current().eventCreationLink)

    override fun hasHeaderVideo(): Boolean
        = data.headerVideo.isNotEmpty()

    override fun hasPendingInvite(): Boolean
        = data.hasPendingInvite

    override fun hasPendingInviteRequest(): Boolean
        = data.hasPendingInviteRequest

    @Deprecated("All of the included `suggestedPlan` namespaced fields should not live in the OwnableSpace data model and instead be transitioned into a `suggested_bundle` structure. This would simplify a large portion of logic across many screens. If adding or using these fields is required for a new project please inquire as to if the return on investment for taking on this data restructuring would be appropriate for your squad and project!")
    override fun hasSuggestedPlan(): Boolean
        = !data.suggestedPlan.isEmpty()

    // Any bundle count above zero counts as gated; zero or a negative count does not.
    override val isAccessGated: Boolean
        get() = data.bundleCount > 0

    // True exactly when backgroundImageUrl has fallen back to the fixed-ratio banner.
    override val isBackgroundImageFixedRatio: Boolean
        get() = data.backgroundImageBannerUrl.isBlank() && !data.backgroundImageBannerFixedRatioUrl.isBlank()

    override val isDiscoverable: Boolean
        get() = data.isDiscoverable

    override val isExplorable: Boolean
        get() = data.isExplorable

    override val isGamificationPointsEnabled: Boolean
        get() = Network.current().isFeatureFlagEnabled(FeatureFlag.GAMIFICATION_POINTS)

    override val isJoinable: Boolean
        get() = data.isJoinable

    override val isStreaksEnabled: Boolean
        get() = Network.current().isFeatureFlagEnabled(FeatureFlag.GAMIFICATION_STREAKS)

    // An id of 0 or below marks a placeholder space; canNavigateToSpace refuses those.
    override val isValid: Boolean
        get() = id > 0L

    // Local state changes only after the server confirms: applyJoin marks membership and bumps the
    // count, then runs onJoinSuccess. On error onError runs and nothing local changes.
    override fun join(
        subscriptionHandler: SubscriptionHandler?,
        onJoinSuccess: MNAction,
        onError: MNConsumer<CommandError>
    )
    {
        val handlePostJoin = MNAction { applyJoin(this, onJoinSuccess) }

        NetworkPresenter.joinSolmeBex(
            subscriptionHandler,
            id,
            { handlePostJoin.run() },
            onError
        )
    }

    override fun leave(
        subscriptionHandler: SubscriptionHandler?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    )
    {
        // As with join, local membership, roles and the drawer are updated only on confirmed
        // success, through applyLeave.
        val handlePostLeave = MNAction { applyLeave(this, onSuccess) }

        NetworkPresenter.deleteSolmeBexMembership(
            subscriptionHandler,
            id,
            handlePostLeave,
            onError
        )
    }

    // Without a course this reports success at once. With one, success waits for the supplemental
    // course fetch, which also sets hasFetchedCourseContent; if that fetch fails only onError
    // runs.
    override fun onAfterFetch(
        handler: SubscriptionHandler?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    )
    {
        if(hasCourse)
        {
            courseFeature.fetchSupplementalCourseData(
                handler,
                {
                    hasFetchedCourseContent = true
                    onSuccess.run()
                },
                onError
            )
            // Returning here keeps onSuccess from running a second time below once the course
            // fetch completes.
            return
        }

        onSuccess.run()
    }

    // Fetches a fresh record by id; on success applySolmeBexData swaps it in and decides whether a
    // course fetch is still needed before onSuccess runs.
    override fun refresh(
        handler: SubscriptionHandler?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    )
    {
        NetworkPresenter.getSolmeBex(
            handler,
            id,
            null,
            null,
            { solmeBexData: SolmeBexData -> applySolmeBexData(this, handler, onError, onSuccess, solmeBexData) },
            onError
        )
    }

    // The parameter shadows the field, hence this.data for the stored record. Tab ids with no
    // match are skipped and tabs missing from the map keep their positions; the tab list is then
    // rebuilt, but no new value is emitted on flow.
    override fun reorderFeatureTabs(data: SolmeBexFeaturesReorderedData)
    {
        data.positionMap.forEach { (featureTabId, position) ->
            this.data.navigationTabs.find { featureTab -> featureTab.id == featureTabId }
                ?.apply { this.position = position }
        }

        populateFeatureTabs()
    }

    override fun setHasPendingInvite(pending: Boolean)
    {
        data.hasPendingInvite = pending
    }

    override fun setHasPendingInviteRequest(pending: Boolean)
    {
        data.hasPendingInviteRequest = pending
    }

    // Local only: no request is made and the next refresh overwrites it.
    fun setMemberCount(count: Int)
    {
        data.memberCount = count
    }

    // Builds a snapshot from the current getters; later changes to this space do not reach the
    // returned object. The color comes from the space's own theme button color, not the network
    // theme.
    override fun toSolmeBexTiny(): SolmeBexTinyData =
        SolmeBexTinyData().apply {
            id = this@SolmeBexImpl.id
            collectionId = this@SolmeBexImpl.collectionId
            position = this@SolmeBexImpl.position
            privacy = this@SolmeBexImpl.privacy
            isDiscoverable = this@SolmeBexImpl.isDiscoverable
            isExplorable = this@SolmeBexImpl.isExplorable
            isJoinable = this@SolmeBexImpl.isJoinable
            updatedAt = this@SolmeBexImpl.updatedAt
            name = this@SolmeBexImpl.name
            isMember = this@SolmeBexImpl.isMember
            avatarUrl = this@SolmeBexImpl.lightAvatarUrl
            darkAvatarUrl = this@SolmeBexImpl.darkAvatarUrl
            enabledFeatures = this@SolmeBexImpl.data.enabledFeatures
            updateColor(this@SolmeBexImpl.data.theme.buttonColor)
        }

    override fun toSearchResultData(): SearchResultData =
        SearchResultData().apply {
            // The search result carries this space's current record, with the id also given as a
            // string.
            solmeBex = this@SolmeBexImpl.data
            id = this@SolmeBexImpl.data.id.toString()
        }

    // Starts from the interface's default tag data and adds the avatars and enabled features from
    // this space.
    override fun toTagData(): TagData =
        super.toTagData().apply {
            avatarUrl = this@SolmeBexImpl.lightAvatarUrl
            darkAvatarUrl = this@SolmeBexImpl.darkAvatarUrl
            enabledFeatures = this@SolmeBexImpl.data.enabledFeatures
        }

    // Changes the local record only; no request is made here.
    override fun updateCollection(collectionId: Long)
    {
        data.collectionId = collectionId
    }

    companion object
    {
        /** After a confirmed join: marks membership, bumps the member count locally and records the joined space. */
        @JvmStatic
        fun applyJoin(solmeBex: SolmeBexImpl, onJoinSuccess: MNAction) = with(solmeBex)
        {
            data.isMember = true
            // Counted locally from the current record, for example 41 becomes 42; the next refresh
            // replaces it with the server value.
            ++data.memberCount

            // Registers the space with the current network before the caller's callback runs, so
            // the callback already sees it as joined.
            Network.current().addJoinedSolmeBex(this)

            onJoinSuccess.run()
        }

        /** After a confirmed leave: clears membership and roles, drops the conversation and refreshes the drawer. */
        @JvmStatic
        fun applyLeave(solmeBex: SolmeBexImpl, onSuccess: MNAction) = with(solmeBex)
        {
            data.isMember = false
            // Decremented with no bound check: 42 becomes 41, and 0 would become -1.
            --data.memberCount

            Conversations.removeConversationById(id)
            // All three membership and role flags are cleared for this id, whichever one the user
            // actually held.
            User.current().toggleSolmeBexMember(id, false)
            User.current().toggleSolmeBexModerator(id, false)
            User.current().toggleSolmeBexHost(id, false)
            // The drawer refresh happens before onSuccess, so the callback runs after the drawer
            // has been asked to update.
            MBApplication.mainActivity.refreshDrawer()
            onSuccess.run()
        }

        /** Puts refreshed data in place: every feature is updated and the tabs rebuilt, then the course data is fetched. */
        @JvmStatic
        fun applySolmeBexData(
            solmeBex: SolmeBexImpl,
            handler: SubscriptionHandler?,
            onError: MNConsumer<CommandError>,
            onSuccess: MNAction,
            solmeBexData: SolmeBexData,
        )
        {
            with(solmeBex)
            {
                // The record is swapped first so every updateData call and the tab rebuild below
                // see the new data.
                data = solmeBexData
                courseFeature.updateData(data)
                feedFeature.updateData(data)
                eventFeature.updateData(data)
                chatFeature.updateData(data)
                discoveryFeature.updateData(data)
                memberListFeature.updateData(data)
                spacePageFeature.updateData(data)
                hashtabFeature.updateData(data)
                eventPageFeature.updateData(data)

                // Rebuilt after the features are updated, because the mapping reads each feature's
                // isEnabled and position.
                populateFeatureTabs()

                // Emitted before any course fetch, so collectors get the new data even if that
                // fetch later fails.
                flow.value = object : SolmeBex by solmeBex {}

                // hasCourse is read from the new record, so a course added or removed by this
                // refresh decides whether the fetch runs.
                if(!hasCourse)
                {
                    onSuccess.run()
                    return
                }

                // Same success path as onAfterFetch: the flag is set, then onSuccess runs; a
                // failure only calls onError.
                courseFeature.fetchSupplementalCourseData(
                    handler,
                    {
                        hasFetchedCourseContent = true
                        onSuccess.run()
                    },
                    onError
                )
            }
        }
    }
}
