package com.syrino.android.ui.compose.components.avatar.stack

import com.syrino.android.ui.compose.components.image.ImageModel

/**
 * One avatar of a stack; id tells the avatars apart (a member id or a list position).
 */
data class AvatarStackItem(
    val id: Any,
    val imageModel: ImageModel,
    val isSelected: Boolean = false,
)

/**
 * The avatars of a stack, drawn in list order, each one overlapping the one before it.
 */
data class AvatarStackModel(
    val avatarItems: List<AvatarStackItem>,
)
{
    companion object
    {
        /** The form whose callers name the avatars avatars. */
        operator fun invoke(avatars: List<AvatarStackItem>): AvatarStackModel = AvatarStackModel(avatarItems = avatars)
    }
}
