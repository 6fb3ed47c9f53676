/*
 * Dispatches about-plan screen events to the fragment by kind. Kinds 1 and 5 buy the left or right
 * plan with the clicked LegacyButtonModel, kind 2 stores the event as the selected plan, and kind
 * 3 runs the secondary action. Kind 0 and any unmatched kind mark the price buttons idle.
 */
package app.lambdas2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.ui.components.LegacyButtonModel
import java.io.Serializable

/**
 * Consumer for events of the about-plan screen; [kind] selects the event it handles.
 */
class PlanClickConsumer(
    val fragment: BaseAboutPlanFragment<*>,
    val kind: Int
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(o: Any) {
        when (kind) {
            // command error
            0 -> fragment.priceButtonsComponent.model.markIdle()
            1 -> fragment.onBuyButtonClicked(o as LegacyButtonModel, fragment.leftPlan)
            2 -> fragment.selectedPlan = o as PlanData
            3 -> fragment.onSecondaryActionClicked()
            // button gutter click
            4 -> fragment.onBuyButtonClicked(fragment.titleComponent.model, fragment.selectedPlan)
            5 -> fragment.onBuyButtonClicked(o as LegacyButtonModel, fragment.rightPlan)
            // command error
            else -> fragment.priceButtonsComponent.model.markIdle()
        }
    }
}
