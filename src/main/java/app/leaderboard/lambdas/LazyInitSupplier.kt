/*
 * Packs many small no-argument callbacks into one class: the index given at construction picks one
 * branch of the when in invoke, and only that branch runs per call. Branches return Unit, null,
 * IntOffset.Zero, a fresh fragment, a view model factory or the current user or network, or they
 * run a side effect before returning Unit. Callers must cast the Any? result to whatever their
 * index yields.
 */
package app.leaderboard.lambdas

import androidx.compose.ui.unit.IntOffset

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.containers.ChatContainerFragment
import com.syrino.android.app.navigation.bottom.containers.LanritorContainerFragment
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.bottom.containers.NotificationContainerFragment
import com.syrino.android.app.navigation.bottom.containers.ProfileContainerFragment
import com.syrino.android.app.navigation.bottom.containers.SearchContainerFragment
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.features.audio.AudioControlSignal
import com.syrino.android.features.lanritor.data.LanritorIndicatorState
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.indicators.api.IndicatorsRepository

/**
 * Shared no-argument callback; [index] selects which body runs.
 */
class LazyInitSupplier(val index: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Indices outside 0..28 reach the last branch and return Unit, and some indices share
        // identical bodies, such as 9 and 17.
        return when (index) {
            0 -> Unit
            1 -> Unit
            2 -> Unit
            3 -> null
            4 -> IntOffset.Zero
            5 -> IntOffset.Zero
            6 -> Unit
            7 -> Unit
            // Each call builds a new fragment, and nothing is cached.
            8 -> ChatContainerFragment()
            9 -> {
                AudioControlSignal.triggerStopAll()
                Unit
            }
            10 -> LanritorContainerFragment()
            11 -> {
                LanritorIndicatorState.setTabSelected(false)
                Unit
            }
            // The factory gets the user and network as lambdas, so each is read when the factory
            // calls it, not when the factory is built.
            12 -> NavigationDrawerViewModel.Factory(
                { User.current() },
                { Network.current() },
                SolmeBex.Companion,
                IndicatorsRepository,
                MBApplication.navigationBus
            )
            13 -> {
                User.current().markLocalizationBetaAnnouncementAsSeen()
                // Commits after marking the announcement as seen, so the change made just above is
                // part of the commit.
                User.current().commitChanges(FragmentNavigator.subscriptionHandler)
                Unit
            }
            14 -> User.current()
            15 -> Network.current()
            16 -> MainContainerFragment()
            17 -> {
                AudioControlSignal.triggerStopAll()
                Unit
            }
            18 -> {
                MBApplication.navigationBus.send(PopToNetworkRoot(), MBApplication.scope)
                Unit
            }
            19 -> NotificationContainerFragment()
            20 -> ProfileContainerFragment()
            21 -> SearchContainerFragment()
            22 -> Unit
            // Index 23 never returns a value, because invoking it always throws.
            23 -> throw IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present")
            24 -> Unit
            25 -> Unit
            26 -> Unit
            27 -> Unit
            28 -> Unit
            else -> Unit
        }
    }
}
