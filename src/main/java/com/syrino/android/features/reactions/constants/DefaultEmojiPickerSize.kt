package com.syrino.android.features.reactions.constants

/**
 * Sizes of the platform emoji picker, given as its number of grid columns.
 */
sealed class DefaultEmojiPickerSize(val columnCount: Int) : BaseEmojiPickerSize {
    data object Medium : DefaultEmojiPickerSize(9)
}
