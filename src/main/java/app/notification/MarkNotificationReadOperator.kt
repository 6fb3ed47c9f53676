/*
 * Maps a notification to a copy with isRead set to true, as a UnaryOperator.
 */
package app.notification

import com.syrino.android.data.json.NotificationData
import java.util.function.UnaryOperator

class MarkNotificationReadOperator : UnaryOperator<NotificationData> {
    override fun apply(data: NotificationData): NotificationData {
        return data.copy(isRead = true)
    }
}
