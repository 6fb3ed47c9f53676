package com.syrino.android.app.navigation.bottom.containers

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.ui.fragments.MBFragment

/**
 * The current Network's feature tabs that the main container opens directly, each with the
 * space feature whose page it shows.
 */
enum class NavigationTab(val feature: OwnableSpaceFeature)
{
    HOME(OwnableSpaceFeature.DISCOVERY),
    FEED(OwnableSpaceFeature.FEED),
    MESSAGES(OwnableSpaceFeature.EVENTS),
    MEMBERS(OwnableSpaceFeature.MEMBER_LIST)
}

/**
 * The tab that the Network screen on top of this container has selected; null when another
 * screen is on top or its selected feature is none of the tabs.
 */
fun MainContainerFragment.getTabType(): NavigationTab?
{
    val screen = currentChildFragment as? SolmeBexFragment ?: return null
    val feature = screen.selectedFeature.toOwnableSpaceFeature() ?: return null
    return NavigationTab.entries.firstOrNull { it.feature == feature }
}

/**
 * Selects the tab on the Network screen on top of this container. A member list type is handed to
 * the members page once it shows.
 */
fun MainContainerFragment.goToContainer(tab: NavigationTab, argument: Any? = null)
{
    // Over another screen (the feed, the spaces drawer) the Network's own page for the tab opens.
    val screen = currentChildFragment as? SolmeBexFragment ?: return when (tab)
    {
        NavigationTab.MESSAGES -> showFragment(EventsFragment.create())
        NavigationTab.MEMBERS -> showFragment(SpaceMembersFragment.create(Network.current(), argument as? SpaceMembersFragment.MemberListType))
        else -> Unit
    }
    if (argument is SpaceMembersFragment.MemberListType)
    {
        screen.setPendingAction(tab.feature) { page ->
            (page as? SpaceMembersFragment)?.switchToTab(argument)
        }
    }
    screen.switchToFeature(tab.feature)
}

/**
 * Runs the block with the container that holds this screen; nothing runs while the screen is not
 * inside one.
 */
fun MBFragment.executeAsContainer(block: ContainerFragment.() -> Unit)
{
    val container = parentFragment as? ContainerFragment ?: return
    container.block()
}
