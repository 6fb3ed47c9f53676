/*
 * Lists the members who gave one RSVP answer to an event, fetching 10 per page. A header shows the
 * count and, for recurring events, the instance date with arrows to step between instances. Setup
 * reads the space, card and response type from the arguments that create stores, then installs the
 * header. fetch pages through NetworkPresenter using pageNumber and, for recurring events,
 * instanceIndex, and resetPagination rewinds it. The arrows fetch another instance on the card's
 * event and report its index to the listener; the parent passes it back to updateInstance, which
 * stores it and makes needsRefresh return true.
 */
package com.syrino.android.features.events.screens

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.navigation.LegacyNav
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.PaginationDirection
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.formatSmartDateLong
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.adapters.MemberListItemAdapter
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedChildListFragment
import java.io.Serializable

class RsvpMembersList : LegacyBaseTabbedChildListFragment<MemberData>()
{
    private lateinit var space: OwnableSpace
    lateinit var card: EventCard
    lateinit var rsvpType: RsvpResponse
        private set

    /**
     * Page numbers start at 1. fetch advances this after each request, so successive calls ask for
     * pages 1, 2, 3 until resetPagination.
     */
    private var pageNumber: Int = 1
    /**
     * Read by canFetchMore and set back to true by resetPagination.
     */
    var hasMore = true
    /**
     * Copied from the card during setup, and sent to the server only for recurring events.
     */
    private var instanceIndex: String = ""
    private val instanceHeader = LinkComponent(LinkModel())
    private var refreshPending: Boolean = false
    var instanceChangeHandler: MNConsumer<String>? = null

    fun updateInstance(instanceIndex: String)
    {
        this.instanceIndex = instanceIndex
        refreshPending = true
    }

    fun setOnInstanceIndexChangedListener(handler: MNConsumer<String>)
    {
        this.instanceChangeHandler = handler
    }

    override fun getEmptyText(): String = rsvpType.getEmptyResultDisplayString().get(this)
    override fun canFetchMore(): Boolean = hasMore
    override fun createListItem(): BaseComponent<*, *> = MemberListItemAdapter.Component(MemberListItemAdapter.Model())

    override fun onSetupComponents()
    {
        // Each argument has a fallback: the current network, an empty card and NONE.
        space = getArgumentSafe("space", Network.current())
        card = getArgumentSafe("event_card", EventCard(FeedData()))
        rsvpType = getArgumentSafe("rsvp_type", RsvpResponse.NONE)
        // Set before the base setup runs, so the instance is already known when it does.
        instanceIndex = card.getInstanceIndex()
        super.onSetupComponents()
        // Clearing first leaves this header as the only one.
        clearHeaderComponent()
        addHeaderComponent(instanceHeader)
        updateHeader()
    }

    override fun resetPagination()
    {
        pageNumber = 1
        hasMore = true
    }

    override fun populateListItem(component: BaseComponent<*, *>, data: MemberData)
    {
        // Tapping your own row does nothing, while any other row opens that member's profile.
        val isSelf = User.current().isSelf(data)
        val listItem = (component as MemberListItemAdapter.Component).model as MemberListItemAdapter.Model

        listItem.setMember(viewContext, data, space
                , onClick = { if (!isSelf) LegacyNav.goToUserProfile(this, data) }
        )
    }

    private fun updateHeader()
    {
        // The NONE count is derived: for example, a space of 50 members with 30 total RSVPs gives
        // 20.
        val count = when (rsvpType)
        {
            RsvpResponse.YES -> card.event.yesCount
            RsvpResponse.MAYBE -> card.event.maybeCount
            RsvpResponse.NO -> card.event.noCount
            // Members of the space who have not responded yet
            RsvpResponse.NONE -> space.memberCount - card.event.totalRsvpCount
        }

        instanceHeader.style = LinkComponent.Style.DEFAULT
        val model = instanceHeader.model
        instanceHeader.setHorizontalAlignment(1)
        // Hidden only for a non-recurring event with no members for this answer, so recurring
        // events keep their arrows visible.
        model.toggleHidden(count <= 0 && !card.isRecurring())
        if(card.isRecurring())
        {
            // Each arrow appears only in a direction where the event reports another instance.
            if (card.event.hasPreviousInstance) {
                model.setLeftIconArrowTipBackward()
                model.leftIconClickListener = MNConsumer {
                    navigateInstance(PaginationDirection.PREVIOUS) {
                        // The index is read inside the completion, so it reflects the card after
                        // the fetch; the completion also runs when the fetch fails.
                        instanceChangeHandler?.accept(card.getInstanceIndex())
                    }
                }
            }

            if (card.event.hasNextInstance) {
                model.setRightIconArrowTipForward()
                model.setRightIconClickListener {
                    navigateInstance(PaginationDirection.NEXT) {
                        instanceChangeHandler?.accept(card.getInstanceIndex())
                    }
                }
            }

            // count chooses the plural form and is the first format argument, and the instance
            // start date is the second.
            model.setTitle(MNString.fromPluralStringRes(R.plurals.event_rsvp_tab_recurring, count, *arrayOf(count, card.event.eventStart.formatSmartDateLong(instanceHeader.viewContext))))
        }
        else
        {
            model.setTitle(MNString.fromPluralStringRes(R.plurals.event_rsvp_tab, count, *arrayOf(count)))
        }
        model.markDirty()
    }

    fun navigateInstance(direction: PaginationDirection, onComplete: MNAction)
    {
        val actionDispatcher = MNAction { onComplete.run() }
        // Success and failure both just run onComplete, so the caller cannot tell them apart.
        val errorHandler = MNConsumer<CommandError> { onComplete.run() }

        when (direction)
        {
            PaginationDirection.PREVIOUS -> card.event.fetchPreviousInstance(this, actionDispatcher, errorHandler)
            PaginationDirection.NEXT -> card.event.fetchNextInstance(this, actionDispatcher, errorHandler)
            // NONE does nothing and never runs onComplete.
            PaginationDirection.NONE -> { }
        }
    }

    override fun fetch(onSuccess: MNConsumer<List<MemberData>>, onError: MNConsumer<CommandError>)
    {
        // Recurring events are filtered by the currently selected instance
        NetworkPresenter.getEventMembersByRSVP(this, card.postId, rsvpType, pageNumber++, 10, if (card.isRecurring()) instanceIndex else null, { onSuccess.accept(it) }, { onError.accept(it) })
    }

    override fun needsRefresh(): Boolean
    {
        // Returns true once updateInstance has been called.
        return refreshPending
    }

    companion object{
        fun create(space: OwnableSpace,card: EventCard,rsvpType: RsvpResponse): RsvpMembersList
        {
            val list = RsvpMembersList()
            val arguments = list.arguments ?: Bundle()
            // These keys must match the ones read in onSetupComponents.
            val values = linkedMapOf<String, Any>("space" to space, "event_card" to card, "rsvp_type" to rsvpType)
            for ((key, value) in values)
            {
                arguments.putSerializable(key, value as Serializable)
            }
            list.arguments = arguments
            return list
        }
    }
}
