package app.compose.gestures

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.ui.compose.components.listitems.NotificationListItemComponent
import com.syrino.android.ui.compose.components.listitems.NotificationListItemModel

/**
 * The body of a paged list, picked by [kind]. Kind 29 (the notifications screen) lays out one row
 * per notification that NotificationManager holds.
 */
class NotificationListItems(val kind: Int) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(NotificationManager.items) { data ->
            NotificationListItemComponent(model = NotificationListItemModel.fromNotificationData(data))
        }
    }
}
