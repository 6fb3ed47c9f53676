package com.syrino.android.features.leaderboard.utils

import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.image.ImageModel

/**
 * Utility functions for leaderboard-related image handling.
 */

/**
 * Creates an ImageModel for avatar images.
 *
 * @param avatarUrl The URL of the avatar image, null or blank for placeholder
 * @return ImageModel configured as simple avatar, or a placeholder image
 */
fun createAvatarImageModel(avatarUrl: String?): ImageModel {
  // Null, empty or whitespace-only URLs get the placeholder drawable with an empty content
  // description.
  return if (avatarUrl.isNullOrBlank()) {
    ImageModel(ImageResourceId(R.drawable.empty_member, contentDescription = MNString.EMPTY))
  } else {
    ImageModel.simpleAvatarImageModel(avatarUrl)
  }
}
