package com.syrino.android.features.chat.compose.enums

/**
 * Where a chat message's separator line goes relative to the message.
 */
enum class ChatLineSeparatorPosition
{
    NONE,
    TOP_INSIDE,
    BOTTOM_INSIDE,
    BOTTOM_OUTSIDE,
}
