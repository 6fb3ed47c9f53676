/*
 * Keeps one remembered flag per emoji that opens and closes a row of variants under it. The
 * variant list is asked of EmojiService each time it is needed rather than stored. Picking a
 * variant closes the row before handing its character on; a plain tap on the emoji never touches
 * the flag.
 */
package com.syrino.android.features.reactions.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import com.syrino.android.features.reactions.data.Emoji
import com.syrino.android.features.reactions.services.EmojiService

/**
 * One emoji of the custom picker. A tap picks it; a long press shows its skin-tone variants (when
 * it has any) to pick from instead.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun EmojiItem(
    emoji: Emoji,
    onEmojiSelected: (String) -> Unit,
    textStyle: TextStyle,
    textSpacing: Dp,
    emojiService: EmojiService,
) {
    // Keyed on the emoji, so when this slot is reused for a different emoji, an open variant row
    // resets to closed.
    var showVariants by remember(emoji) { mutableStateOf(false) }
    Column {
        // A long press sets the flag from whether variants exist. For an emoji with none, it stays
        // false and nothing opens. A repeated long press on an emoji with variants leaves the row
        // open.
        Text(
            text = emoji.char,
            style = textStyle,
            modifier = Modifier
                .combinedClickable(
                    onClick = { onEmojiSelected(emoji.char) },
                    onLongClick = { showVariants = emojiService.getEmojiVariants(emoji).isNotEmpty() },
                )
                .padding(textSpacing),
        )
        if (showVariants) {
            Row {
                emojiService.getEmojiVariants(emoji).forEach { variant ->
                    Text(
                        text = variant.char,
                        style = textStyle,
                        modifier = Modifier
                            .combinedClickable(onClick = {
                                showVariants = false
                                onEmojiSelected(variant.char)
                            })
                            .padding(textSpacing),
                    )
                }
            }
        }
    }
}
