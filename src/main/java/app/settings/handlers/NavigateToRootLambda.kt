/*
 * Pops navigation back to the network root by sending a command on the fragment's navigation bus;
 * it is suspend, so it can only be called from a coroutine.
 */
package app.settings.handlers

import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.extensions.navigationBus
import com.syrino.android.features.settings.fragments.SettingsCancelFragment

suspend fun navigateToRoot(fragment: SettingsCancelFragment) {
    fragment.navigationBus.send(PopToNetworkRoot())
}
