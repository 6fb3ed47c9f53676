package com.syrino.android.features.feed.compose.cards.components.eldenex

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Content color inside a themed (EldeNex) card; card content reads it for text and icons.
 * Unspecified outside such a card, so the content keeps its own colors.
 */
val LocalEldeNexColor = compositionLocalOf { Color.Unspecified }

/**
 * Background color of the themed card around the content, for inner surfaces that must match it.
 */
val LocalThemedBackgroundColor = compositionLocalOf { Color.Unspecified }
