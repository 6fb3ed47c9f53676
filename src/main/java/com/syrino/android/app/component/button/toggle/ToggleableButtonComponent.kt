/*
 * Shows a button whose icon follows the model's toggle state and whose label can be plain or HTML
 * text, and sends each click to the model. Icons are cleared when the model has no toggle icons.
 */
package com.syrino.android.app.component.button.toggle

import android.view.View
import com.syrino.android.app.component.button.ButtonComponent

class ToggleableButtonComponent(private val model: ToggleableButtonModel) : ButtonComponent(model) {

    override fun onInitializeLayout(view: View) {
        super.onInitializeLayout(view)
        b.button.setOnClickListener({ model.onClick() })
    }

    override fun onPopulateView() {
        with(b.button) {
            if(model.hasToggleIcons){
                // The disabled icon is used only when the model supplies one. Otherwise a disabled
                // button still shows its on or off icon.
                val iconRes = when {
                    model.isEnabled.not() && model.hasToggleDisabledResId -> model.toggleDisabledResId
                    model.isToggleOn -> model.toggleOnResId
                    else -> model.toggleOffResId
                }

                setIcon(
                    iconRes,
                    model.componentStyle.computeIconColor(themeContext),
                    model.iconAlignment,
                    model.componentStyle.iconTextPadding
                )

            }else{
                clearIcon()
            }

            if(model.isHtmlText){
                setHtmlText(model.buttonText)
            }else{
                setText(model.buttonText)
            }

        }

    }
}
