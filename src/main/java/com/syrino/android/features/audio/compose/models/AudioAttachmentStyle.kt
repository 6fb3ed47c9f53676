package com.syrino.android.features.audio.compose.models

/**
 * STANDARD draws the bordered attachment with a two-line transcript; TRANSCRIPT_POPUP draws no
 * border and the whole transcript.
 */
enum class AudioAttachmentStyle {
    STANDARD,
    TRANSCRIPT_POPUP,
}
