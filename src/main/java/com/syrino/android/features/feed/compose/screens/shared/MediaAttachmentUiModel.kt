package com.syrino.android.features.feed.compose.screens.shared

/**
 * Represents an attached media item (video, link, file, etc.).
 */
data class MediaAttachmentUiModel(
    val url: String,
    val thumbnailUrl: String?,
    val type: MediaType,
    val title: String?,
    val videoProcessing: VideoProcessingUiModel? = null
) {
    /**
     * videoProcessing defaults to null for every type; nothing here ties it to VIDEO.
     */
    enum class MediaType { VIDEO, LINK, FILE, AUDIO }
}
