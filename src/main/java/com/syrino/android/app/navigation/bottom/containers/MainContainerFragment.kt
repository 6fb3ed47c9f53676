/*
 * Hosts the main feed tab, starting with a spinner placeholder that opens an initial destination
 * and, once the first real child fragment resumes, hands off to deferred deep-link handling, an
 * optional migration popup and then the greeting popup. While its view exists, it collects
 * SolmeBexNavigationCommand objects from the navigation bus and routes each one to a pop-to-root,
 * an About page or tiny-space screen, a collection page, or launchSpace. launchSpace either opens
 * a feature of the current network in place, through navigateToFeature and showSpaceFeature, or
 * fetches another space with Space.getOrFetch. The collector job in pendingCollectionJob is tied
 * to the view, and a Ref.BooleanRef shared with PlaceholderLifecycleListener makes sure the
 * follow-up flows run once.
 */
package com.syrino.android.app.navigation.bottom.containers

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.compose.wrappers.NoArgCallbackDispatcher
import app.lanritor.flows.MainTabResolver
import app.lanritor.flows.SpaceFetchCallback
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.FragmentContainerInitFragment
import com.syrino.android.app.navigation.commands.NavigateToSolmeBexTiny
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.app.navigation.commands.NavigateToSolmeBexCollection
import com.syrino.android.app.navigation.commands.SolmeBexNavigationCommand
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.ContentType
import com.syrino.android.data.constants.DeepLinkError
import com.syrino.android.data.models.User
import com.syrino.android.features.leaderboard.screens.LeaderboardFragment
import com.syrino.android.extensions.navigationBus
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.bottomtabs.api.NavigationType
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.ConversationType
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.features.feed.screens.GlobalFeedMarker
import com.syrino.android.features.flexspaces.data.SolmeBexTinyData
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature
import com.syrino.android.features.flexspaces.fragments.SolmeBexCollectionFragment
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.invite.screens.WelcomeFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.settings.fragments.MigrationAuthorizationPopup
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.screens.PlaceholderFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

@NavigationType(FeedNavigation::class)
class MainContainerFragment : ContainerFragment()
{
    /**
     * The spinner's action registers the lifecycle listener before navigateToInitialDestination
     * runs, so the listener is already in place when any destination fragment is added and
     * resumed.
     */
    override val initialFragment: InitialFragment = InitialFragment(
        PlaceholderFragment.createWithSpinner { placeholder ->
            // Waits for the first real fragment to resume before handling deferred links
            val handled = Ref.BooleanRef()
            // Passing false means only direct children of this container's child manager are
            // observed, not fragments nested inside them.
            childFragmentManager.registerFragmentLifecycleCallbacks(
                PlaceholderLifecycleListener(handled, placeholder, this),
                false
            )
            // The completion callback is empty because the follow-up flows start from the
            // listener, not from navigation completing.
            navigateToInitialDestination(placeholder) {}
        },
        // The spinner runs its action once: back and the Home tab never return to it.
        skipOnBack = true,
        useExistingFragment = true
    )

    /**
     * This reuses the initial fragment when it is a GlobalFeedMarker; otherwise it creates a
     * separate GlobalFeedFragment.
     */
    val globalFeed: MBFragment = initialFragment.fragment.takeIf { it is GlobalFeedMarker }
        ?: GlobalFeedFragment.create()
    /**
     * This holds the bus collector started in onViewCreated and is null whenever there is no view.
     */
    private var pendingCollectionJob: Job? = null

