/*
 * Pairs the two image models that the overlapping bi-avatar draws.
 */
package com.syrino.android.ui.compose.components.avatar.bi

import com.syrino.android.ui.compose.components.image.ImageModel

data class BiAvatarModel(
    val firstImageModel: ImageModel,
    val secondImageModel: ImageModel,
)
