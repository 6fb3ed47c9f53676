package com.syrino.android.features.hashtags.styles

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.theme.data.ThemeData
import com.syrino.android.models.view.BadgeModel

/**
 * Colors, text style and trending badge of a hashtag list row, worked out from the space theme.
 */
interface HashtagListItemComponentStyle {
    fun computeHashtagIconBackgroundColor(themeData: ThemeData): MNColor
    fun computeHashtagIconColor(themeData: ThemeData): MNColor
    fun computeHashtagListItemContainerColor(themeData: ThemeData): MNColor
    fun computeHashtagTextColor(themeData: ThemeData): MNColor
    fun computeHashtagTextStyle(themeData: ThemeData): Int
    fun computeHashtagTrendingBadgeModel(themeData: ThemeData): BadgeModel
}
