package com.syrino.android.features.chat.compose.enums

/**
 * How chat messages are drawn: the plain chat look or the AI host's (Lanritor) look.
 */
enum class ChatRenderStyle
{
    DEFAULT,
    LANRITOR,
}
