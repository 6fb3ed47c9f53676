package com.syrino.android.app.navigation.bottom

import mainfragment.MainFragmentActionDispatcher
import app.actions.MultiActionRunnable
import app.callbacks.dispatch.FeatureCallbackDispatcher
import app.leaderboard.lambdas.LazyInitSupplier
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrino.android.R
import com.syrino.android.app.analytics.DatadogTracker
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.DisableToastContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.screens.MainScreen
import com.syrino.android.app.navigation.bottom.viewmodels.MainFragmentModel
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.extensions.eventBus
import com.syrino.android.features.bottomtabs.api.ChatNavigation
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.bottomtabs.api.NotificationNavigation
import com.syrino.android.features.bottomtabs.api.ProfileNavigation
import com.syrino.android.features.bottomtabs.api.SearchNavigation
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.live.components.GlobalLiveGalleryModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.features.welcomechecklist.components.WelcomeChecklistComposite
import com.syrino.android.models.utils.LocaleUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import com.syrino.android.ui.utils.KeyboardHandler
import java.io.Serializable
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

class MainFragment : BaseComposeFragment<MainFragmentModel>(), DisableSpaceContext, ChildScrollNotifier {
    enum class TabTarget {
        MAIN_FEED, CONVERSATIONS, SEARCH, NOTIFICATION, LANRITOR, PROFILE
    }

    // region [ViewModels]
    override val viewModel: MainFragmentModel by viewModels()
    /**
     * Scoped to the activity, so this instance is shared with other fragments in the same
     * activity.
     */
    private val drawerViewModel: NavigationDrawerViewModel by activityViewModels {
        ViewModelProvider.NewInstanceFactory()
    }
    // endregion

    // region [Public Properties]
    var hasResumedOnce: Boolean = false
        private set
    // endregion

    // region [Private Properties]
    private var solmeBexConversationVisible = false
    private var solmeBexCommentedPageVisible = false
    private val liveGalleryComponent: GlobalLiveGalleryComponent = GlobalLiveGalleryComponent(
    GlobalLiveGalleryModel()
    ).apply {
    withTopPaddingRes(R.dimen.spacing_12)
    }

    private var sideEffectJob: Job? = null

    private val welcomeChecklist = WelcomeChecklistComposite.create()
        .also { it.model.setOnChecklistCompleteListener { } }
    // endregion

    // region [Life Cycles]
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        RemoteAsset.preloadImage(Network.current().avatarUrl.get(viewContext))
        RemoteAsset.preloadImage(User.current().avatarUrl)
        RemoteAsset.preloadImage(User.current().greyscaleAvatarUrl)

        drawerViewModel.refresh()

        // collect side effects
        sideEffectJob = drawerViewModel.sideEffect
            .onEach { }
            .launchIn(lifecycleScope)

        // Removed again in onDestroy together with any other data-updated listeners.
        User.current().addDataUpdatedEventListener { rerenderViewIfReady() }

        // The banner's button opens its app link in the app, and its web address when the app link can't be opened.
        viewModel.loadMarketingBannerIfEligible(
            onButtonClick = { _, url, appLinkUrl -> UrlUtil.handleUrl(appLinkUrl, true, false, this, FeatureCallbackDispatcher(url, this, 8)) },
            onDismiss = { MainFragmentActionDispatcher(this, 2)(it) }
        )

        // A missing target argument falls through to the main tab.
        val target: TabTarget? = getArgumentSafe(TARGET, TabTarget.MAIN_FEED)
        when (target) {
            TabTarget.CONVERSATIONS -> switchToConversationsTab()
            TabTarget.SEARCH -> switchToSearchTab()
            TabTarget.NOTIFICATION -> switchToNotificationTab()
            TabTarget.PROFILE -> switchToProfileTab()
            TabTarget.LANRITOR -> switchToLanritorTab()
            null, TabTarget.MAIN_FEED -> {
                switchToMainTab()
            }
        }

        // hide the keyboard
        AppUtil.hideKeyboard()

