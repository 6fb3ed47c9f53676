package com.syrino.android.features.drawer.pages

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class SwitcherPageFragment : BaseComposeFragment<SwitcherPageFragmentModel>(), DisableSpaceContext {
    /**
     * This is the fragment model; the switcher logic lives in the view model below.
     */
    override val viewModel: SwitcherPageFragmentModel get() = fragmentModel

    override val statusBarColor: MNColor get() = MNColor.EMPTY
    private val fragmentModel: SwitcherPageFragmentModel = SwitcherPageFragmentModel()
    /**
     * Lazy, so the provider is only used once the fragment needs it. The instance is scoped to
     * this fragment and outlives view recreation.
     */
    private val networkSwitcherViewModelLazy: Lazy<NetworkSwitcherViewModel> = lazy {
        ViewModelProvider(this, NetworkSwitcherViewModel.Factory())[NetworkSwitcherViewModel::class.java]
    }
    // kept so onDestroyView can cancel the job and avoid a lifecycleScope leak
    // when the fragment's view is destroyed while the fragment itself is still alive
    private var sideEffectJob: Job? = null

    /**
     * Access the view model for this fragment.
     */
    fun getNetworkSwitcherViewModel(): NetworkSwitcherViewModel = networkSwitcherViewModelLazy.value

    /**
     * Close the drawer and slide the main container back in.
     */
    internal fun closeDrawer() {
        MBApplication.getMainActivity().closeDrawer(true)
        MBApplication.getMainActivity().slideInContainer()
    }

    @Composable
    override fun Screen(content: @Composable () -> Unit) {
        // Keyed by item count only. In-place replacements such as the busy flag keep the same
        // subtree.
        key(getNetworkSwitcherViewModel().state.networkItems.size) {// to force recomposition when the number of items changes
            MNTheme {
                NetworkSwitcherDrawer(getNetworkSwitcherViewModel().state)
            }
        }
    }



    override fun onDestroyView() {
        sideEffectJob?.cancel()
        sideEffectJob = null
        super.onDestroyView()
    }

    // <editor-fold desc="Fragment Lifecycle">
    override fun onUpdateFragmentView(intent: Intent) {
        super.onUpdateFragmentView(intent)
        getNetworkSwitcherViewModel().refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        Timber.d("Setting Up Network Switcher Page...")
        //subscribe to side effects

        sideEffectJob =
            getNetworkSwitcherViewModel().getSideEffect()
            .onEach { sideEffect ->
                when (sideEffect) {
                    // Open network chooser when user clicks "Add Network"
                    is NetworkSwitcherSideEffect.OpenNetworkChooser -> {
                        Timber.d("Opening network chooser")
                        // UI work is skipped when the fragment is detached or being removed.
                        // onComplete still runs so the effect is cleared and not replayed.
                        if (isAdded && !isRemoving) {
                            closeDrawer()
                            ExternalOnboarding.navigator.beginChooser()
                        }
                        // clear the side effect handled
                        sideEffect.onComplete.invoke()
                    }

                    // Close drawer when user clicks current network
                    is NetworkSwitcherSideEffect.CloseDrawer -> {
                        Timber.d("Close Drawer Requested")
                        if (isAdded && !isRemoving) {
                            closeDrawer()
                        }
                        // clear the side effect handled
                        sideEffect.onComplete.invoke()
                    }

                    // Switch to network when user clicks different network.
                    // The row is marked busy while the switch runs.
                    is NetworkSwitcherSideEffect.SwitchToNetwork -> {
                        Timber.d("Switching to network: ${sideEffect.networkId}")
                        // The row stays busy and the effect stays set until the switch reports
                        // completion.
                        getNetworkSwitcherViewModel().markNetworkBusy(sideEffect.networkId, true)
                        App.switchToNetwork(
                            MBApplication.getMainActivity(),
                            sideEffect.networkId
                        ) {
                            getNetworkSwitcherViewModel().markNetworkBusy(sideEffect.networkId, false)
                            sideEffect.onComplete.invoke()
                        }
                    }

                    // Remove a network by terminating its session.
                    is NetworkSwitcherSideEffect.RemoveNetwork -> {
                        Timber.d("Removing network: ${sideEffect.networkId}")
                        // show the spinner while the session is terminated
                        LoadingDialog.showDark()
                        AppSession.terminateSession(
                            this,
                            sideEffect.networkId,
                            true
                        ) {
                            // The list is updated before the effect is cleared.
                            sideEffect.onRemoved.invoke()
                            sideEffect.onComplete.invoke()
                        }
                    }

                    // Null is the initial value and the state after each reset.
                    null -> Unit
                }
            }
            .launchIn(lifecycleScope)


        // Initial refresh
        getNetworkSwitcherViewModel().refresh()
    }
}
