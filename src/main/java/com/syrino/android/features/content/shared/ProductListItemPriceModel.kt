/*
 * Holds the two price labels and the divider flag for a product price row. They are filled from a
 * bundle's plans by updateFromBundle or set through chained setters that each return this. A blank
 * label means the matching price view is hidden.
 */
package com.syrino.android.features.content.shared

import android.content.Context
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ProductListItemPriceModel : BaseComponentModel<ProductListItemPriceModel>() {

    private var leftPrice: MNString = MNString.EMPTY
    private var rightPrice: MNString = MNString.EMPTY
    /**
     * Public, and also set through withShowLineDivider.
     */
    var showLineDivider: Boolean = false

    companion object {
        fun fromBundle(context: Context, bundle: BundleThinData): ProductListItemPriceModel =
            ProductListItemPriceModel().updateFromBundle(context, bundle)
    }

    fun updateFromBundle(context: Context, bundle: BundleThinData): ProductListItemPriceModel {
        val plans = bundle.plans
        // Only the first two plans are read. With 0 plans both prices are cleared. With 1 plan
        // only the left price is set and the right keeps its earlier value. With 3 plans, left is
        // plans[0] and right is plans[1], and plans[2] is not shown.
        when(plans.size) {
            0 -> {
                setLeftPrice("")
                setRightPrice("")
            } 1 -> {
                leftPrice = plans[0].buildPriceAmountWithIntervalText()
            } else -> {
                leftPrice = plans[0].buildPriceAmountWithIntervalText()
                rightPrice = plans[1].buildPriceAmountWithIntervalText()
            }
        }

        return this
    }

    fun hasLeftPrice(): Boolean = leftPrice.isNotBlank()

    fun getLeftPrice(): MNString = leftPrice

    fun setLeftPrice(leftPrice: String): ProductListItemPriceModel {
        this.leftPrice = MNString.fromString(leftPrice)
        return this
    }

    fun hasRightPrice(): Boolean = rightPrice.isNotBlank()

    fun getRightPrice(): MNString = rightPrice

    fun setRightPrice(rightPrice: String): ProductListItemPriceModel {
        this.rightPrice = MNString.fromString(rightPrice)
        return this
    }

    fun withShowLineDivider(showLineDivider: Boolean): ProductListItemPriceModel {
        this.showLineDivider = showLineDivider
        return this
    }
}
