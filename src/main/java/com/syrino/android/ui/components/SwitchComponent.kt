/*
 * Draws a labelled on/off control bound to a SwitchModel, showing a plain switch, a toggle button
 * with on/off texts, or neither. Layout setup wires the clicks, onPopulateView pushes the title
 * and toggled state into the views, and onRenderLayout picks the colors, the visible control and
 * the title style. A click flips the model's toggled flag before signalling, so the handler sees
 * the new value. Two screen-position getters report where the control sits horizontally.
 */
package com.syrino.android.ui.components

import android.content.res.ColorStateList
import android.text.method.LinkMovementMethod
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentSwitchBinding
import com.syrino.android.extensions.getXCenterOnScreen
import com.syrino.android.extensions.getXOnScreen
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.SwitchModel.TitleStyle
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SwitchComponent(model: SwitchModel) : BaseComponent<SwitchComponent, SwitchModel>(model)
{
    val binding: ComponentSwitchBinding by AutoComponentViewBinding(this) { ComponentSwitchBinding.bind(it) }

    /**
     * While the spinner shows, the title and the active control are hidden. When it hides, the
     * control comes back only if the model does not hide it, so a hidden toggle stays hidden.
     */
    override fun onShowSpinner(isVisible: Boolean)
    {
        super.onShowSpinner(isVisible)

        binding.apply {
            spinner.visible(isVisible)
            text.visible(isVisible.not())
            (if (model.hasToggleText()) toggleButton else switchButton).visible(isVisible.not() && model.getHideToggle().not())
        }
    }

    companion object
    {
        // State sets for ColorStateList: the first entry matches checked and the negated second
        // matches unchecked, so each color array below lists the checked color first.
        val checkedStateColors = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked))
    }

    override fun getLayoutResource() = R.layout.component_switch

    /**
     * The flag is flipped before signalling, so the handler gets the new state; e.g. a switch that
     * is off and then clicked passes true.
     */
    override fun onClick()
    {
        model.setToggled(!model.isToggled())
        model.signalToggleClick()
    }

    override fun onInitializeLayout(view: View)
    {
        // The root view stops reacting to clicks. Only the switch and the toggle button call
        // onClick, while a tap on the title fires the separate title callback without debounce.
        detachRootViewClickListener()
        attachViewClickListener(binding.switchButton, binding.toggleButton)
        binding.text.setOnClickListenerNoDebounce {
            model.signalTitleClick()
        }
    }

    override fun onPopulateView()
    {
        binding.text.setText(model.getTitle())
        // On/off texts are set only when both are non-blank, the same condition that makes the
        // toggle button the visible control.
        if (model.hasToggleText()) {
            binding.toggleButton.setOnText(model.getToggledOnText())
            binding.toggleButton.setOffText(model.getToggledOffText())
        }

        binding.switchButton.isChecked = model.isToggled()
        // Both controls get the toggled state even though at most one is shown, so they stay in
        // step whichever one is visible.
        binding.toggleButton.setToggle(model.isToggled())

        // Link movement is installed only when the title was set with clickable links, so links in
        // the title respond to taps.
        if (model.hasClickableLinks()) {
            binding.text.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun onRenderLayout()
    {

        binding.switchButton.thumbTintList = ColorStateList(
            checkedStateColors,
            intArrayOf(resolveColor(R.color.white), resolveColor(R.color.white)))

        binding.switchButton.trackTintList = ColorStateList(
            checkedStateColors,
            intArrayOf(resolveColor(R.color.green), resolveColor(R.color.grey_200)))

        // Hiding takes priority over toggle text: with hideToggle true, neither control shows even
        // if on/off texts are set.
        when {
            model.getHideToggle() -> {
                binding.switchButton.gone()
                binding.toggleButton.gone()
            }
            model.hasToggleText() -> {
                binding.switchButton.gone()
                binding.toggleButton.visible()
            }
            else -> {
                binding.toggleButton.gone()
                binding.switchButton.visible()
            }
        }

        when (model.getTitleStyle()) {
            TitleStyle.REGULAR -> {
                binding.text.setTextAppearance(R.style.ThemeTextRegular)
                binding.text.setTextColor(MNColor.textTertiaryColor)
            }
            TitleStyle.MEDIUM -> {
                binding.text.setTextAppearance(R.style.ThemeTextMedium)
                binding.text.setTextColor(MNColor.textPrimaryColor)
            }
            TitleStyle.LARGE -> {
                binding.text.setTextAppearance(R.style.ThemeText24)
                binding.text.setTextColor(MNColor.textPrimaryColor)
            }
        }
    }

    fun getToggleXOnScreen(): Int {
        // Int.MIN_VALUE tells the caller there is no layout yet and so no position.
        if(isLayoutInitialized.not()) {
            return Int.MIN_VALUE
        }
        return binding.switchLayout.getXOnScreen()
    }

    fun getToggleXCenterOnScreen(): Int {
        if(isLayoutInitialized.not()) {
            return Int.MIN_VALUE
        }
        return binding.switchLayout.getXCenterOnScreen()
    }
}
