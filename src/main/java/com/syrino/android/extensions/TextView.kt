/*
 * Reads pixel text sizes from style resources and uses them as preset steps for TextViewCompat's
 * uniform autosizing. The steps are the fixed six-style set, or that set trimmed or extended to a
 * caller's maximum. Autosizing can also be switched off or queried, and text width can be measured
 * at a style's size.
 */
package com.syrino.android.extensions

import android.graphics.Paint
import android.text.TextPaint
import android.util.TypedValue
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.syrino.android.R
import com.syrino.android.contexts.MBApplication

/**
 * Computed once, when this file's code is first used, so MBApplication.getContext() must already
 * work at that point.
 */
val STYLE_1_TEXT_SIZE = getTextSizeFromStyle(R.style.Style1)
val STYLE_2_TEXT_SIZE = getTextSizeFromStyle(R.style.Style2)
val STYLE_3_TEXT_SIZE = getTextSizeFromStyle(R.style.Style3)
val STYLE_4_TEXT_SIZE = getTextSizeFromStyle(R.style.Style4)
val STYLE_5_TEXT_SIZE = getTextSizeFromStyle(R.style.Style5)
val STYLE_6_TEXT_SIZE = getTextSizeFromStyle(R.style.Style6)

private val presetAutosizeSizes = intArrayOf(
    STYLE_6_TEXT_SIZE,
    STYLE_5_TEXT_SIZE,
    STYLE_4_TEXT_SIZE,
    STYLE_3_TEXT_SIZE,
    STYLE_2_TEXT_SIZE,
    STYLE_1_TEXT_SIZE
)

fun TextView.enableAutosizing(enabled: Boolean = true) {
    if (enabled) {
        TextViewCompat.setAutoSizeTextTypeUniformWithPresetSizes(this, presetAutosizeSizes, TypedValue.COMPLEX_UNIT_PX)
    } else {
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
    }
}

fun TextView.enableAutosizingCustom(enabled: Boolean = true, maxSize: Int) {
    if (enabled) {
        var finalAutosizeSizes = presetAutosizeSizes

        val largestSize = presetAutosizeSizes.maxBy { it }
        // maxSize is in pixels, like the presets. If the largest preset is 40, a maxSize of 48
        // appends 48, a maxSize of 30 drops every preset above 30, and a maxSize of 40 keeps the
        // set as is.
        if (largestSize < maxSize) {
            finalAutosizeSizes = presetAutosizeSizes.toMutableList().apply { add(maxSize) }.toIntArray()
        } else if (largestSize > maxSize) {
            finalAutosizeSizes = presetAutosizeSizes.toList().filter { listSize -> listSize <= maxSize }.toIntArray()
        }

        TextViewCompat.setAutoSizeTextTypeUniformWithPresetSizes(this, finalAutosizeSizes, TypedValue.COMPLEX_UNIT_PX)
    } else {
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
    }
}

fun getTextSizeFromStyle(styleRes: Int): Int {
    val typedArray = MBApplication.getContext().obtainStyledAttributes(
        styleRes,
        intArrayOf(android.R.attr.textSize)
    )
    // Index 0 is the only requested attribute, and a style without textSize yields 0.
    val textSize = typedArray.getDimensionPixelSize(0, 0)
    typedArray.recycle()
    return textSize
}

fun TextView.isAutosizeEnabled(): Boolean = TextViewCompat.getAutoSizeTextType(this) != TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE

/**
 * use this function to measure text at run time
 * @param text: text to be measured
 * @param textStyleRes : pass resource from R.style
 */
fun measureTextForStyle(
    text: String,
    textStyleRes: Int,
): Float {
    // Only the size comes from the style; typeface stays at the Paint default.
    val paint = TextPaint(Paint())
    //set text size
    paint.textSize = getTextSizeFromStyle(textStyleRes).toFloat()
    //get width of the text and return back
    return paint.measureText(text)
}
