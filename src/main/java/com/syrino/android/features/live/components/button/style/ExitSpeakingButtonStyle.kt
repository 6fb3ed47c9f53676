package com.syrino.android.features.live.components.button.style

import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.constants.IconSize

/**
 * Uses a fixed icon size and padding, so they no longer follow buttonSize.
 */
class ExitSpeakingButtonStyle : ExitLivestreamButtonStyle() {
    // Dimension resource for the spacing between icon and text
    private val iconTextPaddingValue = MNDimen.fromDimensionRes(2131166211)
    private val iconSizeValue = IconSize.SIZE_16

    override val iconSize: IconSize get() {
        return iconSizeValue
    }

    override val iconTextPadding: MNDimen get() {
        return iconTextPaddingValue
    }
}
