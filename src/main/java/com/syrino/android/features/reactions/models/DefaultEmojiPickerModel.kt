/*
 * Picker model with a fixed medium size and no background colour.
 */
package com.syrino.android.features.reactions.models

import androidx.compose.ui.graphics.Color
import com.syrino.android.features.reactions.constants.DefaultEmojiPickerSize

class DefaultEmojiPickerModel : BaseEmojiPickerModel() {

    override val emojiPickerSize : DefaultEmojiPickerSize = DefaultEmojiPickerSize.Medium

    /**
     * Computed on each read and always null; it holds no value and cannot be assigned.
     */
    val backgroundColor : Color?
        get() = null
}
