package com.syrino.android.features.reactions.components

/** The reactions offered before a member has picked any: thumbs up, heart, laughing, surprised, thanks. */
val defaultReactions: List<String> = listOf("\ud83d\udc4d", "\u2764\ufe0f", "\ud83d\ude02", "\ud83d\ude2e", "\ud83d\ude4f")
