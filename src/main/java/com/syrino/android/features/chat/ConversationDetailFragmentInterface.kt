package com.syrino.android.features.chat

/**
 * A screen that shows one conversation and can be refreshed from outside.
 */
interface ConversationDetailFragmentInterface
{
    val conversationId: Long

    fun externalRefresh()
}
