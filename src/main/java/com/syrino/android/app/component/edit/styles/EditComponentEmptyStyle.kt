/*
 * Supplies the default EditComponentStyle that EditModel starts with for every state. It sets no
 * padding, margins or stroke, returns empty colors everywhere except a tertiary hint color, and
 * turns fixed fields off. Its flags remove both messages and clear the left message on any focus
 * change. A model left on these defaults therefore drops its left message and error each time
 * signalFocusChanged runs.
 */
package com.syrino.android.app.component.edit.styles

import com.syrino.android.app.component.edit.EditComponentStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.Dimens
import com.syrino.android.data.models.Stroke
import com.syrino.android.features.theme.data.ThemeData

class EditComponentEmptyStyle : EditComponentStyle
{
    override val inputTextStyleResId: Int = 2132017832
    override val inputPadding = Dimens()
    override val inputBackgroundResId: Int = 2131231203
    // Every compute function in this style ignores themeData and returns a constant, so the theme
    // never alters these colors.
    override fun computeInputBackgroundColor(themeData: ThemeData) = MNColor.EMPTY
    override fun computeInputStroke(themeData: ThemeData) = Stroke.empty()
    override fun computeInputTextColor(themeData: ThemeData) = MNColor.EMPTY
    override val inputMinHeightResId: Int = 2131166200
    override val hasFixedFields: Boolean = false
    // With minLines at 0, this style sets no minimum line count.
    override val minLines: Int = 0
    override val floatLayoutMargins = Dimens()
    override val floatTextIsAllCaps: Boolean = false
    override val floatTextStyleResId: Int = 2132017832
    override fun computeFloatTextColor(themeData: ThemeData) = MNColor.EMPTY
    override val hintIsAllCaps: Boolean = false
    override val hintTextStyleResId: Int = 2132017832
    override fun computeHintTextColor(themeData: ThemeData)=MNColor.textTertiaryColor
    override val hintPadding = Dimens()
    override fun computeRightIconColor(themeData: ThemeData) = MNColor.EMPTY
    override val rightIconMargins = Dimens()
    override val leftMessageTextStyleResId: Int = 2132017832
    override fun computeLeftMessageTextColor(themeData: ThemeData) = MNColor.EMPTY
    override val removeLeftMessage: Boolean = true
    override val clearLeftMessageOnFocusLost: Boolean = true
    // With both flags true, signalFocusChanged clears the left message and resets hasError on
    // focus gain and on focus loss alike.
    override val clearLeftMessageOnFocusGain: Boolean = true
    override val rightMessageTextStyleResId: Int = 2132017832
    override fun computeRightMessageTextColor(themeData: ThemeData) = MNColor.EMPTY
    override val removeRightMessage: Boolean = true
    override val inputLimitTextStyleResId: Int = 2132017832
    override fun computeInputLimitTextColor(themeData: ThemeData) = MNColor.EMPTY
    override fun computeInputLimitWarningTextColor(themeData: ThemeData) = MNColor.EMPTY
}
