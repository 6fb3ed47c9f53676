package com.syrino.android.extensions

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.compose.ui.graphics.toArgb
import kotlin.math.roundToInt

/** Stands in for a color that could not be resolved or parsed. */
@ColorInt
const val PLACEHOLDER_COLOR: Int = Color.LTGRAY

/** Marks "no color set"; see isValidColor. */
@ColorInt
const val INVALID_COLOR: Int = Int.MIN_VALUE

@ColorInt
fun PLACEHOLDER_COLOR(): Int = PLACEHOLDER_COLOR

fun Int.isValidColor(): Boolean = this != INVALID_COLOR

/** This color with its alpha multiplied by [factor] (0..1). */
@ColorInt
fun Int.adjustAlpha(factor: Float): Int {
    val alpha = (Color.alpha(this) * factor).roundToInt().coerceIn(0, 255)
    return Color.argb(alpha, Color.red(this), Color.green(this), Color.blue(this))
}

/** This color with its alpha set to [alpha] (0..1) of full opacity. */
@JvmName("adjustColorAlphaOf")
@ColorInt
fun Int.adjustColorAlpha(alpha: Float): Int = adjustColorAlpha(this, alpha)

@ColorInt
fun adjustColorAlpha(@ColorInt color: Int, alpha: Float): Int {
    val value = (255 * alpha).roundToInt().coerceIn(0, 255)
    return Color.argb(value, Color.red(color), Color.green(color), Color.blue(color))
}

/** The color [ratio] (0..1) of the way from [from] to [to], channel by channel. */
@ColorInt
fun blendColors(@ColorInt from: Int, @ColorInt to: Int, ratio: Float): Int {
    val r = ratio.coerceIn(0f, 1f)
    val inverse = 1f - r
    return Color.argb(
        (Color.alpha(from) * inverse + Color.alpha(to) * r).roundToInt(),
        (Color.red(from) * inverse + Color.red(to) * r).roundToInt(),
        (Color.green(from) * inverse + Color.green(to) * r).roundToInt(),
        (Color.blue(from) * inverse + Color.blue(to) * r).roundToInt()
    )
}

/** This color with its brightness lowered by [ratio] (0..1). */
@ColorInt
fun Int.darkenBy(ratio: Float): Int {
    val hsv = FloatArray(3)
    Color.colorToHSV(this, hsv)
    hsv[2] = (hsv[2] * (1f - ratio)).coerceIn(0f, 1f)
    return Color.HSVToColor(Color.alpha(this), hsv)
}

/** This color as drawn when its control is disabled (dimmed), or unchanged when enabled. */
@ColorInt
fun Int.toDisabledColor(isEnabled: Boolean = false): Int = if (isEnabled) this else adjustAlpha(DISABLED_ALPHA)

/** The Compose form: the same color, or faded to the disabled alpha when not enabled. */
fun androidx.compose.ui.graphics.Color.toDisabledColor(isEnabled: Boolean = false): androidx.compose.ui.graphics.Color =
    if (isEnabled) this else copy(alpha = alpha * DISABLED_ALPHA)

/** This color as a light, mostly transparent overlay. */
@ColorInt
fun Int.lightBackgroundTransparency(): Int = adjustColorAlpha(this, LIGHT_BACKGROUND_ALPHA)

fun Int.toColorStateList(): ColorStateList = ColorStateList.valueOf(this)

/** "#AARRGGBB". */
fun Int.toHexString(): String = String.format("#%08X", this)

/** Hex digits of this color: the alpha byte only with [includeAlpha], a leading "#" only with [includeHash]. */
fun Int.toHexString(includeAlpha: Boolean, includeHash: Boolean): String {
    val digits = if (includeAlpha) String.format("%08X", this) else String.format("%06X", this and 0xFFFFFF)
    return if (includeHash) "#$digits" else digits
}

fun androidx.compose.ui.graphics.Color.toHexString(): String = toArgb().toHexString()

private const val DISABLED_ALPHA = 0.38f
private const val LIGHT_BACKGROUND_ALPHA = 0.1f
