/*
 * Fixed styling for a multiline settings text field, supplied through EditComponentStyle's
 * properties and colour functions. It uses a chat text-field background, left-aligned body text, a
 * tertiary-coloured hint and float label, and a warning-styled left message.
 */
package com.syrino.android.features.ai.component.edit.style

import com.syrino.android.R
import com.syrino.android.app.component.edit.EditComponentStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.Dimens
import com.syrino.android.data.models.Stroke
import com.syrino.android.features.theme.data.ThemeData

class EditComponentSettingsMultilineStyle : EditComponentStyle
{
    override val inputBackgroundResId = R.drawable.bg_chat_text_field;
    override val inputTextStyleResId = R.style.TextAppearance_Body1_LeftAlign;
    override val inputPadding = Dimens();
    override val inputMinHeightResId = R.dimen.padding_68;

    // The field shows at least two lines, alongside the padding_68 minimum input height set above.
    override val minLines = 2;
    override val floatLayoutMargins = Dimens();
    override val floatTextStyleResId = R.style.TextAppearance_Body1_Tertiary;
    override val floatTextIsAllCaps = false;
    override val hintTextStyleResId = R.style.TextAppearance_Body1_LeftAlign;
    override val hintIsAllCaps = false;
    override val hintPadding = Dimens();
    override val rightIconMargins = Dimens();
    override val leftMessageTextStyleResId = R.style.TextAppearance_Body3_Warning;
    override val rightMessageTextStyleResId = R.style.TextAppearance_Body3_RightAlign;
    // The left message is kept and styled as a warning, while the right message is removed; the
    // left message also stays when focus is gained or lost.
    override val removeLeftMessage = false;
    override val removeRightMessage = true;
    override val clearLeftMessageOnFocusGain = false;
    override val clearLeftMessageOnFocusLost = false;
    override val inputLimitTextStyleResId = R.style.TextAppearance_Body3_RightAlign;
    override val hasFixedFields = true;

    // None of the compute functions reads themeData, so this style gives the same colours under
    // every theme. Background, right message, right icon and both input-limit colours return
    // MNColor.EMPTY.
    override fun computeInputBackgroundColor(themeData: ThemeData) = MNColor.EMPTY;

    override fun computeInputTextColor(themeData: ThemeData) = MNColor.textPrimaryColor;

    override fun computeInputStroke(themeData: ThemeData) = Stroke.empty();

    override fun computeFloatTextColor(themeData: ThemeData) = MNColor.textTertiaryColor;

    override fun computeHintTextColor(themeData: ThemeData) = MNColor.textTertiaryColor;

    override fun computeLeftMessageTextColor(themeData: ThemeData) = MNColor.textWarningColor;

    override fun computeRightMessageTextColor(themeData: ThemeData) = MNColor.EMPTY;

    override fun computeRightIconColor(themeData: ThemeData) = MNColor.EMPTY;

    override fun computeInputLimitTextColor(themeData: ThemeData) = MNColor.EMPTY;

    override fun computeInputLimitWarningTextColor(themeData: ThemeData) = MNColor.EMPTY;
}
