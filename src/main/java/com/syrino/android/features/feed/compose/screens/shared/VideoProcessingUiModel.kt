package com.syrino.android.features.feed.compose.screens.shared

/**
 * Video processing status.
 */
data class VideoProcessingUiModel(
    val assetStatus: String,
    val createdAt: String?,
    val predictedCompletionTime: String?
)
