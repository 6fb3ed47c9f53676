/*
 * Draws a tip bubble with an arrow, colored from a TooltipModel, and shifts it so it centers on a
 * screen x position stored in the model. adjustTooltipToXPosition clamps that x so the bubble's
 * right half stays inside the parent's right bound, and onRenderLayout then turns it into a left
 * margin. The adjust call does nothing until the layout exists and has a parent.
 */
package com.syrino.android.ui.components

import com.syrino.android.extensions.paintColor
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.databinding.ComponentTooltipBinding
import com.syrino.android.extensions.getLeftWithMargin
import com.syrino.android.extensions.getRightWithMargin
import com.syrino.android.extensions.isNotNull
import com.syrino.android.extensions.setMargins
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import kotlin.math.ceil

class TooltipComponent(model: TooltipModel) : BaseComponent<TooltipComponent, TooltipModel>(model)
{
    val binding: ComponentTooltipBinding by AutoComponentViewBinding(this) { ComponentTooltipBinding.bind(it) }

    override fun getLayoutResource() = R.layout.component_tooltip

    override fun onInitializeLayout(view: View)
    {
    }

    override fun onPopulateView()
    {
        binding.apply {
            if (model.hasTipText()) tipText.setText(model.getTipText())
        }
    }

    override fun onRenderLayout()
    {
        binding.tipText.setTextColor(model.getTextColor())

        // The text background must be a LayerDrawable with tip and tip_arrow layers. Both layers
        // are painted the same box color so the bubble and the arrow match.
        val layerDrawable = binding.tipText.background as LayerDrawable
        val boxColor = model.getBoxColor().get(this)
        (layerDrawable.findDrawableByLayerId(R.id.tip)).paintColor(boxColor)
        (layerDrawable.findDrawableByLayerId(R.id.tip_arrow)).paintColor(boxColor)

        val parent = binding.root.parent as? ViewGroup
        val padding = parent?.run { getLeftWithMargin() + paddingLeft } ?: 0
        // Left margin is center x minus half the measured width minus the parent's left offset;
        // e.g. x 300, width 120 and offset 40 give 200.
        binding.tipText.setMargins(model.getXPosition() - binding.tipText.measuredWidth / 2 - padding)
    }

    fun adjustTooltipToXPosition(xPosition: Int)
    {
        if (isLayoutInitialized.not() || binding.root.parent.isNotNull().not()) {
            return
        }

        val hostView = binding.root.parent as ViewGroup
        // Right bound for the bubble: the host's right edge with margin, minus its right padding.
        val rightPadding = hostView.getRightWithMargin() - hostView.paddingRight

        // Right edge of the bubble if it were centered on xPosition, with half the width rounded
        // up; e.g. x 500 and width 121 give 561.
        val limit = xPosition + ceil(binding.tipText.measuredWidth / 2.0).toInt()
        // When that edge passes the bound, x moves left by the overflow; e.g. edge 561 and bound
        // 540 turn x 500 into 479.
        if (limit > rightPadding)
        {
            model.setXPosition(xPosition - (limit - rightPadding))
        }
        else
        {
            model.setXPosition(xPosition)
        }
    }
}
