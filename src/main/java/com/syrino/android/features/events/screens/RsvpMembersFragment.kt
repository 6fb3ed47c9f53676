/*
 * Shows an event's members grouped by RSVP answer, in four tabs with one RsvpMembersList for each
 * RsvpResponse. onSetupParent reads the event card argument and refreshes its owning space, then
 * builds the tabs. onPopulateParent sets the title bar and switches to the starting tab. Each list
 * reports instance changes back through a listener, and a result from the filtered calendar screen
 * moves all four lists to the picked instance. Build it through create so that the "event_card"
 * and "tab" arguments exist.
 */
package com.syrino.android.features.events.screens

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.webui.payloads.ReturnToAppCalendarData
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.screens.FeedActionDispatcher
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment
import com.syrino.android.app.callbacks.MNConsumer
import timber.log.Timber
import java.io.Serializable
import kotlin.jvm.JvmStatic

@FeedNavigation
class RsvpMembersFragment : LegacyBaseTabbedParentFragment(), DisableSpaceContext
{
    // Holds an empty card until onSetupParent replaces it with a clone of the argument card.
    var card = EventCard(FeedData())
    // Starts as the current network's id and is overwritten with the card's owning space id before
    // the refresh.
    private var spaceId = Network.current().id
    // Must hold the request id used when the calendar is opened, because onFragmentResult ignores
    // results with any other id.
    var calendarRequestId: String = ""

    fun addTab(space: OwnableSpace, type: RsvpResponse)
    {
        // The response value is the tab key, and updateTabInstance and onPopulateParent use the
        // same key to find the child.
        val value = type.value
        val title = type.getShortDisplayString().get(this)
        val list = RsvpMembersList.create(space, card, type)
        // The listener feeds the new index back only into the tab that raised it, so the other
        // tabs keep their instance.
        list.setOnInstanceIndexChangedListener { instanceIndex: String -> updateTabInstance(instanceIndex, type) }
        registerTab(value, title, list)
    }

    fun updateTabInstance(instanceIndex: String, responseType: RsvpResponse)
    {
        // The safe cast gives null when no child is registered under that key or the child is of
        // another type, and then nothing happens.
        val list = getChildFragment(responseType.value) as? RsvpMembersList
        list?.updateInstance(instanceIndex)
    }

    override fun onFragmentResult(requestId: String, fragmentResult: Serializable?)
    {
        super.onFragmentResult(requestId, fragmentResult)
        if (calendarRequestId == requestId)
        {
            Timber.d("Got a result back from the Web UI Filtered Calendar...")
            // The cast assumes the calendar result arrives as a JSON string.
            val returnData = JsonConverter.deserializeInto(fragmentResult as String, ReturnToAppCalendarData::class.java)
            if (returnData != null && returnData.isNotEmpty())
            {
                // Move every tab to the instance picked in the calendar
                updateTabInstance(returnData.instanceIndex, RsvpResponse.YES)
                updateTabInstance(returnData.instanceIndex, RsvpResponse.MAYBE)
                updateTabInstance(returnData.instanceIndex, RsvpResponse.NO)
                updateTabInstance(returnData.instanceIndex, RsvpResponse.NONE)
            }
        }
    }

    override fun onPopulateParent()
    {
        setTitle(card.event.title)
        setTitleLeftBackOrDismiss()
        setTitleRightIcon(R.drawable.ic_ds_calendar_checkmark, FeedActionDispatcher(this, 21))
        // Falls back to the YES tab when no "tab" argument was passed.
        val arg = getArgumentSafe("tab", RsvpResponse.YES)
        switchToChild(arg.value)
    }

    override fun onSetupParent(onComplete: MNAction)
    {
        card = getArgumentSafe("event_card", EventCard(FeedData())).cloneCard() as EventCard
        // This space id decides which space is refreshed and handed to every tab.
        spaceId = card.owningSpaceTag.id

        LoadingDialog.showDark()
        // Tabs are built only after the space refresh succeeds, because every list needs the
        // refreshed space. On failure the loading dialog closes and the error shows; onComplete
        // does not run, as there are no tabs to set up.
        OwnableSpace.refresh(this, spaceId, { space: OwnableSpace ->
            addTab(space, RsvpResponse.YES)
            addTab(space, RsvpResponse.MAYBE)
            addTab(space, RsvpResponse.NO)
            addTab(space, RsvpResponse.NONE)

            // Runs only after all four tabs are registered.
            onComplete.run()
            LoadingDialog.close()
        }, MNConsumer { error ->
            LoadingDialog.close()
            DialogUtil.showError(error)
        })
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(card: EventCard, tab: RsvpResponse = RsvpResponse.YES): RsvpMembersFragment
        {
            val fragment = RsvpMembersFragment()
            // A newly built fragment has no arguments yet, so a new Bundle is made.
            val arguments = fragment.arguments ?: Bundle()
            // Each value is stored with putSerializable, so EventCard and RsvpResponse must be
            // Serializable or the cast throws ClassCastException.
            val values = linkedMapOf<String, Any>("event_card" to card, "tab" to tab)
            for ((key, value) in values)
            {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}
