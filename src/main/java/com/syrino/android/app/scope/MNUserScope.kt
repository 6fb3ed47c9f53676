/*
 * Applies MNTheme with the network's theme to composable content and runs it with a user scope
 * that holds the user and the network. By default these are the current user and the intermediate
 * network.
 */
package com.syrino.android.app.scope

import app.scope.impl.UserScopeImpl
import androidx.compose.runtime.Composable
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.User

@Composable
fun MNUserScope(user: User = User.current(), network: Network = Network.intermediate(true), content: @Composable MNUserScope.() -> Unit)
{
    MNTheme(themeProvider = { network.theme }, content = { MNUserScope(user, network).content() })
}

/** Receiver of user-level composables: the signed-in user and the current network. */
interface MNUserScope
{
    val user: User
    val network: Network
}

/**
 * Plain factory called by the composable overload above; it delegates to UserScopeImpl.
 */
fun MNUserScope(user: User, network: Network): MNUserScope = UserScopeImpl(user, network)
