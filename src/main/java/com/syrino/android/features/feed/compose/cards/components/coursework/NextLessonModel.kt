/*
 * Immutable data for a next-lesson entry; navigation defaults to a no-op lambda.
 */
package com.syrino.android.features.feed.compose.cards.components.coursework

data class NextLessonModel(
    val title: String,
    val imageUrl: String? = null,
    val isLocked: Boolean = false,
    val unlockDate: String? = null,
    val onNavigate: () -> Unit = {}
)
