/*
 * Maps both the JSON segment type and the API segment type to the same avatar model, so either
 * source renders the same way. Each function wraps the segment's avatar URL in a square,
 * fit-scaled image with an empty content description, puts it in an ImageModel, and sets no avatar
 * indicator.
 */
package com.syrino.android.features.badges.extensions

import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarIndicator
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.image.ImageModel

fun SegmentData.toAvatarModel(): SingleAvatarModel {
    val avatarImage = UrlImage(
        url = avatarURL,
        imageScale = ImageScale.FIT,
        aspectRatio = AspectRatio.SQUARE,
        contentDescription = MNString.EMPTY
    )

    val imageModel = ImageModel(image = avatarImage)

    return SingleAvatarModel(
        imageModel = imageModel,
        indicatorType = SingleAvatarIndicator.None
    )
}

/**
 * Uses the same image settings as the SegmentData version, so avatars from either receiver differ
 * only in their URL.
 */
fun Segment.toAvatarModel(): SingleAvatarModel {
    val avatarImage = UrlImage(
        url = avatarURL,
        imageScale = ImageScale.FIT,
        aspectRatio = AspectRatio.SQUARE,
        contentDescription = MNString.EMPTY
    )

    val imageModel = ImageModel(image = avatarImage)

    return SingleAvatarModel(
        imageModel = imageModel,
        indicatorType = SingleAvatarIndicator.None
    )
}
