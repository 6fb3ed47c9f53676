/*
 * Fetches the next notification page from NotificationManager and passes the result to the
 * callback.
 */
package app.notification

import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.features.notifications.NotificationManager

class FetchNextNotificationCallback(
    private val callback: (PageLoadResult) -> Unit
) {
    suspend operator fun invoke() {
        callback(NotificationManager.fetchNext())
    }
}
