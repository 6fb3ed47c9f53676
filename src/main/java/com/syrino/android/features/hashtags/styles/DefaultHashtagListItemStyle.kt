/*
 * Supplies the default look of a hashtag list item: fixed MNColor tokens for the icon, its
 * background, the container and the text, a fixed text style value, and a small trending badge.
 * None of the methods reads themeData, so each returns the same result whatever theme is passed.
 */
package com.syrino.android.features.hashtags.styles

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.BadgeSize
import com.syrino.android.features.theme.data.ThemeData
import com.syrino.android.models.view.BadgeModel

class DefaultHashtagListItemStyle : HashtagListItemComponentStyle {
    override fun computeHashtagIconBackgroundColor(themeData: ThemeData): MNColor = MNColor.fillSecondaryColor
    override fun computeHashtagIconColor(themeData: ThemeData): MNColor = MNColor.iconMutedColor
    override fun computeHashtagListItemContainerColor(themeData: ThemeData): MNColor = MNColor.fillColor
    override fun computeHashtagTextColor(themeData: ThemeData): MNColor = MNColor.textPrimaryColor
    override fun computeHashtagTextStyle(themeData: ThemeData): Int = 2132017875
    /**
     * Builds a new badge on each call, using the trending_uppercase string with secondary fill and
     * text colors.
     */
    override fun computeHashtagTrendingBadgeModel(themeData: ThemeData): BadgeModel {
        return BadgeModel.createSimpleBadge(
            text = MNString.fromStringRes(R.string.trending_uppercase),
            badgeColor = MNColor.fillSecondaryColor,
            textColor = MNColor.textSecondaryColor,
            size = BadgeSize.SMALL
        )
    }
}
