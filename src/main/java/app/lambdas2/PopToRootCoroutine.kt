/*
 * Packs a suspend call that sends PopToNetworkRoot on the popup's navigation bus; it must be
 * invoked from a coroutine.
 */
package app.lambdas2

import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.extensions.navigationBus
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup

class PopToRootCoroutine(val popup: ExpiredSubscriptionPopup) {
    suspend operator fun invoke() {
        popup.navigationBus.send(PopToNetworkRoot())
    }
}
