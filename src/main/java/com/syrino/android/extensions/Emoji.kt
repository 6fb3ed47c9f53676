package com.syrino.android.extensions

/** Skin tone modifiers (U+1F3FB to U+1F3FF) that follow a base emoji. */
private val SKIN_TONE_MODIFIERS = Regex("[\\x{1F3FB}-\\x{1F3FF}]")

/** This emoji without its skin tone, so every variant of one emoji maps to the same base. */
val String.baseEmoji: String
    get() = replace(SKIN_TONE_MODIFIERS, "")
