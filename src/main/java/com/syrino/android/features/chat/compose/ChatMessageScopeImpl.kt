/*
 * Implements ChatMessageScope by exposing the given message model as its model.
 */
package com.syrino.android.features.chat.compose

import com.syrino.android.features.chat.compose.models.ChatMessageModel

class ChatMessageScopeImpl(
    override val model: ChatMessageModel,
) : ChatMessageScope
