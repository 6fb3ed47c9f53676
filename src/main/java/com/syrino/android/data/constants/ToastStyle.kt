/*
 * Maps each toast style to the pair of MNColor values used to draw it: the background from
 * getBackgroundColor and the text from getTextColor. Both use exhaustive when blocks, so a new
 * constant will not compile until it has a colour in each.
 */
package com.syrino.android.data.constants

import com.syrino.android.app.models.colors.MNColor

enum class ToastStyle {
    DEBUG,
    NEUTRAL,
    SUCCESS,
    WARNING,
    ERROR,
    ;

    fun getBackgroundColor(): MNColor = when (this) {
        NEUTRAL -> MNColor.fillSecondarySelectedColor
        SUCCESS -> MNColor.fillSuccessColor
        WARNING -> MNColor.fillWarningColor
        ERROR -> MNColor.fillWarningColor
        DEBUG -> MNColor.fillInvertedColor
    }

    fun getTextColor(): MNColor = when (this) {
        NEUTRAL -> MNColor.textPrimaryColor
        SUCCESS -> MNColor.textOnSuccessColor
        WARNING -> MNColor.textOnWarningColor
        ERROR -> MNColor.textOnWarningColor
        DEBUG -> MNColor.textInvertedColor
    }
}
