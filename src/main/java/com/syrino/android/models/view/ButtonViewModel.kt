/*
 * Describes how a button is drawn: text, size, text appearance, corner radius resource, colors and
 * stroke. The mutable properties have private setters, so only code inside the class, mainly the
 * companion factories, changes them. asPrimary, asSecondary and asTertiary all go through asFill,
 * which picks the text style and corner radius from the size. asTipButton configures a small
 * themed button directly. The has* checks tell a renderer whether a background, text color
 * override, stroke or icon is present.
 */
package com.syrino.android.models.view

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.theme.data.ThemeData

class ButtonViewModel() {
    var text: MNString = MNString.EMPTY
        private set

    var buttonSize = ButtonSize.LARGE
        private set

    /**
     * Every factory below overwrites this default with a named corner radius dimension.
     */
    var borderRadiusRes = 2131166200
        private set

    var textAppearance = R.style.Body_16
        private set

    var overrideTextColor: MNColor? = MNColor.EMPTY
        private set
    var bgColor: MNColor? = MNColor.EMPTY
        private set
    var strokeWidth: MNDimen = MNDimen.ZERO
        private set
    val strokeColor: MNColor? = MNColor.EMPTY
    /**
     * iconColor takes strokeColor's value when the object is built, and both are vals, so no
     * factory can change either one.
     */
    val iconColor: MNColor? = strokeColor

    val iconAlignment: Int = 2
    val iconRes: Int? = null

    fun hasBgColor(): Boolean {
        return bgColor.isNotNull()
    }

    fun hasOverrideTextColor(): Boolean {
        return overrideTextColor.isNotNull()
    }

    fun hasStroke(): Boolean {
        return strokeWidth.isNotEmptyOrZero()
    }

    fun hasIcon(): Boolean {
        return iconRes.isNotNull()
    }

    companion object {
        @JvmStatic
        fun asPrimary(text: MNString, size: ButtonSize, theme: ThemeData): ButtonViewModel {
            return asFill(text, size, theme.buttonColor, theme.textOnButtonColor)
        }

        @JvmStatic
        fun asTipButton(text: MNString, theme: ThemeData): ButtonViewModel {
            return ButtonViewModel().apply {
                this.text = text
                this.buttonSize = ButtonSize.SMALL
                this.textAppearance = 2132017870
                this.overrideTextColor = theme.textOnButtonColor
                this.bgColor = theme.buttonColor
                this.borderRadiusRes = R.dimen.px_corner_radius
            }
        }

        /**
         * The size picks the text style and radius: TINY gives Caption_A and SMALL a raw style id,
         * both with px_corner_radius, while LARGE and any other size get Body_16 with
         * px_corner_radius_high. For example, asPrimary(text, ButtonSize.TINY, theme) yields
         * Caption_A text on theme.buttonColor with the normal corner radius.
         */
        private fun asFill(text: MNString,
                           size: ButtonSize,
                           bgColor: MNColor?,
                           overrideTextColor: MNColor?): ButtonViewModel {
            return ButtonViewModel().apply {
                this.text = text
                this.buttonSize = size
                when (size) {
                    ButtonSize.TINY -> {
                        textAppearance = R.style.Caption_A
                        borderRadiusRes = R.dimen.px_corner_radius
                    }
                    ButtonSize.SMALL -> {
                        textAppearance = 2132017863
                        borderRadiusRes = R.dimen.px_corner_radius
                    }
                    else -> {
                        textAppearance = R.style.Body_16
                        borderRadiusRes = R.dimen.px_corner_radius_high
                    }
                }
                this.overrideTextColor = overrideTextColor
                this.bgColor = bgColor
                // An explicit ZERO keeps every fill-style button without a stroke.
                this.strokeWidth = MNDimen.ZERO
            }
        }

        fun asSecondary(text: MNString, size: ButtonSize, isDarkMode: Boolean): ButtonViewModel {
            // Uses fillSecondaryColor as the background with textPrimaryColor text; asTertiary
            // instead passes a null background and textSecondaryColor text.
            return asFill(text, size, MNColor.fillSecondaryColor, MNColor.textPrimaryColor)
        }

        fun asTertiary(text: MNString, size: ButtonSize, isDarkMode: Boolean): ButtonViewModel {
            return asFill(text, size, null, MNColor.textSecondaryColor)
        }
    }
}
