/*
 * Shows a chat message as a file prompt with the file name, and a click downloads the message's
 * link. onInitializeLayout sets fixed styling: the name color and a hidden remove button.
 * onPopulateView applies the per-message data and the shadow-driven elevation. The long-press
 * handler goes on the whole root view rather than on a child view.
 */
package com.syrino.android.features.chat.component.detail.message

import android.view.View
import com.syrino.android.data.constants.Elevation
import com.syrino.android.data.json.AssetData
import com.syrino.android.databinding.ComponentChatFileBinding
import com.syrino.android.extensions.toggleElevation
import com.syrino.android.features.chat.component.detail.ChatMessageModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import handlers.CommentLongClickHandler

class ChatFileComponent(
    model: ChatMessageModel,
) : BaseComponent<ChatFileComponent, ChatMessageModel>(model) {
    private val b by AutoComponentViewBinding(this) { ComponentChatFileBinding.bind(rootView) }

    override fun getLayoutResource() = 2131558479

    override fun onInitializeLayout(view: View) = with(b.filePrompt) {
        setFileNameTextColorRes(2131100738)
        // Hides the remove button, so this prompt gives no way to remove the file.
        toggleRemoveButton(false)
    }

    override fun onPopulateView() = with(b.filePrompt) {
        setFileName(model.message.fileName)
        // Download data is rebuilt from the message link on every populate, so the click target
        // follows the current model.
        setDefaultClickListener(AssetData.createForDownload(model.message.link))
        setIconColor()
        // When hasShadow is true the prompt gets the low elevation level.
        toggleElevation(model.hasShadow, Elevation.LOW_ELEVATION)
    }

    override fun onRenderLayout() = with(rootView) {
        setOnLongClickListener(CommentLongClickHandler(this@ChatFileComponent, 2))
    }
}
