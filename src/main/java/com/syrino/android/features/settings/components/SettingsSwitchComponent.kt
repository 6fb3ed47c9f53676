/*
 * Builds a settings row with a title, an optional description, a switch and an optional divider,
 * and keeps its state in a SettingsSwitchModel. The create factory fills the model through chained
 * setters, and the BaseComponent hooks then copy the model into the views and style the switch.
 * onClick flips the model's toggled flag first and then sets the switch from it. onRenderLayout
 * tints the switch by its checked state and sets bottom margins depending on whether a description
 * is present.
 */
package com.syrino.android.features.settings.components

import android.content.res.ColorStateList
import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSettingsSwitchBinding
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SettingsSwitchComponent(
    model: SettingsSwitchModel
) : BaseComponent<SettingsSwitchComponent, SettingsSwitchModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentSettingsSwitchBinding.bind(it) }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(
            title: String,
            description: String = "",
            toggled: Boolean = false,
            showDivider: Boolean = true
        ): SettingsSwitchComponent {
            return SettingsSwitchComponent(
                SettingsSwitchModel()
                    .setTitle(title)
                    .setDescription(description)
                    .setToggled(toggled)
                    .setShowDivider(showDivider)
            )
        }

        // Checked state first, unchecked second; matches the order of the tint color arrays.
        private val checkedStates = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        )
    }

    override fun getLayoutResource(): Int = R.layout.component_settings_switch

    override fun onClick() {
        // The model changes first and the switch is then set from it, so the two always match
        // after a click.
        model.setToggled(!model.getToggled())
        binding.switchButton.isChecked = model.getToggled()
    }

    override fun onInitializeLayout(view: View) {
        attachViewClickListener(binding.switchButton)
    }

    override fun onPopulateView() {
        if (model.hasTitle()) {
            binding.title.setText(model.getTitle())
        }

        // The description view's visibility follows hasDescription, so an empty description does
        // not leave an empty gap.
        binding.description.visible(model.hasDescription())

        if (model.hasDescription()) {
            binding.description.setText(model.getDescription())
        }

        // The divider defaults to shown, in both the model and the create factory.
        binding.divider.visible(model.getShowDivider())
        binding.switchButton.isChecked = model.getToggled()
    }

    override fun onRenderLayout() {
        binding.switchButton.apply {
            // The thumb color is the same in both states, so only the track color shows whether
            // the switch is on.
            thumbTintList = ColorStateList(
                checkedStates,
                intArrayOf(
                    resolveColor(2131099886),
                    resolveColor(2131099886),
                )
            )
            trackTintList = ColorStateList(
                checkedStates,
                intArrayOf(
                    resolveColor(2131099881),
                    resolveColor(2131099875)
                )
            )
        }

        // The margins swap with the description: with one, the switch row gets sp_12 and the
        // description below it gets sp_20; without one, the switch row gets sp_20.
        if (model.hasDescription()) {
            binding.switchLayout.setMarginsRes(bottom = R.dimen.sp_12)
            binding.description.setMarginsRes(bottom = R.dimen.sp_20)
        } else {
            binding.switchLayout.setMarginsRes(bottom = R.dimen.sp_20)
            binding.description.setMarginsRes(bottom = R.dimen.sp_12)
        }
    }
}
