package app.lambdas

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.User

/**
 * Supplier selected by [kind], read each time it is invoked: 20 gives the current user, 21 the
 * current network (the navigation drawer's view model reads both through these).
 */
class IndexedLambda(val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        20 -> User.current()
        else -> Network.current()
    }
}
