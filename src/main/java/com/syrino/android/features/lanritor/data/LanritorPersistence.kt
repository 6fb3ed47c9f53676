package com.syrino.android.features.lanritor.data

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.models.utils.SharedPrefUtil

/**
 * Stored ids of the current network's conversation with the AI host (the parent) and of the
 * thread last open in the Lanritor tab.
 */
object LanritorPersistence
{
    private const val KEY_PREFIX = "pref_lanritor_"

    private fun key(name: String) = KEY_PREFIX + Network.current().id + "_" + name

    private fun read(name: String): Long? =
        SharedPrefUtil.getLong(key(name), -1L).takeIf { it != -1L }

    val activeConversationId: Long?
        get() = read("active_conversation_id")

    fun getParentConversationId(): Long? = read("parent_conversation_id")

    fun saveActiveConversation(conversationId: Long)
    {
        SharedPrefUtil.putLong(key("active_conversation_id"), conversationId)
    }

    fun saveParentConversationId(conversationId: Long)
    {
        SharedPrefUtil.putLong(key("parent_conversation_id"), conversationId)
    }

    fun clear()
    {
        SharedPrefUtil.removeWithPrefix(KEY_PREFIX)
    }
}
