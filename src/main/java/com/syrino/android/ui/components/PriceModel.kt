/*
 * Wraps a PriceTileModel in a component model. The three companion factories build a fresh
 * instance and fill its tile in one of three ways: from a bundle together with its plan, from a
 * plan alone, or as a free amount. Callers can then chain setFontWeight to change how the amount
 * is drawn.
 */
package com.syrino.android.ui.components

import com.syrino.android.data.constants.FontWeights
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.payments.data.PriceTileModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class PriceModel : BaseComponentModel<PriceModel>() {

    var priceTileModel = PriceTileModel()

    companion object {
        fun createFromBundle(bundle: BundleThinData, plan: PlanData) = PriceModel().apply {
            priceTileModel.populateFromBundle(bundle, plan)
        }

        fun createFromPlan(plan: PlanData) = PriceModel().apply {
            priceTileModel.populateFromPlan(plan)
        }

        fun createFree() = PriceModel().apply {
            priceTileModel.setAmountFree()
        }
    }

    /**
     * Returns this same model so it can follow a factory call, as in
     * createFree().setFontWeight(weight).
     */
    fun setFontWeight(fontWeight: FontWeights): PriceModel = apply {
        priceTileModel.amountFontWeight = fontWeight
    }

}
