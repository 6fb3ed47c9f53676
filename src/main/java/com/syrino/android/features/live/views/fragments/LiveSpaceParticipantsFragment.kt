/*
 * Shows a popup list of a live broadcast's participants, with a title bar, a search bar that can
 * be hidden and a recycler list. The ComponentAdapter is built over
 * broadcast.liveSpace.participantPresence and picks one of three binders for each item by type:
 * section headers become bold text rows, Avatar items become attribution rows with a more-menu
 * button, and separator items become dividers. Search terms are written back into
 * participantPresence rather than filtered here. Every event from the event bus triggers a full
 * adapter refresh. The lateinit adapter is assigned only in onSetupComponents, so that must run
 * before the event collector first fires.
 */
package com.syrino.android.features.live.views.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.getAttributionTitle
import com.syrino.android.extensions.getEventBus
import com.syrino.android.features.content.shared.AttributionComponent
import com.syrino.android.features.content.shared.AttributionModel
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.models.ParticipantItem
import com.syrino.android.features.live.models.ParticipantSectionItem
import com.syrino.android.features.live.models.ParticipantSeparatorItem
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.popups.PopupLayoutState
import app.settings.handlers.DispatchingConsumer
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

class LiveSpaceParticipantsFragment : FullComponentFragment(), DisableSpaceContext
{
    // Lazily read from the arguments written by create. It throws if the fragment is built without
    // create.
    val broadcast: LiveBroadcast by lazy {
        requireArguments().getSerializable("live_broadcast") as LiveBroadcast
    }
    // Shared by the recycler model and the event-bus collector. Reading it before
    // onSetupComponents throws UninitializedPropertyAccessException.
    lateinit var adapter: ComponentAdapter<ParticipantItem>

    // These components are fields, so their models, including any search term, last as long as the
    // fragment instance rather than one setup pass.
    val titleComponent: TitleComponent = TitleComponent(TitleModel())
    val searchBarComponent: SearchBarComponent = SearchBarComponent(SearchBarModel())

    // The getter always returns false and the setter ignores its value, so swipe dismissal cannot
    // be turned on from outside.
    override var canSwipeToDismiss: Boolean
        get() = false
        set(value) {}

    override fun isPopupNavigation(): Boolean = true

