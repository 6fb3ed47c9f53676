package com.syrino.android.features.ai.constants

/**
 * The member's reaction to an AI answer, sent to the server as its Int value.
 */
enum class AiSentiment(val value: Int) {
    POSITIVE(1),
}
