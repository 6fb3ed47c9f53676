/*
 * Supplies the fixed text styles and colors for the search screen's initial-state header. Only the
 * icon color follows the passed theme, as its button color; the text styles, text colors and
 * container color are the same for any theme.
 */
package com.syrino.android.features.search.styles

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.theme.data.ThemeData

class DefaultSearchInitialStateHeaderStyle : SearchInitialStateHeaderComponentStyle {
    override fun computeHeaderMainTextStyle(themeData: ThemeData): Int = R.style.Headline2

    override fun computeDescriptionTextStyle(themeData: ThemeData): Int = R.style.BodyMedium

    override fun computeIconColor(themeData: ThemeData): MNColor = themeData.buttonColor

    override fun computeHeaderMainTextColor(themeData: ThemeData): MNColor = MNColor.textPrimaryColor

    override fun computeDescriptionTextColor(themeData: ThemeData): MNColor = MNColor.textSecondaryColor

    override fun computeHeaderContainerColor(themeData: ThemeData): MNColor = MNColor.surfaceColor

}
