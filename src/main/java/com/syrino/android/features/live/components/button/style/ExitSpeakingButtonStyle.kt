package com.syrino.android.features.live.components.button.style

import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.constants.IconSize

/**
 * Uses a fixed icon size and padding, so they no longer follow getButtonSize().
 */
class ExitSpeakingButtonStyle : ExitLivestreamButtonStyle() {
    // Dimension resource for the spacing between icon and text
    private val iconTextPadding = MNDimen.fromDimensionRes(2131166211)
    private val iconSize = IconSize.SIZE_16

    override fun getIconSize(): IconSize {
        return iconSize
    }

    override fun getIconTextPadding(): MNDimen {
        return iconTextPadding
    }
}
