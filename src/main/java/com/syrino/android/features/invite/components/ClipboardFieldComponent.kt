/*
 * Renders a tappable field that shows text to copy, with a copy button beside it styled by the
 * model's componentStyle. Setup gives the root view a click listener that runs the model's
 * onAfterCopied action and routes button clicks through ClickRouter. Each render then paints the
 * background, a gradient overlay, the text and the button from the model and the current theme.
 */
package com.syrino.android.features.invite.components

import bravenex.ClickRouter
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentClipboardFieldBinding
import com.syrino.android.extensions.paintColor
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ClipboardFieldComponent(
    model: ClipboardFieldModel
) : BaseComponent<ClipboardFieldComponent, ClipboardFieldModel>(model) {

    private val b: ComponentClipboardFieldBinding by AutoComponentViewBinding(this) {
        ComponentClipboardFieldBinding.bind(it)
    }

    override fun getLayoutResource(): Int = R.layout.component_clipboard_field

    override fun onInitializeLayout(view: View) {
        detachRootViewClickListener()
        rootView.setOnClickListener { model.onAfterCopied.run() }
        b.clipboardButton.setOnClickListener(ClickRouter(this, 5))
    }

    override fun onPopulateView() {
        // no op
    }

    override fun onRenderLayout() {
        b.root.background.paintColor(viewContext, model.fieldBackgroundColor)
        (b.gradientEffectView.background as GradientDrawable).colors = intArrayOf(
            MNColor.black_alpha0.get(this),
            model.fieldBackgroundColor.get(this)
        )

        b.textToCopy.text = model.textToCopy

        b.textToCopy.setTextColor(model.componentStyle.computeTextColor(themeContext).get(viewContext))
        b.clipboardButton.setText(model.componentStyle.copyButtonText)
        // A null icon leaves whatever icon the button already has.
        model.componentStyle.copyButtonIcon?.let { b.clipboardButton.setIcon(it) }
        b.clipboardButton.setTextStyle(R.style.BodyBold)
        b.clipboardButton.setOverrideTextColor(model.componentStyle.computeCopyButtonTextColor(themeContext))
        b.clipboardButton.setIconColor(model.componentStyle.computeCopyButtonIconColor(themeContext))
    }
}
