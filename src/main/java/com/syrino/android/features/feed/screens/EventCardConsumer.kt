/*
 * Callback for one event card that, depending on kind, either reacts to a more-menu choice or
 * stores updated event data on the card. Kind 0 casts the value to MoreMenuResult: edit opens a
 * post editor for the card, delete or blacklist toggle goes back, and each other listed action
 * does nothing. Any other kind casts the value to EventData and replaces the card's post with it.
 * Because the class is Serializable, serializing it also requires the held card to be
 * serializable.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.MoreMenuAction
import com.syrino.android.data.json.EventData
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.models.utils.MoreMenuResult
import java.io.Serializable

class EventCardConsumer(
    private val card: EventCard,
    private val kind: Int
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(t: Any) {
        when (kind) {
            0 -> {
                val result = t as MoreMenuResult

                when (result.menuAction) {
                    MoreMenuAction.POST_EDIT -> PostFragment.fromPostCard(card).show()
                    MoreMenuAction.POST_DELETED, MoreMenuAction.POST_BLACKLIST_TOGGLE -> FragmentNavigator.handleBackPressed()
                    MoreMenuAction.POST_ADD_REACTION, MoreMenuAction.REACTION_SELECTED,
                    MoreMenuAction.POST_MUTED, MoreMenuAction.POST_COMMENTS_TOGGLE,
                    MoreMenuAction.POST_COMMENT, MoreMenuAction.NOTHING,
                    MoreMenuAction.POST_UNSAVED, MoreMenuAction.POST_SHARED,
                    MoreMenuAction.MEMBER_BLOCKED, MoreMenuAction.POST_SEND_TO_DRAFT,
                    MoreMenuAction.LEARN_MORE, MoreMenuAction.PENDING -> return
                }
            }
            else -> {
                val eventData = t as EventData
                // Writes into the card's feed data in place, so other holders of this same card
                // see the new post.
                card.feedData.post = eventData
            }
        }
    }
}
