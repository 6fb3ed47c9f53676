/*
 * Shows a chat message's HTML text after HtmlUtil turns its newlines into HTML breaks. Link taps
 * inside the text go to a CallbackDispatcher, and long presses on the whole text view go to
 * CommentLongClickHandler.
 */
package com.syrino.android.features.chat.component.detail.message

import android.view.View
import com.syrino.android.databinding.ComponentChatTextBinding
import com.syrino.android.features.chat.component.detail.ChatMessageModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import app.dispatch3.CallbackDispatcher
import handlers.CommentLongClickHandler

class ChatTextComponent(
    model: ChatMessageModel,
) : BaseComponent<ChatTextComponent, ChatMessageModel>(model) {
    private val b by AutoComponentViewBinding(this) { ComponentChatTextBinding.bind(rootView) }

    override fun getLayoutResource() = 2131558482

    override fun onInitializeLayout(view: View) = Unit

    override fun onPopulateView() = with(b) {
        // HTML treats a plain newline as whitespace, so without this replacement a multi-line
        // message would render as a single line.
        messageText.setTextAsHtml(HtmlUtil.replaceNewlineWithBreak(model.message.htmlText))
        messageText.toggleTextShadow(model.hasShadow)
        // The link listener is set on every populate, while the long-click listener is set in
        // onRenderLayout.
        messageText.setOnLinkClickedListener(CallbackDispatcher(this@ChatTextComponent, 3))
    }

    override fun onRenderLayout() = with(b) {
        messageText.setOnLongClickListener(CommentLongClickHandler(this@ChatTextComponent, 4))
    }
}
