package com.syrino.android.features.feed.compose.cards.components.activitytext

import com.syrino.android.data.constants.ContrastStyle

/**
 * Inputs for the activity label: story text that may hold the time placeholder, a timestamp
 * string, contrast style and an optional click handler.
 */
data class ActivityTextModel(
    val storyText: String,
    val actionAt: String,
    val contrastStyle: ContrastStyle = ContrastStyle.DEFAULT,
    val onActivityClick: (() -> Unit)? = null,
)
