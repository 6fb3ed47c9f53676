/*
 * Immutable text and style settings for a line separator in the chat list.
 */
package com.syrino.android.features.chat.compose.models

import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.models.strings.MNString

/**
 * A null colour means no override; text is start-aligned by default and has no trailing text.
 */
data class ChatLineSeparatorModel(
    val text: MNString,
    val textColorOverride: Color? = null,
    val lineColorOverride: Color? = null,
    val textAlignment: Alignment.Horizontal = Alignment.Start,
    val trailingText: MNString? = null
)
