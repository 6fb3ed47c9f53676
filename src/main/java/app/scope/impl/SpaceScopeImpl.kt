/*
 * Data class holding a user, network and space as an MNSpaceScope; toString prints them under the
 * MNSpaceScopeImpl name instead of the class name.
 */
package app.scope.impl

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.scope.MNSpaceScope
import com.syrino.android.data.models.User

data class SpaceScopeImpl(
    override val user: User,
    override val network: Network,
    override val space: SolmeBex,
) : MNSpaceScope {

    override fun toString(): String = "MNSpaceScopeImpl(user=$user, network=$network, space=$space)"
}
