/*
 * Resolves one action per tab index as a zero-argument function. Indices 0, 2, 3 and 4 only check
 * the container's current child and return true when it is not already the matching screen. Index
 * 1 and any unlisted index build a screen, show it and return it.
 */
package app.lanritor.flows

import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.extensions.isCurrentNetwork
import com.syrino.android.features.carousel.screens.DiscoveryFragment
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.features.feed.screens.GlobalFeedMarker
import com.syrino.android.features.members.screens.SpaceMembersFragment

/** Checks whether a main tab needs a new screen, or shows the screen for it. */
class MainTabResolver(
    private val container: MainContainerFragment,
    private val tabIndex: Int,
) : () -> Any {
    /**
     * The result is typed Any because check branches yield a Boolean and show branches yield the
     * new fragment, so callers must interpret it according to the index they passed.
     */
    override fun invoke(): Any = when (tabIndex) {
        0 -> {
            val fragment = container.currentChildFragment
            // The safe call plus == true treats a missing space context as not visible. For
            // example, a DiscoveryFragment with a null context gives alreadyVisible false, so this
            // branch returns true.
            val alreadyVisible = fragment is DiscoveryFragment &&
                fragment.primarySpaceContext?.isCurrentNetwork() == true
            !alreadyVisible
        }

        // Shows a DiscoveryFragment for the current network, the same screen type index 0 checks
        // for.
        1 -> DiscoveryFragment.forSpace(Network.current())
            .also { container.showFragment(it) }

        2 -> {
            val fragment = container.currentChildFragment
            val alreadyVisible = fragment is EventsFragment &&
                fragment.primarySpaceContext?.isCurrentNetwork() == true
            !alreadyVisible
        }

        3 -> {
            val fragment = container.currentChildFragment
            val alreadyVisible = fragment is SpaceMembersFragment &&
                fragment.primarySpaceContext?.isCurrentNetwork() == true
            !alreadyVisible
        }

        4 -> {
            val fragment = container.currentChildFragment
            // Unlike the other checks, any GlobalFeedMarker counts here, with no network
            // comparison.
            val alreadyVisible = (fragment is GlobalFeedMarker)
            !alreadyVisible
        }

        else -> GlobalFeedFragment.create()
            .also { container.showFragment(it) }
    }
}