    override fun onDestroyView()
    {
        // Cancel any pending collector job so it doesn't outlive the view.
        @Suppress("DEPRECATION")
        pendingCollectionJob?.cancel()
        // Clearing the field lets the next onViewCreated store a fresh job without holding on to
        // the cancelled one.
        pendingCollectionJob = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        // The collector below runs in the fragment's lifecycleScope, which outlives the view, so
        // the cancel in onDestroyView is what stops it; without that cancel, a recreated view
        // would add a second collector, and each command would be handled twice.
        super.onViewCreated(view, savedInstanceState)

        // Only SolmeBexNavigationCommand is handled. Each command's destination fields go to
        // launchSpace, and the outcome is reported back through the command's own callbacks.
        @Suppress("DEPRECATION")
        pendingCollectionJob = navigationBus
            .subscribe()
            .filterIsInstance<SolmeBexNavigationCommand>()
            .onEach { command ->
                // The network's root: its custom landing space, else the spaces drawer, with no popup left above it.
                if (command is PopToNetworkRoot)
                {
                    // Any full-screen dialog is dismissed first, so nothing stays stacked above
                    // the network root.
                    FullScreenContainerDialog.dismissIfShowing()
                    NoArgCallbackDispatcher(this@MainContainerFragment, this@MainContainerFragment, 17, { command.onSuccess() }).invoke()
                    return@onEach
                }
                // A space from the drawer that the member can't enter opens its About page (one
                // the member can enter is fetched and opened below).
                if (command is NavigateToSolmeBexTiny && !command.space.canNavigateToSpace())
                {
                    // Errors are passed to the command's onError consumer, and success to its
                    // onSuccess.
                    navigateToSolmeBexTiny(command.space, { command.onSuccess() }, { command.onError.accept(it) })
                    return@onEach
                }
                // A collection opens its own page of spaces
                if (command is NavigateToSolmeBexCollection)
                {
                    navigateToSolmeBexCollection(command.collectionId) { command.onSuccess() }
                    return@onEach
                }
                // Every other command ends up here, including a NavigateToSolmeBexTiny whose space
                // the member can enter, which is fetched and opened through launchSpace.
                val dest = command.destination

                // launchSpace lives in the companion object, so this fragment is passed in
                // explicitly.
                launchSpace(
                    this@MainContainerFragment,
                    spaceId = dest.spaceId,
                    feature = dest.feature,
                    contentType = dest.contentType,
                    userId = dest.userId,
                    memberListType = dest.memberListType,
                    messageId = dest.messageId,
                    commentId = dest.messageCommentId,
                    slug = dest.slug,
                    inviteCode = dest.inviteCode,
                    onSuccess = { command.onSuccess() },
                    onError = { command.onError.accept(it) }
                )
            }
            .launchIn(lifecycleScope)
    }

    /**
     * Returns true if the greeting popup was shown
     */
    internal fun showGreetingPopup(): Boolean
    {
        // User.current() is used below, so the method returns early when no current user exists.
        if (!User.hasCurrent())
        {
            Timber.d("Can't open greeting popup without the current user.")
            return false
        }

        val user = User.current()
        // A new user with a referrer gets the welcome screen at once, ahead of every later check,
        // even while a full-screen dialog or onboarding is active.
        if (user.isNewUser && user.referredBy.isNotEmpty())
        {
            WelcomeFragment
                .create()
                .show()

            return true
        }

        // Each of the following blockers returns false without scheduling anything, checked in
        // this order: full-screen dialog, onboarding, blocked deep links, deep-link cool-down.
        if (FullScreenContainerDialog.isShowing())
        {
            Timber.d("Can't open greeting popup while the fullscreen dialog is showing.")
            return false
        }

        if (ExternalOnboarding.isActive)
        {
            Timber.d("Can't open greeting popup while onboarding is active.")
            return false
        }

        if (DeepLinkManager.isBlocked())
        {
            Timber.d("DeepLink manager is blocked. Cannot schedule another deeplink.")
            return false
        }

        if (DeepLinkManager.isCoolDownActive())
        {
            Timber.d("Can't open greeting popup because deeplink was executed very recently.")
            return false
        }

        // True here means the greeting was scheduled to show after user.greetingPopupDelay, not
        // that it is already on screen.
        return if (user.hasPendingGreeting())
        {
            AppUtil.runAfterDelay(user.greetingPopupDelay) {
                user.showGreeting()
            }
            true
        }
        else
        {
            false
        }
    }

    internal fun handlePostInitialDestinationFlows(result: DeepLinkResult)
    {
        // A deep link that succeeded, or the absence of any deferred link, counts as handled; any
        // other error code makes linkHandled false, which later suppresses the greeting.
        val linkHandled = result.isSuccess || result.errorCode == DeepLinkError.NOTHING_DEFERRED

        // When imported subscriptions are pending, the migration popup is shown first and the
        // greeting flow runs from its completion callback; if the popup is already showing, the
        // code goes straight on without opening a second one.
        if (User.current().hasPendingImportedSubscriptions
            && !FragmentNavigator.isShowingFragment(MigrationAuthorizationPopup::class.java))
        {
            FragmentNavigator.showFragment(MigrationAuthorizationPopup.create()) {
                handlePostInitialDestination(linkHandled)
            }
            return
        }

        handlePostInitialDestination(linkHandled)
    }

