/*
 * Wraps a Compose TextStyle together with an all-caps flag. Styles are built from weight, size,
 * line height and optional letter spacing. The secondary constructor takes the font family from
 * getFontFamily() and leaves color unspecified. The copy helpers each replace a single TextStyle
 * field and keep isAllCaps unchanged.
 */
package com.syrino.android.app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.syrino.android.data.constants.FontWeights

data class MNTextStyle(
    val style: TextStyle,
    val isAllCaps: Boolean = false,
) {

    /**
     * Color.Unspecified leaves the text color unset until copyWithColor supplies one. isAllCaps
     * stays false for styles built this way.
     */
    constructor(
        fontWeight: FontWeight,
        fontSize: TextUnit,
        lineHeight: TextUnit,
        letterSpacing: TextUnit = 0.sp,
    ) : this(
        style = TextStyle(
            color = Color.Unspecified,
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontFamily = getFontFamily(),
            letterSpacing = letterSpacing,
            lineHeight = lineHeight,
        )
    )

    fun copyWithAlignment(alignment: TextAlign): MNTextStyle =
        copy(style = style.copy(textAlign = alignment))

    fun copyWithColor(color: Color): MNTextStyle =
        copy(style = style.copy(color = color))

    /**
     * Takes the app's FontWeights type and unwraps its fontWeight property into the TextStyle.
     */
    fun copyWithWeight(fontWeight: FontWeights): MNTextStyle =
        copy(style = style.copy(fontWeight = fontWeight.fontWeight))

    /**
     * These getters build a new instance on every access instead of keeping a shared one.
     */
    companion object
    {
        /** Extra-small bold caption (the month and day of small and big date tiles). */
        val XSmallX: MNTextStyle
            get() = MNTextStyle(fontWeight = FontWeight.Bold, fontSize = 11.sp, lineHeight = 13.sp)

        /** Double-extra-small bold caption (the month and day of default date tiles). */
        val XXSmallX: MNTextStyle
            get() = MNTextStyle(fontWeight = FontWeight.Bold, fontSize = 10.sp, lineHeight = 12.sp)
    }
}
