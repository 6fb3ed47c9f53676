/*
 * Binds a ButtonModel to a button view. onRenderLayout applies the style's colors, text
 * appearance, sizes, spinner color, corner radius and enabled state. onPopulateView sets or clears
 * the icon and chooses plain or HTML text. Initialization renders the layout and then reapplies
 * the enabled state, and enable changes re-render only once a root view exists.
 */
package com.syrino.android.app.component.button

import android.view.View
import bindings.ComponentBindingFactory
import com.syrino.android.R
import com.syrino.android.databinding.ComponentButtonBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

@Suppress("unused")
open class ButtonComponent(model: ButtonModel) : BaseComponent<ButtonComponent, ButtonModel>(model) {
    private val model: ButtonModel = model

    val b: ComponentButtonBinding by AutoComponentViewBinding<ComponentButtonBinding>(this, ComponentBindingFactory(this, 3))

    override fun getLayoutResource(): Int = R.layout.component_button

    override fun onInitializeLayout(view: View) {
        onRenderLayout()
        b.button.isEnabled = model.isEnabled
    }

    override fun onPopulateView() {
        val button = b.button

        // The icon shows only for a nonzero iconResId; otherwise clearIcon removes any earlier
        // icon, so repopulating after the model drops its icon leaves none.
        when {
            model.hasIcon -> {
                button.setIcon(
                    model.iconResId,
                    model.componentStyle.computeIconColor(themeContext).toDisabledColor(model.isEnabled),
                    model.iconAlignment,
                    model.componentStyle.iconTextPadding
                )
            }
            else -> button.clearIcon()
        }

        when{
            model.isHtmlText -> button.setHtmlText(model.buttonText)
            else -> button.setText(model.buttonText)
        }
    }

    override fun onRenderLayout() {
        val button = b.button

        // Each style color goes through toDisabledColor with the model's enabled flag, so
        // re-rendering after an enable change updates every color together.
        button.setBackgroundColor(model.componentStyle.computeBackgroundColor(themeContext).toDisabledColor(model.isEnabled))

        button.setTextAppearance(model.componentStyle.textStyleResId)
        button.setTextColor(model.componentStyle.computeTextColor(themeContext).toDisabledColor(model.isEnabled))
        button.setTextAllCaps(model.componentStyle.textIsAllCaps)
        button.setSize(model.componentStyle.buttonSize)
        button.setIconSize(model.componentStyle.iconSize)

        button.setSpinnerColor(model.componentStyle.computeSpinnerColor(themeContext, button.context))
        button.setCornerRadius(resolveDimen(model.componentStyle.cornerRadius))
        button.isEnabled = model.isEnabled
    }

    override fun onEnableChanged(enabled: Boolean) {
        super.onEnableChanged(enabled)
        // Before a root view exists there is nothing to restyle, and onInitializeLayout renders
        // the layout later anyway.
        if (hasRootView()) onRenderLayout()
    }

    override fun onShowSpinner(busy: Boolean) {
        b.button.showSpinner(busy)
    }
}
