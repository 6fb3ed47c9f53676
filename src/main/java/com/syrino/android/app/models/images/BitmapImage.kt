package com.syrino.android.app.models.images

import android.graphics.Bitmap
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale

/**
 * An image already in memory.
 */
class BitmapImage(
    val bitmap: Bitmap,
    imageScale: ImageScale = ImageScale.FIT,
    val aspectRatio: AspectRatio = AspectRatio.SQUARE,
    override val contentDescription: MNString = MNString.EMPTY,
) : ImageSource
{
    val scaleType: ImageScale = imageScale

    override fun equals(other: Any?): Boolean =
        other is BitmapImage && other.bitmap == bitmap && other.scaleType == scaleType &&
            other.aspectRatio == aspectRatio && other.contentDescription == contentDescription

    override fun hashCode(): Int = listOf(bitmap, scaleType, aspectRatio, contentDescription).hashCode()
}
