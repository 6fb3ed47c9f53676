/*
 * Draws a BulletTextModel as a bullet beside a text view, where the bullet is either a text
 * character or an icon, styled by one of the Style presets. onPopulateView fills in the text,
 * either as HTML with theme-based link styling or as plain text. onRenderLayout picks which bullet
 * view is visible, sizes and spaces the icon, then applies the text appearance and colors for the
 * current style. setStyle stores the style and runs renderAndPopulate. The companion factories
 * build a model holding text and either a checkmark icon or a dot character, then apply a style.
 */
package com.syrino.android.ui.components

import com.syrino.android.extensions.paint
import com.syrino.android.extensions.paintColor
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.databinding.ComponentBulletTextBinding
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class BulletTextComponent(model: BulletTextModel) :
    BaseComponent<BulletTextComponent, BulletTextModel>(model) {

    /**
     * Defaults to BODY_PRIMARY until setStyle is called. It is read only in onRenderLayout.
     */
    private var style: Style = Style.BODY_PRIMARY

    private val binding: ComponentBulletTextBinding by AutoComponentViewBinding(this) {
        ComponentBulletTextBinding.bind(it)
    }

    override fun getLayoutResource(): Int {
        return R.layout.component_bullet_text
    }

    override fun onInitializeLayout(view: View) {
    }

    override fun onPopulateView() {
        // When the model text is blank, the text view is hidden and its text is not reassigned.
        binding.text.visible(model.hasText())

        if (model.hasText()) {

            if (model.isHtmlText()) {
                // We have to set up the theme as a dependency (Text Styles) to apply to the links and
                // hashtags found when parsing
                binding.text.setThemeForLinks(themeContext)
                binding.text.setTextAsHtml(model.getText())
            } else {
                binding.text.setText(model.getText())
            }
        }
    }

    override fun onRenderLayout() {
        when {
            // The character bullet is checked first. The model's bullet setters clear the icon
            // when they set a character, and clear the character when they set an icon, so
            // normally only one branch matches.
            model.isCharacterBullet() -> {
                binding.iconBullet.visible(false)
                binding.textBullet.visible(true)
                binding.textBullet.setText(model.getBulletCharacter())
            }
            model.isIconBullet() -> {
                binding.iconBullet.visible(true)
                binding.textBullet.visible(false)

                if (model.hasBulletIconSize()) {
                    // Only the layout height is changed, using the model dimension resolved
                    // against viewContext.
                    binding.iconBullet.setLayoutParamsHeight(model.getBulletIconSize().get(viewContext))
                }

                if (model.hasBulletIconRightMargin()) {
                    // Only the right margin comes from the model; zero is passed for the other
                    // three sides.
                    binding.iconBullet.setMarginsRes(
                        MNDimen.ZERO,
                        MNDimen.ZERO,
                        model.getBulletIconRightMargin(),
                        MNDimen.ZERO
                    )
                }

                // The !! is covered by the isIconBullet check above, which guarantees the id is
                // non-null.
                binding.iconBullet.setImageResource(model.getBulletIconResId()!!)
            }
            else -> {
                // Neither kind of bullet is set. For example, setBulletForDepth(0) leaves an empty
                // character and no icon, so both bullet views are hidden.
                binding.iconBullet.visible(false)
                binding.textBullet.visible(false)
            }
        }

        // Each style tints the icon with paint, paintColor or setColorFilter, and the icon color
        // can differ from the bullet text color. For example, LABEL_MEDIUM_SUCCESS uses the text
        // success color for the text, the icon success color for the character bullet, and
        // successGreenColor for the icon.
        when (style) {
            Style.BODY_PRIMARY -> {
                binding.text.setTextAppearance(R.style.Body)
                binding.text.setTextColor(MNColor.textPrimaryColor)

                binding.textBullet.setTextAppearance(R.style.Body)
                binding.textBullet.setTextColor(MNColor.textPrimaryColor)

                binding.iconBullet.paint(R.color.blackColor)
            }

            Style.LABEL_MEDIUM_SUCCESS -> {
                binding.text.setTextAppearance(R.style.LabelMedium)
                binding.text.setTextColor(MNColor.textSuccessColor)

                binding.textBullet.setTextAppearance(R.style.LabelMedium)
                binding.textBullet.setTextColor(MNColor.iconSuccessColor)

                binding.iconBullet.setColorFilter(resolveColor(R.color.successGreenColor))
            }

            Style.HEADING_4_PRIMARY_BULLET_SPACE -> {
                binding.text.setTextAppearance(R.style.Heading4)
                binding.text.setTextColor(MNColor.textPrimaryColor)

                binding.textBullet.setTextAppearance(R.style.Heading4)
                // In this style the character bullet and the icon take the theme's link color
                // instead of a text color.
                binding.textBullet.setTextColor(themeContext.linkColor)

                binding.iconBullet.paintColor(themeContext.linkColor)
            }

            Style.HEADING_4_SECONDARY -> {
                binding.text.setTextAppearance(R.style.Heading4)
                binding.text.setTextColor(MNColor.textSecondaryColor)

                binding.textBullet.setTextAppearance(R.style.Heading4)
                binding.textBullet.setTextColor(MNColor.textSecondaryColor)

                binding.iconBullet.setColorFilter(resolveColor(R.color.blackColor))
            }

            Style.HEADING_4_WARNING -> {
                binding.text.setTextAppearance(R.style.Heading4)
                binding.text.setTextColor(MNColor.textWarningColor)

                binding.textBullet.setTextAppearance(R.style.Heading4)
                binding.textBullet.setTextColor(MNColor.textWarningColor)

                binding.iconBullet.setColorFilter(resolveColor(R.color.warningOrangeColor))
            }
        }
    }

    /**
     * Stores the style, calls renderAndPopulate, and returns this, so it can chain onto the
     * constructor call as the factories do.
     */
    fun setStyle(style: Style): BulletTextComponent {
        this.style = style
        renderAndPopulate()
        return this
    }

    enum class Style {
        BODY_PRIMARY,
        LABEL_MEDIUM_SUCCESS,
        HEADING_4_PRIMARY_BULLET_SPACE,
        HEADING_4_SECONDARY,
        HEADING_4_WARNING
    }

    companion object {
        /**
         * Builds a component with a checkmark icon bullet from literal text.
         */
        fun createIconBullet(text: String, style: Style): BulletTextComponent {
            return BulletTextComponent(
                BulletTextModel()
                    .setText(text)
                    .setBulletAsCheckmark()
            ).setStyle(style)
        }

        /**
         * Same as the String overload, except the text is a string resource id wrapped with
         * MNString.fromStringRes.
         */
        fun createIconBullet(text: Int, style: Style): BulletTextComponent {
            return BulletTextComponent(
                BulletTextModel()
                    .setText(text)
                    .setBulletAsCheckmark()
            ).setStyle(style)
        }

        /**
         * Uses the dot bullet character instead of an icon.
         */
        fun createTextBullet(text: String, style: Style): BulletTextComponent {
            return BulletTextComponent(
                BulletTextModel()
                    .setText(text)
                    .setBulletAsDot()
            ).setStyle(style)
        }
    }
}
