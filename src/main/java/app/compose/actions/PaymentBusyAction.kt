/*
 * Payment-screen action: kind 0 opens more buying options, and any other kind clears the price
 * breakdown's busy state.
 */
package app.compose.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.external.screens.ExternalPaymentFragment
import java.io.Serializable

internal class PaymentBusyAction(
  private val fragment: ExternalPaymentFragment,
  private val kind: Int
) : MNAction, Serializable {
  override fun runThrows() {
    when (kind) {
      0 -> fragment.viewModel.beginMoreBuyingOptions()
      else -> {
        // Throws if the price breakdown driver is null.
        val driver = fragment.priceBreakdownDriver!!
        driver.toggleBusy(false)
      }
    }
  }
}
