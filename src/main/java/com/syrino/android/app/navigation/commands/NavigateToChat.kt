/*
 * Carries a conversation and three display flags, all false by default, as a command that
 * implements both SolmeBexNavigationCommand and NetworkNavigationCommand.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.ConversationType

class NavigateToChat(
    val conversation: Conversation,
    val refreshConversation: Boolean = false,
    val showParentIfThread: Boolean = false,
    val inputFocused: Boolean = false,
    onSuccess: () -> Unit = { },
    onError: MNConsumer<CommandError>? = null
) : NavigationCommand(onSuccess, onError), SolmeBexNavigationCommand, NetworkNavigationCommand {

    // True only for FLEX_SPACE conversations; every other ConversationType yields false.
    override fun shouldBeHandledByMainTab(): Boolean = conversation.type == ConversationType.FLEX_SPACE

}
