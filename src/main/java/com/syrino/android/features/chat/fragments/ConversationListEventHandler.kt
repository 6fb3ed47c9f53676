/*
 * Routes events and list-building calls of the conversation list screen, chosen by an integer
 * handler id. One id reacts to private chat events: it re-renders the title, then either patches
 * member flags or clears the Conversations object, and finally shows or hides the avatar bar and
 * sets the empty state. Three ids add items to a LazyListScope. The remaining id applies a newly
 * chosen filter and reloads the list. The list state lives in the Conversations object, so
 * clearing or refiltering it here changes what every later read sees.
 */
package com.syrino.android.features.chat.fragments

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.chat.api.events.PrivateChatEvent
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent
import com.syrino.android.features.chat.component.ConversationsListEmptyModel
import com.syrino.android.features.chat.data.ConversationListFilter
import com.syrino.android.features.chat.data.ConversationType
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.headers.TitleModel

internal class ConversationListEventHandler(
    private val handlerId: Int,
    private val fragment: ConversationListFragment,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (handlerId) {
            0 -> {
                val event = p1 as PrivateChatEvent

                val avatarComponent = fragment.avatarBarComponent
                // When this is true, the avatar bar is set up and shown and the empty state is
                // enabled; when false, the bar is hidden.
                val isBlocked = ConversationListFragment.isPrivateChatEnabled()
                val titleModel = fragment.titleComponent

                fragment.configureTitleIcons(titleModel.model as TitleModel)
                titleModel.renderAndPopulate()

                // A member toggle sets the privateChat flag in place on matching paired members of
                // private chats. Any other private chat event hides the keyboard and empties the
                // list.
                if (event is ToggleMemberPrivateChatEvent) {
                    Conversations
                        .filter { it.isPrivateChat }
                        .forEach { conversation ->
                            conversation.pairedMembers
                                .firstOrNull { it.id == event.userId }
                                ?.let { it.enabledFeatures.privateChat = event.memberPrivateChatEnabled }
                        }
                } else {
                    AppUtil.hideKeyboard()
                    Conversations.clear()
                }

                if (isBlocked) {
                    fragment.setupAvatarBar()
                    (avatarComponent.model as AvatarBarModel).show()
                } else {
                    (avatarComponent.model as AvatarBarModel).gone()
                }

                (fragment.emptyComponent.model as ConversationsListEmptyModel).markEnabled(isBlocked)
            }

            1 -> {
                val scope = p1 as LazyListScope
                // Live space conversations are never listed here.
                val conversations =
                    Conversations.conversations
                        .filter { it.type != ConversationType.LIVE_SPACE }

                // The empty filter state appears only when nothing is left after filtering and the
                // source is also empty.
                if (conversations.isEmpty() && Conversations.isSourceEmpty) {
                    scope.item(key = "empty_filter_state") {
                        ConversationListEmptyFilterState(fragment)
                    }
                }

                // Items are keyed by conversation id, so ids must be unique within the list.
                scope.itemsIndexed(
                    conversations,
                    key = { _, conversation -> conversation.id },
                ) { _, conversation ->
                    ConversationListItemContent(fragment, conversation)
                }
            }

            2 -> {
                val scope = p1 as LazyListScope
                // The fixed keys keep the presence bar and the filter chips stable as header
                // items.
                scope.item(key = "presence_bar") {
                    ConversationListPresenceBar(fragment)
                }

                scope.item(key = "filter_chips") {
                    ConversationListFilterChips(fragment)
                }
            }

            3 -> {
                val scope = p1 as LazyListScope
                // The placeholder item has no key, so its position identifies it.
                scope.item {
                    ConversationListPlaceholder(fragment)
                }
            }

            else -> {
                val filter = p1 as ConversationListFilter
                // Choosing the current filter again does nothing. A new filter is stored, turned
                // into API filters, and the list is cleared before a refresh with an empty
                // callback.
                if (filter != fragment.selectedFilter.value) {
                    fragment.selectedFilter.value = filter

                    Conversations.customFilters = filter.toApiFilters().toSet()

                    Conversations.clear()

                    Conversations.refresh {}
                }
            }
        }
    }
}
