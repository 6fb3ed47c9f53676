/*
 * Packs one navigation step as a suspend call: invoking it sends NavigateToSpace for the popup's
 * solmeBex id, with CommandResultConsumer type 18 handling errors.
 */
package app.lambdas2

import app.handlers2.CommandResultConsumer
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import com.syrino.android.utils.sendNavigationCommand

class NavigateToSpaceCoroutine(val popup: ExpiredSubscriptionPopup) {
    /**
     * Suspends, so it must run in a coroutine; SubscriptionActionConsumer launches it in the
     * button's lifecycleScope.
     */
    suspend operator fun invoke() {
        sendNavigationCommand(NavigateToSpace(popup.solmeBex.id, onError = CommandResultConsumer(18)))
    }
}
