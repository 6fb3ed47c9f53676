/*
 * Shows a chat message's HTML text with an optional text shadow and puts a long-press handler on
 * that text view. Unlike ChatTextComponent, it passes the HTML unchanged, with no newline-to-break
 * conversion.
 */
package com.syrino.android.features.chat.component.detail.message

import android.view.View
import com.syrino.android.databinding.ComponentChatTextBinding
import com.syrino.android.features.chat.component.detail.ChatMessageModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import handlers.CommentLongClickHandler

class ChatEmojiComponent(
    model: ChatMessageModel,
) : BaseComponent<ChatEmojiComponent, ChatMessageModel>(model) {
    /**
     * Uses the same binding class as ChatTextComponent, so this component's layout must contain a
     * view with the messageText id.
     */
    private val b by AutoComponentViewBinding(this) { ComponentChatTextBinding.bind(rootView) }

    override fun getLayoutResource() = 2131558478

    override fun onInitializeLayout(view: View) = Unit

    override fun onPopulateView() = with(b) {
        messageText.setTextAsHtml(model.message.htmlText)
        messageText.toggleTextShadow(model.hasShadow)
    }

    override fun onRenderLayout() = with(b) {
        messageText.setOnLongClickListener(CommentLongClickHandler(this@ChatEmojiComponent, 1))
    }
}
