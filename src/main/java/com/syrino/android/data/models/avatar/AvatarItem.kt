package com.syrino.android.data.models.avatar

import com.syrino.android.data.constants.StackedAvatarBorderStyle

/**
 * One avatar of a stack (a URL, a drawable or a bitmap) and the border drawn around it.
 */
interface AvatarItem {
    val borderStyle: StackedAvatarBorderStyle

    fun isValid(): Boolean
}
