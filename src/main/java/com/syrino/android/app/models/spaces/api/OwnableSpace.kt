/*
 * Defines the contract for a space that belongs to a network, and derives permission and display
 * answers from its features, feature flags and the current user. Most derived answers are computed
 * on each read from abstract members, `User.current()` or `Network.current()`, so they change when
 * the backing data or signed-in user changes. The main permission path runs from `allowCompose`
 * and `allowNativeCompose` through `canCreateAny` to `canCreate`, which checks the feed feature,
 * per-type feature flags and the user's role in this space. `EMPTY` is an inert implementation
 * returned when a lookup misses. The companion looks spaces up in `Spaces` and falls back to
 * refreshing or fetching them through the `onSuccess`/`onError` callbacks.
 */
package com.syrino.android.app.models.spaces.api

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.FeatureFlagContainer
import com.syrino.android.app.models.spaces.SpaceRepository
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.features.api.Discovery
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.app.models.spaces.features.api.Leaderboard
import com.syrino.android.app.models.spaces.features.api.MemberList
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.BundlePlanType
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.constants.SpaceType
import com.syrino.android.data.constants.UserRole
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.SiloData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.isDarkMode
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature
import com.syrino.android.features.flexspaces.data.pusher.SolmeBexFeaturesReorderedData
import com.syrino.android.features.theme.data.ThemeData
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Feature-flag checks in the default methods below come from `FeatureFlagContainer`, so each
 * implementation decides how `isFeatureFlagEnabled` is answered; the other shared members come
 * from `Space`.
 */
interface OwnableSpace: Space, FeatureFlagContainer {
    val networkId: Long
    override val theme: ThemeData
    val overrideTheme: ThemeData
    /**
     * Scans `features` in order and takes the first entry whose `toOwnableSpaceFeature()` equals
     * the argument, so a duplicate later in the list is ignored; when no entry matches, the
     * default name for that feature is used instead.
     */
    fun getFeatureName(feature: OwnableSpaceFeature?): MNString = features
        .firstOrNull { it.toOwnableSpaceFeature() == feature }
        ?.name
        ?: OwnableSpaceFeature.getDefaultName(feature)
    /**
     * Uses the same first-match lookup as `getFeatureName`; a feature with no matching entry
     * counts as disabled rather than failing.
     */
    fun isFeatureEnabled(feature: OwnableSpaceFeature?) = features
        .firstOrNull { it.toOwnableSpaceFeature() == feature }
        ?.isEnabled
        ?: false

    /**
     * Allows or denies the user the ability to compose any of the
     * supported content types.
     */
    fun allowCompose(): Boolean = canCreateAny("tip", "article", "poll", "event")

    /**
     * Narrower than `allowCompose`: only tips and polls count, so a user who may create only
     * articles or events gets false here but true there.
     */
    fun allowNativeCompose(): Boolean = canCreateAny("tip", "poll")

    /**
     * These four checks compare the single `privacy` value, so at most one of them is true for a
     * given space, and all four are false for `SpacePrivacy.INVALID`, which `EMPTY` uses.
     */
    @Deprecated(OWNABLE_SPACE_PRIVACY_IS_DEPRECATED)
    val isPublic: Boolean
        get() = privacy == SpacePrivacy.PUBLIC

    @Deprecated(PRIVATE_AS_A_CONCEPT_IS_DEPRECATED)
    val isPrivate: Boolean
        get() = privacy == SpacePrivacy.PRIVATE

    @Deprecated(OWNABLE_SPACE_PRIVACY_IS_DEPRECATED)
    val isPaid: Boolean
        get() = privacy == SpacePrivacy.PAID

    @Deprecated(OWNABLE_SPACE_PRIVACY_IS_DEPRECATED)
    val isSecret: Boolean
        get() = privacy == SpacePrivacy.SECRET

    // ---------------------------------------------------------------------------------------------
    // region - Straight data fields

