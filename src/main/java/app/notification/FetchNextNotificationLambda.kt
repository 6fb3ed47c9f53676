/*
 * Fetches the next notification page and returns it untyped.
 */
package app.notification

import com.syrino.android.features.notifications.NotificationManager

class FetchNextNotificationLambda {
    suspend operator fun invoke(): Any? {
        return NotificationManager.fetchNext()
    }
}
