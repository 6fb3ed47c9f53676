/*
 * Renders a CheckBoxModel into the component_checkbox views in two passes. onPopulateView sets the
 * content: the icon for the checked state, HTML or plain text, and the description and tooltip.
 * onRenderLayout applies styling: text appearance, colours picked by the model's colour style, and
 * dimming when disabled. Taps only signal the model, which owns the state change.
 */
package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.BuildConstants
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.databinding.ComponentCheckboxBinding
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.CheckBoxModel.ColorStyle
import com.syrino.android.ui.components.CheckBoxModel.TextColorStyle
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A check box or radio button with a text, an optional description and an optional tooltip icon.
 * A tap asks the model to flip its state (its listener may veto); the icon and colours follow the
 * model's style.
 */
class CheckBoxComponent(model: CheckBoxModel) : BaseComponent<CheckBoxComponent, CheckBoxModel>(model)
{
    private val binding: ComponentCheckboxBinding by AutoComponentViewBinding(this) {
        ComponentCheckboxBinding.bind(it)
    }

    override fun getLayoutResource() = R.layout.component_checkbox

    override fun onInitializeLayout(view: View)
    {
        // Set once when the layout is created; the tooltip's visibility and image are set later on
        // each populate.
        binding.tooltipIcon.setOnClickListener { model.signalTooltipClick() }
    }

    override fun onClick()
    {
        // The component never flips isChecked itself. The model's listener decides; CheckboxGroup,
        // for one, returns false and applies the change through toggleIndex.
        model.signalCheckChanged()
    }

    override fun onShowSpinner(shouldShow: Boolean)
    {
        super.onShowSpinner(shouldShow)
        // The spinner takes the check icon's place, so exactly one of the two is visible.
        binding.spinner.visible(shouldShow)
        binding.checkboxIcon.visible(!shouldShow)
    }

    override fun onPopulateView()
    {
        val icons = model.getIconMap()
        // The icon map is indexed 0 for unchecked and 1 for checked.
        binding.checkboxIcon.setImageResource(if (model.isChecked) icons[1] else icons[0])

        if (model.isHtmlText)
        {
            // The hyperlink and link-theme options apply only to HTML text; the plain branch
            // ignores them.
            binding.checkboxText.setTextAsHtml(model.text, model.supportsHyperlinks())
            binding.checkboxText.useThemeForLinks(model.useThemeForLinks())
        }
        else
        {
            binding.checkboxText.setText(model.text)
        }
        binding.checkboxText.visible(model.hasText())

        binding.descriptionText.setText(model.description)
        binding.descriptionText.visible(model.hasDescription())

        binding.tooltipIcon.visible(model.hasTooltip())
        // Image, size and colour are set only when a tooltip exists; a hidden icon keeps whatever
        // it had before.
        if (model.hasTooltip())
        {
            binding.tooltipIcon.setImageResource(model.tooltip)
            binding.tooltipIcon.iconSize = model.tooltipSize
            binding.tooltipIcon.paintColor(model.tooltipColor)
        }
    }

    override fun onRenderLayout()
    {
        // With textStyleDisabled set, the text view keeps whatever appearance it already has.
        if (!model.textStyleDisabled)
        {
            binding.checkboxText.setTextAppearance(model.textStyle)
        }

        // An unchecked box is drawn muted; a checked one takes the colour of its style.
        val checkColor = getCheckColor()
        binding.checkboxIcon.paintColor(if (model.isChecked) checkColor else MNColor.iconMutedColor)

        binding.checkboxText.setTextColor(
            when (model.textColorStyle)
            {
                // MATCH_CHECKBOX uses the style colour even when the box is unchecked, while the
                // icon itself is drawn muted.
                TextColorStyle.MATCH_CHECKBOX -> checkColor
                TextColorStyle.PRIMARY_TEXT -> MNColor.textPrimaryColor
            })
        binding.descriptionText.setTextColor(MNColor.textSecondaryColor)

        // A disabled box stays visible and is drawn at 30% opacity.
        rootView.alpha = if (model.isEnabled) 1.0f else 0.3f
    }

    /**
     * ONBOARDING and PRIMARY_BRAND_COLOR give the same colour. NETWORK and INTERMEDIATE take a
     * Network theme's button colour, and SPACE takes the component's theme context.
     */
    private fun getCheckColor(): MNColor = when (model.colorStyle)
    {
        ColorStyle.ONBOARDING -> BuildConstants.APP_MAIN_COLOR
        ColorStyle.NETWORK -> Network.current().theme.buttonColor
        ColorStyle.INTERMEDIATE -> Network.intermediate(true).theme.buttonColor
        ColorStyle.SPACE -> themeContext.buttonColor
        ColorStyle.SUCCESS -> MNColor.iconSuccessColor
        ColorStyle.PRIMARY_BRAND_COLOR -> BuildConstants.APP_MAIN_COLOR
        ColorStyle.QUIZ -> MNColor.iconColor
    }
}
