/*
 * Payment-screen consumer: kind 0 starts a purchase, and any other kind records the chosen plan
 * with the current bundle in the onboarding credentials.
 */
package app.compose.actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.ExternalPaymentFragment
import timber.log.Timber
import java.io.Serializable

internal class PlanPurchaseConsumer(
  private val fragment: ExternalPaymentFragment,
  private val kind: Int
) : MNConsumer<Any?>, Serializable {
  override fun acceptThrows(data: Any?) {
    when (kind) {
      0 -> {
        AppUtil.hideKeyboard()
        AppUtil.clearCurrentFocus()
        Timber.d("Beginning Purchase Process...")
        // Throws if no price breakdown driver is attached.
        val driver = fragment.priceBreakdownDriver!!
        // Whenever the PaymentBusyAction below runs, its kind 1 calls toggleBusy(false) and clears
        // this busy state.
        driver.toggleBusy(true)
        fragment.viewModel.executePurchaseAndContinue(
          fragment,
          PaymentBusyAction(fragment, 1)
        )
      }
      else -> {
        // Anything but PlanData throws here.
        val selectedPlan: PlanData = data as PlanData
        ExternalOnboarding.userCredentials
          .setBundlePlanAndInviteToken(fragment.viewModel.bundle, selectedPlan)
      }
    }
  }
}