    private fun handlePostInitialDestination(linkHandled: Boolean)
    {
        // Nothing happens when no main fragment is registered with FragmentNavigator.
        if (FragmentNavigator.mainFragment == null) return
        if (!linkHandled) return
        // onFinish only logs when no greeting was shown.
        val onFinish: (Boolean) -> Unit = { greetingShown ->
            if (!greetingShown)
            {
                Timber.d("Greeting popup was not shown.")
            }
        }
        val user = User.current()

        // If the main fragment has already resumed before, the user is refreshed first so the
        // greeting checks see current data; a refresh failure ends with onFinish(false) and no
        // popup.
        if (FragmentNavigator.mainFragment?.hasResumedOnce == true)
        {
            user.refresh(
                MBApplication.getMainActivity(),
                onSuccess = { onFinish(showGreetingPopup()) },
                onError = { onFinish(false) }
            )
        }
        else
        {
            onFinish(showGreetingPopup())
        }
    }

    fun navigateToInitialDestination(handler: SubscriptionHandler, onComplete: () -> Unit)
    {
        // The error is ignored and onComplete still runs, so callers are notified on both
        // outcomes.
        val onError: (CommandError) -> Unit = { onComplete() }
        val space = Network.current()
        // The default destination is the current network's FEED; because the id equals
        // Network.current().id, launchSpace goes straight to navigateToFeature.
        val navigateToDefault = {
            launchSpace(
                this,
                Network.current().id,
                OwnableSpaceFeature.FEED,
                onSuccess = onComplete,
                onError = onError
            )
        }

        val anySubscribedBundleId = User.current().anySubscribedBundleId
        // A new user with a subscribed bundle id other than -1L has the bundle fetched and its
        // collection opened instead of the feed.
        if (User.current().isNewUser && anySubscribedBundleId != -1L)
        {
            NetworkPresenter.getBundle(
                MBApplication.getMainActivity(),
                space.networkId,
                anySubscribedBundleId,
                onSuccess = { bundle -> navigateToSolmeBexCollection(bundle.id, onComplete) }
            ) {
                // The trailing lambda is the bundle fetch's failure path, which falls back to the
                // default feed.
                navigateToDefault()
            }
            return
        }

        navigateToDefault()
    }

    /**
     * A FLEX_SPACE conversation opens that space's CHAT feature through launchSpace, and any type
     * without a branch reports a generic error.
     */
    private fun launchConversation(
        conversation: Conversation,
        skipOnBack: Boolean,
        onSuccess: () -> Unit,
        onError: (CommandError) -> Unit
    )
    {
        when (conversation.type)
        {
            ConversationType.FLEX_SPACE ->
            {
                launchSpace(
                    this,
                    conversation.id,
                    OwnableSpaceFeature.CHAT,
                    skipOnBack = skipOnBack,
                    onSuccess = onSuccess,
                    onError = onError
                )
            }

            ConversationType.PRIVATE ->
            {
            }

            else ->
            {
                Timber.d("'${conversation.type}' conversation (ID: ${conversation.id}) is not a valid Chat!")
                onError(CommandError.genericError())
            }
        }
    }

    private fun navigateToSolmeBexCollection(collectionId: Long, onComplete: () -> Unit)
    {
        // onComplete runs as soon as the fragment is shown, without waiting for the collection to
        // load.
        showFragment(SolmeBexCollectionFragment.createForCollection(collectionId))
        onComplete()
    }

    private fun navigateToSolmeBexTiny(
        data: SolmeBexTinyData,
        onSuccess: () -> Unit,
        onError: (CommandError) -> Unit
    )
    {
        Timber.d("Launching SolmeBexTiny ${data.id} (${data.name})...")

        // A space the member can't enter opens its About popup, and hosts skip the plan About page
        // because the flag is User.current().isHost.
        if (!data.canNavigateToSpace())
        {
            ContentController.selectSpaceIdForAboutPopup(data.id)
                .withForceSkipPlanAboutPage(User.current().isHost)
                .withSuccessHandler { onSuccess() }
                .withErrorHandler { onError(it) }
                .go()
            return
        }

        // If the visible child is already a SolmeBexFragment for the same space id (showing 42
        // when 42 is requested), nothing new is pushed and only onSuccess runs.
        val solmeBexFragment = currentChildFragment as? SolmeBexFragment
        if (solmeBexFragment != null && solmeBexFragment.primarySpaceContext.id == data.id)
        {
            onSuccess()
            return
        }

        Timber.d("Switching to SolmeBexTiny ${data.id} (${data.name})...")
        showFragment(SolmeBexFragment.createForSpace(data.id))
        onSuccess()
    }

