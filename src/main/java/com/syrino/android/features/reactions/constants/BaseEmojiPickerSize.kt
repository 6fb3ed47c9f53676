package com.syrino.android.features.reactions.constants

/**
 * Size of an emoji picker; each picker kind has its own sizes.
 */
interface BaseEmojiPickerSize
