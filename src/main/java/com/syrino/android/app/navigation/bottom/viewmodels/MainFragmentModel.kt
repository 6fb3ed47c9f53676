/*
 * Keeps the state behind the main screen: which bottom tabs exist and which are visible, the pager
 * that pages between them, the marketing banner, and two mutually exclusive overlays. The pager's
 * page count and every page index come from bottomTabs, the visible subset of a fixed ordered
 * list. The index of a tab shifts whenever a tab is hidden or shown. Switch requests scroll the
 * pager, and onPageChange decides whether a new page means select, reselect or refuse. Refusing a
 * page scrolls the pager back and skips the page change that follows. showFragmentInTabs maps a
 * fragment's navigation annotation to a tab and shows the fragment in that tab's container.
 */
package com.syrino.android.app.navigation.bottom.viewmodels

import com.syrino.android.app.navigation.FragmentNavigator
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.fragment.app.FragmentManager

import com.syrino.android.app.analytics.marketingbanner.MarketingBannerAnalytics
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.bottom.BottomNavigationTab
import com.syrino.android.app.navigation.bottom.ChatTab
import com.syrino.android.app.navigation.bottom.LanritorTab
import com.syrino.android.app.navigation.bottom.MainTab
import com.syrino.android.app.navigation.bottom.NotificationsTab
import com.syrino.android.app.navigation.bottom.ProfileTab
import com.syrino.android.app.navigation.bottom.SearchTab
import com.syrino.android.app.navigation.bottom.containers.ContainerFragment
import com.syrino.android.extensions.findFragmentByClass
import com.syrino.android.extensions.simpleName
import com.syrino.android.features.bottomtabs.api.ChatNavigation
import com.syrino.android.features.bottomtabs.api.LanritorNavigation
import com.syrino.android.features.bottomtabs.api.NotificationNavigation
import com.syrino.android.features.bottomtabs.api.ProfileNavigation
import com.syrino.android.features.bottomtabs.api.SearchNavigation
import com.syrino.android.features.marketingbanner.components.MarketingBannerModel
import com.syrino.android.features.marketingbanner.data.MarketingBannerItem
import com.syrino.android.presenters.utils.LogSubsystem
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import timber.log.Timber

class MainFragmentModel : BaseComposeFragmentModel<MainFragmentModel>() {
    /**
     * Unlike the other flags this one has a public setter, so outside code can hide or show the
     * tab bar.
     */
    var showBottomTabs: Boolean by mutableStateOf(true)
    /**
     * Set only through toggleWelcomeChecklist, which turns the live gallery off when this is
     * turned on.
     */
    var showWelcomeChecklist: Boolean by mutableStateOf(false)
        private set
    var showLiveGallery: Boolean by mutableStateOf(false)
        private set


    /**
     * Set only when a fetch returns a banner, and cleared by hideMarketingBanner; null means no
     * banner shows.
     */
    var marketingBannerModel: MarketingBannerModel? by mutableStateOf(null)
        private set

    val mainTab = MainTab()
    val chatTab = ChatTab()
    val searchTab = SearchTab()
    val notificationsTab = NotificationsTab()
    val profileTab = ProfileTab()
    val lanritorTab = LanritorTab()

    /**
     * The order here sets page indices: with every tab visible, search is page 2. If chat is
     * hidden, search becomes page 1.
     */
    private val bottomTabsList: List<BottomNavigationTab> =
        listOf(
            mainTab,
            chatTab,
            searchTab,
            notificationsTab,
            lanritorTab,
            profileTab
        )

    /**
     * The page count lambda reads bottomTabs on each call, so it follows tab visibility.
     */
    private val bottomTabsPager: PagerState =
        PagerState(pageCount = { bottomTabs.size }).apply { currentPage }

    // Track elements in the UI that might need to consume touch events
    private val childConsumingTouches = MutableStateFlow(false)
    val isInnerElementConsumingTouches: StateFlow<Boolean> = childConsumingTouches.asStateFlow()

    val bottomTabs: List<BottomNavigationTab>
        get() = bottomTabsList.filter { it.isVisible }

    val bottomTabsPagerState: PagerState
        get() = bottomTabsPager

    // The page the pager is moved back to after a tab refuses selection; its page change only
    // restores the current tab and is not a reselect.
    private var restoredPage = -1

    fun getCurrentContainerFragment(childFragmentManager: FragmentManager): ContainerFragment? =
        childFragmentManager.findFragmentById(getCurrentTab().tabId) as? ContainerFragment

