/*
 * Shows a chat message's link as plain text with an optional shadow. Taps go to ClickRouter and
 * long presses to CommentLongClickHandler, both tied to this component. The text is set in
 * onPopulateView, and the listeners are set in onRenderLayout.
 */
package com.syrino.android.features.chat.component.detail.message

import android.view.View
import com.syrino.android.databinding.ComponentChatLinkBinding
import com.syrino.android.features.chat.component.detail.ChatMessageModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import handlers.CommentLongClickHandler
import bravenex.ClickRouter

class ChatLinkComponent(
    model: ChatMessageModel,
) : BaseComponent<ChatLinkComponent, ChatMessageModel>(model) {
    private val b by AutoComponentViewBinding(this) { ComponentChatLinkBinding.bind(rootView) }

    override fun getLayoutResource() = 2131558480

    override fun onInitializeLayout(view: View) {
    }

    override fun onPopulateView() = with(b) {
        // Assigns the raw link string directly, so it is not rendered as HTML.
        messageLink.text = model.message.link
        messageLink.toggleTextShadow(model.hasShadow)
    }

    override fun onRenderLayout() = with(b) {
        messageLink.setOnClickListener(ClickRouter(this@ChatLinkComponent, 9))
        messageLink.setOnLongClickListener(CommentLongClickHandler(this@ChatLinkComponent, 3))
    }
}
