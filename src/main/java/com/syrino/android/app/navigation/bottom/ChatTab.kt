/*
 * Chat tab whose visibility follows the current user's network membership; it shows an
 * unread-count badge and swaps active and inactive icons with selection.
 */
package com.syrino.android.app.navigation.bottom

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.containers.ChatContainerFragment
import com.syrino.android.app.navigation.bottom.containers.ContainerFragment
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.Conversations
import kotlin.reflect.KClass

class ChatTab : BottomNavigationTab() {
    override val fragmentCreator: () -> ContainerFragment = { ChatContainerFragment() }
    override val tabId = R.id.chat_fragment
    override val testTag = "Chat Bottom Tab"
    override val containerClass: KClass<out ContainerFragment> = ChatContainerFragment::class
    override val contentDescription = MNString.fromStringRes(R.string.chat)
    override val indicatorStyle: IndicatorStyle
        get() {
            // A badge appears only while the tab is visible and not selected, and only when the
            // conversations report unread messages with a positive count. For example, 4 unread
            // gives COUNT(4); every other case gives NONE.
            if (!isSelected && isVisible)
            {
                val hasUnreadMessages = Conversations.hasUnreadMessages()
                val unreadMessageCount = Conversations.getUnreadMessageCount()
                if (hasUnreadMessages && unreadMessageCount > 0) {
                    return IndicatorStyle.COUNT(unreadMessageCount)
                }
                return IndicatorStyle.NONE
            }
            return IndicatorStyle.NONE
        }

    override val iconDrawableResId: Int
        get() = if (isSelected) 
            R.drawable.ic_tab_chat_active 
        else 
            R.drawable.ic_tab_chat_inactive

    override val iconSizeResId = R.dimen.tab_icon_size_large

    /**
     * Deselects children only when the chat container's current child is a
     * FragmentContainerInitFragment. The trailing Unit keeps the lambda typed () -> Unit, since
     * the safe call alone yields Unit?.
     */
    override val onTabDeselected = {
        (FragmentNavigator.getContainerFragmentWithClass(ChatContainerFragment::class)
            ?.currentChildFragment as? FragmentContainerInitFragment)?.deselectChildFragments()
        Unit
    }

    /**
     * A tab hidden for lack of membership is therefore never marked selected, though
     * notifyTabSelected still runs its callback.
     */
    override val shouldTabBeSelected: Boolean
        get() = isVisible

    override val isVisible: Boolean
        get() = User.current().hasNetworkMembership
}
