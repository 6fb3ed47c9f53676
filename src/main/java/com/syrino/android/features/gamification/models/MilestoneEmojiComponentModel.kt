package com.syrino.android.features.gamification.models

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.syrino.android.app.theme.MNTextStyle

/**
 * A streak milestone emoji in the given text style. With both a size and a background colour it
 * sits on a circle of that size.
 */
data class MilestoneEmojiComponentModel(
    val emoji: String,
    val style: MNTextStyle,
    val size: Dp? = null,
    val backgroundColor: Color? = null,
) {
    val backgroundSize: Dp?
        get() = size
}
