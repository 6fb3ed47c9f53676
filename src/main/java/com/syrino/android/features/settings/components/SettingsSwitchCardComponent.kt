/*
 * Builds a settings card that shows an icon, a title, a description and a switch, and keeps the
 * switch's on/off state in a SettingsSwitchCardModel. The create factory fills the model through
 * its chained setters. The BaseComponent hooks then paint the card background, copy the model's
 * values into the views, and tint the switch by its checked state. onClick changes the model's
 * toggled flag first and then pushes it to the switch and the icon tint, so the model is what the
 * switch shows.
 */
package com.syrino.android.features.settings.components

import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSettingsSwitchCardBinding
import com.syrino.android.extensions.paint
import com.syrino.android.extensions.paintStroke
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SettingsSwitchCardComponent(
    model: SettingsSwitchCardModel
) : BaseComponent<SettingsSwitchCardComponent, SettingsSwitchCardModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentSettingsSwitchCardBinding.bind(it) }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(
            @DrawableRes icon: Int,
            title: String,
            description: String = "",
            toggled: Boolean = false
        ): SettingsSwitchCardComponent {
            return SettingsSwitchCardComponent(
                SettingsSwitchCardModel()
                    .setIcon(icon)
                    .setTitle(title)
                    .setDescription(description)
                    .setToggled(toggled)
            )
        }

        // Checked state first, unchecked second; matches the order of the tint color arrays.
        private val checkedStates = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        )
    }

    override fun getLayoutResource(): Int = R.layout.component_settings_switch_card

    override fun onEnableChanged(enabled: Boolean) {
        binding.switchButton.isEnabled = enabled
    }

    override fun onClick() {
        // The model is flipped first and the switch then reads back from it, so after a click the
        // two agree even if the switch had already changed itself.
        model.setToggled(!model.getToggled())
        binding.switchButton.isChecked = model.getToggled()

        // The icon tint depends on toggled, so it has to run after the flip to match the new
        // state.
        updateIconTint()
    }

    override fun onInitializeLayout(view: View) {
        attachViewClickListener(binding.switchButton)

        binding.root.background
            .paintStroke(viewContext, R.dimen.sp_2_px, 2131099697)
        
        binding.root.background.paint(viewContext, 2131099851)
    }

    override fun onPopulateView() {
        // The !! relies on hasIcon, which is true only when iconResId is non-null.
        if (model.hasIcon()) binding.icon.setImageResource(model.getIconResId()!!)

        // The tint is set here as well as in onClick, so a card first shown already toggled gets
        // the checked tint.
        updateIconTint()

        if (model.hasTitle()) binding.title.setText(model.getTitle())
        if (model.hasDescription()) binding.description.setText(model.getDescription())
        binding.switchButton.isChecked = model.getToggled()
    }

    override fun onRenderLayout() {
        binding.switchButton.apply {
            // The thumb gets the same color in both states, so only the track color shows whether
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
    }

    private fun updateIconTint() {
        // Unchecked uses the first color and checked the second, and the click path calls this
        // again after each flip.
        if (!model.getToggled()) binding.icon.paint(2131099949)
        else binding.icon.paint(2131099954)
    }
}
