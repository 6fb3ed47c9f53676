package com.syrino.android.features.reactions.constants

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Sizes of the custom emoji picker: how large each emoji is drawn and the space around it.
 */
sealed class CustomEmojiPickerSize(private val emojiSize: TextUnit, private val spacing: Dp) : BaseEmojiPickerSize {
    data object Standard : CustomEmojiPickerSize(28.sp, 6.dp)

    fun emojiTextStyle() = TextStyle(fontSize = emojiSize)

    fun emojiSpacing() = spacing
}