    fun buildInfoText(): MNString
    fun buildMemberCountText(): MNString
    fun bundleCount(): Int
    /**
     * Source of the deprecated `isPublic`, `isPrivate`, `isPaid` and `isSecret` checks above.
     */
    @Deprecated(OWNABLE_SPACE_PRIVACY_IS_DEPRECATED)
    val privacy: SpacePrivacy
    val subtitle: String
    @Deprecated("Membership status will not be based on Role after P&P PRIVACY_BREAKDOWN. This field can becompletely removed.")
    val role: UserRole?
    val companyUrl: String
    val ambassadorLink: MNString
    val memberCount: Int
    val ambassadorReferralsTitle: MNString
    val hostCount: Int
    val headerImageUrl: String
    @Deprecated("Use getAvatarUrl(context: Context) instead")
    val lightAvatarUrl: String
    @Deprecated("Use getAvatarUrl(context: Context) instead")
    val darkAvatarUrl: String
    /**
     * Keeps both variants in one `MNString` so the light or dark URL is picked when the string is
     * resolved, not when this getter runs.
     */
    val avatarUrl: MNString
        get() = MNString.forLightDarkMode(lightAvatarUrl, darkAvatarUrl)
    /**
     * Reads dark mode from the Compose theme, so it can only be read inside a composable; outside
     * composition use `getAvatarUrl`.
     */
    val avatarUrlForCompose: String
        @Composable
        get() = when (MNTheme.colors.isDarkMode) {
            true -> darkAvatarUrl
            false -> lightAvatarUrl
        }
    /**
     * Same light/dark choice as `avatarUrlForCompose`, but it asks the `Context` for dark mode, so
     * it works outside composition.
     */
    fun getAvatarUrl(context: Context): String = when (context.isDarkMode()) {
        true -> darkAvatarUrl
        false -> lightAvatarUrl
    }
    val settingsLink: String
    val settingsMembersLink: String
    val calendarLink: String
    val eventCreationLink: String
    fun hasEventCreationLink(): Boolean
    fun hasArticleCreationLink(): Boolean
    val groupManagementTitle: MNString
    val brandBannerOnHeaderUrl: MNString
    val brandBannerUrl: MNString
    val backgroundImageUrl: String
    val hostSiloName: String
    val moderatorSiloName: String
    val contributorSiloName: String
    fun getHostSiloPart(siloPart: SiloData.SiloPart): String
    fun getContributorSiloPart(siloPart: SiloData.SiloPart): String
    val attributionDisplayName: String
    val headerVideo: HeaderVideoData
    fun hasHeaderVideo(): Boolean
    val features: List<Feature<*>>
    val inviteLink: String
    val inviteTitleString: MNString
    @Deprecated(DONT_USE_SUGGESTED_PLAN_FIELDS)
    val suggestedPlan: PlanData?
    val hasCustomRoleSilos: Boolean
    /**
     * Role checks are not stored on the space; each read asks the currently signed-in user about
     * this space, so the answer follows account switches.
     */
    val isHost: Boolean
        get() = User.current().isHostOf(this)

    val isModerator: Boolean
        get() = User.current().isModeratorOf(this)

    /**
     * Shared by every role-gated branch of `canCreate`; hosts and moderators skip the
     * member-specific feature flags there.
     */
    val isHostOrModerator: Boolean
        get() = isHost || isModerator

    val isMember: Boolean
        get() = User.current().isMemberOf(this)

    val isJoinable: Boolean
    val isDiscoverable: Boolean

    fun canInvite() : Boolean

    /**
     * The plan about page is force-skipped whenever `User.current().isHost` is true. Both
     * callbacks default to no-ops, so callers that don't care about the outcome can call this with
     * no arguments.
     */
    fun showSpaceAbout(
        onSuccess: MNAction = MNAction { },
        onError: MNConsumer<CommandError> = MNConsumer { },
    ) {
        ContentController.selectSpaceForAboutPopup(this)
            .withForceSkipPlanAboutPage(User.current().isHost)
            .withSuccessHandler(onSuccess)
            .withErrorHandler(onError)
            .go()
    }

    /**
     * Same flow as the overload above, plus a dismiss listener and scroll position.
     * `scrollToBottom` is declared nullable but unwrapped with `!!`, so callers must pass a
     * non-null value or this throws `NullPointerException`.
     */
    fun showSpaceAbout(
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
        onDismiss: MNConsumer<Intent?>,
        scrollToBottom: Boolean?,
    ) {
        ContentController.selectSpaceForAboutPopup(this)
            .withForceSkipPlanAboutPage(User.current().isHost)
            .withScrolledToBottom(scrollToBottom!!)
            .withDismissListener(onDismiss)
            .withSuccessHandler(onSuccess)
            .withErrorHandler(onError)
            .go()
    }

