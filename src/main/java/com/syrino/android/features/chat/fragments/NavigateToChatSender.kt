/*
 * Sends a NavigateToChat command on the fragment's navigation bus, with openAsThread carried as
 * inputFocused.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.extensions.navigationBus
import com.syrino.android.features.chat.data.Conversation

internal suspend fun BaseConversationDetailFragment.sendNavigateToChat(conversation: Conversation, openAsThread: Boolean) {
    navigationBus.send(NavigateToChat(conversation = conversation, inputFocused = openAsThread))
}
