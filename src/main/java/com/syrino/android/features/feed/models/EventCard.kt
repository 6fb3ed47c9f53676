/*
 * Feed card for event posts that wraps the post in an Event model and sends RSVP, delete and
 * refresh requests for it. The event is rebuilt from the post whenever the feed data updates, and
 * a post that is not EventData yields Event.EMPTY. Edit and message rights come from the owning
 * space role or from the post being the current user's, and location and reactions are turned off.
 * Network results pass through dispatcher objects that take this card and the success callback.
 */
package com.syrino.android.features.feed.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.models.Event
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.iff
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.screens.EventCardConsumer
import com.syrino.android.features.profile.screens.ActionDispatcher
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil
import app.dispatch15.SwitchingConsumer

class EventCard(feedData: FeedData) : ArticleCard(feedData)
{
    var event: Event = createEvent()

    /**
     * Evaluates as (host or moderator and not a Zoom event) or own post, so the creator can edit
     * even a Zoom event.
     */
    override val canCurrentUserEdit: Boolean
        get() = owningSpaceTag.isHostOrModerator && !event.isZoomType || isCurrentUserPost

    val canCurrentUserEditSettings: Boolean
        get() = owningSpaceTag.isHostOrModerator && !event.isZoomType || isCurrentUserPost

    override val locationEnabled = false

    override val reactingEnabled = false

    val canCurrentUserMessage: Boolean
        get() = owningSpaceTag.isHostOrModerator || isCurrentUserPost

    fun getInstanceIndex(): String
    {
        return if (isRecurring()) event.currentInstance.index else String.empty()
    }

    override fun getStoryAndAttributionContrastStyle(isDetailMode: Boolean): ContrastStyle
    {
        return contrastStyle
    }

    override fun hasVisibleFeedTags(isDetailMode: Boolean): Boolean
    {
        return shouldShowBadge(isDetailMode) || super.hasVisibleFeedTags(isDetailMode)
    }

    private fun createEvent(): Event
    {
        return (post as? EventData)
            ?.let { Event(it).apply { onDataChangedListener = EventCardConsumer(this@EventCard, 1) } }
            ?: Event.EMPTY
    }

    fun delete(
        handler: SubscriptionHandler,
        instanceOnly: Boolean,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    )
    {
        deleteWithMessage(handler, instanceOnly, emptyList(), String.empty(), onSuccess, onError)
    }

    fun deleteWithMessage(
        handler: SubscriptionHandler,
        instanceOnly: Boolean,
        rsvpResponses: List<RsvpResponse>,
        message: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    )
    {
        // An instance index is sent only when deleting one instance of a recurring event. For
        // example, instanceOnly set to true on a one-off event still sends an empty index.
        val instanceIndex = iff(instanceOnly && isRecurring(), getInstanceIndex(), String.empty())
        NetworkPresenter.deleteEvent(
            handler,
            event.id,
            instanceIndex,
            rsvpResponses,
            message,
            ActionDispatcher(this, onSuccess, 11),
            onError
        )
    }

    fun getEventBadgeType() = event.eventBadgeType

    fun getEventBadge() = event.getEventBadge()

    fun shouldShowBadge(isDetailMode: Boolean): Boolean
    {
        val eventBadgeType = getEventBadgeType()

        // Type 10 shows in both modes. Any other nonzero type except 30 shows only in detail mode,
        // so type 20 gives true in detail mode and false in the feed. Types 0 and 30 never show.
        return eventBadgeType == 10
            || (eventBadgeType != 0
                && isDetailMode
                && eventBadgeType != 30)
    }

    fun isRecurring() = event.isRecurring

    /** Sends the user's RSVP for this event; the card is redrawn once it is stored. */
    fun updateRsvp(response: RsvpResponse)
    {
        event.handleRsvpClick(FragmentNavigator.subscriptionHandler, response, { notifyChange() }, { DialogUtil.showError(it) })
    }

    override fun onFeedDataUpdated()
    {
        super.onFeedDataUpdated()
        // Rebuilt after the superclass update so that the event follows the new post data.
        event = createEvent()
    }

    override fun refresh(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        // An empty post has nothing to fetch, so success is reported at once without a network
        // call.
        if (post.isEmpty())
        {
            onSuccess.run()
            return
        }

        NetworkPresenter.getEventInstance(
            handler,
            postId,
            event.currentInstance.index,
            SwitchingConsumer(this, onSuccess, 18),
            onError
        )
    }
}
