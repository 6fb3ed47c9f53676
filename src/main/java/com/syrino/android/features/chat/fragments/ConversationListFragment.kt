/*
 * Shows the chat conversations of the current network and the ways to start a new one.
 * `onSetupComponents` builds the screen: a title header, a search bar header, an avatar bar of
 * member presence, an empty-state component, and a Compose body holding the list, a floating
 * button and an unread-messages pill. `searchActive` and `selectedFilter` are shared Compose
 * states. `searchActive` switches between the search bar and the avatar bar. `selectedFilter`
 * picks which collected conversations are listed and which API filters `onUpdateFragmentView`
 * hands to `Conversations`. Tapping a row first sets where the conversation should scroll, then
 * opens it; a long press shows a menu chosen by the conversation's kind.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import android.content.Intent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.AvatarSize
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.constants.TitleCornerStyle
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.addBodyComponent
import com.syrino.android.extensions.toPx
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.features.chat.component.ConversationsListEmptyComponent
import com.syrino.android.features.chat.component.ConversationsListEmptyModel
import com.syrino.android.features.chat.compose.conversation.list.ConversationListItemComponent
import com.syrino.android.features.chat.compose.conversation.list.ConversationListItemModel
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.ConversationFilter
import com.syrino.android.features.chat.data.ConversationListFilter
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.screens.MemberPickerFragment
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.compose.components.fab.FabColorStyle
import com.syrino.android.ui.compose.components.fab.FabModel
import com.syrino.android.ui.compose.components.fab.MNFloatingActionButton
import com.syrino.android.ui.compose.components.floatingbadge.FloatingBadgeComponent
import com.syrino.android.ui.compose.components.floatingbadge.FloatingBadgeModel
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import timber.log.Timber

class ConversationListFragment : FullComponentFragment(),
                                 CurrentNetworkContext {
    /**
     * Each component gets its model at construction, so the `model!!` reads in
     * `onSetupComponents`, `setupAvatarBar` and `onUpdateFragmentView` expect a non-null model.
     */
    internal val titleComponent = TitleComponent(TitleModel.createFor(this, false))
    internal val avatarBarComponent = AvatarBarComponent(AvatarBarModel())
    @JvmField
    internal val searchBarComponent = SearchBarComponent(SearchBarModel())
    internal val emptyComponent = ConversationsListEmptyComponent(ConversationsListEmptyModel())
    /**
     * True while the search bar is shown in place of the avatar bar; only `setSearchActive` writes
     * it, and `toggleSearchActivation` flips it.
     */
    private val searchActive = mutableStateOf(false)
    /** Set when the title's edit action is chosen (the right-side title icons are then hidden). */
    var isEditMode = false
    /**
     * Being Compose state, a change here recomposes `ConversationsList`, which reads it while
     * filtering; it starts as `ALL`.
     */
    internal val selectedFilter = mutableStateOf(ConversationListFilter.ALL)

    /** This screen's name, passed on as the trigger of the new-conversation picker. */
    private val pageName: String get() = javaClass.simpleName

    /**
     * The body as a whole does not scroll, because the conversations sit in a `LazyColumn` that
     * scrolls by itself.
     */
    override fun canBodyScroll() : Boolean {
        return false
    }

    companion object {
        /**
         * Reads the current user on every call, so each caller sees the setting as it is at that
         * moment.
         */
        fun isPrivateChatEnabled() = User.current().isPrivateChatEnabled()

        @JvmStatic
        fun showNewConversationPicker(trigger: String) {
            // The `GROUP_CHAT_ADD_REMOVE` flag wins: when it is on, the member picker opens and
            // the rest is skipped. Otherwise `GROUP_CHAT` picks the mode, for example 2 when it is
            // on and 1 when it is off.
            val isMultiMemberFeatureEnabled = Network.current()
                .isFeatureFlagEnabled(TransitionalFeatureFlag.GROUP_CHAT_ADD_REMOVE)

            if (isMultiMemberFeatureEnabled) {
                MemberPickerFragment.createForNewConversation().show()

                return
            }

            val shouldCreateGroup = Network.current()
                .isFeatureFlagEnabled(FeatureFlag.GROUP_CHAT)

            // Logged only on the fallback path, since the member-picker branch returns before this
            // line.
            Timber.d("Opening new conversation picker from $trigger")
            ConversationMemberFragment.create(
                mode = if (shouldCreateGroup) 2 else 1
            ).show()
        }
    }

    internal fun configureTitleIcons(model: TitleModel){
        // The primary right icon is added only when both `PRIVATE_CHAT` and
        // `INDIVIDUAL_PRIVATE_CHAT_CONTROL` are on; otherwise the title carries just the secondary
        // icon.
        if (Network.current().isFeatureFlagEnabled(FeatureFlag.PRIVATE_CHAT) &&
            Network.current().isFeatureFlagEnabled(FeatureFlag.INDIVIDUAL_PRIVATE_CHAT_CONTROL)) {
            model.setPrimaryRightIcon(R.drawable.ic_header_plus,
                { DialogUtil.showSuccess(R.string.chat_enabled) })
        }

        // Set for every network; tapping it flips between the search bar and the avatar bar.
        model.setSecondaryRightIcon(R.drawable.ic_header_settings) {
            toggleSearchActivation()
        }
    }

    internal fun setupAvatarBar(){
        // When private chat is off, the avatar bar model keeps its defaults and gets no data
        // source.
        if (!isPrivateChatEnabled()) return

        val avatarBarModel = avatarBarComponent.model!!
        // Stays busy until the first presence load finishes, at which point `markDirty` asks for a
        // redraw.
        avatarBarModel.markBusy()
        avatarBarModel.showFullName = true
        avatarBarModel.avatarIndicatorMode = Avatar.UpdateTrackingMode.ALL_STATUS
        avatarBarModel.backgroundColorRes = R.color.foundation_fill_alt
        avatarBarModel.avatarSize = AvatarSize.SIZE_64
        avatarBarModel.showOnlyFirstName = true
        avatarBarModel.showSeeMore = false
        avatarBarModel.fullNameColorRes = R.color.text_100
        avatarBarModel.containerHorizontalPaddingRes = R.dimen.spacing_150
        avatarBarModel.itemSpacingRes = R.dimen.spacing_100
        avatarBarModel.nameLabelWidthRes = R.dimen.chat_new_conversation_label_width
        avatarBarModel.nameMaxLines = 2
        // The presence monitor is the bar's data source. Its change handler marks the bar dirty,
        // so each presence update redraws the avatars.
        val presenceMonitor = MemberPresence.createForNetwork()
        presenceMonitor.dataChangedHandler = MNAction {
            avatarBarModel.markDirty()
        }

        // Monitoring is registered before the coroutine below starts the first load.
        presenceMonitor.registerPresenceMonitoring()

        // Runs in `lifecycleScope`, so the load is cancelled when the fragment's lifecycle is
        // destroyed.
        lifecycleScope.launch {
            presenceMonitor.load()
            avatarBarModel.markDirty()
        }
        avatarBarModel.dataSource = presenceMonitor

        // Only `Person` items react. The clicked person is not passed on; the general
        // new-conversation picker opens.
        avatarBarModel.onAvatarClickListener = MNBiConsumer { _, it ->
            if (it is Person) {
                showNewConversationPicker(pageName)
            }
        }
        // Leads to the same picker, even though `showSeeMore` is set to false above.
        avatarBarModel.onSeeMoreClickListener = MNConsumer { showNewConversationPicker(pageName) }
    }

    override fun onSetupComponents() {
        // While the fragment is at least CREATED, each private-chat toggle event re-applies the
        // current search state. `setSearchActive` then re-reads `isPrivateChatEnabled`, so the
        // avatar bar follows the new setting.
        TogglePrivateChatHandler().subscribeToEvent(
            this,
            Lifecycle.State.CREATED
        ) { setSearchActive(searchActive.value) }

        val titleComponentModel = titleComponent.model!!
        titleComponentModel.setTitle(R.string.chat_title)
        titleComponentModel.toggleBottomDivider(false)
        titleComponentModel.setColorStyle(TitleColorStyle.DEFAULT)
        titleComponentModel.setCornerStyle(TitleCornerStyle.SQUARE_TOP)
        configureTitleIcons(titleComponentModel)
        titleComponent.attachToFragment(this)

        setupAvatarBar()

        val searchBarComponentModel = searchBarComponent.model
        searchBarComponentModel.showBackArrow = true
        searchBarComponentModel.showBackArrowWhileEmpty = true
        searchBarComponentModel.showWithFocus = true
        searchBarComponentModel.setSearchHint(R.string.chat_shear_hint)
        searchBarComponentModel.onBackArrowClickListener = MNAction { toggleSearchActivation() }
        // A search term that is already present, for example from an earlier search, opens the
        // screen with search shown; a blank one shows the avatar bar instead.
        if(searchBarComponentModel.searchTerm.isBlank()) setSearchActive(false) else setSearchActive(true)
        // Each new term is trimmed and sent as a set holding only a search-term filter; for
        // example "  Ana " is sent as "Ana".
        searchBarComponentModel.onNewSearchTermListener = MNAction {
            Conversations.setCustomFilters(
                setOf(
                    ConversationFilter.ConversationSearchTermFilter(
                        searchTerm = searchBarComponentModel.searchTerm.trim()
                    )
                )
            )
        }
        addHeaderComponent(searchBarComponent)

        val emptyComponentModel = emptyComponent.model
        // The empty state is enabled only when private chat is on, and it starts hidden.
        emptyComponentModel.markEnabled(isPrivateChatEnabled());
        emptyComponentModel.setOnClickHandler { showNewConversationPicker(pageName) }
        emptyComponentModel.gone()
        addBodyComponent(emptyComponent)

        // `Box` draws its children in order, so the floating button and the pill are drawn over
        // the list.
        addBodyComponent {
            Box(Modifier.fillMaxSize()) {
                ConversationsList()
                NewConversationFloatingActionButton()
                UnreadMessagesPill()
            }
        }
    }

    @Composable
    fun BoxScope.UnreadMessagesPill() {
        // Turns 20dp into whole pixels for the slide animations; at a density of 2.5 this gives 50
        // px. The pill therefore enters and leaves 20dp below its resting place whatever its
        // height.
        val paddingPx = with(LocalDensity.current) { 20.dp.toPx() }.roundToInt()
        // Read on each composition. Tapping the pill marks every conversation as read.
        val hasUnreadMessages = Conversations.hasUnreadMessages()
        FloatingBadgeComponent(
            model = FloatingBadgeModel(
                text = MNString.fromStringRes(R.string.chat_unread_messages_message)
            ),
            modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(bottom = 20.dp),
            visible = hasUnreadMessages,
            surfaceColor = MNTheme.colors.fillInverted,
            textColor = MNTheme.colors.textInverted,
            style = MNTheme.typography.labelMediumBold,
            paddings = PaddingValues(MNTheme.spaces.spacing150),
            enter = slideInVertically { paddingPx } + fadeIn(),
            exit = slideOutVertically { paddingPx } + fadeOut(),
            onClick = { Conversations.markAllAsRead() },
        )
    }

    @Composable
    private fun ConversationsList() {
        // Until the flow emits, the value is null, and `orEmpty` turns it into an empty list. Each
        // recomposition filters again with the current `selectedFilter`.
        val conversations = Conversations.getConversationsForCurrentNetwork.collectAsState(initial = null)
        val filteredConversations = conversations.value?.filter { conversation ->
            selectedFilter.value.shouldShowConversation(conversation)
        }.orEmpty()

        LazyColumn {
            // The index is ignored, and the rows have no keys, so items are tracked by position.
            itemsIndexed(filteredConversations) { _, conversation ->
                ConversationListItemComponent(
                    model = ConversationListItemModel(
                        conversation = conversation
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    padding = PaddingValues(horizontal = MNTheme.spaces.spacing100),
                    onClick = { handleItemClicked(conversation) },
                    onLongClick = { handleItemLongClicked(conversation) }
                )
            }

            // The trailing item is added even when no conversation passes the filter. The 200dp
            // spacer lets the end of the list scroll up past the bottom-aligned button and pill.
            item {
                startNewChat {
                    showNewConversationPicker(pageName)
                }

                Spacer(modifier = Modifier.height(200.dp))
            }
        }
    }

    @Composable
    private fun startNewChat(onClick: () -> Unit) {
        Row(
            modifier = Modifier
                .clickable { onClick() }
                .fillMaxWidth()
                .padding(
                    horizontal = MNTheme.spaces.spacing200,
                    vertical = MNTheme.spaces.spacing150
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            ImageComponent(
                model = ImageModel(
                    image = ImageResourceId(
                        resId = R.drawable.ic_new_chat_plus,
                        colorFilter = ColorFilter.tint(MNTheme.colors.icon),
                        description = MNString.fromStringRes(R.string.chat_start_new_chat_description)
                    )
                ),
                modifier = Modifier.size(56.dp)
            )

            TextComponent(
                model = TextModel(
                    text = MNString.fromStringRes(R.string.chat_start_new_chat_description),
                    textColor = MNTheme.colors.accentPrimary
                ),
                textStyle = MNTheme.typography.labelMediumBold,
                modifier = Modifier.padding(
                    start = MNTheme.spaces.spacing150
                )
            )
        }
    }

    @Composable
    fun BoxScope.NewConversationFloatingActionButton() {
        // With private chat off, nothing is emitted, so there is no floating button.
        if(!isPrivateChatEnabled()) return

        MNFloatingActionButton(
            model = FabModel(
                iconRes = R.drawable.ic_fab_message,
                contentDescription = MNString.fromStringRes(R.string.chat_fab_label),
                colorStyle = FabColorStyle.Primary
            ),
            onClick = { showNewConversationPicker(pageName) },
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(
                    end = MNTheme.spaces.spacing200,
                    bottom = MNTheme.spaces.spacing200
                )
        )
    }

    /**
     * Asks the avatar bar to redraw and re-sends the filters derived from `selectedFilter`. This
     * call passes no search-term filter.
     */
    override fun onUpdateFragmentView(intent: Intent) {
        super.onUpdateFragmentView(intent)
        val avatarBarModel = avatarBarComponent.model!!
        avatarBarModel.markDirty()
        Conversations.setCustomFilters(selectedFilter.value.toApiFilters().toSet())
    }

    /**
     * The search bar and the avatar bar are never shown together. When active, search is shown and
     * the bar is hidden. When inactive, search is hidden and the bar is visible only if private
     * chat is on: for example, inactive with private chat off leaves both hidden.
     */
    fun setSearchActive(isActive: Boolean) {
        searchActive.value = isActive
        val isPrivateChatEnabled = isPrivateChatEnabled()
        if (isActive){
            searchBarComponent.model.show()
            avatarBarComponent.model.gone()
        }
        else {
            searchBarComponent.model.gone()
            avatarBarComponent.model.toggleVisible(isPrivateChatEnabled)
        }
    }

    private fun toggleSearchActivation() {
        setSearchActive(!searchActive.value)
    }

    /**
     * The scroll target is set before opening, so the conversation opens with the request already
     * in place.
     */
    private fun handleItemClicked(conversation: Conversation) {
        setGoToLastReadMessage(conversation)
        conversation.openConversation(pageName)
    }

    private fun handleItemLongClicked(conversation: Conversation) {
        showMoreMenu(conversation)
    }

    // Decides where the opened conversation starts: at the last read message, from the start, or without scrolling
    internal fun setGoToLastReadMessage(conversation: Conversation) {
        // With no last-read id, nothing changes and any earlier scroll request on the conversation
        // stays as it was.
        val lastReadMessageId = conversation.lastReadMessageId ?: return

        // For example, `unreadCount` 0 and not marked unread gives no scrolling. `unreadCount` 3
        // with a last-read id of 120 scrolls to message 120. `unreadCount` 3 with a last-read id
        // of 0 loads from the start.
        if (conversation.unreadCount <= 0 && !conversation.isExplicitlyMarkedUnread) {
            conversation.cancelScrollToMessage()
            return
        }

        if (lastReadMessageId <= 0L) {
            conversation.cancelScrollToMessage()
            conversation.requestLoadFromStart()
            return
        }

        conversation.requestScrollToMessage(lastReadMessageId)
    }

    /**
     * The kinds are tested in order: single user, group, all-member, thread, and the first match
     * picks the menu. A conversation matching none gets no menu, and so does a single-user one
     * without a paired member.
     */
    internal fun showMoreMenu(conversation: Conversation) {
        // Every menu reports its chosen key to the list's handler, which archives, mutes or
        // (un)bookmarks the conversation.
        val onMenuAction = app.dispatch13.CallbackDispatcher(conversation, this, 6)

        if (conversation.isSingleUser) {
            val pairedMember = conversation.pairedMember
            if (pairedMember != null) {
                DialogUtil.showPairConversationMoreMenu(
                    Person.create(pairedMember),
                    conversation.id,
                    conversation.isMuted,
                    onMenuAction
                )
            }
        } else if (conversation.isGroupChat) {
            DialogUtil.showGroupConversationMoreMenu(conversation.id, conversation.isMuted, onMenuAction)
        } else if (conversation.isAllMemberChat) {
            DialogUtil.showAllMemberChatConversationMoreMenu(conversation.id, conversation.isMuted, onMenuAction)
        } else if (conversation.isThread) {
            DialogUtil.showThreadConversationMoreMenu(conversation.id, conversation.isMuted, onMenuAction)
        }
    }
}
