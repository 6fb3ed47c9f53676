package com.syrino.android.app.navigation.bottom.containers

import com.syrino.android.features.bottomtabs.api.NavigationType
import com.syrino.android.features.bottomtabs.api.SearchNavigation

/**
 * The search tab's container. Selecting the tab opens the search suggestions activity instead, so
 * the container starts empty and only shows screens sent to the search tab.
 */
@NavigationType(SearchNavigation::class)
class SearchContainerFragment : ContainerFragment()
{
    override val initialFragment: InitialFragment? = null
}
