package app.context

import android.content.Context
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.utils.DialogUtil

/**
 * Share of a recurring event from its menu ([kind] 10): the member picks this instance only or
 * every instance, and the share confirmation follows for that choice.
 */
class ShareRecurringAction(
    private val context: Context,
    private val card: EventCard,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        DialogUtil.showSingleVsAllInstanceDialog(
            R.string.event_share_recurring_title,
            false,
            MNAction { DialogUtil.showShareConfirmationDialog(context, card, true) },
            MNAction { DialogUtil.showShareConfirmationDialog(context, card, false) },
        )
    }
}
