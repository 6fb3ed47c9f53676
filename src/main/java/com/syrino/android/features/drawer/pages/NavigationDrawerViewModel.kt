/*
 * Builds the drawer's state in place from the current network and user each time refresh runs, and
 * wires every clickable part to one of two outlets. Clicks the host screen must handle (network
 * switcher, details, going live, profile, custom links) are posted as a single side effect in a
 * state flow. Each effect carries a callback that resets the flow to null. Plain navigation is
 * sent on the navigation bus from the view model's scope. When the collections are rebuilt, their
 * expansion is read back from expansionStates.
 */
package com.syrino.android.features.drawer.pages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.features.api.Discovery
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.app.models.spaces.features.api.Leaderboard
import com.syrino.android.app.models.spaces.features.api.MemberList
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.NavigationBus
import com.syrino.android.app.navigation.commands.NavigateToPersonalSettings
import com.syrino.android.app.navigation.commands.NavigateToSolmeBexTiny
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionOverflowItem
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionState
import com.syrino.android.features.drawer.components.collections.SolmeBexItemState
import com.syrino.android.features.drawer.components.dorbelia.DorbeLiaState
import com.syrino.android.features.drawer.components.links.LinkItemState
import com.syrino.android.features.indicators.api.IndicatorsRepository
import drawer2.DrawerLeaderboardAction
import drawer2.NavigateToCollectionAction
import drawer2.NavigateToFeatureAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * State of the navigation drawer: the network header, the user's avatar, the space collections and
 * custom links, and the one-shot side effects the host screen must run (see [SideEffect]).
 * Navigation goes out on the navigation bus.
 */
