package com.syrino.android.app.scope

import androidx.compose.runtime.Composable
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.theme.MNTheme

/**
 * Applies the network's theme and runs the content with an MNNetworkScope receiver for that same
 * network.
 */
@Composable
fun MNNetworkScope(network: Network = Network.intermediate(true), content: @Composable MNNetworkScope.() -> Unit)
{
    MNTheme(themeProvider = { network.theme }, content = { MNNetworkScope(network).content() })
}
