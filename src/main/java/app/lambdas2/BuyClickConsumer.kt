/*
 * Routes a buy click on the about-plan screen to the fragment's onBuyButtonClicked for one fixed
 * plan, with kind choosing how the clicked object is cast. Kind 0 expects a LegacyButtonModel and
 * checks the plan first; any other kind expects a MembershipStatusAtAGlanceModel and forwards it
 * without a check.
 */
package app.lambdas2

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.internal.component.MembershipStatusAtAGlanceModel
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.LegacyButtonModel
import java.io.Serializable

/**
 * Consumer for buy button click events.
 *
 * Handles different plan types with specific UI updates.
 */
class BuyClickConsumer(
    val fragment: BaseAboutPlanFragment<*>,
    val plan: PlanData,
    val kind: Int
) : MNConsumer<Any>, Serializable {

    /**
     * Takes plan first and fragment second, and always builds kind 0, the variant that checks for
     * token gating.
     */
    constructor(plan: PlanData, fragment: BaseAboutPlanFragment<*>) : this(fragment, plan, 0)

    override fun acceptThrows(o: Any) {
        when (kind) {
            // A token-gated plan ends here with a warning toast, so the fragment never sees the
            // click and nothing is bought.
            0 -> if (plan.isTokenGated()) {
                ToastUtil.showWarning(MNString.fromStringRes(R.string.error_token_gated_plan_not_purchasable))
            } else {
                fragment.onBuyButtonClicked(o as LegacyButtonModel, plan)
            }
            1 -> fragment.onBuyButtonClicked(o as MembershipStatusAtAGlanceModel, plan)
            else -> fragment.onBuyButtonClicked(o as MembershipStatusAtAGlanceModel, plan)
        }
    }
}
