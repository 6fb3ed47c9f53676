/*
 * Draws a date separator in the chat. Its single timestamp view shows the model's timestamp as a
 * medium smart date with an optional text shadow, and is hidden when hasTimestamp is false.
 * onRenderLayout attaches nothing.
 */
package com.syrino.android.features.chat.component.detail

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentChatSeparatorBinding
import com.syrino.android.extensions.toSmartDateMedium
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ChatSeparatorComponent(
    model: ChatSeparatorModel
) : BaseComponent<ChatSeparatorComponent, ChatSeparatorModel>(model) {

    // region Properties
    private val binding by AutoComponentViewBinding(this) {
        ComponentChatSeparatorBinding.bind(it)
    }
    // endregion

    override fun getLayoutResource(): Int = R.layout.component_chat_separator

    // region Lifecycle
    override fun onInitializeLayout(view: View) {
        // No initialization needed
    }

    override fun onPopulateView() {
        // apply returns the TextView, so the also block sets its visibility after the text and
        // shadow are applied. The date is still formatted when the view ends up hidden.
        binding.timestamp.apply {
            text = model.timestamp.toSmartDateMedium(context)
            toggleTextShadow(model.hasShadow)
        }.also { it.visible(model.hasTimestamp) }
    }

    override fun onRenderLayout() { }
    // endregion
}
