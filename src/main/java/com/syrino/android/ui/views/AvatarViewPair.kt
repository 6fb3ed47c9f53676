package com.syrino.android.ui.views

import com.syrino.android.data.models.avatar.AvatarItem

/** One avatar of a [StackedAvatarView] and the image view that shows it. */
data class AvatarViewPair(
    val avatar: AvatarItem,
    val view: AsyncShapeableImageView,
)
