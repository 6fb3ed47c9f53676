package drawer

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment

/**
 * Kind 1: the drawer's collections could not be fetched: the drawer is not opened, and the caller's [onDone]
 * still runs so its flow goes on.
 */
class DrawerFetchErrorAction(
    @JvmField val fragment: MainContainerFragment,
    @JvmField val onDone: () -> Any?,
    @JvmField val kind: Int
) : MNAction {
    override fun runThrows() {
        when (kind) {
            1 -> onDone()
        }
    }
}
