/*
 * Fills an event card's view holder from a Post and its event. The layout, title and RSVP button
 * are passed to click handling, and the rest of the card shows the date tile, an optional badge,
 * the date-time label, the HTML title and an icon-and-text type row. The RSVP button is shown only
 * for events that are not live, not ended, open to RSVP by the user, and not yet RSVPed. Its setup
 * is delegated to EventRsvpButtonConfigurator.
 */
package com.syrino.android.features.carousel.populators

import com.syrino.android.data.constants.BadgeSize
import com.syrino.android.data.constants.EventType
import com.syrino.android.data.constants.IconSize
import com.syrino.android.data.models.Post
import com.syrino.android.extensions.paintBackgroundStroke
import com.syrino.android.extensions.formatSmartDateTimeShort
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.views.DateTileView

class DiscoveryCardEventPopulator(
    adapter : DiscoveryCardAdapter,
    fragment : MBFragment,
    holder : DiscoveryCardAdapter.EventViewHolder)
    : DiscoveryCardBasePopulator<DiscoveryCardAdapter.EventViewHolder>(adapter, fragment, holder)
{
    fun populate(post : Post)
    {
        setClickHandler(post, mHolder.eventLayout, mHolder.eventText, mHolder.eventRsvpButton)

        val event = post.event

        mHolder.eventLayout.paintBackgroundStroke(
            2131166313,
            2131099697)

        mHolder.eventDateTile.setSize(DateTileView.Size.SMALL)
        mHolder.eventDateTile.populateFromModel(event.getDateTileModel(false))
        val eventBadge = event.getEventBadge(BadgeSize.TINY)
        mHolder.eventBadge.toggleVisibilityWithAction(
            eventBadge != null,
            { it.populateFromModel(eventBadge) })

        mHolder.eventDateTimeLabel.apply {
            // The short smart date format includes the timezone only when the event asks for it,
            // and the result is upper-cased.
            setText(event.eventStart.formatSmartDateTimeShort(context, event.shouldShowTimezone()).withUpperCase())
            setTextColor(event.eventDateDisplayColor)
        }

        mHolder.eventText.setTextAsHtml(post.postData.title)

        mHolder.eventType.apply {
            setIconSize(IconSize.SIZE_16)
            setTextStyle(2132017885)
            setOverrideTextColorRes(2131100741)
            setTextMaxLines(1)
            setTextPosition(1)

            // Custom external types show their own link icon with no tint. Internal types use the
            // internal icon, tinted only when shouldPaintEventTypeIcon is set.
            if (event.hasExternalEventCustomType)
            {
                clearIconColor()
                setIcon(event.externalEventLinkIcon)
            }
            else
            {
                if (event.shouldPaintEventTypeIcon)
                    setColorRes(2131100741)
                else
                    clearIconColor()

                setIcon(event.internalEventIcon)
            }

            // Local events show the user-facing string for the local type; all others show the
            // event link name.
            setText(
                if (event.isLocalEvent) EventType.toUserFacingString("local")
                else event.eventLinkName
            )
        }

        mHolder.eventRsvpButton.toggleVisibilityWithAction(
            !event.isLive
                && !event.hasEnded()
                && event.canUserRsvp
                && !event.hasUserRsvp(),
            EventRsvpButtonConfigurator(event, this, post)
        )
    }
}
