/*
 * Shows a popup list of people in one of three modes taken from the fragment arguments: viewing
 * members' profiles, picking one member to open a pair conversation, or picking several members
 * for a group. create packs the search term, mode, space id, member count and an optional partial
 * member list into the arguments. onSetupComponents reads those arguments back to build the member
 * source, the title, the search bar, the avatar bar and the recycler. Each row's click goes to
 * handleSelectAction, which in multi-select mode keeps selectedPresence, the source's selection
 * flags, the avatar bar and the title in step. updateTitle and updatePrimaryRightState run after
 * every change to selectedPresence so the title text and the Add button match the selection.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.constants.TitleCornerStyle
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.User
import com.syrino.android.data.models.people.ChatSelectedMemberPresence
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.empty
import com.syrino.android.features.chat.component.start.ChatSelectableMemberModel
import com.syrino.android.features.chat.data.start.ChatSelectableMembers
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.SelectableMemberListItemComponent
import com.syrino.android.ui.components.SelectableMemberModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.utils.sendNavigationCommand
import timber.log.Timber
import java.io.Serializable
import java.util.ArrayList
import java.util.LinkedHashMap

public class ConversationMemberFragment : FullComponentFragment(), DisableSpaceContext {

    // Components

    private val titleComponent = TitleComponent(TitleModel.createFor(this))

    private val searchBarComponent = SearchBarComponent(SearchBarModel())

    internal val recyclerComponent = RecyclerComponent(RecyclerModel())

    val avatarBarComponent = AvatarBarComponent(AvatarBarModel())

    // Members

    internal val selectedPresence = ChatSelectedMemberPresence(ArrayList())

    /**
     * Assigned in onSetupComponents; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var adapter: LegacyComponentAdapter<ChatSelectableMemberModel>

    /**
     * Feeds the adapter and holds each member's selection and enabled flags and the search term.
     * It is built in onSetupComponents from either the partial member list or the space id.
     */
    internal lateinit var chatStartMembers: ChatSelectableMembers

    /**
     * Last Add-button state this fragment set, so updatePrimaryRightState can skip repeating an
     * enable.
     */
    private var primaryRightEnabled = false

    public override fun isPopupNavigation(): Boolean {
        return true
    }

    public override fun canScrollUp(): Boolean {
        // Reports scrollable while the member list can still move up (direction -1); otherwise the
        // base class decides.
        if (recyclerComponent.recycler.canScrollVertically(-1)) return true
        return super.canScrollUp()
    }

    public override fun canScrollDown(): Boolean {
        if (recyclerComponent.recycler.canScrollVertically(1)) return true
        return super.canScrollDown()
    }

    /**
     * The body itself never scrolls; scrolling comes from the recycler, which canScrollUp and
     * canScrollDown consult.
     */
    override fun canBodyScroll() = false

    /**
     * Click handler of every list row. PROFILE_VIEWER navigates to the person's profile by id,
     * SINGLE_SELECT passes the person to PairConversationDetailFragment.launchForMember, and
     * MULTI_SELECT toggles the person in or out of the selection.
     */
    fun handleSelectAction(data: PersonThinData) {
        when (mode()) {
            ConversationMemberListMode.PROFILE_VIEWER -> sendNavigationCommand(NavigateToProfile(data.id))
            ConversationMemberListMode.SINGLE_SELECT -> PairConversationDetailFragment.launchForMember(data)
            ConversationMemberListMode.MULTI_SELECT -> {
                // A tap on a member that is already selected unselects it through removeMember.
                val previousCount = selectedPresence.count
                // Removal doubles as a membership test: if the count drops (for example 3 selected
                // becomes 2), the person was already selected and the deselect path runs instead
                // of an add.
                selectedPresence.remove(data.id)
                if (selectedPresence.count < previousCount) {
                    removeMember(data)
                    // Returning skips the updatePrimaryRightState call below, which removeMember
                    // already makes.
                    return
                }
                // On a new pick, the source's flag and the avatar-bar entry are both set, so the
                // list and the bar agree.
                chatStartMembers.toggleMemberSelection(data.id)
                selectedPresence.add(Avatar.createForPerson(data, Avatar.UpdateTrackingMode.ALL_STATUS, true))
                avatarBarComponent.model.markDirty()
                // Once the selection is full, every unselected member is disabled; removeMember
                // and the avatar click call enableAll to lift this.
                if (selectedPresence.isFull) {
                    chatStartMembers.disableAllUnselected()
                }
                updateTitle()
                searchBarComponent.clearIfFocused()
            }
        }
        // Also runs for profile and single-select taps, where the selection does not change.
        updatePrimaryRightState()
    }

    /**
     * Undoes a multi-select pick. It drops the avatar, clears the member's selection flag,
     * re-enables every member (lifting the lock set when the selection was full), then refreshes
     * the title and the Add button. The avatar click handler in onSetupComponents repeats these
     * steps by target id.
     */
    public fun removeMember(data: PersonThinData) {
        selectedPresence.remove(data.id)
        avatarBarComponent.model.markDirty()
        chatStartMembers.toggleMemberSelection(data.id, false)
        chatStartMembers.enableAll()
        updateTitle()
        updatePrimaryRightState()
    }

    /**
     * Keeps the Add button enabled only while something is selected. Disabling is sent on every
     * call with an empty selection; enabling is sent once per change of state. For example,
     * picking a first and then a second member enables the button on the first call and does
     * nothing on the second.
     */
    public fun updatePrimaryRightState() {
        if (selectedPresence.isEmpty()) {
            titleComponent.model.togglePrimaryRightEnabled(false)
            primaryRightEnabled = false
        } else {
            // Only toggle when the last known state differs
            if (!primaryRightEnabled) {
                titleComponent.model.togglePrimaryRightEnabled(true)
                primaryRightEnabled = true
            }
        }
    }

    /**
     * Chooses the title from the selection. No members gives the new-conversation title and a full
     * selection gives the full-group title. Otherwise the count is formatted in: 3 members pass
     * "3" and the networks string as the two format arguments.
     */
    public fun updateTitle() {
        titleComponent.model.setTitle(when {
            selectedPresence.isEmpty() -> resolveString(R.string.new_conversation_title)
            selectedPresence.isFull -> resolveString(R.string.conversation_viewer_group_chat_full_title)
            else -> {
                val chatMembersCountString = selectedPresence.count.toString()

                resolveString(
                    R.string.conversation_viewer_group_chat_members_count_many,
                    chatMembersCountString,
                    resolveString(R.string.chat_viewer_networks)
                )
            }
        })
        titleComponent.model.markDirty()
    }

    /**
     * Redraws every row and reattaches the adapter to the recycler model each time the fragment
     * resumes.
     */
    override fun onResume() {
        super.onResume()
        adapter.notifyDataSetChanged()
        recyclerComponent.model.adapter = adapter
    }

    override fun onSetupComponents() {

        setBackgroundColorRes(R.color.w3)

        // A partial member list is present only when create received a non-empty list; otherwise
        // members load for the space_id argument, which defaults to the current network.
        chatStartMembers = if (hasArgumentSafe("partial_conversation_members")) {
            ChatSelectableMembers.createFromList(getArgumentSafe("partial_conversation_members", ArrayList<PersonThinData>()))
        } else {
            ChatSelectableMembers.create(getArgumentSafe("space_id", Network.current().id))
        }
        // The signed-in user is left out of the members that can be picked.
        chatStartMembers.excludeCurrentUser(true)

        adapter = LegacyComponentAdapter.create(this, chatStartMembers, requireContext())

        addObservable(chatStartMembers, adapter)
        adapter.registerComponentBinder(object : ComponentBinder<ChatSelectableMemberModel, SelectableMemberListItemComponent> {

            override fun toString() = "Members List Item"

            // Every row uses this binder, so each member is drawn as a
            // SelectableMemberListItemComponent.
            override fun canBind(data: ChatSelectableMemberModel) = true

            override fun createComponent() = SelectableMemberListItemComponent(ChatSelectableMemberModel())

            override fun populateComponent(
                component: SelectableMemberListItemComponent,
                data: ChatSelectableMemberModel
            ) {
                // Rows are reused, so each bind copies the row data first and then sets the
                // multi-select flag and the click handler again.
                component.model.copy(data)
                val itemComponentModel: SelectableMemberModel = component.model
                // Members the current user cannot chat with privately are shown disabled.
                if (!User.current().isPrivateChatEnabled(itemComponentModel.memberData)) {
                    itemComponentModel.markDisabled()
                }
                itemComponentModel.isMultiSelectEnabled = (
                        when (mode()) {
                            ConversationMemberListMode.PROFILE_VIEWER -> false
                            ConversationMemberListMode.SINGLE_SELECT -> false
                            ConversationMemberListMode.MULTI_SELECT -> true
                            else -> run {
                                Timber.e("Unknown mode: ${mode()}")
                                false
                            }
                        })

                itemComponentModel.setOnClickHandler {
                    handleSelectAction(itemComponentModel.memberData)
                }
                itemComponentModel.markDirty()
            }
        })

        // Both post-fetch handlers redraw the recycler.
        adapter.setPostFetchEventHandlers(
                { recyclerComponent.model.markDirty() },
                { recyclerComponent.model.markDirty() }
        )

        when (mode()) {
            // In profile viewer mode the title shows member_count from the arguments: 12 gives
            // "12" with the members string. A back button sits on the left, and there is no Add
            // button.
            ConversationMemberListMode.PROFILE_VIEWER -> {
                titleComponent.apply {
                    model.apply {
                        setTitle(
                            resolveString(
                                R.string.conversation_viewer_group_chat_members_count_many,
                                getArgumentSafe("member_count", 0).toString(),
                                resolveString(R.string.members)
                            )
                        )
                        val memberCount = getArgumentSafe("member_count", 0)
                        // create defaults memberCount to 0, so a caller that omits it gets this
                        // log and a title count of 0.
                        if (memberCount == 0) Timber.e("Member count should not be 0")
                        toggleBottomDivider(false)
                        setColorStyle(TitleColorStyle.DEFAULT)
                        setCornerStyle(TitleCornerStyle.SQUARE_TOP)
                        setPrimaryLeftAsBack()
                    }
                }
            }

            else -> {
                // Single and multi select modes
                titleComponent.apply {
                    model.apply {
                        setTitle(R.string.new_conversation_title)
                        toggleBottomDivider(false)
                        setColorStyle(TitleColorStyle.DEFAULT)
                        setCornerStyle(TitleCornerStyle.SQUARE_TOP)
                        // Add closes this popup; nothing else happens here.
                        setPrimaryRightButton(R.string.add) { popToPreviousFragment() }
                    }
                }
            }
        }

        titleComponent.model.apply {
            setColorStyle(TitleColorStyle.DEFAULT)
        }

        titleComponent.attachToFragment(this)
        // Starts disabled, since selectedPresence begins empty.
        updatePrimaryRightState()

        searchBarComponent.model.apply {
            showBackArrow = true
            searchTerm = getArgumentSafe("search_term", String.empty())
            setSearchHint(R.string.search)
            onBackArrowClickListener = MNAction { popToPreviousFragment() }
            // Each new term is copied to the member source and the list is reloaded.
            onNewSearchTermListener = MNAction {
                chatStartMembers.searchTerm = searchTerm
                chatStartMembers.refreshList()
            }
        }

        // The search bar is added only in the two select modes.
        if (mode() != ConversationMemberListMode.PROFILE_VIEWER) {
            addHeaderComponent(searchBarComponent)
        }

        avatarBarComponent.model.apply {
            showFullName = true
            dataSource = selectedPresence
            avatarIndicatorMode = Avatar.UpdateTrackingMode.ALL_STATUS
            setBackgroundColorRes(R.color.w1)
            // Tapping an avatar deselects that person with the same steps as removeMember, keyed
            // by the avatar's target id.
            onAvatarClickListener = MNBiConsumer { _, it ->
                selectedPresence.remove(it.targetId)
                avatarBarComponent.model.markDirty()
                chatStartMembers.toggleMemberSelection(it.targetId, false)
                chatStartMembers.enableAll()
                updateTitle()
                updatePrimaryRightState()
            }
        }

        // Headers stack in the order they are added: search bar (select modes only), avatar bar,
        // then a divider.
        addHeaderComponent(avatarBarComponent)
        addHeaderComponent(DividerComponent.separator(MNColor.borderColor, true))

        recyclerComponent.model.apply {
            layoutManager = LinearLayoutManager(this@ConversationMemberFragment.context)
            adapter = this@ConversationMemberFragment.adapter
            setMatchParentHeight()
            // Pull-to-refresh is off; the list reloads when the search term changes.
            isSwipeToRefreshEnabled = false
            alignEmptyStateComponentToParentTop()
            // Shown at the top when the list has no members.
            emptyStateComponent = (
                    TextComponent(
                            TextModel().apply {
                                text = MNString.fromStringRes(R.string.accessibility_audio_empty_conversations)
                                color = MNColor.textPrimaryColor
                                styleResourceId = R.style.p_b
                                horizontalAnchor = HorizontalAlignment.CENTER
                            }
                    ).withTopMarginRes(R.dimen.space_20)
            )
        }

        addBodyComponent(recyclerComponent)
    }

    /**
     * Reads the mode from the arguments; a fragment built without a mode behaves as
     * PROFILE_VIEWER.
     */
    public fun mode(): Int {
        return getArgumentSafe("mode", ConversationMemberListMode.PROFILE_VIEWER)
    }

    /**
     * Source-retention marker for the three mode ints that handleSelectAction and the row binder
     * switch on.
     */
    @Retention(AnnotationRetention.SOURCE)
    public annotation class ConversationMemberListMode {
        public companion object {
            public const val PROFILE_VIEWER: Int = 0
            public const val SINGLE_SELECT: Int = 1
            public const val MULTI_SELECT: Int = 2
        }
    }

    public companion object {

        /**
         * Builds the fragment with all of its settings in the arguments; JvmOverloads lets Java
         * callers omit trailing parameters.
         */
        @JvmOverloads
        @JvmStatic
        public fun create (
            searchTerm: String = String.empty(),
            spaceId: Long = Network.current().id,
            mode: Int = ConversationMemberListMode.PROFILE_VIEWER,
            partialConversationMembers: List<PersonThinData> = emptyList(),
            memberCount: Int = 0
        ):
                ConversationMemberFragment {
            val fragment = ConversationMemberFragment()
            fragment.isSkipOnBack = true
            val arguments = fragment.arguments ?: Bundle()

            // Values are gathered first and then each is stored as a Serializable; the
            // LinkedHashMap keeps insertion order.
            val list = LinkedHashMap<String, Any>()
            list["search_term"] = searchTerm
            list["mode"] = mode
            list["space_id"] = spaceId
            list["member_count"] = memberCount

            // An empty list is left out, so onSetupComponents falls back to loading the space's
            // members.
            if (partialConversationMembers.isNotEmpty()) {
                // Copied into an ArrayList so it can be stored as a Serializable.
                list["partial_conversation_members"] = ArrayList(partialConversationMembers)
            }
            for ((key, value) in list) {
                // The cast needs every value to be Serializable; String, Int, Long and ArrayList
                // all are.
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }

    }

}
