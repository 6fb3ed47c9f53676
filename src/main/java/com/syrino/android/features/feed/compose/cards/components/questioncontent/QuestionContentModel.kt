package com.syrino.android.features.feed.compose.cards.components.questioncontent

import com.syrino.android.app.models.colors.MNColor

/**
 * Content model for [QuestionContentComponent].
 * Contains data for displaying the question title and optional answerer avatars.
 */
data class QuestionContentModel(
    val questionText: String,
    val backgroundColor: MNColor,
    val contentColor: MNColor,
    /** Up to 5 answerer profile image URLs to show as avatars. Empty = no avatar row. */
    val answererAvatarUrls: List<String> = emptyList(),
    val onShareAnswerClick: (() -> Unit)? = null,
)
