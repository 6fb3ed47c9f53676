/*
 * Applies MNTheme to composable content and runs it with a space scope that holds the user, the
 * network and the space. The followed flag picks whether the theme comes from the space or from
 * the network. Defaults use the current user and the intermediate network.
 */
package com.syrino.android.app.scope

import app.scope.impl.SpaceScopeImpl
import androidx.compose.runtime.Composable
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.User

@Composable
fun MNSpaceScope(space: SolmeBex,
                 user: User = User.current(),
                 network: Network = Network.intermediate(true),
                 followed: Boolean = true,
                 content: @Composable MNSpaceScope.() -> Unit)
{
    // The theme is read once here and the provider lambda returns that value. For example,
    // followed = false uses network.theme even when a space is given.
    val data = if (followed) space.theme else network.theme
    MNTheme(themeProvider = { data }, content = { MNSpaceScope(user, network, space).content() })
}

/** Receiver of space-level composables: the user, the network and the space shown. */
interface MNSpaceScope
{
    val user: User
    val network: Network
    val space: SolmeBex
}

fun MNSpaceScope(user: User, network: Network, space: SolmeBex): MNSpaceScope = SpaceScopeImpl(user, network, space)
