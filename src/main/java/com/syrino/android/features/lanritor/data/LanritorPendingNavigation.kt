package com.syrino.android.features.lanritor.data

/**
 * A conversation the Lanritor tab should open when it next shows; reading it clears it.
 */
object LanritorPendingNavigation
{
    private var pendingConversationId: Long? = null

    fun set(conversationId: Long)
    {
        pendingConversationId = conversationId
    }

    fun consume(): Long?
    {
        val id = pendingConversationId
        pendingConversationId = null
        return id
    }
}
