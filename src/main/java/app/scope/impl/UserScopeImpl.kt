/*
 * Data class holding a user and network as an MNUserScope, printed under the MNUserScopeImpl name.
 */
package app.scope.impl

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.scope.MNUserScope
import com.syrino.android.data.models.User

data class UserScopeImpl(
    override val user: User,
    override val network: Network,
) : MNUserScope {

    override fun toString(): String = "MNUserScopeImpl(user=$user, network=$network)"
}
