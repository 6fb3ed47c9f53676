package com.syrino.android.features.live.components.button.style

import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.constants.IconSize

/**
 * Keeps the default colors. Icon size and padding are fixed here rather than derived from the
 * button size.
 */
class LeaveLivestreamButtonStyle : DefaultLivestreamButtonStyle() {
    private val iconSize = IconSize.SIZE_16
    // Dimension resource for the spacing between icon and text
    private val iconTextPadding = MNDimen.fromDimensionRes(2131167093)

    override fun getIconSize(): IconSize {
        return iconSize
    }

    override fun getIconTextPadding(): MNDimen {
        return iconTextPadding
    }
}
