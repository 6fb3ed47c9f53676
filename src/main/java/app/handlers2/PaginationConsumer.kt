/*
 * Handles a tap on a pagination link of an RSVP member list. It marks the link busy, then asks the
 * list to move one instance back (kind 0) or forward (any other kind), passing a BusyClearConsumer
 * built from the same link.
 */
package app.handlers2

import app.dispatch5.BusyClearConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.constants.PaginationDirection
import com.syrino.android.features.events.screens.RsvpMembersList
import com.syrino.android.ui.components.LinkModel
import timber.log.Timber
import java.io.Serializable

// Pages the RSVP member list backward (kind 0) or forward (any other kind).
class PaginationConsumer<T>(
    private val link: LinkModel,
    private val list: RsvpMembersList,
    private val kind: Int,
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(o: T) {
        // The cast only checks the incoming value; every later call uses the link captured at
        // construction.
        val model = o as LinkModel
        when (kind) {
            0 -> {
                Timber.d("Paginate to Previous Instance Index...")
                // Spinner style and BusyClearConsumer kind are set as a pair for each direction:
                // previous uses 0 and 2, next uses 2 and 1.
                link.setSpinnerAlignmentStyle(0)
                // The link is marked busy before navigateInstance is called, so it is already busy
                // while the list navigates.
                link.markBusy()
                list.navigateInstance(PaginationDirection.PREVIOUS, BusyClearConsumer(link, 2))
            }
            else -> {
                Timber.d("Paginate to Next Instance Index...")
                link.setSpinnerAlignmentStyle(2)
                link.markBusy()
                list.navigateInstance(PaginationDirection.NEXT, BusyClearConsumer(link, 1))
            }
        }
    }
}
