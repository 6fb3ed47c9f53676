/*
 * Performs one of several event-card menu or button actions on the legacy post detail screen, with
 * kind choosing the branch. The actions include opening the full event, adding it to a calendar,
 * opening or fetching an event pass, going to the space chat, sharing, the overflow menu, the RSVP
 * member list and a filtered calendar. Any kind outside the listed constants behaves like
 * KIND_TEXT_OVERFLOW.
 */
package com.syrino.android.features.feed.screens

import cardcallbacks.FragmentCardCallback
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.features.chat.fragments.ConversationCallback
import com.syrino.android.features.events.screens.RsvpMembersFragment
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand

class EventCardMenuAction(
    private val fragment: LegacyPostDetailFragment,
    private val card: EventCard,
    private val kind: Int,
) : Function0<Unit> {
    /**
     * This constructor takes the card first and always selects KIND_ADD_CALENDAR.
     */
    constructor(card: EventCard, fragment: LegacyPostDetailFragment) : this(fragment, card, KIND_ADD_CALENDAR)

    override fun invoke() {
        when (kind) {
            KIND_TEXT_OVERFLOW -> fragment.onEntireEventClick(card)
            KIND_ADD_CALENDAR -> card.event.addToCalendar(fragment)
            KIND_EVENT_PASS -> {
                val event = card.event
                // A restricted event opens its pass only after a yes RSVP; otherwise the tap does
                // nothing.
                if (event.isRestricted && !event.isRsvpYes) return
                // An event that already has its pass launches at once. Otherwise the pass is
                // fetched under a dark loading dialog, and EventActionConsumer receives the
                // result.
                if (event.hasEventPass) fragment.launchEvent(event)
                else {
                    LoadingDialog.showDark()
                    event.fetchEventPass(
                        fragment,
                        EventActionConsumer(fragment, event, 0),
                        ConversationCallback(22)
                    )
                }
            }
            KIND_CHAT -> sendNavigationCommand(
                NavigateToSpace(card.event.spaceTag.id, selectedFeature = OwnableSpaceFeature.CHAT)
            )
            KIND_SHARE -> DialogUtil.showShareConfirmationDialog(fragment.viewContext, card, false)
            KIND_MENU -> DialogUtil.showRootMoreMenu(
                fragment.viewContext,
                card,
                fragment.hostContext,
                EventCardConsumer(card, 0),
            )
            KIND_MEMBERS -> RsvpMembersFragment.create(card).show()
            KIND_ADD_FILTERED_CALENDAR -> {
                val event = card.event
                // Only recurring events open the filtered calendar web page. Its result comes back
                // through the host fragment to FragmentCardCallback, so a non-recurring event does
                // nothing here.
                if (event.isRecurring) {
                    val handler = FragmentCardCallback(fragment, card, 14)
                    fragment.registerHostFragmentResultHandler(
                        WebUiNavigator.inNetwork().filteredCalendar(event)
                            .show(),
                        handler
                    )
                }
            }
            else -> fragment.onEntireEventClick(card)
        }
    }

    companion object {
        const val KIND_TEXT_OVERFLOW = 1
        const val KIND_ADD_CALENDAR = 2
        const val KIND_EVENT_PASS = 3
        const val KIND_CHAT = 0
        const val KIND_SHARE = 4
        const val KIND_MENU = 5
        const val KIND_MEMBERS = 6
        const val KIND_ADD_FILTERED_CALENDAR = 7
    }
}
