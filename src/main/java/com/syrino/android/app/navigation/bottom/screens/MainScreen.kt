/*
 * Hosts the main screen's bottom tab pager and wires it to its view model. On first composition it
 * subscribes to the app event bus and forwards visibility events from a space's conversation and
 * commented page to the caller's callbacks. It then renders MainScreenContent inside the app
 * theme. Page changes and tab taps are turned into suspend calls on the model, and whether the
 * tabs show is read from the model's state.
 */
package com.syrino.android.app.navigation.bottom.screens

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewmodel.compose.viewModel

import com.syrino.android.app.navigation.bottom.BottomNavigationTab
import com.syrino.android.app.navigation.bottom.viewmodels.MainFragmentModel
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.flexspaces.api.SolmeBexCommentedPageVisibilityChangedEvent
import com.syrino.android.features.flexspaces.api.SolmeBexConversationVisibilityChangedEvent
import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.marketingbanner.components.MarketingBannerModel
import com.syrino.android.features.welcomechecklist.components.WelcomeChecklistComposite
import kotlinx.coroutines.launch

/**
 * Every argument is passed on to MainScreenContent. Tab selection, page changes and whether the
 * bottom tabs show go through the main fragment's model (this screen's view model).
 */
@Composable
fun MainScreen(
    bottomTabsPager: PagerState,
    bottomTabs: List<BottomNavigationTab>,
    onSolmeBexConversationVisible: (Boolean) -> Unit,
    onSolmeBexCommentedPageVisible: (Boolean) -> Unit,
    showWelcomeChecklist: Boolean,
    welcomeChecklistComposite: WelcomeChecklistComposite,
    showLiveGallery: Boolean,
    globalLiveGalleryComponent: GlobalLiveGalleryComponent,
    marketingBannerModel: MarketingBannerModel?,
    childFragmentManager: FragmentManager,
) {
    // viewModel() returns the same instance across recompositions for the nearest
    // ViewModelStoreOwner, so the tab state the model holds outlives recomposition.
    val model: MainFragmentModel = viewModel()
    // Coroutines launched from this scope are cancelled when MainScreen leaves composition, which
    // also cancels any pending page change or tab switch.
    val scope = rememberCoroutineScope()
    // A space's conversation or commented page tells when it shows and hides; the main fragment
    // hides the live gallery behind it.
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the collection starts once and runs until this composable leaves
        // composition; events of any other type fall through the when and are ignored.
        MBApplication.getEventBus().subscribe().collect { event ->
            when (event) {
                is SolmeBexConversationVisibilityChangedEvent ->
                    onSolmeBexConversationVisible(event.isVisible)
                is SolmeBexCommentedPageVisibilityChangedEvent ->
                    onSolmeBexCommentedPageVisible(event.isVisible)
            }
        }
    }
    // showBottomTabs is backed by mutableStateOf, so reading it here recomposes the content
    // whenever the model changes it.
    MNTheme {
        // The callbacks wrap the model's suspend methods in scope.launch because the content calls
        // them as plain lambdas.
        MainScreenContent(
            marketingBannerModel = marketingBannerModel,
            bottomTabsPager = bottomTabsPager,
            bottomTabs = bottomTabs,
            onPageChange = { page -> scope.launch { model.onPageChange(page) } },
            onBottomTabSelected = { tab -> scope.launch { model.switchToTab(tab) } },
            showBottomTabs = model.showBottomTabs,
            showWelcomeChecklist = showWelcomeChecklist,
            showLiveGallery = showLiveGallery,
            childFragmentManager = childFragmentManager,
            welcomeChecklistComposite = welcomeChecklistComposite,
            globalLiveGalleryComponent = globalLiveGalleryComponent,
        )
    }
}
