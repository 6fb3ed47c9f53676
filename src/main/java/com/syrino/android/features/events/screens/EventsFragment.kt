/*
 * Shows the events of one space as a tabbed screen. It registers tabs for upcoming, nearby (only
 * when the current network has the LOCATION flag), past and yours, and each tab is an EventsList
 * for that type and this same space. The space and the tab to open come from serializable
 * arguments that create writes. The title shows a search icon. Spaces that are a Network also get
 * a go-live icon, which is rechecked on every event-bus emission. The floating action button is
 * built at construction and set up again on each resume, but only for the current network.
 */
package com.syrino.android.features.events.screens

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonComponent
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.data.constants.EventListType
import com.syrino.android.extensions.getEventBus
import com.syrino.android.extensions.isCurrentNetwork
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.drawer.constants.ShowDrawerButton
import com.syrino.android.features.peltetix.PelteTixManager
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment
import java.io.Serializable

@FeedNavigation
@ShowDrawerButton
class EventsFragment : LegacyBaseTabbedParentFragment(), SpaceContext {

    override val primarySpaceContext: OwnableSpace get() = space

    /**
     * Lazy, so the argument is read on first use, after create has filled the bundle; it throws if
     * arguments are missing or "space" is not an OwnableSpace.
     */
    private val space: OwnableSpace by lazy { requireArguments().getSerializable("space") as OwnableSpace }

    init {
        FloatingActionButtonComponent(floatingActionButtonModel)
    }

    //region Fragment Lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (showTitle()) {
            // Only Network spaces show a title, so non-Network spaces never subscribe; each
            // emission while at least CREATED re-evaluates the go-live icon.
            collectOnLifecycle(getEventBus().subscribe(), Lifecycle.State.CREATED) {
                updateGoLiveButton()
            }
        }
    }

    override fun onAfterPagerSetup() {
        // Falls back to "upcoming" when the argument is absent, though create always stores one.
        switchToChild(getArgumentSafe("tab", "upcoming"))
    }

    override fun onPopulateParent() {
        // The current network uses its event feature's own name; any other space gets a formatted
        // string built from the space's name.
        setTitle(if (space.isCurrentNetwork()) space.eventFeature.name.get(this)
        else resolveString(R.string.people_see_npc_x, space.name))
        setTitleRightIcon(R.drawable.ic_title_search, MNDebouncer().debouncedAction { goToSearchSpace() })
        updateGoLiveButton()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the button is set up again after returning to the screen, but
        // never for a space other than the current network.
        if (space.isCurrentNetwork())
            PelteTixManager.initializeFloatingActionButton(this, floatingActionButtonModel)
    }

    //endregion Fragment Lifecycle

    //region Data Loading

    override fun onSetupParent(onComplete: MNAction) {
        // Registration order is tab order; the nearby check reads the current network's flag, not
        // this fragment's space.
        addTab("upcoming")
        if (Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION)) addTab("nearby")
        addTab("past")
        addTab("yours")
        // Completion is signalled right away because every tab is registered synchronously above.
        MNCallback.safeInvoke(onComplete)
    }

    //endregion Data Loading

    private fun addTab(type: String) {
        // The type string is both the tab key that switchToChild matches and the list's fetch
        // type.
        registerTab(type, resolveString(EventListType.getDisplayString(type)), EventsList.create(type, space))
    }

    private fun updateGoLiveButton() {
        // Repeats the showTitle guard because onPopulateParent also calls this for non-Network
        // spaces.
        if (!showTitle()) return
        val liveSpace = space

        // Either sets or removes the secondary icon, so repeated calls track the latest permission
        // without stacking icons.
        if (liveSpace.canCurrentUserGoLive) {
            setTitleSecondaryRightIcon(R.drawable.ic_title_live_back, MNDebouncer().debouncedAction { goToLiveCampfire() })
        } else {
            removeTitleSecondaryRightItem()
        }
    }

    override fun showTitle(): Boolean = space is Network

    /** Starts a live stream in this fragment's space, as its host. */
    private fun goToLiveCampfire() {
        LiveBroadcastActivity.startForCaster(space)
    }

    /** Opens search scoped to this fragment's space. */
    private fun goToSearchSpace() {
        SearchFragment.create(space.id).show()
    }

    companion object {
        // Stores the space and the initially selected tab as serializable fragment arguments.
        @JvmStatic
        @JvmOverloads
        fun create(space: OwnableSpace = Network.current(), tab: String? = "upcoming"): EventsFragment {
            val fragment = EventsFragment()
            val arguments = fragment.arguments ?: Bundle()
            // A null tab becomes "upcoming"; any existing bundle is reused and both values are
            // stored as Serializable.
            mapOf("space" to space, "tab" to (tab ?: "upcoming")).forEach { (key, value) ->
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}
