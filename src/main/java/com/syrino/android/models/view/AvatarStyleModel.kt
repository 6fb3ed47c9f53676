/*
 * Holds mutable styling settings for an avatar: its size and shape, the theme, inner color style
 * and border used by the activity and presence indicators, and the color styles for blacklist and
 * disabled states. Every property is a var with a default, so callers change only what differs.
 */
package com.syrino.android.models.view

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.AvatarSize
import com.syrino.android.features.theme.data.ThemeData
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape
import com.syrino.android.ui.views.IndicatorView.InnerColor

class AvatarStyleModel {
    var size = AvatarSize.SIZE_40

    var activityIndicatorTheme: ThemeData? = null
    var activityIndicatorColorStyle = InnerColor.NETWORK_BUTTON

    var presenceIndicatorTheme: ThemeData? = null
    var presenceIndicatorColorStyle = InnerColor.SUCCESS
    var presenceIndicatorBorderColor = MNColor.fillColor
    var presenceIndicatorBorderWidthRes = R.dimen.px_2

    var blacklistColorStyle = InnerColor.COLOR_17

    var disabledColorStyle = InnerColor.SECONDARY

    var avatarShape = SingleAvatarShape.CIRCLE
}
