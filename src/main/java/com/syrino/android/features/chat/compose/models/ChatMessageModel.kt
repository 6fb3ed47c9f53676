/*
 * Bundles everything one chat message row needs: the header, the message body, an optional line
 * separator, optional replies and reactions bars, and flags for replies and the current user.
 */
package com.syrino.android.features.chat.compose.models

import com.syrino.android.features.chat.compose.enums.ChatLineSeparatorPosition
import com.syrino.android.features.reactions.models.ReactionsBarModel

data class ChatMessageModel(
    val headerModel: ChatHeaderModel,
    val chatMessage: ChatMessageTypeModel,
    val lineSeparatorModel: ChatLineSeparatorModel? = null,
    val lineSeparatorPosition: ChatLineSeparatorPosition = ChatLineSeparatorPosition.NONE,
    val repliesBarModel: ChatRepliesBarModel? = null,
    val reactionsBarModel: ReactionsBarModel? = null,
    val isReply: Boolean = false,
    val isCurrentUser: Boolean = false
) {
    /**
     * True only when a separator model exists and its position is not NONE. For example, a
     * separator model left at the default NONE position gives false.
     */
    val hasLineSeparator: Boolean
        get() = lineSeparatorModel != null && lineSeparatorPosition != ChatLineSeparatorPosition.NONE
}
