/*
 * Opens the settings screen for the fragment's current collection by sending a navigation command
 * on the fragment's bus. The command gets two callbacks built from the same action: a lambda that
 * runs ActionRunner(3, action), and ActionConsumer(8, action).
 */
package app.solmebex

import ui.dialog.actions.ActionRunner
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.commands.NavigateToCollectionSettings
import com.syrino.android.extensions.getNavigationBus
import com.syrino.android.features.flexspaces.fragments.SolmeBexCollectionFragment
import app.consumers2.ActionConsumer
import kotlinx.coroutines.CoroutineScope

class SolmeBexNavigateSettingsLambda(
    val fragment: SolmeBexCollectionFragment,
    val action: MNAction
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.getNavigationBus().send(
            NavigateToCollectionSettings(
                fragment.collection,
                { ActionRunner(3, action).invoke() },
                ActionConsumer(8, action)
            )
        )
    }
}