    // ---------------------------------------------------------------------------------------------
    // region - Suggested bundle fields

    @Deprecated(DONT_USE_SUGGESTED_PLAN_FIELDS)
    fun hasSuggestedPlan() : Boolean
    @Deprecated(DONT_USE_SUGGESTED_PLAN_FIELDS)
    val isSuggestedPlanBundleMultiple: Boolean
    @Deprecated(DONT_USE_SUGGESTED_PLAN_FIELDS)
    val isSuggestedPlanBundleTypeMultiple: Boolean
    @Deprecated(DONT_USE_SUGGESTED_PLAN_FIELDS)
    val isSuggestedPlanBundleHasMultiplePlans: Boolean

    @Deprecated(DONT_USE_SUGGESTED_PLAN_FIELDS)
    val suggestedPlanBundlePlanType: BundlePlanType?

    @Deprecated(DONT_USE_SUGGESTED_PLAN_FIELDS)
    val isSuggestedPlanFree: Boolean
    @Deprecated(DONT_USE_SUGGESTED_PLAN_FIELDS)
    val isSuggestedPlanTokenGated: Boolean
    @Deprecated(DONT_USE_SUGGESTED_PLAN_FIELDS)
    val isSuggestedPlanSubscription: Boolean
    @Deprecated(DONT_USE_SUGGESTED_PLAN_FIELDS)
    val isSuggestedPlanNonpaid: Boolean

    // endregion

    // ---------------------------------------------------------------------------------------------
    // region - Feature access fields

    /**
     * @return [true] if users are allowed to go "live"
     */
    val canCurrentUserGoLive: Boolean
        get() {
            // Going live needs Chime to be available, and that check comes before any role check:
            // when it fails, even a host gets false.
            if (!AppUtil.hasChimeAvailable()) {
                return false
            }
            // Moderators need the network-wide flag from `Network.current()`, not this space's
            // flags. The role checks read the current user's `isHost`/`isModerator`, not this
            // space's `isHost`. For example, a moderator on a network without
            // `MODERATOR_LIVE_STREAM_CREATION` gets false.
            val moderatorCanGoLive = User.current().isModerator &&
                    Network.current().isFeatureFlagEnabled(FeatureFlag.MODERATOR_LIVE_STREAM_CREATION)
            return User.current().isHost || moderatorCanGoLive
        }

    val isStreaksEnabled: Boolean
    val isGamificationPointsEnabled: Boolean
    val hasBackgroundImage: Boolean
    val isBackgroundImageFixedRatio: Boolean

    val isAccessGated: Boolean

    val isExplorable: Boolean
    val hasSpaceAboutPlanAccess: Boolean

    /**
     * Answered only by this space's feature flag, so implementations control it through
     * `isFeatureFlagEnabled`.
     */
    fun isBillingAddressRequired(): Boolean
        = isFeatureFlagEnabled(FeatureFlag.REQUIRE_MEMBER_BILLING_ADDRESS)

    fun canCreateSpace(spaceType: SpaceType?): Boolean

    /**
     * Both tax answers come straight from this space's feature flags; the code does not make
     * `isTaxInclusive` depend on `isTaxEnabled`.
     */
    fun isTaxEnabled() = isFeatureFlagEnabled(FeatureFlag.TAX_ENABLED)
    fun isTaxInclusive() = isFeatureFlagEnabled(FeatureFlag.TAX_INCLUSIVE)

