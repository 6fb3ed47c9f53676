package com.syrino.android.ui.compose.components.listitems

import app.feed.ActionDispatcher
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.NotificationData

/**
 * One row of the in-app notification list.
 *
 * @param text what the row says: the actor's name, then what they did
 * @param time when it happened, as the server sent it (ISO 8601)
 * @param isRead unread rows are marked with a dot
 * @param onClick marks the notification read and follows its link
 */
data class NotificationListItemModel(
    val id: Long,
    val text: MNString,
    val time: String,
    val isRead: Boolean,
    val onClick: () -> Unit = {}
) {
    companion object {
        fun fromNotificationData(data: NotificationData): NotificationListItemModel =
            NotificationListItemModel(
                id = data.id,
                text = MNString.fromString(listOfNotNull(data.actor?.name, data.text).filter { it.isNotBlank() }.joinToString(" ")),
                time = data.createdAt,
                isRead = data.isRead,
                // Dispatcher case 5 marks the notification read and hands its link to the deep
                // link manager.
                onClick = { ActionDispatcher(data, 5).invoke() }
            )
    }
}
