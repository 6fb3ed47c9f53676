/*
 * Helpers that wrap ChatScrollCoordinator.send in ScrollToKey intents, for jumping to the latest
 * message, showing a chosen message, or showing the unread divider row.
 */
@file:JvmName("ChatScrollCoordinatorKt")

package com.syrino.android.features.chat.data

import com.syrino.android.features.chat.compose.unreadDividerItemKey
import com.syrino.android.ui.compose.components.lazylist.ScrollAnchor

/**
 * The key is the message id itself, anchored at the bottom. The coordinator's run uses indexHint
 * only when no visible item has that key.
 */
public suspend fun ChatScrollCoordinator.jumpToLatest(messageId: Long, indexHint: Int? = null) {
    send(
        ChatScrollIntent.ScrollToKey(
            key = messageId,
            anchor = ScrollAnchor.Bottom,
            indexHint = indexHint
        )
    )
}

public suspend fun ChatScrollCoordinator.showMessage(
    messageId: Long,
    anchor: ScrollAnchor,
    indexHint: Int? = null
) {
    send(ChatScrollIntent.ScrollToKey(messageId, anchor, indexHint))
}

/** Scrolls so the unread header row for [anchorMessageId] sits at the top of the viewport. */
public suspend fun ChatScrollCoordinator.showUnreadDivider(
    anchorMessageId: Long,
    indexHint: Int? = null
) {
    // The key comes from unreadDividerItemKey applied to the message id, and the anchor is the
    // top.
    send(
        ChatScrollIntent.ScrollToKey(
            key = unreadDividerItemKey(anchorMessageId),
            anchor = ScrollAnchor.Top,
            indexHint = indexHint
        )
    )
}
