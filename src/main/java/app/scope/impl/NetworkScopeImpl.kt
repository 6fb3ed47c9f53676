/*
 * Data class wrapping one Network as an MNNetworkScope; toString reports the MN-prefixed name.
 */
package app.scope.impl

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.scope.MNNetworkScope

data class NetworkScopeImpl(
    override val network: Network,
) : MNNetworkScope {

    override fun toString(): String = "MNNetworkScopeImpl(network=$network)"
}
