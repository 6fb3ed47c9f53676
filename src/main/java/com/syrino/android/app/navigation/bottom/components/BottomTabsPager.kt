package com.syrino.android.app.navigation.bottom.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import com.syrino.android.app.navigation.bottom.BottomNavigationTab

@Composable
fun BottomTabsPager(
    pagerState: PagerState,
    tabs: List<BottomNavigationTab>,
    onPageChange: (Int) -> Unit,
    childFragmentManager: FragmentManager,
) {
    // Keyed on pagerState, so collection restarts only when a different state object is passed;
    // snapshotFlow emits the current page first and then each change.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect { onPageChange(it) }
    }
    // All tabs stay composed and paging is driven only programmatically
    HorizontalPager(
        state = pagerState,
        beyondViewportPageCount = tabs.size - 1,
        userScrollEnabled = false,
        key = { tabs[it].tabId }
    ) { position: Int ->
        FragmentContainer(tabs[position], childFragmentManager)
    }
}

@Composable
private fun FragmentContainer(tab: BottomNavigationTab, fragmentManager: FragmentManager) {
    AndroidView(
        factory = { context ->
            FragmentContainerView(context).apply {
                // The container id is the tab id, so each tab needs a distinct tabId to find its
                // own fragment.
                id = tab.tabId
                // If a fragment is already attached to this id, for example one restored by the
                // fragment manager, it is reused instead of adding a second one; one detached when
                // its view went (see onRelease) is attached again, with its own stack.
                val existing = fragmentManager.findFragmentById(id)
                if (existing == null) {
                    fragmentManager.beginTransaction().add(id, tab.fragmentCreator()).commit()
                } else if (existing.isDetached) {
                    // The host may not have started again yet (its manager then counts as stopped).
                    fragmentManager.beginTransaction().attach(existing).commitAllowingStateLoss()
                }
            }
        },
        modifier = Modifier.fillMaxSize(),
        update = {},
        onReset = {},
        // The container view goes (the host's view is gone, its manager stopped): the tab's fragment is
        // detached until this pager makes its view again, so the fragment manager doesn't look for it when
        // the host's view comes back first.
        onRelease = {
            fragmentManager.findFragmentById(tab.tabId)
                ?.let { fragmentManager.beginTransaction().detach(it).commitAllowingStateLoss() }
        }
    )
}