        // Make sure the user meets the privacy requirements, otherwise show the localization announcement
        if (!User.current().meetsPrivacyRequirements() &&
            !FragmentNavigator.isShowingFragment(StrictPrivacyPopup::class.java)
        ) {
            FragmentNavigator.showFragment(
                StrictPrivacyPopup.create(StrictPrivacyPopup.PopupType.SESSION)
            ) { }

            // The keyboard is hidden a second time 300 ms after the popup is requested.
            runWithDelay(300L) { AppUtil.hideKeyboard() }
        } else if (!User.current().hasSeenLocalizationBetaAnnouncement) {
            val context = requireContext()
            // The localization announcement is only considered for a non-English locale, and the
            // email button is only offered to hosts.
            if (!LocaleUtil.isEnglish(context)) {
                val isHost = User.current().isHost
                val onSubmitAction = {
                    val emailIntent = Intent(
                        Intent.ACTION_SENDTO,
                        Uri.parse(String.format("mailto:%s", getString(R.string.spanish_beta_privacy_dialog_email)))
                    )
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.spanish_beta_privacy_dialog_subject))

                    try {
                        startActivity(emailIntent)
                    } catch (e: ActivityNotFoundException) {
                        Timber.w(e, "No activity found to send email")
                    }
                }
                // The message resource depends on the SDK level; Android 13 (TIRAMISU) and later
                // get the first one.
                val messageResId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) 2131953222 else 2131953217

                // Closing the dialog marks the announcement seen and saves that to the member.
                SmallDialog(onDismiss = { LazyInitSupplier(13)() }) {
                    Column {
                        Text(text = stringResource(messageResId))
                        if (isHost) {
                            TextButton(onClick = onSubmitAction) {
                                Text(text = stringResource(android.R.string.ok))
                            }
                        }
                    }
                }.show()
            }
        }

        // Rerenders whenever the keyboard state changes so the layout follows the keyboard.
        KeyboardHandler.bindKeyboardListener(view, this) { _ ->
            rerenderViewIfReady()
        }

        // listen for network refreshes and feed updates
        addBroadcastObserver("event:data:network_refresh") { switchToMainTab() }
        addBroadcastObserver("event:data:feed_update") { rerenderTabs(true) }

        // listen for private chat toggles
        TogglePrivateChatHandler()
            .subscribeToEvent(this) { event: TogglePrivateChatHandler.Event ->
                // Trigger a toast message confirming the toggle
                if (event.conversationEnabled) {
                    ToastUtil.showGenericToast(
                        getString(R.string.chat_enabled_success),
                        enabled = true,
                        gravity = Gravity.CENTER
                    )
                } else {
                    ToastUtil.showGenericToast(
                        getString(R.string.chat_disabled_success),
                        enabled = false,
                        gravity = Gravity.CENTER
                    )
                }
            }

        DatadogTracker.configureAndEnableRUM(Network.current())
        // Rerender on event bus updates
        collectOnLifecycle(eventBus.subscribe()) { rerenderViewIfReady() }

        // Refresh the live gallery visibility on event bus updates while created
        collectOnLifecycle(eventBus.subscribe(), Lifecycle.State.CREATED) {
            updateLiveGalleryVisibility()
        }

        collectOnLifecycle(Spaces.currentSpace) {
            updateLiveGalleryVisibility()
            updateWelcomeChecklistVisibility()
        }

        // Live spaces are fetched only when a current network exists.
        if (Network.hasCurrent())
        {
            val currentNetwork = Network.current()
            currentNetwork.onlineLiveSpaces.fetch(this)
            // The welcome checklist's progress, for the bar on the main tab (fetched while empty).
            MultiActionRunnable(currentNetwork, this, 21).run()
            // A second fetch runs 2000 ms later, only if the view is still available. It reuses
            // the network captured above, so both fetches target the same network even if the
            // current one changes.
            AppUtil.runAfterDelay(2000L) {
                if (isViewAvailable()) {
                    currentNetwork.onlineLiveSpaces.fetch(this)
                }
            }
        }

        collectLatestOnLifecycle(IntercomUtil.unreadConversationCount) { rerenderViewIfReady() }
    }

    override fun onResume() {
        super.onResume()

        // Register as the main fragment
        FragmentNavigator.registerMainFragment(this)

        // Show bottom tabs
        viewModel.showBottomTabs = true

        // Registration and bottom tabs happen before this check. Without a network, the load flags
        // below are neither read nor cleared, so they stay set for a later resume.
        if (!Network.hasCurrent()) {
            // nothing else to do without a current network
            return
        }

        // clear out external onboarding values
        ExternalOnboarding.clear()

        // rerender bottom tabs
        rerenderTabs(false)

        // enable the nav drawer
        MBApplication.mainActivity.enableDrawer()

        // load a requested tab, or resume the cached UI actions
        if (mainContainerNeedsToLoad) {
            // Each flag is cleared before its switch so it fires only once. Only the first set
            // flag (main, then notifications, then profile, then conversations) acts per resume;
            // the rest wait for the next resume. Cached UI actions resume only when no flag is set.
            mainContainerNeedsToLoad = false
            switchToMainTab()
        } else if (notificationsContainerNeedsToLoad) {
            notificationsContainerNeedsToLoad = false
            switchToNotificationTab()
        } else if (profileNeedsToLoad) {
            profileNeedsToLoad = false
            switchToProfileTab()
        } else if (conversationsContainerNeedsToLoad) {
            conversationsContainerNeedsToLoad = false
            switchToConversationsTab()
        } else if (FragmentNavigator.hasMainFragmentUIActions()) {
            FragmentNavigator.resumeCachedMainFragmentUIActions()
        }

        // Let the current fragment know the main fragment resumed
        FragmentNavigator.getCurrentFragment()?.onMainFragmentResume()

        // Set after all resume work, so code running during the first resume still reads false.
        hasResumedOnce = true
    }

    override fun onPause() {
        // Unregister and hide tabs before the super call, so this happens before the base pause
        // logic.
        FragmentNavigator.unregisterMainFragment()

        // Hide bottom tabs
        viewModel.showBottomTabs = false

        // Call super last to invoke lifecycle logic
        super.onPause()
    }

    override fun onDestroy() {
        // Clears every data-updated listener on the current user, not just the one added in
        // onViewCreated.
        User.current().clearDataUpdatedEventListeners()

        super.onDestroy()
    }


    //region [Compose Callbacks]
    @Composable
    override fun Screen(content: @Composable () -> Unit) {
        val bottomTabsPagerState = viewModel.bottomTabsPagerState
        val bottomTabs = viewModel.bottomTabs
        val showWelcomeChecklist = viewModel.showWelcomeChecklist
        val showLiveGallery = viewModel.showLiveGallery
        val showMarketingBanner = viewModel.marketingBannerModel
        val childFragmentManager = childFragmentManager
        MainScreen(
            bottomTabsPagerState,
            bottomTabs,
            { visible -> setSolmeBexConversationVisible(visible) },
            { visible -> setSolmeBexCommentedPageVisible(visible) },
            showWelcomeChecklist,
            welcomeChecklist,
            showLiveGallery,
            liveGalleryComponent,
            showMarketingBanner,
            childFragmentManager
        )
    }

    // endregion

    // region [Public APIs]
    fun switchToMainTab() {
        // Tab switches run on lifecycleScope, so they are cancelled once the fragment is
        // destroyed.
        lifecycleScope.launch {
            viewModel.switchToTab(viewModel.mainTab)
        }
    }

    fun switchToConversationsTab() {
        lifecycleScope.launch {
            viewModel.switchToTab(viewModel.chatTab)
        }
    }

    fun switchToSearchTab() {
        lifecycleScope.launch {
            viewModel.switchToTab(viewModel.searchTab)
        }
    }

    fun switchToNotificationTab() {
        lifecycleScope.launch {
            viewModel.switchToTab(viewModel.notificationsTab)
        }
    }

    fun switchToProfileTab() {
        lifecycleScope.launch {
            viewModel.switchToTab(viewModel.profileTab)
        }
    }

    fun switchToLanritorTab() {
        lifecycleScope.launch {
            viewModel.switchToTab(viewModel.lanritorTab)
        }
    }
    // endregion

    // region [Internal APIs]
    private fun updateWelcomeChecklistVisibility() {
        viewModel.toggleWelcomeChecklist(
            Network.hasCurrent() &&
            Network.current().shouldShowWelcomeChecklist
        )
    }

    /**
     * Each visibility setter recomputes the gallery state right away, since either flag can hide
     * it.
     */
    private fun setSolmeBexConversationVisible(visible: Boolean) {
        solmeBexConversationVisible = visible
        updateLiveGalleryVisibility()
    }

    private fun setSolmeBexCommentedPageVisible(visible: Boolean) {
        solmeBexCommentedPageVisible = visible
        updateLiveGalleryVisibility()
    }

    private fun updateLiveGalleryVisibility() {
        // The gallery shows only when the network allows it, no flex-space conversation or
        // commented page is visible, and no live space is in picture-in-picture.
        viewModel.toggleLiveGallery(Network.hasCurrent() &&
                Network.current().shouldShowGlobalLiveGallery &&
                !solmeBexConversationVisible &&
                !solmeBexCommentedPageVisible &&
                !Spaces.isAnyLiveSpaceInPip
        )
    }

    fun showProfileTabTip(@StringRes tipResourceId: Int) = viewModel.profileTab.showTipForTab(tipResourceId)

    fun handleShowChatToast(conversation: Conversation) {
        val currentUser = User.current()
        // A chat toast needs toasting enabled, an inactive, non-live, unmuted conversation, and a
        // last message from someone else who is not blacklisted.
        if (!DisableToastContext.isToastingDisabled()
            && !conversation.isConversationActive
            && !conversation.isLiveSpaceChat
            && !conversation.isMuted
            && !conversation.lastMessage.isCurrentUser
            && !currentUser.hasBlacklistedMember(conversation.lastMessage.user.id)
        ) {
            // Flex-space all-member chats are also suppressed when the user muted that space chat
            // or disabled its notifications; the conversation id is used as the key for both
            // checks.
            if (conversation.isSolmeBexAllMemberChat
                && (currentUser.hasMutedSpaceChatConversation(conversation.id)
                    || currentUser.hasDisabledNotificationsForSpace(conversation.id))
            ) {
                return
            }
            // Realtime messages arrive on the realtime thread; the toast is built on the main thread.
            AppUtil.runOnUiThread { ToastUtil.showChatToast(conversation) }
        }
    }

    fun handleShowChildFragment(fragment: MBFragment) {
        lifecycleScope.launch {
            viewModel.showFragmentInTabs(childFragmentManager, fragment)
        }
    }

    /**
     * Rerenders the bottom tabs, but only while the view exists.
     */
    private fun rerenderViewIfReady() {
        if (isViewAvailable()) {
            rerenderTabs(false)
        }
    }

    fun rerenderTabs(updateFeed: Boolean) {
        // Every tab is rerendered; the current child's view is refreshed only when updateFeed is
        // true.
        viewModel.bottomTabs.forEach { tab -> tab.rerenderView() }
        if (updateFeed) {
            currentChildFragment?.updateViewIfReady()
        }
    }

    fun handleBackPressed(): Boolean
    {
        val containerFragment = viewModel.getCurrentContainerFragment(childFragmentManager) ?: return false

        val childFragmentManager = containerFragment.childFragmentManager
        // With more than one entry, pop within the current container. With exactly one on the
        // main tab, send PopToNetworkRoot instead. Otherwise return false so handleOnBackPressed
        // falls through to its next choice (another tab's first screen goes back to the main tab).
        if (childFragmentManager.backStackEntryCount > 1) {
            childFragmentManager.popBackStackImmediate()
            return true
        } else if (childFragmentManager.backStackEntryCount == 1 && viewModel.mainTab.isSelected) {
            // a single fragment left: pop to the network root
            Timber.d("handleBackPressed: Sending PopToNetworkRoot command")
            MBApplication.navigationBus.send(PopToNetworkRoot(), MBApplication.scope)
            return true
        }

        return false
    }

    override fun handleOnBackPressed() {
        // Order matters: the container's own back stack is tried first, then going back to the
        // main tab, and only when the main tab is already selected does the default back handling
        // run.
        if (handleBackPressed()) {
            // do nothing because all fragments are being handled by the container
        } else if (!viewModel.mainTab.isSelected) {
            // if we're not on main feed tab, go back to it if we press back
            lifecycleScope.launch { switchToMainTab() }
        } else {
            super.handleOnBackPressed()
        }
    }

    val currentChildFragment: MBFragment?
        get() = (viewModel.getCurrentContainerFragment(childFragmentManager)?.currentChildFragment)
            ?: null.apply { FirebaseCrashlytics.getInstance().log("MainFragment.getCurrentChildFragment() containerFragment is null") }

    val isMainTabSelected: Boolean
        get() = viewModel.getCurrentTab() == viewModel.mainTab
    // endregion

    // region [Static APIs]
    companion object {
        /** true if the main tab should be shown on the next resume */
        @JvmField
        var mainContainerNeedsToLoad: Boolean = false
        /** true if the notifications tab should be shown on the next resume */
        @JvmField
        var notificationsContainerNeedsToLoad: Boolean = false
        /** true if the profile tab should be shown on the next resume */
        @JvmField
        var profileNeedsToLoad: Boolean = false
        /** true if the conversations tab should be shown on the next resume */
        @JvmField
        var conversationsContainerNeedsToLoad: Boolean = false

        @JvmField
        val SUPPORTED_NAVIGATION: Set<Class<out Annotation>> = buildSet {
            add(FeedNavigation::class.java)
            add(ChatNavigation::class.java)
            add(SearchNavigation::class.java)
            add(NotificationNavigation::class.java)
            add(ProfileNavigation::class.java)
        }

        private const val TARGET = "target"
        @JvmStatic
        fun create(tabTarget: TabTarget): MainFragment {
            val args = LinkedHashMap<String, Serializable>()
            // TabTarget is an enum and therefore Serializable, so it can go into the bundle.
            args[TARGET] = tabTarget

            val mainFragment = MainFragment()

            // A freshly constructed fragment has no arguments, so in practice a new Bundle is made
            // here.
            val safeArguments = if (mainFragment.arguments != null) {
                mainFragment.requireArguments()
            } else {
                Bundle()
            }

            for ((key, value) in args) {
                safeArguments.putSerializable(key, value)
            }
            mainFragment.arguments = safeArguments

            return mainFragment
        }
    }

    override fun isViewAvailable(): Boolean {
        // Started or later counts as available, so a paused or stopped fragment is treated as not
        // visible; the delayed live-space fetch below relies on this.
        return lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    }

    override fun onChildScrollStateChanged(isChildConsumingTouches: Boolean) {
        viewModel.onChildConsumingTouchesChanged(isChildConsumingTouches)
    }

    override fun shouldHandleBackPressed(): Boolean = true

    // endregion
}
