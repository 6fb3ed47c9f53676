/*
 * Renders a Material floating action button from its model. onPopulateView copies the size, icon
 * and accessibility text onto the button. onRenderLayout picks a button color and an icon color,
 * either from the current network's theme or from the model's theme context, and applies each as a
 * single-color tint. The visibility callbacks use the button's own show and hide instead of
 * setting its visibility directly. The binding is built from the inflated layout by
 * AutoComponentViewBinding.
 */
package com.syrino.android.app.component.floatingactionbutton

import android.content.res.ColorStateList
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.databinding.ComponentFloatingActionButtonBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class FloatingActionButtonComponent(
    model: FloatingActionButtonModel
) : BaseComponent<FloatingActionButtonComponent, FloatingActionButtonModel>(model) {

    val binding: ComponentFloatingActionButtonBinding by AutoComponentViewBinding(this) {
        ComponentFloatingActionButtonBinding.bind(it)
    }

    override fun getLayoutResource(): Int = R.layout.component_floating_action_button

    override fun onInitializeLayout(view: View) {
    }

    override fun onPopulateView() = with(binding) {
        floatingActionButton.setSize(model.size)
        floatingActionButton.setImageResource(model.iconId)
        floatingActionButton.contentDescription = model.contentDescription
    }

    override fun onRenderLayout() = with(binding) {
        // The pair is destructured in order: the first value tints the button and the second tints
        // the icon. Both branches must yield the same two kinds of values.
        val (buttonColor, iconColor) = when (model.colorTheme) {
            FloatingActionButtonModel.ColorTheme.NETWORK -> Network.current().theme.run { buttonColor to iconOnButtonThemeColor }
            FloatingActionButtonModel.ColorTheme.THEME   -> model.themeContext.run { buttonColor to iconOnButtonThemeColor }
        }

        // get(view) turns the color into an int using the button's context. ColorStateList.valueOf
        // gives every state, pressed or disabled alike, that one color.
        floatingActionButton.backgroundTintList = ColorStateList.valueOf(
            buttonColor.get(floatingActionButton)
        )

        floatingActionButton.supportImageTintList = ColorStateList.valueOf(
            iconColor.get(floatingActionButton)
        )
    }

    /**
     * hide() and show() are the Material button's own transitions, so the button animates out and
     * in rather than vanishing at once.
     */
    override fun onVisibilityGone() {
        binding.floatingActionButton.hide()
    }

    override fun onVisibilityShown() {
        binding.floatingActionButton.show()
    }
}
