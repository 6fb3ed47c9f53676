/*
 * Renders a small gutter button from ButtonGutterModel. onRenderLayout applies size, style and
 * enabled state. onPopulateView sets the icon, text, coachmark pulse and spinner shade. Enable
 * changes rerun onRenderLayout so the button follows model.isEnabled. onShowSpinner is handed
 * straight to the button.
 */
package com.syrino.android.ui.components.subcomponent.title

import androidx.core.graphics.ColorUtils
import com.syrino.android.R
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.databinding.TitleGutterButtonBinding
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.components.subcomponent.BaseSubComponent
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.views.SpinnerView

class ButtonGutterItem
constructor(
    model: ButtonGutterModel
) : BaseSubComponent<ButtonGutterItem, ButtonGutterModel>(model) {

    //region Properties
    val b: TitleGutterButtonBinding by AutoComponentViewBinding(this) {
        TitleGutterButtonBinding.bind(rootView)
    }
    //endregion

    //region Actions
    override fun onEnableChanged(enabled: Boolean) {
        super.onEnableChanged(enabled)
        onRenderLayout()
    }

    override fun onShowSpinner(show: Boolean) {
        b.button.showSpinner(show)
    }
    //endregion

    //region Implementation
    override fun getLayoutResource(): Int {
        return R.layout.title_gutter_button
    }

    override fun onPopulateView() {
        if (model.hasIconRes()) {
            // Without an explicit model color, the icon takes the style's text color so it matches
            // the label.
            val iconColor = if (model.hasIconColor) {
                model.iconColor
            } else {
                LegacyButtonStyle.getTextColor(model.style, themeContext)
            }
            b.button.setIcon(model.iconResId, iconColor, model.iconAlignment, model.iconPadding)
        } else {
            b.button.clearIcon()
        }

        b.button.setText(model.text)

        b.buttonPulse.visible(model.showCoachmark)

        // The spinner takes the shade that is closer to the button's text color
        val textColor = LegacyButtonStyle.getTextColor(model.style, themeContext).get(this)
        // calculateContrast gives a ratio from 1 to 21. The shade with the lower ratio is the one
        // closer to the text color.
        val lightLegibility = ColorUtils.calculateContrast(textColor, resolveColor(SpinnerView.Color.LIGHT.value))
        val darkLegibility = ColorUtils.calculateContrast(textColor, resolveColor(SpinnerView.Color.DARK.value))

        // For example, ratios of 1.3 against LIGHT and 9.0 against DARK pick LIGHT. Equal ratios
        // pick DARK.
        if (lightLegibility < darkLegibility) b.button.setSpinnerColor(SpinnerView.Color.LIGHT)
        else b.button.setSpinnerColor(SpinnerView.Color.DARK)

        if (model.showCoachmark) {
            b.buttonPulse.start()
        } else {
            b.buttonPulse.stop()
        }
    }

    override fun onRenderLayout() {
        // onEnableChanged also calls this method, so size, style and enabled state are all applied
        // again on every enable change.
        b.button.setSize(ButtonSize.SMALL)
        b.button.setButtonFromStyle(model.style, themeContext)
        b.button.isEnabled = model.isEnabled
    }
    //endregion
}