    fun canCreate(postType: String?): Boolean {
        // A disabled feed blocks every post type except events. For example, with the feed off,
        // "poll" returns false here, while "event" still goes on to the `EVENTS` flag check below.
        val allowedToCreate = feedFeature.isEnabled || postType == "event"
        if (!allowedToCreate) {
            return false
        }

        // Each standard type needs its own feature flag, and then either host/moderator status or
        // membership plus the matching member-creation flag. For example, a plain member with
        // `POLLS` on but `MEMBER_POLL_CREATION` off cannot create a poll, while a moderator in the
        // same space can. Prompts and introductions need only membership.
        return when (postType) {
            "prompt",
            "introduction" -> isMember
            "article" -> isFeatureFlagEnabled(FeatureFlag.ARTICLES) &&
                    ((isHostOrModerator) ||
                            (isMember &&
                                    isFeatureFlagEnabled(FeatureFlag.MEMBER_ARTICLE_CREATION)))
            "tip" -> isFeatureFlagEnabled(FeatureFlag.POSTS) &&
                    ((isHostOrModerator) ||
                            (isMember &&
                                    isFeatureFlagEnabled(FeatureFlag.MEMBER_POST_CREATION)))
            "poll" -> isFeatureFlagEnabled(FeatureFlag.POLLS) &&
                    ((isHostOrModerator) ||
                            (isMember &&
                                    isFeatureFlagEnabled(FeatureFlag.MEMBER_POLL_CREATION)))
            "event" -> isFeatureFlagEnabled(FeatureFlag.EVENTS) &&
                    ((isHostOrModerator) ||
                            (isMember &&
                                    isFeatureFlagEnabled(FeatureFlag.MEMBER_EVENT_CREATION)))
            "space_page" ->
                (this as? SolmeBex)
                    ?.spacePageFeature
                    ?.isEnabled == true &&
                        isHostOrModerator
            "event_page" ->
                (this as? SolmeBex)
                    ?.eventPageFeature
                    ?.isEnabled == true &&
                        isHostOrModerator
            // A null or unrecognised post type is never creatable. space_page and event_page above
            // are only possible on a SolmeBex, and only for hosts or moderators.
            null -> false
            else -> false
        }
    }

    /**
     * Stops at the first type that `canCreate` allows; with no arguments, `any` on an empty array
     * gives false.
     */
    fun canCreateAny(vararg postTypes: String) = postTypes.any { canCreate(it) }

    // endregion

    // ---------------------------------------------------------------------------------------------
    // region - Feature implementations

    val feedFeature: Feed<*>
    val eventFeature: Event<*>
    val discoveryFeature: Discovery<*>
    val memberListFeature: MemberList<*>
    val leaderboardFeature: Leaderboard<*>

    // endregion

    // ---------------------------------------------------------------------------------------------
    // region - Analytics

    fun fetchTrackingInfoIfNeeded()

    //endregion

    fun reorderFeatureTabs(data: SolmeBexFeaturesReorderedData)

    /**
     * Null-object implementation returned by the companion's `get` when a lookup misses. Every
     * member that would otherwise read the current user, the network or feature data is overridden
     * with a fixed inert value. `Space` members not listed here are delegated to `Space.EMPTY`.
     */
    object EMPTY : OwnableSpace, Space by Space.EMPTY {
        // FeatureFlags implementation override
        override val isAccessGated = false

        override fun canInvite() = false
        // With every flag off, the defaults that read flags report false, such as `isTaxEnabled`
        // and `isBillingAddressRequired`. Because `feedFeature` is `Feed.EMPTY`, whether
        // `canCreate` passes its feed gate depends on that object.
        override fun isFeatureFlagEnabled(featureFlag: FeatureFlag) = false
        override fun isFeatureFlagEnabled(featureFlag: TransitionalFeatureFlag) = false

