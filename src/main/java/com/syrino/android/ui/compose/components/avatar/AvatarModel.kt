/*
 * Holds the inputs to AvatarComponent. membersCount defaults to the image count and is passed on
 * only for three or more images, and isMuted fades the whole avatar.
 */
package com.syrino.android.ui.compose.components.avatar

import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarIndicator
import com.syrino.android.ui.compose.components.image.ImageModel

data class AvatarModel(
    val imageModels: List<ImageModel>,
    val membersCount: Int = imageModels.size,
    val indicatorType: SingleAvatarIndicator = SingleAvatarIndicator.None,
    val subAvatarModel: ImageModel? = null,
    val isMuted: Boolean = false
)
