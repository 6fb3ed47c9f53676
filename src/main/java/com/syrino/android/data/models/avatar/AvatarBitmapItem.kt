/*
 * Wraps a Bitmap as an avatar item with an optional stacked border style, and counts as valid only
 * when BitmapUtil.isSafeToUse accepts the bitmap.
 */
package com.syrino.android.data.models.avatar

import android.graphics.Bitmap
import com.syrino.android.data.constants.StackedAvatarBorderStyle
import com.syrino.android.extensions.BitmapUtil

@Deprecated(
    "This class is deprecated, prefer using the AvatarUrlItem or AvatarDrawableResItem classes instead, unless absolutely necessary."
)
class AvatarBitmapItem(
    val avatarBitmap: Bitmap,
    override val borderStyle: StackedAvatarBorderStyle = StackedAvatarBorderStyle.NONE
) : AvatarItem {
    override fun isValid(): Boolean = BitmapUtil.isSafeToUse(avatarBitmap)
}
