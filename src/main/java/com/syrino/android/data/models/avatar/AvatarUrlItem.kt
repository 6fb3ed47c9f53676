/*
 * Describes an avatar loaded from a URL; it is valid whenever the URL holds any non-whitespace
 * character.
 */
package com.syrino.android.data.models.avatar

import com.syrino.android.data.constants.StackedAvatarBorderStyle

class AvatarUrlItem(
    val avatarUrl: String,
    override val borderStyle: StackedAvatarBorderStyle = StackedAvatarBorderStyle.NONE
) : AvatarItem {
    override fun isValid(): Boolean = avatarUrl.isNotBlank()
}
