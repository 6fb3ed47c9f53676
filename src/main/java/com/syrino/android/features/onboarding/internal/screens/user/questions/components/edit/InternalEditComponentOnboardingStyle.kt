/*
 * Supplies the default look for onboarding edit fields as an EditComponentStyle: text style
 * resources, background, stroke, padding, and message and limit settings. Every compute method
 * ignores its ThemeData argument and returns a fixed MNColor or Stroke. A subclass that needs a
 * theme color must override the method, as the focused multiline style does for the stroke. Stored
 * properties are fixed when the object is constructed, while getter-backed ones are read on each
 * access.
 */
package com.syrino.android.features.onboarding.internal.screens.user.questions.components.edit

import com.syrino.android.R
import com.syrino.android.app.component.edit.EditComponentStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.Dimens
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.models.Stroke
import com.syrino.android.features.theme.data.ThemeData

/**
 * This EditComponentStyle provides the styling for a basic onboarding edit component
 */
open class InternalEditComponentOnboardingStyle : EditComponentStyle {
    /**
     * Zero here; the multiline subclass overrides this to 4 and the height below to the large
     * dimension.
     */
    override val minLines: Int
        get() = 0

    override val inputMinHeightResId: Int = R.dimen.component_min_height

    override val floatLayoutMargins: Dimens = Dimens()

    override val floatTextIsAllCaps: Boolean
        get() = false

    override fun computeFloatTextColor(themeData: ThemeData): MNColor = MNColor.textPrimaryColor

    override val floatTextStyleResId: Int = R.style.P1Bold

    override val inputTextStyleResId: Int
        get() = R.style.CaptionPrimary

    /**
     * Copied once at construction from the input style getter, so hint and input text share
     * CaptionPrimary in this class.
     */
    override val hintTextStyleResId: Int = inputTextStyleResId

    override val hintIsAllCaps: Boolean
        get() = false

    override fun computeHintTextColor(themeData: ThemeData): MNColor = MNColor.textTertiaryColor

    override val inputBackgroundResId: Int = R.drawable.field_background

    override fun computeInputBackgroundColor(themeData: ThemeData): MNColor = MNColor.surfaceColor

    override fun computeInputTextColor(themeData: ThemeData): MNColor = MNColor.textPrimaryColor

    /**
     * The focused multiline style swaps borderColor for themeData.buttonColor, keeping the same
     * thickness resource.
     */
    override fun computeInputStroke(themeData: ThemeData): Stroke =
        Stroke.create(R.dimen.stroke_thickness, MNColor.borderColor)

    override val inputPadding: Dimens = Dimens(
        MNDimen.fromDimensionRes(R.dimen.field_padding),
        MNDimen.fromDimensionRes(R.dimen.field_padding),
        MNDimen.fromDimensionRes(R.dimen.field_padding),
        MNDimen.fromDimensionRes(R.dimen.field_padding)
    )

    /**
     * Differs from inputPadding only in its first value; the multiline subclass replaces it with
     * uniform field_padding.
     */
    override val hintPadding: Dimens = Dimens(
        MNDimen.fromDimensionRes(R.dimen.field_padding_right_bottom),
        MNDimen.fromDimensionRes(R.dimen.field_padding),
        MNDimen.fromDimensionRes(R.dimen.field_padding),
        MNDimen.fromDimensionRes(R.dimen.field_padding)
    )

    override val rightIconMargins: Dimens = Dimens()

    override fun computeRightIconColor(themeData: ThemeData): MNColor = MNColor.iconColor

    override val leftMessageTextStyleResId: Int = R.style.Caption

    override fun computeLeftMessageTextColor(themeData: ThemeData): MNColor = MNColor.EMPTY

    /**
     * All three left-message flags are true, so this style asks for the left message to be removed
     * and cleared on both focus gain and focus loss.
     */
    override val removeLeftMessage: Boolean = true

    override val clearLeftMessageOnFocusLost: Boolean = true

    override val clearLeftMessageOnFocusGain: Boolean = true

    override val rightMessageTextStyleResId: Int = R.style.Caption

    override val removeRightMessage: Boolean = true

    override fun computeRightMessageTextColor(themeData: ThemeData): MNColor = MNColor.textTertiaryColor

    override val inputLimitTextStyleResId: Int = R.style.Caption

    /**
     * Normal limit text is tertiary, and the warning variant has its own color; the answer
     * composite sets the limit itself to 500.
     */
    override fun computeInputLimitTextColor(themeData: ThemeData): MNColor = MNColor.textTertiaryColor

    override fun computeInputLimitWarningTextColor(themeData: ThemeData): MNColor = MNColor.textWarningColor

    override val hasFixedFields: Boolean = true
}
