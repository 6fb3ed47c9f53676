/*
 * When the current user has a pending bundle for the fragment's bundle, swaps the screen's price
 * buttons for a renew-pending-membership component, then marks the current price-buttons model
 * idle. The new component's click handler is a BuyClickConsumer with the same plan, so tapping it
 * reaches onBuyButtonClicked with a MembershipStatusAtAGlanceModel.
 */
package app.lambdas2

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.internal.component.MembershipStatusAtAGlanceComponent
import com.syrino.android.features.onboarding.internal.component.MembershipStatusAtAGlanceModel
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import java.io.Serializable

/**
 * Action to check pending bundle status and update UI accordingly.
 */
class PendingPlanStatusAction(
    val fragment: BaseAboutPlanFragment<*>,
    val plan: PlanData,
    val kind: Int
) : MNAction, Serializable {
    override fun runThrows() {
        if (User.current().hasPendingBundle(fragment.bundle.id)) {
            val renewPlanComponentModel = MembershipStatusAtAGlanceModel().apply {
                setStatusText(MNString.fromStringRes(R.string.button_renew_pending_membership))
                // kind 0 hands out click variant 1, every other kind variant 2
                onClickHandler = BuyClickConsumer(fragment, plan, if (kind == 0) 1 else 2)
            }
            val renewPlanComponent = MembershipStatusAtAGlanceComponent(renewPlanComponentModel)
            // The old component is passed before the field is reassigned, because it is the one
            // being replaced; the assignment after it makes later reads of priceButtonsComponent,
            // markIdle below included, act on the renew component.
            fragment.replaceHeroComponent(fragment.priceButtonsComponent, renewPlanComponent)
            fragment.priceButtonsComponent = renewPlanComponent
        }

        // Runs on both paths: after a swap it reaches the new component's model, otherwise the
        // original buttons.
        fragment.priceButtonsComponent.model.markIdle()
    }
}
