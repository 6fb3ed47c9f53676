package com.syrino.android.ui.compose.components.mediaattachment

/**
 * Shared size of an attachment; each attachment component maps it onto its own sizes.
 */
enum class MediaAttachmentStyle
{
    Small,
    Medium,
    Large,
    FullWidth,
    FeedCard,
}
