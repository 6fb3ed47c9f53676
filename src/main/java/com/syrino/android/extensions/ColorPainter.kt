/*
 * Extension functions that tint views, drawables and image views. The resource-id and MNColor
 * overloads turn their argument into an Int color, through ContextCompat.getColor or MNColor.get.
 * They then pass it to paintColor or paintStrokeColor, which branch on the concrete Drawable type.
 * A null receiver is skipped through safe calls. Drawable types with no branch are only logged at
 * verbose level. The ImageView helpers work differently: they set or clear a color filter on the
 * whole view and leave its drawable unchanged.
 */
@file:JvmName("ColorPainter")

package com.syrino.android.extensions

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RotateDrawable
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.google.android.material.shape.MaterialShapeDrawable
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.Stroke

import timber.log.Timber

fun View?.paintBackground(colorId: Int) {
    this?.run { background.paint(context, colorId) }
}

fun View?.paintBackground(color: MNColor)
        = this?.paintBackgroundColor(color.get(this))

fun View?.paintBackgroundColor(color: Int)
        = this?.background.paintColor(color)

fun View?.paintBackgroundStroke(widthDimenId: Int, colorId: Int) {
    this?.run { background.paintStroke(context, widthDimenId, colorId) }
}

fun View?.paintBackgroundStroke(widthDimenId: Int, color: MNColor) {
    this?.run { background.paintStrokeColor(context, resolveDimen(widthDimenId), color) }
}

fun View?.paintBackgroundStroke(stroke: Stroke) {
    this?.run { background.paintStroke(context, stroke) }
}

fun Drawable?.paint(context: Context, colorId: Int)
        = paintColor(ContextCompat.getColor(context, colorId))

fun Drawable?.paintColor(context: Context, color: MNColor)
        = paintColor(color.get(context))

/**
 * Each branch calls mutate() first, so the new color stays on this drawable and does not reach
 * other drawables that share its constant state. RotateDrawable has no color of its own, so the
 * call recurses into the drawable it wraps. A null receiver matches no branch and is only logged.
 */
fun Drawable?.paintColor(color: Int) {
    when (this) {
        is GradientDrawable -> (mutate() as GradientDrawable).setColor(color)

        is BitmapDrawable -> {
            // SRC_IN keeps the bitmap's alpha and replaces its colors, so the bitmap's shape is
            // kept but filled with one solid color.
            val colorFilter = BlendModeColorFilter(color, BlendMode.SRC_IN)
            mutate().colorFilter = colorFilter
        }

        is ColorDrawable -> (mutate() as ColorDrawable).setColor(color)
        is RotateDrawable -> (mutate() as RotateDrawable).drawable.paintColor(color)
        is MaterialShapeDrawable -> (mutate() as MaterialShapeDrawable)
            .setFillColor(color.toColorStateList())
        else -> Timber.v("Tried to paint unsupported drawable type: ${this.simpleName()},color: ${color.toHexString()}")
    }
}

fun Drawable?.paintStroke(context: Context, widthDimenId: Int, colorId: Int)
        = paintStrokeColor(context.resolveDimen(widthDimenId), ContextCompat.getColor(context, colorId))

/**
 * A null stroke skips the whole call, and the drawable is left unchanged.
 */
fun Drawable?.paintStroke(context: Context, stroke: Stroke?)
        = stroke?.run { paintStrokeColor(context.resolveDimen(strokeWidthRes), strokeColor.get(context)) }

fun Drawable?.paintStrokeColor(context: Context, width: Int, color: MNColor)
        = paintStrokeColor(width, color.get(context))

/**
 * Only GradientDrawable and MaterialShapeDrawable take a stroke; width is a pixel count, and
 * MaterialShapeDrawable gets it as a Float.
 */
fun Drawable?.paintStrokeColor(width: Int, color: Int) = when (this) {
    is GradientDrawable -> (mutate() as GradientDrawable).setStroke(width, color)
    is MaterialShapeDrawable -> (mutate() as MaterialShapeDrawable)
        .setStroke(width.toFloat(), color.toColorStateList())
    else -> Timber.v("Tried to paint unsupported stroke drawable type: ${this.simpleName()},color: ${color.toHexString()}")
}

fun ImageView?.paint(colorId: Int)
        = this?.paintColor(ContextCompat.getColor(this.context, colorId))

fun ImageView?.paintColor(color: Int)
        = this?.setColorFilter(color, PorterDuff.Mode.SRC_IN)

fun ImageView?.paintColor(color: MNColor)
        = this?.setColorFilter(color.get(this), PorterDuff.Mode.SRC_IN)

fun ImageView?.removePaint() = this?.clearColorFilter()

/**
 * Null entries are skipped; each other view loses whatever color filter it had, including a
 * saturation filter.
 */
fun clearColorFilters(vararg images: ImageView?)
        = images.forEach { it?.colorFilter = null }

fun ImageView?.paintDrawable(colorId: Int) {
    this?.run { drawable.paint(context, colorId) }
}

fun ImageView?.paintDrawable(color: MNColor) {
    this?.run { drawable.paintColor(color.get(this)) }
}

fun ImageView?.paintDrawableStroke(widthDimenId: Int, color: MNColor) {
    this?.run { drawable.paintStrokeColor(resolveDimen(widthDimenId), color.get(this)) }
}

fun setSaturations(saturation: Float, vararg images: ImageView?)
        = images.forEach { it?.setSaturation(saturation) }

fun ImageView?.setSaturation(saturation: Float) {
    // Returning the Timber.v call logs the message and then leaves the function with Unit.
    this ?: return Timber.v("Attempted to set saturation of $saturation on null ImageView object")
    // The saturation filter replaces any tint set earlier by paintColor, since a view holds one
    // color filter; 0 gives grayscale and 1 leaves colors as they are.
    val matrix = ColorMatrix()
    matrix.setSaturation(saturation)
    colorFilter = ColorMatrixColorFilter(matrix)
}
