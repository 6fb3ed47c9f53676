/*
 * Hosts the navigation drawer in a Compose fragment. When the view is created it refreshes the
 * activity-scoped NavigationDrawerViewModel and collects that model's side effects; collection
 * stops in onDestroyView. Screen draws the drawer from the same model's drawerState inside
 * MNTheme, and the status bar color comes from the current network's theme.
 */
package com.syrino.android.features.drawer.fragments

import drawer.SideEffectHandler
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.drawer.pages.SolmeBexNavigationDrawer
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

public class SolmeBexDrawerFragment : BaseComposeFragment<SolmeBexDrawerFragmentModel>() {
    /**
     * Built directly rather than through a provider, so each fragment instance gets its own model.
     */
    override val viewModel: SolmeBexDrawerFragmentModel = SolmeBexDrawerFragmentModel()
    private var collectJob: Job? = null
    /**
     * Scoped to the activity, so other users of that activity share it; requireActivity throws if
     * the fragment is not attached on first access.
     */
    internal val navigationViewModel by lazy {
        requireActivity().viewModels<NavigationDrawerViewModel>().value
    }
    /**
     * Calls Network.current() on every read, so it follows the current network.
     */
    override val primarySpaceContext: OwnableSpace
        get() = Network.current()

    override val statusBarColor: MNColor get() {
        val themeColor = primarySpaceContext.theme
        return themeColor.fillHeaderThemeColor
    }

    /**
     * Refresh the navigation data as well as set up a listener for actions taken in the drawer VM
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navigationViewModel.refresh()
        // Null effects are skipped. Each effect gets its own SideEffectHandler. The flow is
        // launched in the fragment's lifecycleScope, which outlives the view, so the job is kept
        // for cancelling.
        collectJob = navigationViewModel.sideEffect.onEach { effect -> effect?.let { SideEffectHandler().handle(it) } }
            .launchIn(lifecycleScope)
    }

    override fun onDestroyView() {
        // Without this, collection would continue after the view is gone, and the next
        // onViewCreated would add a second collector.
        collectJob?.cancel()
        collectJob = null
        super.onDestroyView()
    }

    @Composable
    override fun Screen(content: @Composable () -> Unit) {
        MNTheme {
            content.invoke()
            // The drawer itself: content is the title slot, which this screen leaves empty.
            SolmeBexNavigationDrawer(state = navigationViewModel.drawerState)
        }
    }
}
