/*
 * Gives the search bar its fallback colours, one fixed MNColor for each part, and ignores the
 * theme data passed in. SearchBarModel uses this style until another is assigned.
 */
package com.syrino.android.app.component.searchbar.style

import com.syrino.android.app.component.searchbar.SearchBarComponentStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.theme.data.ThemeData

class DefaultSearchBarStyle
    : SearchBarComponentStyle {

    override fun computeBackgroundColor(themeData: ThemeData): MNColor {
        return MNColor.surfaceColor
    }

    override fun computeSearchIconColor(themeData: ThemeData): MNColor {
        return MNColor.iconColor
    }

    override fun computeHintTextColor(themeData: ThemeData): MNColor {
        return MNColor.textSecondaryColor
    }

    override fun computeTextColor(themeData: ThemeData): MNColor {
        return MNColor.textPrimaryColor
    }

    // Used as the tint of the inner search container, separate from the outer background.
    override fun computeTextFieldBackgroundColor(themeData: ThemeData): MNColor {
        return MNColor.fillSecondaryColor
    }
}
