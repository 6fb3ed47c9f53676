/*
 * Each fetch call loads one page of members for the current tab and hands it to the tabbed list
 * base class through onSuccess. onCreate must run first, because it reads the list type, space id
 * and secondary space that newInstance writes. fetch, populateListItem and MemberClickAction all
 * rely on those values. The page and hasMore fields are the only state shared by fetch,
 * canFetchMore and resetPagination.
 */
package com.syrino.android.features.members.screens

import android.os.Bundle
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.User
import com.syrino.android.features.members.screens.SpaceMembersFragment.MemberListType
import com.syrino.android.ui.adapters.MemberListItemAdapter
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedChildListFragment
import members.MemberClickAction
import java.io.Serializable

/**
 * One tab of a space's members screen: the top, nearby, newest or all members of the space, paged.
 * With a valid segment as the secondary space, the all-members tab lists that segment's members.
 */
class SpaceMembersListFragment : LegacyBaseTabbedChildListFragment<MemberData>() {
    /** The secondary space (a segment, or an invalid space for none); read by MemberClickAction. */
    lateinit var space: NonOwnableSpace

    /** The space whose members the list shows and whose member options the more menu offers. */
    @JvmField
    var spaceId: Long = -1L

    /**
     * Set once in onCreate from the TYPE argument, and fetch branches on it; reading it before
     * onCreate throws because it is lateinit.
     */
    private lateinit var listType: MemberListType

    /** One-based page of the next request. */
    private var page = 1
    private var hasMore = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if no arguments were set, so the fragment must be built with
        // newInstance.
        val arguments = requireArguments()
        listType = arguments.getSerializable(TYPE) as MemberListType
        // The current network's id is only a fallback for a missing SPACE_ID; newInstance always
        // writes one.
        spaceId = arguments.getLong(SPACE_ID, Network.current().id)
        space = arguments.getSerializable(SECONDARY_SPACE) as NonOwnableSpace
    }

    override fun canFetchMore(): Boolean = hasMore

    override fun needsRefresh(): Boolean = false

    /**
     * Restores the starting state so the next fetch asks for page 1 again and canFetchMore is
     * true.
     */
    override fun resetPagination() {
        page = 1
        hasMore = true
    }

    override fun createListItem(): BaseComponent<*, *> = MemberListItemAdapter.Component(MemberListItemAdapter.Model())

    override fun populateListItem(component: BaseComponent<*, *>, data: MemberData) {
        val listItem = (component as MemberListItemAdapter.Component).model as MemberListItemAdapter.Model
        // Both actions build a MemberClickAction from this fragment and the row's member, with the
        // arguments in opposite orders; the more button is null on the current user's own row.
        listItem.setMember(
            viewContext,
            data,
            Network.current(),
            onClick = { MemberClickAction(this, data).invoke() },
            onMoreClick = if (User.current().isSelf(data)) null else ({ MemberClickAction(data, this).invoke(); Unit })
        )
    }

    override fun fetch(onSuccess: MNConsumer<List<MemberData>>, onError: MNConsumer<CommandError>) {
        // The page is captured before the request so the callback advances from the page actually
        // asked for. For example, requesting page 3 sets page to 4 when it loads, and a failed
        // request leaves page unchanged.
        val requested = page
        val pageLoaded = MNConsumer<ListData<MemberData>> { data ->
            page = requested + 1
            hasMore = data.hasMoreItems()
            onSuccess.accept(ArrayList(data.items))
        }
        // Each list type sends its own request for PER_PAGE members of spaceId; any other type
        // falls to the else branch.
        when (listType) {
            MemberListType.TOP -> NetworkPresenter.getSpaceTopMembers(this, spaceId, requested, PER_PAGE, pageLoaded, onError)
            MemberListType.NEAR_YOU -> NetworkPresenter.getSpaceMembersNearYou(this, spaceId, requested, PER_PAGE, pageLoaded, onError)
            MemberListType.NEWEST -> NetworkPresenter.getSpaceNewMembers(this, spaceId, requested, PER_PAGE, pageLoaded, onError)
            else -> if (space is Segment && space.isValid)
                // Uses the segment's own id, not spaceId, only when the secondary space is a
                // Segment that reports itself valid. Otherwise all members of spaceId are
                // requested with the three extra parameters null.
                NetworkPresenter.getSpaceMembersBySegment(this, space.id, requested, PER_PAGE, pageLoaded, onError)
            else
                NetworkPresenter.getSpaceAllMembers(this, spaceId, requested, PER_PAGE, null, null, null, pageLoaded, onError)
        }
    }

    companion object {
        private const val PER_PAGE = 25
        private const val TYPE = "type"
        private const val SPACE_ID = "space_id"
        private const val SECONDARY_SPACE = "secondary_space"

        @JvmStatic
        fun newInstance(type: MemberListType, spaceId: Long, secondarySpace: NonOwnableSpace): SpaceMembersListFragment =
            SpaceMembersListFragment().apply {
                arguments = (arguments ?: Bundle()).apply {
                    putSerializable(TYPE, type)
                    putLong(SPACE_ID, spaceId)
                    // The cast requires the secondary space to be Serializable; any other space
                    // throws ClassCastException here.
                    putSerializable(SECONDARY_SPACE, secondarySpace as Serializable)
                }
            }
    }
}