        // data fields implementation override
        override val networkId = -1L
        // Null rather than a default role, so role-based callers see no membership.
        @Deprecated("Membership status will not be based on Role after P&P PRIVACY_BREAKDOWN. This field can be completely removed.")
        override val role: UserRole? = null
        override val overrideTheme = ThemeData()
        override val feedFeature: Feed<*> = Feed.EMPTY
        override val eventFeature: Event<*> = Event.EMPTY
        override val discoveryFeature: Discovery<*> = Discovery.EMPTY
        override val memberListFeature: MemberList<*> = MemberList.EMPTY
        override val leaderboardFeature: Leaderboard<*> = Leaderboard.EMPTY
        // Overriding the role getters with constants means `EMPTY` never asks `User.current()`
        // about itself.
        override val isHost = false
        override val isMember = false
        override val isModerator = false
        override val isJoinable = false
        override val isDiscoverable = false
        override val isExplorable = false
        override val canCurrentUserGoLive = false
        override val hasSpaceAboutPlanAccess = false
        @Deprecated(DONT_USE_SUGGESTED_PLAN_FIELDS)
        override val suggestedPlanBundlePlanType: BundlePlanType? = null
        @Deprecated(DONT_USE_SUGGESTED_PLAN_FIELDS)
        override val isSuggestedPlanBundleMultiple = false
        @Deprecated(DONT_USE_SUGGESTED_PLAN_FIELDS)
        override val isSuggestedPlanBundleTypeMultiple = false
        @Deprecated(DONT_USE_SUGGESTED_PLAN_FIELDS)
        override val isSuggestedPlanBundleHasMultiplePlans = false
        @Deprecated(DONT_USE_SUGGESTED_PLAN_FIELDS)
        override val isSuggestedPlanFree = false
        @Deprecated(DONT_USE_SUGGESTED_PLAN_FIELDS)
        override val isSuggestedPlanTokenGated = false
        @Deprecated(DONT_USE_SUGGESTED_PLAN_FIELDS)
        override val isSuggestedPlanSubscription = false
        @Deprecated(DONT_USE_SUGGESTED_PLAN_FIELDS)
        override val isSuggestedPlanNonpaid = false
        override val hasCustomRoleSilos = false
        override val subtitle = String.empty()
        override val companyUrl = String.empty()
        override val ambassadorLink = MNString.EMPTY
        // Object properties initialise in declaration order, so this chain only works because
        // `ambassadorLink` is declared first; each later `MNString` field below reuses the one
        // before it, and all of them end up as `MNString.EMPTY`.
        override val ambassadorReferralsTitle = ambassadorLink
        // Counts use -1, not 0, which lets callers tell an empty space from one with zero members
        // or hosts.
        override val memberCount = -1
        override val hostCount = -1
        override val headerImageUrl = String.empty()
        @Deprecated("Use getAvatarUrl(context: Context) instead")
        override val lightAvatarUrl = String.empty()
        @Deprecated("Use getAvatarUrl(context: Context) instead")
        override val darkAvatarUrl = String.empty()
        @Deprecated(OWNABLE_SPACE_PRIVACY_IS_DEPRECATED)
        override val privacy = SpacePrivacy.INVALID
        override val isStreaksEnabled = false
        override val isGamificationPointsEnabled = false
        override val settingsLink = String.empty()
        override val settingsMembersLink = String.empty()
        override val calendarLink = String.empty()
        override val eventCreationLink = String.empty()
        // Continues the `MNString` chain started at `ambassadorReferralsTitle`; reordering these
        // declarations would make a field read its predecessor before it is set.
        override val groupManagementTitle = ambassadorReferralsTitle
        override val brandBannerOnHeaderUrl = groupManagementTitle
        override val brandBannerUrl = brandBannerOnHeaderUrl
        override val hasBackgroundImage = false
        override val isBackgroundImageFixedRatio = false
        override val backgroundImageUrl = String.empty()
        override val hostSiloName = String.empty()
        override val moderatorSiloName = String.empty()
        override val contributorSiloName = String.empty()
        override val attributionDisplayName = String.empty()
        override val headerVideo = HeaderVideoData()
        override val features: List<Feature<*>> = emptyList()
        override val inviteLink = String.empty()
        override val inviteTitleString = brandBannerUrl
        @Deprecated(DONT_USE_SUGGESTED_PLAN_FIELDS)
        override val suggestedPlan = PlanData()

        // method implementation overrides
        override fun hasEventCreationLink() = false
        override fun hasArticleCreationLink() = false
        override fun fetchTrackingInfoIfNeeded() {}
        // Uses the same -1 sentinel as `memberCount` and `hostCount`.
        override fun bundleCount() = -1
        override fun buildInfoText() = MNString.EMPTY
        override fun buildMemberCountText() = MNString.EMPTY
        override fun canCreateSpace(spaceType: SpaceType?) = false
        override fun getHostSiloPart(siloPart: SiloData.SiloPart) = String.empty()
        override fun getContributorSiloPart(siloPart: SiloData.SiloPart) = String.empty()
        override fun hasHeaderVideo() = false
        @Deprecated(DONT_USE_SUGGESTED_PLAN_FIELDS, ReplaceWith("false"))
        override fun hasSuggestedPlan(): Boolean = false
        // Reorder events are ignored because `EMPTY` has no feature tabs to reorder.
        override fun reorderFeatureTabs(data: SolmeBexFeaturesReorderedData) = Unit
    }

