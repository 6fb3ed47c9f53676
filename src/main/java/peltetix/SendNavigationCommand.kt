/*
 * Wraps one navigation command so that invoking it suspends until the command is sent on the
 * model's navigation bus.
 */
package peltetix

import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.features.content.posts.global.fragments.PelteTixFragmentModel

class SendNavigationCommand(
    private val model: PelteTixFragmentModel,
    private val navigationCommand: NavigationCommand
) {
    suspend operator fun invoke() {
        model.navigationBus.send(navigationCommand)
    }
}
