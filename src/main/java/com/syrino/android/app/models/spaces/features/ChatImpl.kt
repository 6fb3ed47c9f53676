/*
 * Exposes a space's chat settings by searching its navigation tabs for a CHAT tab; every property
 * except id repeats that search on each read, so each follows the data passed to updateData.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.models.spaces.features.api.Chat
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.flexspaces.data.FeatureTabData
import com.syrino.android.features.flexspaces.data.SolmeBexData
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature

/**
 * Chat feature implementation for SolmeBexData-based spaces.
 * Reads chat configuration from SolmeBexData's OwnableSpaceFeature.CHAT tab.
 */
class ChatImpl(
    private var data: SolmeBexData
) : Chat<SolmeBexData> {

    override val parentId: Long
        get() = data.id

    /**
     * Evaluated once at construction, so a later updateData leaves this id unchanged; it is -1
     * when no chat tab exists.
     */
    override val id: Chat.ChatId = Chat.ChatId(findChatTab()?.id ?: -1L)

    /**
     * Falls back to the chat_title string resource when the space has no chat tab.
     */
    override val name: MNString
        get() = findChatTab()
            ?.displayName
            ?.toMNString()
            ?: MNString.fromStringRes(R.string.chat_title)

    /**
     * -1 when the space has no chat tab.
     */
    override val position: Int
        get() = findChatTab()?.position ?: -1

    override val isEnabled: Boolean
        get() = findChatTab() != null

    override fun updateData(data: SolmeBexData) {
        this.data = data
    }

    /**
     * Returns the first matching tab, so any later CHAT tabs are ignored.
     */
    fun findChatTab(): FeatureTabData? =
        data.navigationTabs.find { it.feature == OwnableSpaceFeature.CHAT }
}
