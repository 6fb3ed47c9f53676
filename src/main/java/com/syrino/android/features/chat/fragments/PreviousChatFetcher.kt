/*
 * Loads the conversation's previous page; scrollToMessage calls it on the IO dispatcher.
 */
package com.syrino.android.features.chat.fragments

internal suspend fun BaseConversationDetailFragment.fetchPreviousChat() = conversation.legacyUseFetchMaxChatSizePrevious()
