/*
 * Supplies the look of text inputs in the about-me generator: padding, background drawable, text
 * styles, message settings and colors. Every color method here returns a fixed MNColor token and
 * ignores the ThemeData it receives, so the unfocused field looks the same in any theme. The class
 * is open so that the focused variant can override only the stroke.
 */
package com.syrino.android.features.aboutmegenerator.component.edit.style

import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.component.edit.EditComponentStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.Dimens
import com.syrino.android.data.models.Stroke
import com.syrino.android.features.theme.data.ThemeData

open class AboutMeGeneratorEditStyle : EditComponentStyle {

    /**
     * Uses the single x2 dimension resource, and the hint padding below matches it.
     */
    override val inputPadding: Dimens = Dimens.singleRes(R.dimen.x2)

    override val hasFixedFields: Boolean = true

    @DrawableRes
    override val inputBackgroundResId: Int = R.drawable.bg_rounded_28_stroked_2_solid_white_roundure

    override val inputMinHeightResId: Int = R.dimen.x50

    /**
     * This getter always returns 0, and the flag getters below always return false, so they behave
     * like plain constant values.
     */
    override val minLines: Int
        get() = 0

    override val floatTextIsAllCaps: Boolean
        get() = false
    override val floatTextStyleResId: Int = R.style.AppriseTypography_Body14
    /**
     * Float label margins and right icon margins both use an empty Dimens().
     */
    override val floatLayoutMargins: Dimens = Dimens()

    override val hintTextStyleResId: Int = R.style.AppriseTypography_Body14
    override val hintIsAllCaps: Boolean
        get() = false
    override val hintPadding: Dimens = Dimens.singleRes(R.dimen.x2)

    override val rightIconMargins: Dimens = Dimens()

    override val leftMessageTextStyleResId: Int = R.style.AppriseTypography_Body14
    override val removeLeftMessage: Boolean
        get() = false
    override val clearLeftMessageOnFocusGain: Boolean
        get() = false
    override val clearLeftMessageOnFocusLost: Boolean
        get() = false

    override val rightMessageTextStyleResId: Int = R.style.AppriseTypography_Body14
    override val removeRightMessage: Boolean
        get() = false

    override fun computeInputTextColor(themeData: ThemeData): MNColor = MNColor.textPrimaryColor

    override val inputTextStyleResId: Int
        get() = R.style.AppriseTypography_Body14

    /**
     * One x1-wide stroke in the border color. The focused subclass keeps the width and swaps only
     * the color.
     */
    override fun computeInputStroke(themeData: ThemeData): Stroke = Stroke.create(R.dimen.x1, MNColor.borderColor)

    override fun computeHintTextColor(themeData: ThemeData): MNColor = MNColor.textSecondaryColor

    override fun computeFloatTextColor(themeData: ThemeData): MNColor = MNColor.textPrimaryColor

    /**
     * Left message, right icon and right message colors all return MNColor.EMPTY rather than a
     * color token.
     */
    override fun computeLeftMessageTextColor(themeData: ThemeData): MNColor = MNColor.EMPTY

    override fun computeRightIconColor(themeData: ThemeData): MNColor = MNColor.EMPTY

    override val inputLimitTextStyleResId: Int = R.style.AppriseTypography_Body14

    override fun computeInputLimitTextColor(themeData: ThemeData): MNColor = MNColor.textPrimaryColor

    /**
     * Input limit text has two colors, primary and the warning token, and both use the Body14
     * style.
     */
    override fun computeInputLimitWarningTextColor(themeData: ThemeData): MNColor = MNColor.textWarningColor

    override fun computeRightMessageTextColor(themeData: ThemeData): MNColor = MNColor.EMPTY

    override fun computeInputBackgroundColor(themeData: ThemeData): MNColor =
        MNColor.fillSecondaryColor
}
