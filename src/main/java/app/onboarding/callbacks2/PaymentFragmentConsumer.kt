/*
 * Receives a PlanData for the payment screen, chosen by index. Index 0 dismisses the keyboard and
 * focus, marks the price breakdown busy and starts the purchase. It passes PaymentFragmentAction
 * index 1 along, which clears busy when run. Any other index stores the view model's bundle
 * together with the plan in the shared onboarding payment info.
 */
package app.onboarding.callbacks2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.screens.InternalPaymentFragment
import java.io.Serializable
import timber.log.Timber

class PaymentFragmentConsumer(
    private val fragment: InternalPaymentFragment,
    private val index: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(obj: Any?) {
        when (index) {
            0 -> {
                // The plan is cast only as a type check. The purchase call receives just the
                // fragment and the follow-up action.
                val plan = obj as PlanData
                AppUtil.hideKeyboard()
                AppUtil.clearCurrentFocus()
                Timber.d("Beginning Purchase Process...")
                val driver = fragment.priceBreakdownDriver!!
                // Busy is turned on before the purchase starts. The !! throws if the fragment has
                // no price breakdown driver.
                driver.toggleBusy(true)
                fragment.viewModel.executePurchaseAndContinue(
                    fragment,
                    PaymentFragmentAction(fragment, 1)
                )
            }

            else -> {
                val plan = obj as PlanData
                InternalOnboarding.paymentInfo
                    .setBundlePlanAndInviteToken(fragment.viewModel.bundle, plan)
            }
        }
    }
}
