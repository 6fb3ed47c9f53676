/*
 * Shared base for emoji picker models: each subclass fixes a picker size, and selection defaults
 * to a no-op.
 */
package com.syrino.android.features.reactions.models

import com.syrino.android.features.reactions.constants.BaseEmojiPickerSize

abstract class BaseEmojiPickerModel {

    abstract val emojiPickerSize : BaseEmojiPickerSize

    var onEmojiSelected: (String) -> Unit = {}
}
