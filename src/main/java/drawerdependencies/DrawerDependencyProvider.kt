package drawerdependencies

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.User

/**
 * Supplies what the navigation drawer's view model reads on each refresh: kind 2 the current
 * user, any other kind the current network.
 */
class DrawerDependencyProvider(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            2 -> User.current()
            else -> Network.current()
        }
    }
}
