/*
 * Base for emoji pickers: each picker supplies its model and its composable content, and may
 * override recentEmojiProvider, which is otherwise null.
 */
package com.syrino.android.features.reactions.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.emoji2.emojipicker.RecentEmojiProvider
import com.syrino.android.features.reactions.models.BaseEmojiPickerModel

abstract class BaseEmojiPicker<T : BaseEmojiPickerModel> {
    abstract val model: T

    open val recentEmojiProvider: RecentEmojiProvider?
        get() = null

    @Composable
    abstract fun EmojiPickerContent(modifier: Modifier)
}
