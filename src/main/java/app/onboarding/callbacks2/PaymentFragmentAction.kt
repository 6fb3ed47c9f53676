/*
 * Runs payment-screen steps by index. Index 0 forwards a secondary-button click to the view model,
 * and any other index clears the price breakdown's busy state.
 */
package app.onboarding.callbacks2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.internal.screens.InternalPaymentFragment
import java.io.Serializable

class PaymentFragmentAction(
    private val fragment: InternalPaymentFragment,
    private val index: Int
) : MNAction, Serializable {
    override fun runThrows() {
        when (index) {
            0 -> {
                val viewModel = fragment.viewModel
                viewModel.onSecondaryButtonClicked()
            }

            else -> {
                // The !! throws if no driver is set. PaymentFragmentConsumer index 0 passes index
                // 1 here after setting busy.
                val driver = fragment.priceBreakdownDriver!!
                driver.toggleBusy(false)
            }
        }
    }
}
