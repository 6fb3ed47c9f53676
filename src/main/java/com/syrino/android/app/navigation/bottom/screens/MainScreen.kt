package com.syrino.android.app.navigation.bottom.screens

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentManager

import com.syrino.android.app.navigation.bottom.BottomNavigationTab
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.marketingbanner.components.MarketingBannerModel
import com.syrino.android.features.welcomechecklist.components.WelcomeChecklistComposite

/**
 * This composable is stateless. Every argument is passed unchanged to MainScreenContent. Tab
 * selection and page changes go back through onPageChange and onBottomTabSelected.
 */
@Composable
fun MainScreen(
    bottomTabsPager: PagerState,
    bottomTabs: List<BottomNavigationTab>,
    onPageChange: (Int) -> Unit,
    onBottomTabSelected: (BottomNavigationTab) -> Unit,
    showBottomTabs: Boolean,
    welcomeChecklistComposite: WelcomeChecklistComposite,
    showLiveGallery: Boolean,
    globalLiveGalleryComponent: GlobalLiveGalleryComponent,
    marketingBannerModel: MarketingBannerModel?,
    childFragmentManager: FragmentManager,
) {
    // MNTheme wraps the whole content, so everything MainScreenContent draws uses that theme.
    MNTheme {
        MainScreenContent(
            marketingBannerModel = marketingBannerModel,
            bottomTabsPager = bottomTabsPager,
            bottomTabs = bottomTabs,
            onPageChange = onPageChange,
            onBottomTabSelected = onBottomTabSelected,
            showBottomTabs = showBottomTabs,
            showLiveGallery = showLiveGallery,
            childFragmentManager = childFragmentManager,
            welcomeChecklistComposite = welcomeChecklistComposite,
            globalLiveGalleryComponent = globalLiveGalleryComponent,
        )
    }
}