    /**
     * Falls back to mainTab when no visible tab is selected, even if mainTab itself is hidden.
     */
    fun getCurrentTab(): BottomNavigationTab = bottomTabs.find { it.isSelected } ?: mainTab

    /**
     * Does nothing when there is no current space. Otherwise the banner is hidden locally before
     * the remote dismissal is requested, and the completion callback is empty.
     */
    fun dismissMarketingBannerPermanently(bannerData: MarketingBannerItem) {
        val currentSpace = Network.current()
        if (currentSpace == null) {
            return
        }

        hideMarketingBanner()

        currentSpace.marketingBanner.dismissBanner(FragmentNavigator.subscriptionHandler, bannerData.id) {
        }
    }

    fun hideMarketingBanner() {
        marketingBannerModel = null
    }

    /**
     * A null fetch result leaves any existing banner untouched. A non-null one builds a model
     * whose callbacks carry that banner item.
     */
    fun loadMarketingBannerIfEligible(
        onButtonClick: (MarketingBannerItem, String, String) -> Unit,
        onDismiss: (MarketingBannerItem) -> Unit
    ) {
        val currentSpace = Network.current()
        if (currentSpace == null) {
            return
        }

        currentSpace.marketingBanner
            .triggerFetch(FragmentNavigator.subscriptionHandler) { result ->
                when {
                    result != null -> {
                        marketingBannerModel = MarketingBannerModel.fromBannerData(
                            bannerData = result,
                            onDismiss = { onDismiss(result) },
                            onButtonClick = { url, appLinkUrl -> onButtonClick(result, url, appLinkUrl) }
                        )
                    }
                    else -> {
                    }
                }
            }
    }

    /**
     * Updates whether a child element is currently consuming touch events.
     */
    fun onChildConsumingTouchesChanged(isConsuming: Boolean) {
        LogSubsystem.MAIN_SCREEN_SCROLL.log("MainFragmentModel: onChildConsumingTouchesChanged - isConsuming: $isConsuming. Old value: ${childConsumingTouches.value}")
        childConsumingTouches.value = isConsuming
    }

    /**
     * Called with the pager's new page. An out-of-range index is ignored. A page equal to
     * restoredPage is the echo of a refused selection, so it clears the marker and returns. The
     * same tab means a reselect, or a fall back to the main tab if reselect is not allowed. A
     * different tab that is allowed deselects the current tab, then selects the target with the
     * old tab as its argument. A tab that is not allowed scrolls the pager back to the current
     * tab. Example: current main at 0, user pages to chat at 1 which refuses, so restoredPage
     * becomes 0, the pager scrolls to 0, and the following onPageChange(0) just resets
     * restoredPage to -1.
     */
    suspend fun onPageChange(targetPage: Int) {
        if (targetPage < 0 || targetPage >= bottomTabs.size) {
            Timber.w("Invalid target page: $targetPage, ignoring page change request")
            return
        }
        if (targetPage == restoredPage) {
            restoredPage = -1
            return
        }

        val targetTab: BottomNavigationTab = bottomTabs[targetPage]

        Timber.d("Tab target change: ${getCurrentTab().simpleName()} -> ${targetTab.simpleName()}")

        if (getCurrentTab() == targetTab) {
            if (getCurrentTab().shouldTabBeSelected) {
                Timber.d("${getCurrentTab().simpleName()} tab reselected")
                getCurrentTab().notifyTabReselected()
            }
            else {
                Timber.d("${getCurrentTab().simpleName()} tab shouldn't be reselected, selecting ${mainTab.simpleName()} tab instead")
                switchToMainTab()
            }
        }
        else {
            if (targetTab.shouldTabBeSelected) {
                // Captured before notifyTabDeselected, because getCurrentTab reads selection state
                // the notifications may change.
                val oldTab = getCurrentTab()
                getCurrentTab().notifyTabDeselected()
                targetTab.notifyTabSelected(oldTab)
            }
            else {
                Timber.d("${targetTab.simpleName()} tab shouldn't be selected, selecting ${getCurrentTab().simpleName()} tab instead")
                val currentIndex = bottomTabs.indexOf(getCurrentTab())
                if (currentIndex >= 0) {
                    restoredPage = currentIndex
                    bottomTabsPagerState.scrollToPage(currentIndex)
                }
            }
        }

        // Reached only on paths past the early returns, so an ignored or echoed page leaves any
        // full-screen dialog open.
        FullScreenContainerDialog.dismissIfShowing()
    }

