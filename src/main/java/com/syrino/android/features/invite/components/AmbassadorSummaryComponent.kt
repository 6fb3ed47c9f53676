/*
 * Displays an ambassador's referral summary by writing three model values into the bound layout on
 * render: the referral count, the referrals still needed for the next level, and that level's
 * name. The setup and populate steps do nothing, so all view content comes from onRenderLayout.
 */
package com.syrino.android.features.invite.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentAmbassadorSummaryBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class AmbassadorSummaryComponent(
    model: AmbassadorSummaryModel
) : BaseComponent<AmbassadorSummaryComponent, AmbassadorSummaryModel>(model) {

    private val b: ComponentAmbassadorSummaryBinding by AutoComponentViewBinding(this) {
        ComponentAmbassadorSummaryBinding.bind(it)
    }

    override fun getLayoutResource(): Int = R.layout.component_ambassador_summary

    override fun onInitializeLayout(view: View) {
        // no op
    }

    override fun onPopulateView() {
        // no op
    }

    override fun onRenderLayout() {
        // Both counts are turned into text with toString, so 1200 shows as 1200 with no digit
        // grouping.
        b.membersJoinedCount.text = model.referralCount.toString()
        b.membersToNextLevelText.text = model.referralsToNextLevel.toString()
        b.nextLevelName.text = model.nextLevelName
    }
}
