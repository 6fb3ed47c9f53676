/*
 * Holds the image list and a member count, which defaults to the list size, for
 * TriAvatarComponent.
 */
package com.syrino.android.ui.compose.components.avatar.tri

import androidx.compose.runtime.Stable

import com.syrino.android.ui.compose.components.image.ImageModel

@Stable
internal data class TriAvatarModel(
    val imageModels: List<ImageModel>,
    val membersCount: Int = imageModels.size,
)
