/*
 * Main tab, selected from the start, with a dot badge whenever any indicator activity exists; it
 * drives its container's back stack and tab preselection through FragmentNavigator.
 */
package com.syrino.android.app.navigation.bottom

import com.syrino.android.R
import com.syrino.android.app.events.EventBus
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.containers.ContainerFragment
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.ui.fragments.MBFragment
import kotlin.reflect.KClass

class MainTab : BottomNavigationTab()
{
    override val fragmentCreator: () -> ContainerFragment = { MainContainerFragment() }
    override val tabId = R.id.navigation_main
    override val testTag = "Main Bottom Tab"
    override val containerClass: KClass<out ContainerFragment> = MainContainerFragment::class
    override val contentDescription = MNString.fromStringRes(R.string.nav_main)
    override val indicatorStyle: IndicatorStyle
        get() = when {
            IndicatorsRepository.hasAnyActivity -> {
                IndicatorStyle.DOT
            }
            else -> {
                IndicatorStyle.NONE
            }
        }

    override val iconDrawableResId: Int
        get() = if (isSelected) 
            R.drawable.ic_tab_space_active 
        else 
            R.drawable.ic_tab_space_inactive

    // Dimension resource id for the main tab icon
    override var iconSizeResId = 2131166457

    /**
     * Starts as true, so this tab counts as selected before any notify call. The value lives in
     * this plain field instead of the base class's state.
     */
    override var isSelected: Boolean = true

    /**
     * Same deselection step as the chat tab, applied to MainContainerFragment.
     */
    override val onTabDeselected = {
        val containerFragment = FragmentNavigator
            .getContainerFragmentWithClass(MainContainerFragment::class)
        (containerFragment?.currentChildFragment as? FragmentContainerInitFragment)?.deselectChildFragments()

        Unit
    }

    /**
     * A missing container counts as a stack of 0. A stack of 3 pops one fragment; a stack of 1 or
     * 0 posts MainTabClickedEvent instead.
     */
    override val onTabReselected = {
        val containerFragment = FragmentNavigator
            .getContainerFragmentWithClass(MainContainerFragment::class)
        val fragmentCountInStack = containerFragment?.fragmentCountInStack ?: 0

        if (fragmentCountInStack > 1) {
            containerFragment?.popBackStack()
        } else {
            EventBus.postEvent(MainTabClickedEvent())
        }

        Unit
    }

    /**
     * Runs only when arriving from another tab. It installs a fresh afterAnimationListener each
     * time, replacing any earlier one on that fragment.
     */
    override val onTabSelected = { previousTab: BottomNavigationTab ->
        if (previousTab !is MainTab) {
            val container =
                FragmentNavigator
                    .getContainerFragmentWithClass(MainContainerFragment::class)
            val containerFragment =
                container?.currentChildFragment as? FragmentContainerInitFragment
            // After a fragment's animation ends, a landing-tab fragment makes the container drop
            // its preselected tab.
            containerFragment?.afterAnimationListener = { fragment: MBFragment ->
                if (fragment.isLandingTab) {
                    container?.deselectPreselectedTab()
                }
            }
        }

        Unit
    }
}
