/*
 * Shared 16 dp horizontal and vertical padding values for feed cards.
 */
package com.syrino.android.features.feed.compose.cards.base

import androidx.compose.ui.unit.dp

object FeedCardDefaults {
    val horizontalPadding = 16.dp
    val verticalPadding = 16.dp
}
