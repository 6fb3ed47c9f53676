package com.syrino.android.ui.compose.components.listitems

import app.feed.ActionDispatcher
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.NotificationData

/**
 * One row of the in-app notification list.
 *
 * @param text what the row says; NotificationData carries only its link, so that is shown
 * @param isRead unread rows are marked with a dot
 * @param onClick marks the notification read and follows its link
 */
data class NotificationListItemModel(
    val id: Long,
    val text: MNString,
    val isRead: Boolean,
    val onClick: () -> Unit = {}
) {
    companion object {
        fun fromNotificationData(data: NotificationData): NotificationListItemModel =
            NotificationListItemModel(
                id = data.id,
                text = MNString.fromString(data.link),
                isRead = data.isRead,
                // Dispatcher case 5 marks the notification read and hands its link to the deep
                // link manager.
                onClick = { ActionDispatcher(data, 5).invoke() }
            )
    }
}