    private fun navigateToFeature(
        feature: OwnableSpaceFeature?,
        contentType: ContentType?,
        userId: String?,
        memberListType: SpaceMembersFragment.MemberListType?,
        onSuccess: () -> Unit
    )
    {
        when (feature)
        {
            // DISCOVERY acts only when the current tab is HOME; on other tabs onOtherFragment does
            // nothing.
            OwnableSpaceFeature.DISCOVERY ->
            {
                showSpaceFeature(
                    Network.current(),
                    feature,
                    isCurrentNetwork = { getTabType() == NavigationTab.HOME },
                    onCurrentNetwork = { goToContainer(NavigationTab.HOME) },
                    onOtherFragment = {}
                )
                onSuccess()
            }

            // EVENTS is shown through the MESSAGES tab with userId passed along; from another tab,
            // the same switch is run on the current child through executeAsContainer.
            OwnableSpaceFeature.EVENTS ->
            {
                showSpaceFeature(
                    Network.current(),
                    feature,
                    isCurrentNetwork = { getTabType() == NavigationTab.MESSAGES },
                    onCurrentNetwork = { goToContainer(NavigationTab.MESSAGES, userId) },
                    onOtherFragment = {
                        it.executeAsContainer {
                            goToContainer(NavigationTab.MESSAGES, userId)
                        }
                    }
                )
                onSuccess()
            }

            // MEMBER_LIST switches to the MEMBERS tab with the requested member list type,
            // following the same pattern as EVENTS.
            OwnableSpaceFeature.MEMBER_LIST ->
            {
                showSpaceFeature(
                    Network.current(),
                    feature,
                    isCurrentNetwork = { getTabType() == NavigationTab.MEMBERS },
                    onCurrentNetwork = { goToContainer(NavigationTab.MEMBERS, memberListType) },
                    onOtherFragment = {
                        it.executeAsContainer {
                            goToContainer(NavigationTab.MEMBERS, memberListType)
                        }
                    }
                )
                onSuccess()
            }

            // The Network's leaderboard opens on top, highlighting the member the command names.
            OwnableSpaceFeature.LEADERBOARD ->
            {
                // The leaderboard opens only if the feature is enabled, and onSuccess runs either
                // way; a null or non-numeric userId becomes -1L (so "abc" yields -1L).
                if (Network.current().isFeatureEnabled(feature))
                {
                    showFragment(LeaderboardFragment.create(Network.current().leaderboardFeature.name.get(requireContext()), userId?.toLongOrNull() ?: -1L))
                }
                onSuccess()
            }

            else ->
            {
                // Any other value, including null, takes the feed path, and the original feature,
                // not FEED, is passed on, so showSpaceFeature rejects a null feature or one the
                // network lacks; onSuccess still runs.
                if (feature != OwnableSpaceFeature.FEED)
                {
                    Timber.e("Can't navigate to Network's feature '$feature'")
                }

                // prefilter by content type if passed
                resetSpaceFeedFilter(Network.current(), contentType)

                showSpaceFeature(
                    Network.current(),
                    feature,
                    isCurrentNetwork = { MainTabResolver(this, 4)() as Boolean },
                    onCurrentNetwork = { MainTabResolver(this, 5)() },
                    onOtherFragment = {}
                )
                onSuccess()
            }
        }
    }

    private fun showSpaceFeature(
        space: OwnableSpace,
        feature: OwnableSpaceFeature?,
        isCurrentNetwork: () -> Boolean,
        onCurrentNetwork: () -> Unit,
        onOtherFragment: (MBFragment) -> Unit
    )
    {
        // The requested feature is looked up among the features this space defines.
        val spaceFeature = space.features.find { it.toOwnableSpaceFeature() == feature }

        // The method returns silently when the feature is null or not defined on the space, and no
        // callback runs.
        if (spaceFeature?.toOwnableSpaceFeature() == null)
        {
            Timber.e("Attempting to launch main container with a null `feature`")
            return
        }

        // For a feature that is present but disabled, the method logs every feature's localized
        // name and returns.
        if (!space.isFeatureEnabled(feature))
        {
            val spaceName = space.name
            val enabledFeatures = space.features.joinToString { it.name.get(MBApplication.context) }
            Timber.w("Can't show feature '$feature', it's not enabled in the Space '$spaceName'! Enabled features: $enabledFeatures")
            return
        }

        // isCurrentNetwork picks between onCurrentNetwork and passing the current child fragment
        // to onOtherFragment; with no current child, nothing runs.
        if (isCurrentNetwork())
        {
            Timber.d("Showing $feature for Current Network")
            onCurrentNetwork()
        }
        else
        {
            val spaceName = space.name
            Timber.d("Not launching $feature for Space '$spaceName', it's the current Fragment")
            val fragment = currentChildFragment
            if (fragment != null)
            {
                onOtherFragment(fragment)
            }
        }
    }

