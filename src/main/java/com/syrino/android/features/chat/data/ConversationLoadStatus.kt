package com.syrino.android.features.chat.data

/**
 * Where loading a conversation's messages stands: not started, in flight, failed, loaded with no
 * messages or loaded with messages.
 */
enum class ConversationLoadStatus
{
    INITIAL,
    LOADING,
    ERROR,
    EMPTY,
    READY,
}
