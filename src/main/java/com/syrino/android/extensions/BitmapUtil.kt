package com.syrino.android.extensions

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface

/**
 * Checks on bitmaps before they are drawn or uploaded.
 */
object BitmapUtil {
    /** True for a bitmap that exists, is not recycled and has pixels. */
    @JvmStatic
    fun isSafeToUse(bitmap: Bitmap?): Boolean = bitmap != null && !bitmap.isRecycled && bitmap.width > 0 && bitmap.height > 0
}

fun Bitmap?.isSafeToUse(): Boolean = BitmapUtil.isSafeToUse(this)

@JvmName("isSafeToUseBitmap")
fun isSafeToUse(bitmap: Bitmap?): Boolean = BitmapUtil.isSafeToUse(bitmap)

/**
 * This bitmap turned (and mirrored) upright for an EXIF orientation value; the same bitmap for
 * normal or unknown orientations.
 */
fun Bitmap.rotate(orientation: Int): Bitmap {
    val matrix = Matrix()
    when (orientation) {
        ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
        ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
        ExifInterface.ORIENTATION_FLIP_VERTICAL -> { matrix.setRotate(180f); matrix.postScale(-1f, 1f) }
        ExifInterface.ORIENTATION_TRANSPOSE -> { matrix.setRotate(90f); matrix.postScale(-1f, 1f) }
        ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
        ExifInterface.ORIENTATION_TRANSVERSE -> { matrix.setRotate(-90f); matrix.postScale(-1f, 1f) }
        ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(-90f)
        else -> return this
    }
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

/** This bitmap shrunk to fit within maxWidth x maxHeight, keeping its aspect ratio. */
fun Bitmap.scale(maxWidth: Int, maxHeight: Int): Bitmap {
    if (width <= maxWidth && height <= maxHeight) return this
    val ratio = minOf(maxWidth.toFloat() / width, maxHeight.toFloat() / height)
    return Bitmap.createScaledBitmap(this, (width * ratio).toInt().coerceAtLeast(1), (height * ratio).toInt().coerceAtLeast(1), true)
}
