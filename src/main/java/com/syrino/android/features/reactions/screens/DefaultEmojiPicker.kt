/*
 * Builds the platform EmojiPickerView in the AndroidView factory and configures it from the model.
 * Picks go to the model's onEmojiSelected, the optional recent provider is attached, and the grid
 * column count and the optional background colour are applied.
 */
package com.syrino.android.features.reactions.screens

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import androidx.emoji2.emojipicker.EmojiPickerView
import androidx.emoji2.emojipicker.RecentEmojiProvider
import com.syrino.android.features.reactions.models.DefaultEmojiPickerModel

/**
 * The platform emoji picker view inside Compose, sized by the model's column count.
 */
class DefaultEmojiPicker(
    override val model: DefaultEmojiPickerModel,
    override val recentEmojiProvider: RecentEmojiProvider? = null,
) : BaseEmojiPicker<DefaultEmojiPickerModel>() {

    @Composable
    override fun EmojiPickerContent(modifier: Modifier) {
        // The factory lambda runs when the view is created, and there is no update block. Column
        // count and colour read there are not reapplied if the model changes afterwards.
        val picker = this
        AndroidView(
            factory = { context ->
                EmojiPickerView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    setOnEmojiPickedListener { item -> picker.model.onEmojiSelected(item.emoji) }
                    picker.recentEmojiProvider?.let { setRecentEmojiProvider(it) }
                    emojiGridColumns = picker.model.emojiPickerSize.columnCount
                    picker.model.backgroundColor?.let { setBackgroundColor(it.toArgb()) }
                }
            },
            modifier = modifier,
        )
    }
}
