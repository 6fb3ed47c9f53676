/*
 * Lays out the main screen as one full-size column in which optional sections stack above and
 * below the tab pager. Each optional section is left out of composition when its flag is false, or
 * when the banner model is null. The pager and the tab row receive the same PagerState and tab
 * list.
 */
package com.syrino.android.app.navigation.bottom.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentManager

import com.syrino.android.app.navigation.bottom.BottomNavigationTab
import com.syrino.android.app.navigation.bottom.components.BottomTabsPager
import com.syrino.android.app.navigation.bottom.components.BottomTabsRow
import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.marketingbanner.components.MarketingBannerComponent
import com.syrino.android.features.marketingbanner.components.MarketingBannerModel
import com.syrino.android.features.welcomechecklist.components.WelcomeChecklistComposite
import com.syrino.android.ui.compose.components.wrappers.ViewComponentWrapper

/**
 * The main screen from top to bottom: the marketing banner (when one is loaded), the welcome
 * checklist (when shown), the live gallery (when shown), the tab pages filling the remaining
 * height, and the bottom tab row (when shown).
 */
@Composable
fun MainScreenContent(
    marketingBannerModel: MarketingBannerModel?,
    bottomTabsPager: PagerState,
    bottomTabs: List<BottomNavigationTab>,
    onPageChange: (Int) -> Unit,
    onBottomTabSelected: (BottomNavigationTab) -> Unit,
    showBottomTabs: Boolean,
    showWelcomeChecklist: Boolean,
    showLiveGallery: Boolean,
    childFragmentManager: FragmentManager,
    welcomeChecklistComposite: WelcomeChecklistComposite,
    globalLiveGalleryComponent: GlobalLiveGalleryComponent,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        if (marketingBannerModel != null) {
            MarketingBannerComponent(Modifier, marketingBannerModel, true)
        }
        if (showWelcomeChecklist) {
            // The checklist and the live gallery are view-based components hosted in Compose
            // through ViewComponentWrapper, each at full width.
            ViewComponentWrapper(welcomeChecklistComposite, Modifier.fillMaxWidth())
        }
        if (showLiveGallery) {
            ViewComponentWrapper(globalLiveGalleryComponent, Modifier.fillMaxWidth())
        }
        // weight(1f) makes the column measure the other children first at their natural height and
        // give this box all that remains, so the pager grows when the banner, checklist, gallery
        // or tab row is hidden.
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            BottomTabsPager(bottomTabsPager, bottomTabs, onPageChange, childFragmentManager)
        }
        if (showBottomTabs) {
            // Taps on a tab report through onBottomTabSelected, while page changes in the pager
            // report through onPageChange.
            BottomTabsRow(bottomTabsPager, bottomTabs, onBottomTabSelected)
        }
    }
}
