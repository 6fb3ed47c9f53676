package com.syrino.android.features.drawer.pages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.drawer.components.networkswitcher.NetworkItemModel
import com.syrino.android.features.indicators.api.IndicatorsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * ViewModel for the network switcher.
 * Holds [NetworkSwitcherState] and emits [NetworkSwitcherSideEffect]s that the
 * host fragment handles.
 */
class NetworkSwitcherViewModel(
    appConfig: AppConfig,
    private val indicatorsRepository: IndicatorsRepository,
    private val getCurrentNetwork: () -> Network
) : ViewModel() {

    /**
     * The UI only invokes these callbacks, so this view model owns every state change and every
     * emitted effect.
     */
    val state: NetworkSwitcherState = NetworkSwitcherState()
    /**
     * Holds at most one pending effect; null means idle. A new effect replaces one that has not
     * been handled yet.
     */
    val sideEffectState: MutableStateFlow<NetworkSwitcherSideEffect?> = MutableStateFlow(null)
    private val sideEffectFlow: StateFlow<NetworkSwitcherSideEffect?> = sideEffectState.asStateFlow()

    init {
        //init the state callbacks
        state.onAddNetworkClick = ::onAddNetworkClicked
        state.onConfirmRemoval = ::onConfirmRemoval
        state.onCancelRemoval = ::onCancelRemoval
    }


    /**
     * Open the network chooser (for adding a new network).
     */
    fun onAddNetworkClicked() {
        // Every emitted effect carries a reset callback. A StateFlow replays its current value to
        // each new collector, so an effect that is never reset would be handled again after a
        // resubscribe.
        sideEffectState.update { NetworkSwitcherSideEffect.OpenNetworkChooser(::resetSideEffect) }
    }

    /**
     * User cancelled the remove network dialog. Clears removalDialogNetwork.
     */
    fun onCancelRemoval() {
        state.removalDialogNetwork = null
    }

    /**
     * User confirmed the remove network dialog.
     *
     * Clears [NetworkSwitcherState.removalDialogNetwork] and then emits
     * [NetworkSwitcherSideEffect.RemoveNetwork] for the selected network.
     */
    fun onConfirmRemoval() {
        // Without a pending dialog network this is a no-op. The captured network lets the
        // callbacks still refer to it after the dialog state is cleared.
        val network = state.removalDialogNetwork ?: return
        state.removalDialogNetwork = null
        sideEffectState.update {
            NetworkSwitcherSideEffect.RemoveNetwork(
                networkId = network.networkId,
                onRemoved = { removeNetworkFromList(network.networkId) },
                onComplete = { resetSideEffect() }
            )
        }
    }

    /**
     * Return the reactive side effect state flow.
     */
    fun getSideEffect(): StateFlow<NetworkSwitcherSideEffect?> = sideEffectFlow

    /**
     * Toggle per-item loading state for a single [networkId] via the model.
     */
    fun markNetworkBusy(networkId: Long, busy: Boolean) {
        // Nothing happens if the id is no longer listed, for example after removal or a rebuild.
        val index = state.networkItems.indexOfFirst { it.networkId == networkId }
        if (index >= 0) state.networkItems[index] =
            state.networkItems[index].copy(isBusy = busy)
    }

    override fun onCleared() {
        super.onCleared()
        // Drops any pending effect so its callbacks into this view model are not kept.
        sideEffectState.value = null
        state.clear()
    }

    /**
     * Reset the side effect to null
     */
    fun resetSideEffect() {
        sideEffectState.update { null }
    }

    /**
     * Load saved networks and rebuild [NetworkSwitcherState.networkItems].
     * Clears the list first, then adds items.
     */
    fun refresh() {
        // Read before the list is cleared. With the default factory no saved network is selected
        // while none is current (before the first sign-in).
        val currentId = getCurrentNetwork().id
        state.networkItems.clear()
        state.networkItems.addAll(AppConfig.savedNetworksList.map { network ->
            val isSelected = network.id == currentId
            // The current network never gets a badge. Otherwise it is unread notifications plus
            // unread messages, such as 2 + 3 = 5. A total of 0 gives null, which means no badge.
            val badge = if (AppConfig.areNetworkSwitcherIndicatorsEnabled && !network.isCurrent) {
                // Takes a snapshot of the indicators and uses the first entry for this id.
                indicatorsRepository.networkSwitcherIndicators.toList().find { it.networkId == network.id }
                    ?.let { it.unreadNotificationCount + it.unreadMessageCount }
                    ?.takeIf { it > 0 }
            } else null
            // Every rebuild sets isBusy to false, so a refresh during a switch clears the busy
            // flag.
            NetworkItemModel(
                networkId = network.id,
                name = network.name.toMNString(),
                avatarUrl = network.avatarUrl,
                isSelected = isSelected,
                isBusy = false,
                indicatorCount = badge,
                onTap = { onNetworkClicked(network, isSelected) },
                onLongPress = { onNetworkLongClicked(network, isSelected) },
            )
        })

        // Adding is disabled once the saved-network limit is reached.
        state.isAddNetworkEnabled = !AppConfig.isSavedNetworkLimitReached()
    }

    /**
     * Handle a click on a network: closes the drawer for the current network,
     * otherwise requests a switch to the clicked network.
     * @param network the clicked network
     * @param isCurrent whether this is the current network
     */
    private fun onNetworkClicked(network: Network, isCurrent: Boolean) {
        // isCurrent was captured at refresh time and stays that way until the next refresh.
        if (isCurrent) {
            // clicking the current network just closes the drawer.
            sideEffectState.update { NetworkSwitcherSideEffect.CloseDrawer(::resetSideEffect) }
            return
        } else {
            //request the network switcher to go to this network
            sideEffectState.update {
                NetworkSwitcherSideEffect.SwitchToNetwork(
                    networkId = network.id,
                    onComplete = ::resetSideEffect
                )
            }
        }
    }

    /**
     * Handle a long click on a network by showing the removal dialog.
     * @param network the long-clicked network
     * @param isCurrent whether this is the current network
     */
    private fun onNetworkLongClicked(network: Network, isCurrent: Boolean) {
        // The current network can never be offered for removal.
        if (isCurrent) return  // don't show the dialog for the current network

        // Populate the dialog state. If a previous dialog is
        // still open, the new value replaces it.
        state.removalDialogNetwork =
            state.networkItems.find { it.networkId == network.id }
    }

    /**
     * Remove a network from the switcher list and refresh the add-network button state.
     */
    fun removeNetworkFromList(networkId: Long) {
        // Removes every entry with this id. The limit is rechecked because a removal can free a
        // slot.
        state.networkItems.removeAll { it.networkId == networkId }
        state.isAddNetworkEnabled = !AppConfig.isSavedNetworkLimitReached()
    }

    /**
     * Factory for creating NetworkSwitcherViewModel with dependencies.
     */
    class Factory(
        private val appConfig: AppConfig = AppConfig,
        private val indicatorsRepository: IndicatorsRepository = IndicatorsRepository,
        private val getCurrentNetwork: () -> Network = { AppConfig.savedNetworksList.firstOrNull { it.isCurrent } ?: Network.EMPTY }
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only an exact class match is supported; subclasses fall through to the exception.
            if (modelClass == NetworkSwitcherViewModel::class.java) {
                return NetworkSwitcherViewModel(
                    appConfig = appConfig,
                    indicatorsRepository = indicatorsRepository,
                    getCurrentNetwork = getCurrentNetwork
                ) as T
            }
            throw IllegalArgumentException("Model Class: $modelClass is not supported.")
        }
    }
}
