/*
 * Wraps an in-memory bitmap as an ImageSource. Each property takes whichever of its two parameter
 * names was passed. A bitmap must come under one of its names, or construction throws.
 */
package com.syrino.android.app.models.images

import android.graphics.Bitmap
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale

/**
 * An image already in memory.
 */
class BitmapImage(
    bitmap: Bitmap? = null,
    imageScale: ImageScale = ImageScale.FIT,
    aspectRatio: AspectRatio? = null,
    override val contentDescription: MNString = MNString.EMPTY,
    imageBitmap: Bitmap? = null,
    imageAspectRatio: AspectRatio? = null,
) : ImageSource
{
    // Callers name the bitmap and the ratio either way.
    val bitmap: Bitmap = bitmap ?: imageBitmap!!
    // Falls back to SQUARE when neither ratio name is passed; for example, BitmapImage(bmp) gets a
    // square ratio.
    val aspectRatio: AspectRatio = aspectRatio ?: imageAspectRatio ?: AspectRatio.SQUARE
    val scaleType: ImageScale = imageScale

    override fun equals(other: Any?): Boolean =
        other is BitmapImage && other.bitmap == bitmap && other.scaleType == scaleType &&
            other.aspectRatio == aspectRatio && other.contentDescription == contentDescription

    // Hashes the same four fields that equals compares, so equal images hash alike.
    override fun hashCode(): Int = listOf(bitmap, scaleType, aspectRatio, contentDescription).hashCode()
}
