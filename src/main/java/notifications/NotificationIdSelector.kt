/*
 * Returns a NotificationData's id when type is 0, otherwise Unit.
 */
package notifications

import com.syrino.android.data.json.NotificationData

class NotificationIdSelector(val type: Int) : (Any?) -> Any? {

    override fun invoke(notification: Any?): Any? = when (type) {
        0 -> (notification as NotificationData).id
        else -> Unit
    }

}
