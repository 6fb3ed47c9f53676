/*
 * Wraps composable content in MNTheme with the network's theme, then runs that content with a
 * network scope built for the same network by the plain factory function below.
 */
package com.syrino.android.app.scope

import app.scope.impl.NetworkScopeImpl
import androidx.compose.runtime.Composable
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.theme.MNTheme

@Composable
fun MNNetworkScope(network: Network = Network.intermediate(true), content: @Composable MNNetworkScope.() -> Unit)
{
    MNTheme(themeProvider = { network.theme }, content = { MNNetworkScope(network).content() })
}

/** Receiver of network-level composables: the network whose theme is applied. */
interface MNNetworkScope
{
    val network: Network
}

fun MNNetworkScope(network: Network): MNNetworkScope = NetworkScopeImpl(network)
