package com.syrino.android.extensions

import android.graphics.Bitmap

/**
 * Checks on bitmaps before they are drawn or uploaded.
 */
object BitmapUtil
{
    /** True for a bitmap that exists, is not recycled and has pixels. */
    @JvmStatic
    fun isSafeToUse(bitmap: Bitmap?): Boolean = bitmap != null && !bitmap.isRecycled && bitmap.width > 0 && bitmap.height > 0
}

fun Bitmap?.isSafeToUse(): Boolean = BitmapUtil.isSafeToUse(this)

@JvmName("isSafeToUseBitmap")
fun isSafeToUse(bitmap: Bitmap?): Boolean = BitmapUtil.isSafeToUse(bitmap)
