/*
 * Builds a button from a LegacyButtonModel and a LegacyButtonStyle, with the style deciding the
 * text color, the bottom margin and the button's look. Width and horizontal anchor are kept in
 * fields and only pushed onto the root view by applyLayoutParams. Because onRenderLayout also
 * calls it, values set before the view exists take effect once the view is built. onPopulateView
 * fills in the title and icon. onRenderLayout reapplies style, size, enabled state, spinner color
 * and margins, and it runs again when the enabled state changes.
 */
package com.syrino.android.ui.components

import android.view.Gravity
import android.view.View

import androidx.annotation.DimenRes
import androidx.core.graphics.ColorUtils

import com.syrino.android.R
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.databinding.ComponentButtonBinding
import com.syrino.android.extensions.setLayoutParamsGravity
import com.syrino.android.extensions.setMargins
import com.syrino.android.extensions.updateDimensions
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.DynamicWidthComponent
import com.syrino.android.ui.views.SpinnerView

@Deprecated(
    message = "This is deprecated! Use ButtonComponent instead",
    replaceWith = ReplaceWith(
        "ButtonComponent",
        "com.syrino.android.app.component.button.ButtonComponent"
    )
) class LegacyButtonComponent(
    model: LegacyButtonModel
): BaseComponent<LegacyButtonComponent, LegacyButtonModel>(model), DynamicWidthComponent<LegacyButtonComponent> {

    /**
     * Each factory builds a model with the title and then applies the style. The string resource
     * id overload goes through MNString.fromStringRes into the MNString overload.
     */
    companion object {
        fun create(text: String, style: LegacyButtonStyle): LegacyButtonComponent {
            val model = LegacyButtonModel().setTitle(text)
            return LegacyButtonComponent(model).setStyle(style)
        }
        fun create(stringId: Int, style: LegacyButtonStyle) = create(MNString.fromStringRes(stringId), style)
        fun create(string: MNString, style: LegacyButtonStyle): LegacyButtonComponent {
            val model = LegacyButtonModel().setTitle(string)
            return LegacyButtonComponent(model).setStyle(style)
        }
    }

    var style: LegacyButtonStyle = LegacyButtonStyle.FILL_SPACE
    override fun getLayoutResource(): Int = R.layout.component_button
    private val binding: ComponentButtonBinding by AutoComponentViewBinding(this) { ComponentButtonBinding.bind(it) }
    private var fixedWidth: MNDimen = MNDimen.MATCH_PARENT
    private var horizontalAlignment: Int = Gravity.NO_GRAVITY

    /**
     * Reruns onRenderLayout so the button's enabled flag and style follow the new state. This is
     * skipped without a root view, because the binding needs one.
     */
    override fun onEnableChanged(enabled: Boolean) {
        super.onEnableChanged(enabled)
        if(hasRootView()) onRenderLayout()
    }

    override fun onShowSpinner(busy: Boolean) {
        super.onShowSpinner(busy)
        binding.button.showSpinner(busy)
    }

    // == DynamicWidthComponent
    override fun setAsFixedWidth(widthDp: Int) = apply {
        fixedWidth = MNDimen.fromDimension(widthDp)
        applyLayoutParams()
    }

    override fun setAsFixedWidthRes(@DimenRes widthDimensionRes: Int) = apply {
        fixedWidth = MNDimen.fromDimensionRes(widthDimensionRes)
        applyLayoutParams()
    }

    override fun setAsFullWidth() = apply {
        fixedWidth = MNDimen.MATCH_PARENT
        applyLayoutParams()
    }

    override fun setAsWrapContent() = apply {
        fixedWidth = MNDimen.WRAP_CONTENT
        applyLayoutParams()
    }
    // endregion

    override fun setHorizontalAnchor(alignment: Int): LegacyButtonComponent = apply {
        horizontalAlignment = alignment
        applyLayoutParams()
    }

    /**
     * Only the width is passed, and the height argument is null. With no root view this returns
     * without effect, and the stored values are applied on a later render.
     */
    fun applyLayoutParams() {
        if (hasRootView()) {
            rootView.updateDimensions(null, fixedWidth.get(rootView.context))
            rootView.setLayoutParamsGravity(HorizontalAlignmentStyle.mapStyleToGravity(horizontalAlignment))
        }
    }

    override fun onInitializeLayout(view: View) {
        onRenderLayout()
        binding.button.isEnabled = model.isEnabled
    }

    override fun onPopulateView() {
        // The icon is tinted with the style's text color and placed according to the horizontal
        // anchor. Without an icon resource, any earlier icon is cleared.
        if (model.hasIconRes()) {
            binding.button.setIconSize(model.iconSize)
            binding.button.setIcon(
                model.iconRes,
                LegacyButtonStyle.getTextColor(style, themeContext),
                horizontalAlignment,
                2131166759
            )
        } else binding.button.clearIcon()

        binding.button.setText(model.title)
    }

    override fun onRenderLayout() {
        val textColor = LegacyButtonStyle.getTextColor(style, themeContext)
        val bottomMarginRes = LegacyButtonStyle.getBottomMarginRes(style)
        binding.button.setButtonFromStyle(style, themeContext)
        binding.button.setSize(model.size)
        binding.button.isEnabled = model.isEnabled

        // Contrast ratios run from 1 for identical colors up to 21, and ColorUtils requires an
        // opaque background color. The spinner color with the lower contrast to the text color is
        // chosen. If the text color equals the LIGHT color, its ratio is 1, so LIGHT is used, and
        // a tie falls to DARK.
        val textContrast = ColorUtils.calculateContrast(textColor.get(this), resolveColor(SpinnerView.Color.LIGHT.value))
        val buttonContrast = ColorUtils.calculateContrast(textColor.get(this), resolveColor(SpinnerView.Color.DARK.value))
        if (textContrast < buttonContrast) binding.button.setSpinnerColor(SpinnerView.Color.LIGHT)
        else binding.button.setSpinnerColor(SpinnerView.Color.DARK)

        val bottomMargin = if (bottomMarginRes != null) resolveDimen(bottomMarginRes) else null
        binding.button.setMargins(bottom = bottomMargin)

        applyLayoutParams()
    }

    // == Setters ==================================================================================
    fun setStyle(style: LegacyButtonStyle) = apply {
        this.style = style
        renderLayout()
    }
    // endregion
}