    suspend fun showFragmentInTabs(childFragmentManager: FragmentManager, fragment: MBFragment) {
        // The checks run in a fixed order, so a fragment with more than one annotation goes to the
        // first match; a fragment with none goes to the main tab.
        val tab = when {
            fragment.hasAnnotation(ChatNavigation::class.java) -> chatTab
            fragment.hasAnnotation(SearchNavigation::class.java) -> searchTab
            fragment.hasAnnotation(NotificationNavigation::class.java) -> notificationsTab
            fragment.hasAnnotation(ProfileNavigation::class.java) -> profileTab
            fragment.hasAnnotation(LanritorNavigation::class.java) -> lanritorTab
            else -> mainTab
        }

        val tabFragment = childFragmentManager.findFragmentByClass(
            tab.containerClass.java
        )

        // With no container yet, the fragment is queued before the switch so the container can
        // show it once it is ready.
        if (tabFragment == null) {
            ContainerFragment.showFragmentWhenReady(fragment)
            switchToTab(tab)
        }
        else {
            if (!tab.isSelected) {
                switchToTab(tab)
            }

            tabFragment.showFragment(fragment)
        }
    }

    /**
     * This and the switchTo methods below it only scroll the pager, and do nothing when the tab is
     * hidden or already selected. The visibility check keeps indexOf from returning -1.
     */
    suspend fun switchToLanritorTab() {
        if (!lanritorTab.isSelected && lanritorTab.isVisible) {
            val index = bottomTabs.indexOf(lanritorTab)
            bottomTabsPagerState.scrollToPage(index)
        }
    }

    suspend fun switchToConversationsTab() {
        if (!chatTab.isSelected && chatTab.isVisible) {
            val index = bottomTabs.indexOf(chatTab)
            bottomTabsPagerState.scrollToPage(index)
        }
    }

    suspend fun switchToMainTab() {
        if (!mainTab.isSelected && mainTab.isVisible) {
            val index = bottomTabs.indexOf(mainTab)
            bottomTabsPagerState.scrollToPage(index)
        }
    }

    suspend fun switchToNotificationTab() {
        if (!notificationsTab.isSelected && notificationsTab.isVisible) {
            val index = bottomTabs.indexOf(notificationsTab)
            bottomTabsPagerState.scrollToPage(index)
        }
    }

    suspend fun switchToProfileTab() {
        if (!profileTab.isSelected && profileTab.isVisible) {
            val index = bottomTabs.indexOf(profileTab)
            bottomTabsPagerState.scrollToPage(index)
        }
    }

    suspend fun switchToSearchTab() {
        if (!searchTab.isSelected && searchTab.isVisible) {
            val index = bottomTabs.indexOf(searchTab)
            bottomTabsPagerState.scrollToPage(index)
        }
    }

    /**
     * A hidden tab is ignored. An allowed, already-selected tab goes through onPageChange with its
     * own index, which takes the reselect path. An allowed, unselected tab scrolls the pager. A
     * tab that may not be selected gets notifyTabSelected with the current tab while the pager
     * stays put.
     */
    suspend fun switchToTab(tab: BottomNavigationTab) {
        Timber.d("Requesting switch to tab: ${tab.simpleName()}")
        if (!tab.isVisible) {
            Timber.d("${tab.simpleName()} tab is not visible, ignoring switch request")
            return
        }
        if (tab.shouldTabBeSelected) {
            if (tab.isSelected) {
                Timber.d("${tab.simpleName()} tab already selected, invoking onPageChange()")
                onPageChange(bottomTabs.indexOf(tab))
            }
            else {
                val index = bottomTabs.indexOf(tab)
                bottomTabsPagerState.scrollToPage(index)
            }
        }
        else {
            Timber.d("${tab.simpleName()} tab shouldn't be selected, invoking onTabSelected() but without switching tabs")
            tab.notifyTabSelected(getCurrentTab())
        }
    }

    /**
     * Showing the live gallery hides the welcome checklist, but hiding it leaves the checklist as
     * it is; toggleWelcomeChecklist mirrors this.
     */
    fun toggleLiveGallery(visible: Boolean) {
        showLiveGallery = visible
        if (visible) showWelcomeChecklist = false
    }

    fun toggleWelcomeChecklist(visible: Boolean) {
        showWelcomeChecklist = visible
        if (visible) showLiveGallery = false
    }

    //region UTILITY
    fun trackBannerClose(bannerData: MarketingBannerItem, isPermanent: Boolean) {
        // With no current space nothing is tracked.
        val space = Network.current() ?: return
        MarketingBannerAnalytics.trackClose(
            bannerData.id,
            space.id,
            isPermanent
        )
    }
    //endregion
}
