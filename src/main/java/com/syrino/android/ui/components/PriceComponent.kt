/*
 * Wraps a PriceView. onPopulateView hands it the model's price tile, and onRenderLayout picks the
 * amount colour from the component's style and dims the tile when the model is disabled. setStyle
 * re-renders at once only when a root view exists; otherwise the style applies on the first
 * render.
 */
package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentPriceBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Shows a plan's price tile (PriceView). DEFAULT draws the amount in the primary text colour,
 * SPACE in the button colour of the model's theme.
 */
class PriceComponent(model: PriceModel) : BaseComponent<PriceComponent, PriceModel>(model)
{
    enum class Style
    {
        DEFAULT, SPACE
    }

    private val binding: ComponentPriceBinding by AutoComponentViewBinding(this) { ComponentPriceBinding.bind(it) }

    /**
     * Kept on the component rather than the model, and read only in onRenderLayout.
     */
    private var style: Style = Style.DEFAULT

    fun setStyle(style: Style): PriceComponent
    {
        this.style = style
        if (hasRootView()) renderLayout()
        return this
    }

    override fun getLayoutResource(): Int = R.layout.component_price

    override fun onInitializeLayout(view: View)
    {
    }

    override fun onPopulateView()
    {
        binding.price.populateFromModel(model.priceTileModel)
    }

    override fun onRenderLayout()
    {
        binding.price.setAmountColor(
            when (style)
            {
                Style.DEFAULT -> MNColor.textPrimaryColor
                Style.SPACE -> model.themeContext.buttonColor
            })
        // Disabled tiles are drawn at 30% opacity.
        binding.root.alpha = if (model.isEnabled) 1.0f else 0.3f
    }
}
