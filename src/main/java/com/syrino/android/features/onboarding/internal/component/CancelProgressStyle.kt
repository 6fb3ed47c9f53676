/*
 * Maps theme data to colors: the action takes the theme's buttonColor, while the label always uses
 * textTertiaryColor and ignores the theme.
 */
package com.syrino.android.features.onboarding.internal.component

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.theme.data.ThemeData

class CancelProgressStyle() {
    fun computeActionColor(themeData: ThemeData): MNColor = themeData.buttonColor

    fun computeLabelTextColor(themeData: ThemeData): MNColor = MNColor.textTertiaryColor
}
