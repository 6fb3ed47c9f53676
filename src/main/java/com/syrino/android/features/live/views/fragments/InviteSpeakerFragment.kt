/*
 * Presents a full-screen popup for picking viewers of a live space to invite onto the stage.
 * Selection state is held in two objects. attendees is the list model behind the adapter and
 * carries per-row selection and enabled flags. selectedAttendees limits picks to
 * remainingInvitesCount and feeds the avatar bar. handleSelectAction and deselectAttendee keep the
 * two in step and then refresh the title and the avatar bar. Row clicks and avatar taps both go
 * through these two methods. The adapter has two binders with complementary rules: viewers other
 * than the space creator get selectable rows, and everyone else gets an empty component.
 */
package com.syrino.android.features.live.views.fragments

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.R
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.live.components.LiveSelectableAttendeeModel
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.models.LiveSelectableAttendees
import com.syrino.android.features.live.models.people.LiveSelectedAttendeePresence
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.EmptyComponent
import com.syrino.android.ui.components.EmptyModel
import com.syrino.android.ui.components.SelectableMemberListItemComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable
import java.util.LinkedHashMap

class InviteSpeakerFragment : FullComponentFragment(), DisableSpaceContext {

    /**
     * This is read lazily from the "broadcast" key that create writes.
     */
    val broadcast: LiveBroadcast by lazy {
        requireArguments().getSerializable("broadcast") as LiveBroadcast
    }

    /**
     * This list model is also the adapter's data source, so filtering or toggling it changes the
     * rows shown.
     */
    val attendees: LiveSelectableAttendees by lazy { LiveSelectableAttendees.create(broadcast.liveSpace) }

    /**
     * Its capacity comes from the live space's remaining invite count, and isFull is checked after
     * each pick.
     */
    val selectedAttendees: LiveSelectedAttendeePresence by lazy { LiveSelectedAttendeePresence(broadcast.liveSpace.remainingInvitesCount) }

    /**
     * The setter ignores its value, so swipe-to-dismiss stays off.
     */
    override var canSwipeToDismiss: Boolean
        get() = false
        set(value) {}

    override fun isPopupNavigation(): Boolean = true

    /**
     * These components are built at construction. Their models are changed later, and markDirty
     * asks for a redraw.
     */
    val titleComponent = TitleComponent(TitleModel())
    val searchBarComponent = SearchBarComponent(SearchBarModel())
    val avatarBarComponent = AvatarBarComponent(AvatarBarModel())
    val recyclerComponent = RecyclerComponent(RecyclerModel())

    /**
     * This is assigned in onSetupComponents, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: LegacyComponentAdapter<LiveSelectableAttendeeModel>

    /**
     * The avatar is added to the presence first, and then the row's flag is flipped. Once the
     * presence reports full, every unselected row is disabled.
     */
    fun handleSelectAction(avatar: LiveAttendeeAvatar) {
        selectedAttendees.add(avatar)
        attendees.toggleMemberSelection(avatar.id)
        // Once the stage is full, nobody else can be picked
        if (selectedAttendees.isFull) {
            attendees.disableAllUnselected()
        }
        refreshTitle()
        avatarBarComponent.model.markDirty()
    }

    /**
     * This passes false so the row ends up unselected rather than flipped. Removing one pick frees
     * a slot, so every row is enabled again, whatever was disabled before.
     */
    fun deselectAttendee(userId: Long) {
        selectedAttendees.remove(userId)
        attendees.toggleMemberSelection(userId, false)
        attendees.enableAll()
        refreshTitle()
        avatarBarComponent.model.markDirty()
    }

    /**
     * With nothing selected, the title uses the empty-state string. Otherwise the count is
     * inserted as text, e.g. three picks pass "3" together with the stage label.
     */
    private fun refreshTitle() {
        val titleText = if (selectedAttendees.isEmpty()) {
            resolveString(R.string.invite_speaker_no_selected_title)
        } else {
            resolveString(
                R.string.invite_speaker_title_selected_count,
                selectedAttendees.count.toString(),
                resolveString(R.string.the_stage))
        }

        titleComponent.model.apply {
            setTitle(titleText)
            // Invite is enabled only while at least one attendee is picked.
            togglePrimaryRightEnabled(!selectedAttendees.isEmpty())
            markDirty()
        }
    }