    /**
     * Acts as the `SpaceRepository` for ownable spaces. It reads from the shared `Spaces` store
     * and narrows results with safe casts, so a stored space of another kind is treated as
     * missing.
     */
    companion object : SpaceRepository<OwnableSpace> {
        const val OWNABLE_SPACE_PRIVACY_IS_DEPRECATED = "As of Plans and Privacy project we will be removing all privacy from the app," +
                " and replacing it with a combination of `open`/`plan access` and `isJoinable` checks."
        const val PRIVATE_AS_A_CONCEPT_IS_DEPRECATED = "As of Plans and Privacy project, all Private networks and spaces will be migrated to Paid," +
                " and as such no longer exist as a concept. Once this migration takes place all private-related wiring and strategies should be removed."
        const val DONT_USE_SUGGESTED_PLAN_FIELDS = "All of the included `suggestedPlan` namespaced fields should not live in the OwnableSpace " +
                "data model and instead be transitioned into a `suggested_bundle` structure. This would simplify a large portion of logic across many " +
                "screens. If adding or using these fields is required for a new project please inquire as to if the return on investment for taking " +
                "on this data restructuring would be appropriate for your squad and project!"

        /**
         * A getter rather than a stored value, so it is rebuilt from the current network's link on
         * every read and follows network switches. The path and query are appended directly to
         * `networkLink`.
         */
        val AMBASSADOR_FALLBACK_TEMPLATE: String
            get() = "${Network.current().networkLink}ambassador?from_mighty_mobile_app=1&amp;muat=%24MUAT%24"

        /**
         * Never returns null: a missing id, or a space that isn't ownable, both give `EMPTY`, so
         * callers should check for it or for validity.
         */
        @JvmStatic
        override fun get(spaceId: Long): OwnableSpace = Spaces.get(spaceId) as? OwnableSpace ?: EMPTY

        /**
         * @param spaceId - Space we want to fetch
         */
        @JvmStatic
        override fun getOrFetch(
            handler: SubscriptionHandler?,
            spaceId: Long,
            inviteToken: String?,
            referralToken: String?,
            onSuccess: MNConsumer<OwnableSpace>,
            onError: MNConsumer<CommandError>
        ) {
            // A cached hit calls `onSuccess` synchronously before returning; only a miss goes
            // through `refresh`, where the callbacks may run later.
            val ownableSpace = Spaces.get(spaceId) as? OwnableSpace
            if (ownableSpace != null) {
                onSuccess.accept(ownableSpace)
                return
            }
            // Passes the invite and referral tokens on, which `refresh` only uses when the space
            // has to be fetched rather than refreshed in place.
            refresh(handler, spaceId, inviteToken, referralToken, onSuccess, onError)
        }

        @JvmStatic
        override fun refresh(
            handler: SubscriptionHandler?,
            spaceId: Long,
            inviteToken: String?,
            referralToken: String?,
            onSuccess: MNConsumer<OwnableSpace>,
            onError: MNConsumer<CommandError>
        ) {
            // `get` gives `EMPTY` on a miss, and `takeIf` turns any result whose `isValid` is
            // false into null, so only a valid cached space is refreshed in place.
            val ownableSpace = get(spaceId).takeIf { it.isValid }
            if (ownableSpace != null) {
                ownableSpace.refresh(
                    handler,
                    MNAction {
                        // Reports the same cached instance after its own refresh succeeds, so
                        // callers holding that reference see the updated data.
                        onSuccess.accept(ownableSpace)
                    },
                    onError
                )
                return
            }
            // Full fetch path for spaces that are missing or invalid, and the only path that uses
            // the invite and referral tokens.
            Space.refresh(
                handler,
                spaceId,
                inviteToken,
                referralToken,
                MNConsumer<Space> { space ->
                    val fetchedSpace = space as? OwnableSpace
                    // The fetch can return a space that isn't ownable; that counts as a failure,
                    // not a success with `EMPTY`.
                    if (fetchedSpace != null) {
                        onSuccess.accept(fetchedSpace)
                    } else {
                        // A new default `CommandError` is raised because this case has no server
                        // error to pass on.
                        onError.accept(CommandError())
                    }
                },
                onError
            )
        }
    }
}
