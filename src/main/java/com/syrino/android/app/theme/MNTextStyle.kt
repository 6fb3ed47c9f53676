package com.syrino.android.app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.syrino.android.data.constants.FontWeights

/**
 * isAllCaps is a separate flag and is not applied inside style.
 */
data class MNTextStyle(
    val style: TextStyle,
    val isAllCaps: Boolean = false,
) {

    /**
     * Colour stays unspecified so the text can inherit one unless copyWithColor sets it.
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

    /**
     * Each copy keeps isAllCaps and the other style fields, changing only one attribute.
     */
    fun copyWithAlignment(alignment: TextAlign): MNTextStyle =
        copy(style = style.copy(textAlign = alignment))

    fun copyWithColor(color: Color): MNTextStyle =
        copy(style = style.copy(color = color))

    fun copyWithWeight(fontWeight: FontWeights): MNTextStyle =
        copy(style = style.copy(fontWeight = fontWeight.fontWeight))
}