    override fun onSetupComponents() {
        setBackgroundColorRes(R.color.white)

        titleComponent.model.apply {
            toggleBottomDivider(false)
            colorStyle = TitleColorStyle.DEFAULT
            setPrimaryLeftAsDismiss()
            setPrimaryRightButton(R.string.invite) { }
            // Invite starts disabled, and the refreshTitle call below then applies the current
            // selection.
            togglePrimaryRightEnabled(false)
        }

        refreshTitle()

        titleComponent.attachToFragment(this)

        searchBarComponent.model.apply {
            showWithFocus = true
            setSearchHint(R.string.hint_search_all_people)
            // Leaving search through the back arrow clears the list filter.
            onBackArrowClickListener = MNAction { attendees.clearSearchFilter() }
            // The search bar stays visible whether or not a term exists.
            toggleVisible(true)
            // The term is read when the event fires, and the list is narrowed to attendees whose
            // searchesFor matches it.
            onNewSearchTermListener = MNAction { val newSearchTerm = searchTerm
                toggleVisible(true)
                attendees.filter { it.searchesFor(newSearchTerm) }
            }
        }

        addBodyComponent(searchBarComponent)

        avatarBarComponent.model.apply {
            showFullName = true
            // The avatar bar reads the same presence object, so the markDirty calls after each
            // change redraw it.
            dataSource = selectedAttendees
            avatarIndicatorMode = Avatar.UpdateTrackingMode.ALL_STATUS
            backgroundColorRes = R.color.white_smoke
            // Tapping an avatar removes that attendee through the same path as tapping a selected
            // row.
            onAvatarClickListener = MNBiConsumer { _, avatar -> deselectAttendee(avatar.id) }
        }

        addHeaderComponent(avatarBarComponent)

        val componentAdapter = LegacyComponentAdapter.create(this, attendees, requireContext())
        componentAdapter.registerComponentBinder(
            object : ComponentBinder<LiveSelectableAttendeeModel, SelectableMemberListItemComponent> {
                // Only viewers who are not the space creator can be picked.
                override fun canBind(data: LiveSelectableAttendeeModel): Boolean {
                    return data.isViewer &&
                        data.attendeeData.user.id != broadcast.liveSpace.creatorId
                }

                override fun createComponent(): SelectableMemberListItemComponent {
                    return SelectableMemberListItemComponent(LiveSelectableAttendeeModel())
                }

                override fun populateComponent(
                    component: SelectableMemberListItemComponent,
                    data: LiveSelectableAttendeeModel,
                ) {
                    (component.model as LiveSelectableAttendeeModel).apply {
                        // The row's flags are copied from the data first, so the lines below work
                        // on fresh values.
                        copy(data)

                        isMultiSelectEnabled = true
                        // A row is clickable only when the attendee is invitable and the list has
                        // not disabled it.
                        markEnabled(invitable && isEnabled)

                        setOnClickHandler {
                            if (isSelected) {
                                deselectAttendee(data.attendeeData.user.id)
                            } else {
                                handleSelectAction(LiveAttendeeAvatar.create(data.attendeeData))
                            }
                            // Every row is rebound because one pick can disable or enable all of
                            // the other rows.
                            componentAdapter.notifyDataSetChanged()
                        }

                        markDirty()
                    }
                }

                override fun toString(): String {
                    return "Selectable Viewer for Invite Speaker flow"
                }
            }
        )
        componentAdapter.registerComponentBinder(
            object : ComponentBinder<LiveSelectableAttendeeModel, EmptyComponent> {
                override fun canBind(data: LiveSelectableAttendeeModel): Boolean {
                    // This is the exact opposite of the first binder's test, so each row matches
                    // one binder. Non-viewers and the creator take up no visible space.
                    return !data.isViewer ||
                        data.attendeeData.user.id == broadcast.liveSpace.creatorId
                }

                override fun createComponent(): EmptyComponent {
                    return EmptyComponent(EmptyModel())
                }

                override fun populateComponent(
                    component: EmptyComponent,
                    data: LiveSelectableAttendeeModel,
                ) {
                }

                override fun toString(): String {
                    return "Empty View for Speakers/Invitees"
                }
            })
        // This is declared before the handlers so the fetch lambda can capture it. It stays null
        // until it is assigned below, so a fetch that finishes earlier does not scroll.
        var listRecycler: RecyclerComponent? = null
        componentAdapter.setPostFetchEventHandlers(
            { listRecycler?.scrollToPosition(0) },
            { })
        adapter = componentAdapter

        // The list uses its own model with a linear layout, full height and no pull-to-refresh.
        val recyclerModel = RecyclerModel()
        recyclerModel.adapter = adapter
        recyclerModel.setMatchParentHeight()
        recyclerModel.isSwipeToRefreshEnabled = false
        recyclerModel.enableNestedScrolling = true
        recyclerModel.layoutManager = LinearLayoutManager(getContext())

        listRecycler = RecyclerComponent(recyclerModel)
        addBodyComponent(listRecycler)
    }

    companion object {
        @JvmStatic
        fun create(broadcast: LiveBroadcast): InviteSpeakerFragment {
            val fragment = InviteSpeakerFragment()
            val arguments = fragment.arguments ?: Bundle()
            val map = LinkedHashMap<String, Any>()
            map["broadcast"] = broadcast
            for ((key, value) in map) {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}