    /**
     * Clears the feature tab that the current screen selected on its own when it opened.
     */
    fun deselectPreselectedTab()
    {
        (currentChildFragment as? FragmentContainerInitFragment)?.deselectChildFragments()
    }

    fun findTopVisibleFragment(): Fragment?
    {
        // This searches from the end of the manager's fragment list, skipping hidden fragments and
        // placeholders, and returns null when none qualifies.
        return childFragmentManager.fragments.lastOrNull {
            it.isVisible && it !is PlaceholderFragment
        }
    }

    companion object
    {
        fun launchSpace(
            fragment: MainContainerFragment,
            spaceId: Long,
            feature: OwnableSpaceFeature? = null,
            contentType: ContentType? = null,
            userId: String? = null,
            memberListType: SpaceMembersFragment.MemberListType? = null,
            messageId: Long? = null,
            commentId: Long? = null,
            slug: String? = null,
            inviteCode: String? = null,
            skipOnBack: Boolean = false,
            onSuccess: () -> Unit,
            onError: (CommandError) -> Unit
        )
        {
            Timber.d("Launching Space %s...", spaceId)

            // The current network's own id navigates in place; any other space id is resolved
            // through Space.getOrFetch.
            if (spaceId == Network.current().id)
            {
                fragment.navigateToFeature(feature, contentType, userId, memberListType, onSuccess)
            }
            else
            {
                // inviteCode and slug go to the fetch, and every destination argument plus
                // skipOnBack is bundled into SpaceFetchCallback; the last lambda forwards fetch
                // errors to onError.
                Space.getOrFetch(
                    fragment,
                    spaceId,
                    inviteCode,
                    slug,
                    SpaceFetchCallback(
                        onSuccess,
                        onError,
                        fragment,
                        feature,
                        contentType,
                        userId,
                        memberListType,
                        messageId,
                        commentId,
                        skipOnBack
                    ),
                    { onError(it) }
                )
            }
        }

        /**
         * Directly navigates to the desired feature
         *
         * @param fragment The MainContainerFragment holding child fragments
         * @param feature The Feature to view
         * @param contentType The content type to filter by in the Network Feed
         * @param userId An ID passed along when opening the Network's Events
         * @param memberListType Which member list tab you'd like to open
         * @param onSuccess A callback to handle a successful navigation call
         *
         */
        fun navigateToFeatureWithDefaults(
            fragment: MainContainerFragment,
            feature: OwnableSpaceFeature?,
            contentType: ContentType? = null,
            userId: String? = null,
            memberListType: SpaceMembersFragment.MemberListType? = null,
            onSuccess: () -> Unit
        )
        {
            fragment.navigateToFeature(feature, contentType, userId, memberListType, onSuccess)
        }

        /**
         * Lower level filter for feed filters to be reset or initialized
         *
         * @param space The OwnableSpace to apply the feed filter to
         * @param contentType The ContentType of the filter (Optional)
         */
        fun resetSpaceFeedFilter(space: OwnableSpace, contentType: ContentType?)
        {
            val feed = Feed.getOrCreateFeedInstanceForSpace(space)
            // The cast throws if this feed's query is not a SpaceFeedQuery.
            val spaceFilter = (feed.query as SpaceFeedQuery).filter
            // Existing filters and custom sort are cleared before at most one content-type filter
            // is added, so filters from an earlier call never combine with the new one.
            spaceFilter.clearFilters()
            spaceFilter.clearCustomSort()
            contentType?.let { spaceFilter.addFilterFromContentType(space, it) }
            // The feed is marked stale after the filter change.
            feed.signalCollectionStale()
        }
    }
}