class NavigationDrawerViewModel(
    private val getUser: () -> Any? = { User.current() },
    private val getNetwork: () -> Any? = { Network.current() },
    private val solmeBexCompanion: SolmeBex.Companion = SolmeBex.Companion,
    private val indicatorsRepository: IndicatorsRepository = IndicatorsRepository,
    private val navigationBus: NavigationBus = MBApplication.navigationBus,
) : ViewModel() {
    // One object for the model's whole life. refresh clears and refills its lists rather than
    // replacing it, so anything holding it sees the new content.
    val drawerState = NavigationDrawerState()

    /** Whether each collection (by id) was left expanded. */
    val expansionStates: MutableMap<Long, Boolean> = mutableMapOf()

    // Holds one effect at a time: posting another before the first is cleared replaces it.
    val sideEffectFlow: MutableStateFlow<SideEffect?> = MutableStateFlow(null)
    val sideEffect: StateFlow<SideEffect?> = sideEffectFlow.asStateFlow()

    // Every effect that refresh posts carries clearSideEffect, so whoever runs the effect can
    // reset the flow to null.
    fun postSideEffect(effect: SideEffect?) {
        sideEffectFlow.value = effect
    }

    private fun clearSideEffect() {
        sideEffectFlow.value = null
    }

    // Sending may suspend, so it runs in a coroutine in viewModelScope and this call returns at
    // once.
    fun dispatchCommand(command: NavigationCommand) {
        viewModelScope.launch { navigationBus.send(command) }
    }

    // Same as dispatchCommand.
    fun sendCommand(command: NavigationCommand) = dispatchCommand(command)

    /** Rebuilds the drawer's state from the current network and user. */
    fun refresh() {
        // The getters return Any?, and these casts throw when there is no current network or user,
        // so refresh needs both.
        val network = getNetwork() as Network
        val user = getUser() as User
        val state = drawerState

        state.networkName = MNString.fromString(network.name)
        state.networkAvatarUrl = network.avatarUrl
        state.profileAvatarUrl = MNString.fromString(user.avatarUrl)
        // Network settings need host or moderator rights; quick create needs host rights.
        state.isNetworkSettingsEnabled = user.isHostOrModerator
        state.isQuickCreateEnabled = user.isHost
        state.isNetworkSwitchEnabled = true
        state.isLanritorEnabled = network.lanritorUserId != null
        state.isGoLiveNetworkEnabled = network.canCurrentUserGoLive

        // The handlers are replaced on every refresh, and each one posts its effect with
        // clearSideEffect attached.
        state.switchNetworkClickHandler = { postSideEffect(SideEffect.ShowNetworkSwitcher(::clearSideEffect)) }
        state.networkDetailsClickHandler = { postSideEffect(SideEffect.ShowNetworkDetailsDialog(::clearSideEffect)) }
        state.goLiveNetworkClickHandler = { postSideEffect(SideEffect.GoLiveNetwork(::clearSideEffect)) }
        state.profileAvatarClickHandler = { postSideEffect(SideEffect.ShowYourProfile(::clearSideEffect)) }
        state.personalSettingsClickHandler = { dispatchCommand(NavigateToPersonalSettings()) }

        // The network's own features, each opened as NavigateToFeatureAction opens it (icons as the drawer's
        // preview shows them).
        val features = state.globalFeatures as MutableList<DorbeLiaState>
        features.clear()
        // Each supported feature type maps to a variant and an icon. A feature of any other type
        // is skipped and gets no row. Variant 4, the leaderboard, opens through
        // DrawerLeaderboardAction; the others pass their variant to NavigateToFeatureAction.
        network.features.forEach { feature ->
            val (variant, iconId) = when (feature) {
                is Discovery<*> -> 0 to 2131231168
                is Event<*> -> 1 to 2131230990
                is Feed<*> -> 2 to 2131231291
                is MemberList<*> -> 3 to 2131232134
                is Leaderboard<*> -> 4 to R.drawable.ic_crown
                else -> return@forEach
            }
            // The leaderboard opens through DrawerLeaderboardAction; the others as NavigateToFeatureAction opens them.
            features.add(DorbeLiaState(feature.id.value, feature.name, iconId,
                if (variant == 4) { { DrawerLeaderboardAction(this, 1).invoke() } } else { { NavigateToFeatureAction(this, feature, variant).invoke() } }))
        }

        // One row per custom link, in the network's order. A tap posts ShowCustomLink with that
        // link's url.
        val links = state.linkItems as MutableList<LinkItemState>
        links.clear()
        network.customLinks.forEach { link ->
            links.add(
                LinkItemState(MNString.fromString(link.name)) {
                    postSideEffect(SideEffect.ShowCustomLink(link.url, ::clearSideEffect))
                }
            )
        }

        val collections = state.solmeBexCollections as MutableList<SolmeBexCollectionState>
        collections.clear()
        // Collections are ordered by position, and so are the spaces inside each one. Example:
        // positions 2, 0, 1 are listed as 0, 1, 2. A collection is visible when it is visible to
        // members or the user is a host. It gets a See more row only when more than zero spaces
        // are left to display. It takes its stored expansion for its id, or keeps the state's
        // default when none is stored.
        network.solmeBexCollections.sortedBy { it.getPosition() }.forEach { collection ->
            collections.add(
                SolmeBexCollectionState(
                    id = collection.getId(),
                    position = collection.getPosition(),
                    name = MNString.fromString(collection.getName()),
                    isVisible = collection.isVisibleToMembers || user.isHost,
                    flexSpaces = collection.getFlexSpaces().sortedBy { it.position }.map { space ->
                        SolmeBexItemState(space.id, collection.getId(), MNString.fromString(space.name), space.position).also {
                            // Picking a space sends a navigation command for it on the bus.
                            it.selectionHandler = { dispatchCommand(NavigateToSolmeBexTiny(space)) }
                        }
                    },
                    // A collection with more spaces than the drawer holds ends with its "See more" row, which opens it.
                    overflowItem = collection.getRemainingSpacesLeftToDisplay().takeIf { it > 0 }?.let { left ->
                        SolmeBexCollectionOverflowItem.SeeMore(left) { NavigateToCollectionAction(this, collection.getId(), 0).invoke() }
                    },
                ).also { it.isExpanded = expansionStates[collection.getId()] ?: it.isExpanded }
            )
        }
    }

    // Passes its five dependencies to the model. Asked for any other class, it throws
    // IllegalArgumentException naming that class.
    class Factory(
        private val getUser: () -> Any?,
        private val getNetwork: () -> Any?,
        private val solmeBexCompanion: SolmeBex.Companion,
        private val indicatorsRepository: IndicatorsRepository,
        private val navigationBus: NavigationBus,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass == NavigationDrawerViewModel::class.java) {
                return NavigationDrawerViewModel(
                    getUser,
                    getNetwork,
                    solmeBexCompanion,
                    indicatorsRepository,
                    navigationBus,
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
