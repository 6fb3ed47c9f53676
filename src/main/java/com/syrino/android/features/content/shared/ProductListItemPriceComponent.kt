/*
 * Shows up to two prices for a product, with an "or" label between them and an optional divider
 * line. Both price views get their stroked background once at layout setup. Each populate pass
 * then sets each price's visibility from the model's checks, with a block that fills in its text.
 */
package com.syrino.android.features.content.shared

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentProductListItemPriceBinding
import com.syrino.android.extensions.paintBackgroundStroke
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ProductListItemPriceComponent(
    model: ProductListItemPriceModel
) : BaseComponent<ProductListItemPriceComponent, ProductListItemPriceModel>(model) {

    private val binding: ComponentProductListItemPriceBinding by AutoComponentViewBinding(this) {
        ComponentProductListItemPriceBinding.bind(it)
    }

    override fun getLayoutResource(): Int = R.layout.component_product_list_item_price

    override fun onInitializeLayout(view: View) {
        binding.leftPrice.paintBackgroundStroke(
            2131166424, 2131099697)
        binding.rightPrice.paintBackgroundStroke(
            2131166424, 2131099697)
    }

    override fun onRenderLayout() {}

    override fun onPopulateView() {
        with(model) {
            binding.line.visible(showLineDivider)
            binding.leftPrice.toggleVisibilityWithAction(hasLeftPrice(), {
                binding.leftPrice.setText(getLeftPrice())
            })
            // The "or" label depends only on the right price, so it shows whenever a second price
            // exists, even if the left price is blank.
            binding.orTextview.visible(hasRightPrice())
            binding.rightPrice.toggleVisibilityWithAction(hasRightPrice(), {
                binding.rightPrice.setText(getRightPrice())
            })
        }
    }
}
