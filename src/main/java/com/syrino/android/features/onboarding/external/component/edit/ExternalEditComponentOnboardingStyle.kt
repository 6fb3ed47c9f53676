/*
 * Default onboarding text-input style: fixed resource ids for padding, background, height, text
 * styles and message flags, plus compute methods that turn ThemeData into a stroke and colours.
 * Subclasses in this package build states and variants by overriding a few members: the stroke and
 * message colour for Focused, Success and Warning, or the text styles and line count for the
 * multiline variants. Every compute method here ignores themeData and returns a fixed value, while
 * the Focused subclasses read its buttonColor.
 */
package com.syrino.android.features.onboarding.external.component.edit

import com.syrino.android.R
import com.syrino.android.app.component.edit.EditComponentStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.Dimens
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.models.Stroke
import com.syrino.android.features.theme.data.ThemeData

open class ExternalEditComponentOnboardingStyle : EditComponentStyle {

    /* Layout */
    override val inputPadding = Dimens(MNDimen.fromDimensionRes(R.dimen.gutter),
                                       MNDimen.fromDimensionRes(R.dimen.gutter),
                                       MNDimen.fromDimensionRes(R.dimen.gutter),
                                       MNDimen.fromDimensionRes(R.dimen.gutter))
    override val inputBackgroundResId = R.drawable.edit_background
    /**
     * ScreeningQuestion swaps this for a taller multiline height, and MultilineDefault keeps it.
     */
    override val inputMinHeightResId = R.dimen.screening_input_height

    override val floatLayoutMargins: Dimens = Dimens()

    /**
     * Kept as a getter because hintTextStyleResId below copies it during this constructor. A
     * subclass that overrides it with a stored value is read as 0 there, so each subclass here
     * that does so also overrides hintTextStyleResId.
     */
    override val inputTextStyleResId get() = R.style.onboarding_default_input

    override val floatTextStyleResId = R.style.onboarding_float_text

    override val floatTextIsAllCaps get() = false

    override val hintIsAllCaps get() = false

    // Resolved through the overridable getter while this class is being constructed
    override val hintTextStyleResId = inputTextStyleResId

    /**
     * Differs from inputPadding only in its first argument, screening_text_start_margin;
     * ScreeningQuestion uses gutter there instead.
     */
    override val hintPadding = Dimens(MNDimen.fromDimensionRes(R.dimen.screening_text_start_margin),
                                      MNDimen.fromDimensionRes(R.dimen.gutter),
                                      MNDimen.fromDimensionRes(R.dimen.gutter),
                                      MNDimen.fromDimensionRes(R.dimen.gutter))

    override val rightIconMargins = Dimens()

    override val leftMessageTextStyleResId = R.style.onboarding_warning_message_text

    override val rightMessageTextStyleResId = R.style.onboarding_warning_message_text

    /**
     * SettingsLight sets these left-message flags to false.
     */
    override val removeLeftMessage = true

    override val clearLeftMessageOnFocusLost = true

    override val clearLeftMessageOnFocusGain = true

    override val removeRightMessage = true

    override val inputLimitTextStyleResId = R.style.onboarding_warning_message_text

    override val hasFixedFields = true

    /**
     * Zero here; MultilineDefault raises it to 4.
     */
    override val minLines get() = 0

    /* Colors */
    override fun computeInputStroke(themeData: ThemeData) = Stroke.create(R.dimen.stroke_width_thick, MNColor.borderColor)

    override fun computeInputBackgroundColor(themeData: ThemeData) = MNColor.surfaceColor

    override fun computeInputTextColor(themeData: ThemeData) = MNColor.textPrimaryColor

    override fun computeFloatTextColor(themeData: ThemeData) = MNColor.textPrimaryColor

    override fun computeHintTextColor(themeData: ThemeData) = MNColor.textTertiaryColor

    /**
     * Success and Warning replace this with their success and caution colours.
     */
    override fun computeLeftMessageTextColor(themeData: ThemeData): MNColor = MNColor.EMPTY

    override fun computeRightMessageTextColor(themeData: ThemeData) = MNColor.textTertiaryColor

    override fun computeRightIconColor(themeData: ThemeData) = MNColor.iconColor

    override fun computeInputLimitTextColor(themeData: ThemeData) = MNColor.textTertiaryColor

    /**
     * Warning colour for the limit text, set against textTertiaryColor for its normal form.
     */
    override fun computeInputLimitWarningTextColor(themeData: ThemeData) = MNColor.textWarningColor

}
