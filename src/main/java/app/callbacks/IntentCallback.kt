/*
 * Fills a shared Intent from values delivered later. taskIds 0 to 2 put a String into the calendar
 * title, description or location extra. Any other taskId treats the value as a DeepLinkResult: on
 * failure it shows the original error, and in every case it then strips the data and the MN source
 * extra from the intent.
 */
package app.callbacks

import android.content.Intent
import android.provider.CalendarContract

import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.extensions.IntentUtil
import com.syrino.android.ui.utils.DialogUtil

class IntentCallback(
    @JvmField val taskId: Int,
    @JvmField val intent: Intent,
) : (Any?) -> Unit {
    override fun invoke(callbackValue: Any?) {
        when (taskId) {
            0 -> {
                val title = callbackValue as String
                intent.putExtra(CalendarContract.Events.TITLE, title)
            }
            1 -> {
                val description = callbackValue as String
                intent.putExtra(CalendarContract.Events.DESCRIPTION, description)
            }
            2 -> {
                val location = callbackValue as String
                intent.putExtra(CalendarContract.Events.EVENT_LOCATION, location)
            }
            else -> {
                val result = callbackValue as DeepLinkResult
                if (!result.isSuccess) {
                    DialogUtil.showError(result.originalError)
                }
                // This runs whether or not the link succeeded, so a later read of this intent
                // finds no link data.
                intent.data = null
                IntentUtil.removeMNSourceExtra(intent)
            }
        }
    }
}
