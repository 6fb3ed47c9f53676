package drawer

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.features.drawer.fragments.SolmeBexDrawerFragment

/**
 * Kind 1: the drawer's collections could not be fetched: the drawer is shown anyway (as MultiCaseLambda
 * kind 1 does), and the caller's [onDone] still runs so its flow goes on.
 */
class DrawerFetchErrorAction(
    @JvmField val fragment: MainContainerFragment,
    @JvmField val onDone: () -> Any?,
    @JvmField val kind: Int
) : MNAction {
    override fun runThrows() {
        when (kind) {
            1 -> { fragment.showFragment(SolmeBexDrawerFragment(), false, true); onDone() }
        }
    }
}