    companion object
    {
        @JvmStatic
        fun create(broadcast: LiveBroadcast): LiveSpaceParticipantsFragment
        {
            val fragment = LiveSpaceParticipantsFragment()
            val arguments = fragment.arguments ?: Bundle()
            val map = linkedMapOf<String, Any>("live_broadcast" to broadcast)
            for ((key, value) in map)
            {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onAttach(context: Context)
    {
        super.onAttach(context)
        // The participants list is reset here before it is repopulated.
        broadcast.liveSpace.participantPresence.clear()
    }

    fun showParticipantMoreMenuDialog(avatar: LiveAttendeeAvatar)
    {
        // Whether the selected participant is the creator of the live space
        val isCreator = avatar.person.id == broadcast.liveSpace.creatorId
        // The dialog is configured so that neither the back press nor a tap outside dismisses it.
        SmallDialog(PopupLayoutState(true, dismissOnBackPress = false, dismissOnClickOutside = false)) {
            // Here isCreator describes the selected participant, not the viewer, unlike
            // broadcast.isCreator() used for the title icon and badges.
            ParticipantMoreMenuContent(avatar, isCreator, this@LiveSpaceParticipantsFragment)
        }.show()
    }

    // A new term makes the presence list reload itself; its event then refreshes the adapter.
    private fun applySearchTerm(term: String)
    {
        broadcast.liveSpace.participantPresence.searchTerm = term
    }

    private fun closeSearch(model: SearchBarModel)
    {
        // The order matters: clear the bar's own term, hide the bar, then clear the presence
        // filter so the full list comes back.
        model.searchTerm = ""
        model.toggleVisible(false).markDirty()
        applySearchTerm("")
    }

    override fun onSetupComponents()
    {
        setBackgroundColorRes(R.color.background_secondary)

        with (titleComponent.model)
        {
            toggleBottomDivider(false)

            colorStyle = TitleColorStyle.DEFAULT

            setPrimaryLeftAsDismiss()

            setTitle(R.string.participants)

            // Only the broadcast's creator gets the person-adder icon, whose clicks are dispatched
            // with code 7.
            if (broadcast.isCreator())
            {
                setPrimaryRightIcon(R.drawable.ic_person_adder, DispatchingConsumer(this@LiveSpaceParticipantsFragment, 7))
            }

            // The search action shows both the element passed to the lambda and the search bar
            // model.
            setSecondaryRightAsSearch {
                it.toggleVisible(true)
                searchBarComponent.model.toggleVisible(true)
            }
        }
        titleComponent.attachToFragment(this)

        with (searchBarComponent.model)
        {
            showBackArrow = true
            showBackArrowWhileEmpty = true
            showWithFocus = true
            setSearchHint(R.string.search_participants_hint)
            onBackArrowClickListener = MNAction { closeSearch(this) }
            // The bar starts visible only when a non-blank term is already stored, for example one
            // kept in this field's model from an earlier setup.
            toggleVisible(searchTerm.isNotBlank())

            onNewSearchTermListener = MNAction { applySearchTerm(this.searchTerm) }
        }
        addBodyComponent(searchBarComponent)

        // The adapter reads its items from participantPresence and is tied to the fragment's
        // lifecycleScope.
        adapter = ComponentAdapter.create(lifecycleScope, broadcast.liveSpace.participantPresence, requireContext()).apply {
            registerComponentBinder(object : ComponentBinder<ParticipantItem, TextComponent> {
                // Binders are chosen by item type. The casts in each populateComponent rely on the
                // matching canBind having returned true.
                override fun canBind(data: ParticipantItem): Boolean = data is ParticipantSectionItem

                override fun createComponent(): TextComponent = TextComponent(TextModel())

                override fun populateComponent(component: TextComponent, data: ParticipantItem)
                {
                    val section = (data as ParticipantSectionItem)
                    component.model.apply {
                        text = section.role.value
                        styleResourceId = R.style.bold_default
                        color = MNColor.textPrimaryColor
                        markDirty()
                    }

                    // Margins and top padding are set on every populate call, not once in
                    // createComponent.
                    component.withDefaultHorizontalMargins()
                    component.withTopPaddingRes(R.dimen.padding_medium)
                }

                override fun toString(): String = "Space Participants: Section Role Binder"
            })

            registerComponentBinder(object : ComponentBinder<ParticipantItem, AttributionComponent> {
                override fun canBind(data: ParticipantItem): Boolean = data is Avatar

                override fun createComponent(): AttributionComponent = AttributionComponent(AttributionModel())

                override fun populateComponent(component: AttributionComponent, data: ParticipantItem)
                {
                    val avatar = (data as Avatar)
                    val model = component.model
                    model.setStyle(AttributionModel.Style.DETAIL_DEFAULT)

                    model.imageUrl = avatar.person.avatarUrl
                    model.titleText = MNString.fromString(avatar.person.getFullName())
                    model.subTitleText = avatar.person.getAttributionTitle(broadcast.parentSpace)

                    // The badge is set on every branch. It is the invited badge only when the
                    // viewer is the creator and the row is a LiveAttendeeAvatar that is an
                    // invitee, and explicitly null otherwise.
                    model.badge = if (broadcast.isCreator()) {
                        if ((data is LiveAttendeeAvatar) && data.isInvitee()) {
                            BadgeModel.createInvitedBadge()
                        } else {
                            null
                        }
                    } else {
                        null
                    }

                    // The more-menu button is shown on every attribution row, whatever its
                    // subtype.
                    model.shouldShowMoreMenuButton = true
                    // The more-menu dialog takes a LiveAttendeeAvatar, so only that subtype gets a
                    // click listener that opens it; other rows get one that does nothing.
                    if (data is LiveAttendeeAvatar) {
                        model.onMoreMenuButtonClickListener =
                            MNAction { showParticipantMoreMenuDialog(data) }
                    } else {
                        model.onMoreMenuButtonClickListener = MNAction { }
                    }
                    model.markDirty()
                }

                override fun toString(): String = "Space Participant: Attribution Binder"
            })

            registerComponentBinder(object : ComponentBinder<ParticipantItem, DividerComponent> {
                override fun canBind(data: ParticipantItem): Boolean = (data is ParticipantSeparatorItem)

                // Each divider is created as a separator in the border color. Populate then sets
                // only its margins.
                override fun createComponent(): DividerComponent =
                    DividerComponent.separator(MNColor.borderColor)

                override fun populateComponent(component: DividerComponent, data: ParticipantItem)
                {
                    component.withDefaultHorizontalMargins()
                    component.withTopMarginRes(R.dimen.padding_medium)
                    component.model.markDirty()
                }

                override fun toString(): String = "Space Participant: Separator Binder"
            })
        }

        addBodyComponent(
            RecyclerComponent(
                RecyclerModel().apply {
                    // The qualified reference is needed because RecyclerModel has its own adapter
                    // property, and an unqualified name inside apply would resolve to that.
                    adapter = this@LiveSpaceParticipantsFragment.adapter
                    setMatchParentHeight()
                    // Swipe-to-refresh is off, so the list changes only through presence events
                    // and search terms.
                    isSwipeToRefreshEnabled = false
                    enableNestedScrolling = true
                    // The context is qualified for the same reason: the layout manager uses the
                    // fragment's context.
                    layoutManager = LinearLayoutManager(this@LiveSpaceParticipantsFragment.context)
                }
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // Any event on the bus leads to notifyDataSetChanged, whatever its type. The collection is
        // tied to the CREATED state.
        collectOnLifecycle(getEventBus().subscribe(), Lifecycle.State.CREATED) {
            adapter.notifyDataSetChanged()
        }
    }
}
