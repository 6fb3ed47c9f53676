/*
 * Light settings input style that implements EditComponentStyle directly, so it inherits nothing
 * from the onboarding base and sets every value itself. It uses empty padding, the
 * search_input_background drawable, no stroke, and MNColor.EMPTY for the background and most
 * secondary colours, leaving left-message text in the warning colour. Every compute method returns
 * a fixed value whatever themeData holds.
 */
package com.syrino.android.features.onboarding.external.component.edit

import com.syrino.android.R
import com.syrino.android.app.component.edit.EditComponentStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.Dimens
import com.syrino.android.data.models.Stroke
import com.syrino.android.features.theme.data.ThemeData

class ExternalEditComponentSettingsLightStyle : EditComponentStyle {

    /* Layout */
    override val inputPadding = Dimens()

    override val inputBackgroundResId = R.drawable.search_input_background

    override val inputMinHeightResId = R.dimen.settings_input_height

    override val floatLayoutMargins: Dimens = Dimens()

    override val inputTextStyleResId get() = R.style.onboarding_input

    override val floatTextStyleResId = R.style.MN_Edit_FloatLabel

    override val floatTextIsAllCaps get() = false

    override val hintIsAllCaps get() = false

    /**
     * A direct constant, so it does not depend on construction order the way the onboarding base's
     * copy does.
     */
    override val hintTextStyleResId = R.style.onboarding_input

    override val hintPadding = Dimens()

    override val rightIconMargins = Dimens()

    override val leftMessageTextStyleResId = R.style.onboarding_warning_align_right_text

    override val rightMessageTextStyleResId = R.style.onboarding_warning_message_text

    /**
     * All three left-message flags are false here, where the onboarding base sets them true.
     */
    override val removeLeftMessage get() = false

    override val clearLeftMessageOnFocusLost get() = false

    override val clearLeftMessageOnFocusGain get() = false

    override val removeRightMessage = true

    override val inputLimitTextStyleResId = R.style.onboarding_warning_message_text

    override val hasFixedFields = true

    override val minLines get() = 0

    /* Colors */
    override fun computeInputStroke(themeData: ThemeData) = Stroke.empty()

    override fun computeInputBackgroundColor(themeData: ThemeData) = MNColor.EMPTY

    override fun computeInputTextColor(themeData: ThemeData) = MNColor.textPrimaryColor

    override fun computeFloatTextColor(themeData: ThemeData) = MNColor.textTertiaryColor

    override fun computeHintTextColor(themeData: ThemeData) = MNColor.textTertiaryColor

    /**
     * The only message colour that is set; the right message, icon and limit colours are
     * MNColor.EMPTY.
     */
    override fun computeLeftMessageTextColor(themeData: ThemeData) = MNColor.textWarningColor

    override fun computeRightMessageTextColor(themeData: ThemeData): MNColor = MNColor.EMPTY

    override fun computeRightIconColor(themeData: ThemeData): MNColor = MNColor.EMPTY

    override fun computeInputLimitTextColor(themeData: ThemeData) = MNColor.EMPTY

    override fun computeInputLimitWarningTextColor(themeData: ThemeData) = MNColor.EMPTY

}
