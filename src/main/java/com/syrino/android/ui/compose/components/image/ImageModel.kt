/*
 * Wraps an image source with a flag for drawing a play icon, and builds avatar models from either
 * a remote URL or an in-memory bitmap, both scaled to fit in a square with an empty content
 * description.
 */
package com.syrino.android.ui.compose.components.image

import android.graphics.Bitmap

import com.syrino.android.R
import com.syrino.android.app.models.images.BitmapImage
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.ImageSource
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale

/**
 * showPlayIcon defaults to false, and neither avatar factory sets it, so avatar models never
 * request the icon.
 */
data class ImageModel(
    val image: ImageSource,
    val showPlayIcon: Boolean = false
) {
    companion object {
        /**
         * URL variant: the only one with a placeholder drawable, the person placeholder, whose own
         * content description is also empty.
         */
        fun simpleAvatarImageModel(imageUrl: String): ImageModel =
            ImageModel(
                image = UrlImage(
                    url = imageUrl,
                    imageScale = ImageScale.FIT,
                    imageAspectRatio = AspectRatio.SQUARE,
                    placeholder = ImageResourceId(
                        R.drawable.ic_person_placeholder,
                        contentDescription = MNString.EMPTY
                    ),
                    contentDescription = MNString.EMPTY
                )
            )

        /**
         * Bitmap variant: same fit scale and square ratio, but it sets no placeholder.
         */
        fun simpleAvatarImageModel(bitmap: Bitmap): ImageModel =
            ImageModel(
                image = BitmapImage(
                    imageBitmap = bitmap,
                    imageScale = ImageScale.FIT,
                    imageAspectRatio = AspectRatio.SQUARE,
                    contentDescription = MNString.EMPTY
                )
            )
    }
}
