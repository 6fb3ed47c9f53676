/*
 * Describes an avatar drawn from a drawable resource with an optional tint, whose validity depends
 * only on having a nonzero resource id.
 */
package com.syrino.android.data.models.avatar

import androidx.annotation.DrawableRes
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.StackedAvatarBorderStyle

class AvatarDrawableResItem(
    @DrawableRes val avatarDrawableRes: Int,
    val tintColor: MNColor = MNColor.EMPTY,
    override val borderStyle: StackedAvatarBorderStyle = StackedAvatarBorderStyle.NONE
) : AvatarItem {
    /**
     * A resource id of 0 is treated as no drawable, so isValid returns false.
     */
    private val hasDrawableRes: Boolean = avatarDrawableRes != 0
    val hasTintColor: Boolean get() = tintColor.isNotEmpty

    override fun isValid(): Boolean = hasDrawableRes
}
