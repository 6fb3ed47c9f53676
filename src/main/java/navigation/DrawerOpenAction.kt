package navigation

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.features.drawer.fragments.SolmeBexDrawerFragment

/**
 * Opens the drawer from the main container: the spaces drawer becomes the container's only screen
 * (as MultiCaseLambda kind 1 shows it), then [onDone] runs. [kind] is the index the action was
 * created with.
 */
class DrawerOpenAction(
    @JvmField val fragment: MainContainerFragment,
    @JvmField val onDone: () -> Any?,
    @JvmField val kind: Int
) : MNAction {
    override fun runThrows() {
        fragment.showFragment(SolmeBexDrawerFragment(), false, true)
        onDone()
    }
}
