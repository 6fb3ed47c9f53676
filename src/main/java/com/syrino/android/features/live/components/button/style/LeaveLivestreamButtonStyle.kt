/*
 * Keeps every color and text setting of the default livestream style but fixes the icon at SIZE_16
 * and the padding at a set dimension resource, so neither follows buttonSize.
 */
package com.syrino.android.features.live.components.button.style

import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.constants.IconSize

class LeaveLivestreamButtonStyle : DefaultLivestreamButtonStyle() {
    private val iconSizeValue = IconSize.SIZE_16
    // Dimension resource for the spacing between icon and text
    private val iconTextPaddingValue = MNDimen.fromDimensionRes(2131167093)

    override val iconSize: IconSize get() {
        return iconSizeValue
    }

    override val iconTextPadding: MNDimen get() {
        return iconTextPaddingValue
    }
}
