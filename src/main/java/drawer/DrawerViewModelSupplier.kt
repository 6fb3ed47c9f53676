/*
 * Supplies one of two values for a drawer fragment, chosen by the index fixed at construction:
 * index 0 yields the navigation drawer view model, and any other index yields whether global
 * features exist. Each call to invoke recomputes the value, and nothing is cached here.
 */
package drawer

import androidx.lifecycle.ViewModelProvider
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.drawer.fragments.SolmeBexDrawerFragment
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.indicators.api.IndicatorsRepository
import drawerdependencies.DrawerDependencyProvider

internal class DrawerViewModelSupplier(
    private val fragment: SolmeBexDrawerFragment,
    private val index: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (index) {
            // Builds the activity-scoped drawer view model.
            0 -> {
                val factory = NavigationDrawerViewModel.Factory(
                    DrawerDependencyProvider(2),
                    DrawerDependencyProvider(3),
                    SolmeBex.Companion,
                    IndicatorsRepository,
                    MBApplication.navigationBus,
                )
                // Using the hosting activity as the owner means every fragment of that activity
                // gets the same view model instance; requireActivity throws if the fragment is
                // detached.
                ViewModelProvider(fragment.requireActivity(), factory)[NavigationDrawerViewModel::class.java]
            }
            // Tells whether the drawer has any global features to show.
            else -> fragment.navigationViewModel.drawerState.globalFeatures.isNotEmpty()
        }
    }
}
