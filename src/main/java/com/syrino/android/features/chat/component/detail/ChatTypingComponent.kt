/*
 * Shows the typing indicator text built from a ChatTypingModel.
 */
package com.syrino.android.features.chat.component.detail

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentChatTypingBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ChatTypingComponent(
    model: ChatTypingModel
) : BaseComponent<ChatTypingComponent, ChatTypingModel>(model) {

    // region Properties
    private val binding by AutoComponentViewBinding(this) {
        ComponentChatTypingBinding.bind(it)
    }
    // endregion

    override fun getLayoutResource(): Int = R.layout.component_chat_typing

    // region Lifecycle
    override fun onInitializeLayout(view: View) {
        // No initialization needed
    }

    override fun onPopulateView() {
        // buildIndicatorText reads only typingUsers and never activityTextOverride. No users gives
        // empty text, one user gives user_is_typing with that name, and two or more give
        // several_people_are_typing.
        binding.indicatorText.text = model.buildIndicatorText(viewContext)
    }

    override fun onRenderLayout() { }
    // endregion
}
