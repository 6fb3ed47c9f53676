/*
 * Declares everything an edit field style must supply. Fixed parts are resource ids, Dimens and
 * flags, while every color comes from a compute function that takes the ThemeData of the screen.
 * The members fall into groups for the input, the floating label, the hint, the right icon, the
 * left and right messages and the input limit counter.
 */
package com.syrino.android.app.component.edit

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.Dimens
import com.syrino.android.data.models.Stroke
import com.syrino.android.features.theme.data.ThemeData

/**
 * How an edit field looks: text appearances, paddings and margins, and the colors it takes from
 * the theme it is shown in. EditModel holds one style for each state (default, focused, error,
 * success).
 */
interface EditComponentStyle
{
    val inputTextStyleResId: Int
    val inputPadding: Dimens
    val inputBackgroundResId: Int
    fun computeInputBackgroundColor(themeData: ThemeData): MNColor
    fun computeInputStroke(themeData: ThemeData): Stroke
    fun computeInputTextColor(themeData: ThemeData): MNColor
    val inputMinHeightResId: Int
    val hasFixedFields: Boolean
    val minLines: Int

    val floatLayoutMargins: Dimens
    val floatTextIsAllCaps: Boolean
    val floatTextStyleResId: Int
    fun computeFloatTextColor(themeData: ThemeData): MNColor

    val hintIsAllCaps: Boolean
    val hintTextStyleResId: Int
    fun computeHintTextColor(themeData: ThemeData): MNColor
    val hintPadding: Dimens

    fun computeRightIconColor(themeData: ThemeData): MNColor
    val rightIconMargins: Dimens

    val leftMessageTextStyleResId: Int
    fun computeLeftMessageTextColor(themeData: ThemeData): MNColor
    val removeLeftMessage: Boolean
    // These two flags are independent, so a style can clear the left message when focus is lost,
    // when it is gained, both or neither.
    val clearLeftMessageOnFocusLost: Boolean
    val clearLeftMessageOnFocusGain: Boolean

    val rightMessageTextStyleResId: Int
    fun computeRightMessageTextColor(themeData: ThemeData): MNColor
    val removeRightMessage: Boolean

    val inputLimitTextStyleResId: Int
    fun computeInputLimitTextColor(themeData: ThemeData): MNColor
    // The limit counter takes its color from two functions, a normal one and a warning one.
    fun computeInputLimitWarningTextColor(themeData: ThemeData): MNColor
}
