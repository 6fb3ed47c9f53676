package com.syrino.android.features.search.styles

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.theme.data.ThemeData

/**
 * Text styles (style resource ids) and colors of the search screen's initial-state header, each
 * computed from the network theme.
 */
interface SearchInitialStateHeaderComponentStyle {
    fun computeHeaderMainTextStyle(themeData: ThemeData): Int
    fun computeDescriptionTextStyle(themeData: ThemeData): Int
    fun computeIconColor(themeData: ThemeData): MNColor
    fun computeHeaderMainTextColor(themeData: ThemeData): MNColor
    fun computeDescriptionTextColor(themeData: ThemeData): MNColor
    fun computeHeaderContainerColor(themeData: ThemeData): MNColor
}
