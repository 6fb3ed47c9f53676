/*
 * Renders a title-gutter icon button from an IconGutterModel, with an optional enlarged
 * background, a coachmark pulse, a loading spinner and a count or dot indicator.
 * onInitializeLayout sizes the views once. onPopulateView sets the icon and picks one of three
 * indicator layouts. onRenderLayout applies the background and colors, which depend on isEnabled.
 * onShowSpinner swaps the spinner in using the same visibility rules as onPopulateView, so turning
 * it off restores the populated state.
 */
package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.paintColor
import android.view.Gravity
import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.TitleGutterIconBinding
import com.syrino.android.extensions.alterAllPaddingRes
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.setLayoutParamsGravity
import com.syrino.android.extensions.setMargins
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.subcomponent.BaseSubComponent
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.views.IndicatorView.InnerColor
import com.syrino.android.ui.views.IndicatorView.Size.SMALL_TEXT
import com.syrino.android.ui.views.IndicatorView.Size.TINY_CIRCLE
import com.syrino.android.ui.views.IndicatorView.Style.CIRCLE
import com.syrino.android.ui.views.IndicatorView.Style.SQUARE
import com.syrino.android.ui.views.SpinnerView

class IconGutterItem(model: IconGutterModel) : BaseSubComponent<IconGutterItem, IconGutterModel>(model)
{
    private val b by AutoComponentViewBinding(this, TitleGutterIconBinding::bind)

    override fun getLayoutResource(): Int = R.layout.title_gutter_icon

    override fun onEnableChanged(enabled: Boolean)
    {
        super.onEnableChanged(enabled)
        // Background drawing and the icon color both read model.isEnabled, so the render step is
        // rerun to match the new state.
        onRenderLayout()
    }

    override fun onShowSpinner(enabled: Boolean)
    {
        b.iconSpinner.visible(enabled)
        // A count badge without overlay replaces the icon, so the image stays hidden in that case
        // even after the spinner is turned off.
        b.iconImage.visible(!enabled && (!model.hasIndicatorCount() || model.overlayIndicator))
        b.iconPulse.visible(!enabled && model.showCoachmark)
        b.iconIndicator.visible(!enabled && model.indicatorShown && !model.showCoachmark)
    }

    override fun onInitializeLayout(itemView: View)
    {
        super.onInitializeLayout(itemView)
        b.iconIndicator.setInnerColorStyle(InnerColor.SPACE_BUTTON)
        // hasBackground is read only here, so the enlarged size applies only to models that
        // already have a background resource when the layout is initialized.
        if (model.hasBackground)
        {
            val sizeDim = resolveDimen(R.dimen.button_gutter_large)
            // Assigning the params back makes the view re-read the new width.
            rootView.layoutParams = rootView.layoutParams
                ?.also {
                    it.width = sizeDim
                }

            // The background view becomes a square whose side equals the root's new width.
            b.iconBackground.also {
                it.layoutParams = b.iconBackground.layoutParams
                    ?.also { lp ->
                        lp.width = sizeDim
                        lp.height = sizeDim
                    }

            }
        }
    }

    override fun onPopulateView()
    {
        b.iconImage.also {
            it.setImageResource(model.iconResId)
            it.visible(!model.hasIndicatorCount() || model.overlayIndicator)
        }

        b.iconPulse.also {
            it.visible(model.showCoachmark)

            if (model.showCoachmark)
            {
                it.start()
            } else
            {
                it.stop()
            }
        }

        // A showing coachmark pulse suppresses the indicator entirely.
        if (model.indicatorShown && !model.showCoachmark)
        {
            b.iconIndicator.also {
                val default = 0
                it.visible()

                // For example, indicatorCount 3 with overlayIndicator false shows a centered
                // square 3 while the image is hidden; with overlayIndicator true, the same badge
                // sits at the top right over the icon.
                if (model.hasIndicatorCount() && !model.overlayIndicator)
                {
                    it.setSize(SMALL_TEXT)
                    it.setStyle(SQUARE)
                    it.setCount(model.indicatorCount)

                    it.setLayoutParamsGravity(Gravity.CENTER)
                    // Margins are cleared because the other branches set a grid_4 top margin,
                    // which would otherwise remain if the model changes between populates.
                    it.setMargins(default, default, default, default)
                }
                else if( model.hasIndicatorCount() && model.overlayIndicator ) {
                    it.setSize(SMALL_TEXT)
                    it.setStyle(SQUARE)
                    it.setCount(model.indicatorCount)

                    it.setLayoutParamsGravity(Gravity.TOP or Gravity.RIGHT)
                    it.setMargins(default, resolveDimen(R.dimen.grid_4), default, default)
                }
                else
                {
                    // Reached when indicatorShown is true without a positive count, for example
                    // when indicatorShown is set directly on the model.
                    it.setSize(TINY_CIRCLE)
                    it.setStyle(CIRCLE)
                    it.setLayoutParamsGravity(Gravity.RIGHT)
                    it.setMargins(default, resolveDimen(R.dimen.grid_4), default, default)
                }
            }
        }
        else
        {
            b.iconIndicator.gone()
        }
    }

    override fun onRenderLayout()
    {
        // The drawable is shown only while the item is enabled; a disabled item keeps its size but
        // loses the drawable.
        val drawBackground = model.hasBackground && model.isEnabled
        val color = model.iconColor.toDisabledColor(model.isEnabled)

        if (drawBackground)
        {
            b.iconBackground.also {
                it.setBackgroundResource(model.backgroundResId)
                it.alterAllPaddingRes(model.paddingRes)

                // The tint is painted over backgroundResId only when backgroundColor reports it is
                // not empty.
                if (model.backgroundColor.isNotEmpty)
                {
                    it.paintBackground(model.backgroundColor)
                }
            }
        }
        else
        {
            b.iconBackground.background = null
        }

        b.iconImage.paintColor(color)

        // A light icon gets the light spinner, so the spinner matches the icon it replaces.
        b.iconSpinner.setColor(if (model.isIconColorLight) SpinnerView.Color.LIGHT else SpinnerView.Color.DARK)

        b.iconIndicator.setThemeContext(getThemeContext())
    }
}
