package navigation

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.contexts.MainActivity

/**
 * Opens the drawer from the main container, then runs [onDone]. [kind] is the index the action
 * was created with.
 */
class DrawerOpenAction(
    @JvmField val fragment: MainContainerFragment,
    @JvmField val onDone: () -> Any?,
    @JvmField val kind: Int
) : MNAction {
    override fun runThrows() {
        (fragment.activity as? MainActivity)?.openDrawer(false)
        onDone()
    }
}
