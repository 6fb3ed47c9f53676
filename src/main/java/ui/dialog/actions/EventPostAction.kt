/*
 * Dispatches one choice from an event or post menu by its integer code, opening the matching
 * popup, web editor, settings screen or toast. Codes 1 to 7 cast the card to EventCard, so they
 * need an event card. Codes 0 and 8 and any unknown code work with a plain PostCard, and an
 * unknown code falls back to refreshing the card in the feed. Java serialization of this action
 * also requires the card's runtime class to be serializable.
 */
package ui.dialog.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.events.screens.EventDeletePopup
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.compose.SmallDialog
import java.io.Serializable
import timber.log.Timber

class EventPostAction(
    val card: PostCard,
    val action: Int
): MNAction, Serializable {

    override fun runThrows() {
        when (action) {
            // Opens a second small dialog whose content is built with variant 1.
            0 -> SmallDialog { DeletePostMoreOptionsContent(card, 1).invoke(this) }.show()
            1 -> {
                Timber.d("[EVENT] Send Message (SINGLE) Selected (${ (card as EventCard).event.instanceIndex })")
                // Same popup as code 2 but with the extra true argument, matching the
                // single-instance log line.
                EventMessageAllPopup.create(card as EventCard, true).show()
            }
            2 -> {
                Timber.d("[EVENT] Send Message (ALL INSTANCES) Selected")
                EventMessageAllPopup.create(card as EventCard).show()
            }
            3 -> {
                Timber.d("Delete All Events Selected")
                EventDeletePopup.create(card as EventCard).show()
            }
            4 -> {
                WebUiNavigator.inNetwork()
                    .editEventInstance(card as EventCard)
                    .show()
            }
            5 -> {
                WebUiNavigator.inNetwork()
                    .editEvent(card as EventCard)
                    .show()
            }
            6 -> {
                with((card as EventCard).event) {
                    Timber.d("[EVENT] Settings (SINGLE) Selected ($instanceIndex)")
                    // A recurring event gets per-instance settings; otherwise it opens the
                    // event-wide settings that code 7 always opens.
                    if (isRecurring) {
                        WebUiNavigator.inNetwork()
                            .eventInstanceSettings(this)
                            .show()
                    } else {
                        WebUiNavigator.inNetwork()
                            .eventSettings(this)
                            .show()
                    }
                }
            }
            7 -> {
                Timber.d("[EVENT] Settings (ALL INSTANCES) Selected")
                WebUiNavigator.inNetwork()
                    .eventSettings((card as EventCard).event)
                    .show()
            }
            // The toast text is filled with the card's friendly post type name.
            8 -> ToastUtil.showNeutral(MNString.fromStringRes(2131954436, card.postTypeFriendly))
            else -> Feed.refreshCard(card)
        }
    }
}
