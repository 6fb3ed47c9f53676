/*
 * Gives a field primary-colored input text and float label, a tertiary hint, and a warning-colored
 * left message, with fixed fields turned on. Both focus-clearing flags are false, so
 * signalFocusChanged keeps the left message and hasError and resets only isSuccessfullyValidated.
 * The left message stays in place, while the right message is set to be removed.
 */
package com.syrino.android.app.component.edit.styles

import com.syrino.android.app.component.edit.EditComponentStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.Dimens
import com.syrino.android.data.models.Stroke
import com.syrino.android.features.theme.data.ThemeData

class EditComponentSettingsStyle : EditComponentStyle
{
    override val inputTextStyleResId: Int = 2132017855
    override val inputPadding = Dimens()
    override val inputBackgroundResId: Int = 2131231203
    // Each compute function ignores themeData and returns a fixed color or stroke.
    override fun computeInputBackgroundColor(themeData: ThemeData) = MNColor.EMPTY
    override fun computeInputStroke(themeData: ThemeData) = Stroke.empty()
    override fun computeInputTextColor(themeData: ThemeData) = MNColor.textPrimaryColor
    override val inputMinHeightResId: Int = 2131166200
    // Unlike EditComponentEmptyStyle, this style turns fixed fields on.
    override val hasFixedFields: Boolean = true
    override val minLines: Int = 0
    override val floatLayoutMargins = Dimens()
    override val floatTextIsAllCaps: Boolean = false
    override val floatTextStyleResId: Int = 2132017893
    override fun computeFloatTextColor(themeData: ThemeData) = MNColor.textPrimaryColor
    override val hintIsAllCaps: Boolean = false
    override val hintTextStyleResId: Int = 2132017855
    override fun computeHintTextColor(themeData: ThemeData)=MNColor.textTertiaryColor
    override val hintPadding = Dimens()
    override fun computeRightIconColor(themeData: ThemeData) = MNColor.EMPTY
    override val rightIconMargins = Dimens()
    override val leftMessageTextStyleResId: Int = 2132017870
    override fun computeLeftMessageTextColor(themeData: ThemeData) = MNColor.textWarningColor
    override val removeLeftMessage: Boolean = false
    override val clearLeftMessageOnFocusLost: Boolean = false
    // Because neither flag is set, an error shown here survives focus changes until
    // setLeftMessageErrorAndSignal or clearLeftMessageErrorAndSignal replaces it.
    override val clearLeftMessageOnFocusGain: Boolean = false
    override val rightMessageTextStyleResId: Int = 2132017875
    override fun computeRightMessageTextColor(themeData: ThemeData) = MNColor.EMPTY
    override val removeRightMessage: Boolean = true
    override val inputLimitTextStyleResId: Int = 2132017875
    override fun computeInputLimitTextColor(themeData: ThemeData) = MNColor.EMPTY
    override fun computeInputLimitWarningTextColor(themeData: ThemeData) = MNColor.EMPTY
}
