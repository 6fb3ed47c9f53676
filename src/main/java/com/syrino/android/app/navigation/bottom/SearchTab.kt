/*
 * Defines the search entry of the bottom navigation, whose selection launches the search
 * suggestions screen through onTabSelected and whose shouldTabBeSelected stays false.
 */
package com.syrino.android.app.navigation.bottom

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.bottom.containers.ContainerFragment
import com.syrino.android.app.navigation.bottom.containers.SearchContainerFragment

class SearchTab : BottomNavigationTab() {
    override val tabId = R.id.nav_search
    override val testTag = "Search Bottom Tab"
    override val fragmentCreator: () -> ContainerFragment = { SearchContainerFragment() }
    /**
     * Read on each access, so the icon follows isSelected, which this class only initializes to
     * false.
     */
    override val iconDrawableResId: Int
        get() = if (isSelected) R.drawable.ic_nav_search_selected else R.drawable.ic_nav_search
    override val contentDescription = MNString.fromStringRes(R.string.search_home_title)
    override val iconSizeResId = R.dimen.bottom_nav_search_icon_size
    /**
     * The tapped tab passed in is not used; the launch uses the main activity context.
     */
    override val onTabSelected: (BottomNavigationTab) -> Unit = { tab: BottomNavigationTab -> SearchSuggestionsActivity.launch(ThemeContext.mainActivityContext, false) }
    /**
     * Fixed at false, whatever isSelected holds.
     */
    override val shouldTabBeSelected: Boolean
        get() = false
    override val containerClass = SearchContainerFragment::class
    override val indicatorStyle = IndicatorStyle.NONE
    override var isSelected: Boolean = false

}
