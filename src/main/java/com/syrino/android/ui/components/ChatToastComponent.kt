/*
 * Shows a chat toast for the model's conversation: a single avatar or a stacked row of avatars,
 * the latest message text as HTML, and colors and margins taken from the model. All the work
 * happens in onRenderLayout; the populate and initialize hooks are empty. Avatars are chosen in
 * order: the last message sender's avatar; a grey placeholder when there are no avatar URLs; a
 * stacked image when there are several URLs; otherwise the single URL.
 */
package com.syrino.android.ui.components

import com.syrino.android.extensions.paintBackground
import android.view.View
import com.syrino.android.R
import com.syrino.android.data.constants.StackedAvatarBorderStyle
import com.syrino.android.data.constants.StackedAvatarLayout
import com.syrino.android.data.constants.StackedAvatarSize
import com.syrino.android.data.constants.StackedAvatarSpacing
import com.syrino.android.databinding.ComponentChatToastBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.hasMultipleItems
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ChatToastComponent(model: ChatToastModel) : BaseComponent<ChatToastComponent, ChatToastModel>(model) {
    private val binding: ComponentChatToastBinding by AutoComponentViewBinding(this) {
        ComponentChatToastBinding.bind(it)
    }

    override fun getLayoutResource(): Int {
        return R.layout.component_chat_toast
    }

    override fun onInitializeLayout(view: View) {
    }

    override fun onPopulateView() {
    }

    override fun onRenderLayout() {
        val conversation = model.getConversation()

        // Avatars
        if (conversation.lastMessageUserAvatarUrl.isNotEmpty()) {
            // The sender's avatar wins even when the conversation also lists other avatar URLs.
            binding.toastAvatarImage.setAvatarUrl(conversation.lastMessageUserAvatarUrl)
            binding.toastAvatarImage.visible()

            binding.toastStackedAvatarImage.gone()
        } else if (conversation.avatarUrls.isEmpty()) {
            // With no URLs, the single avatar view shows a grey rounded-square background in place
            // of an image.
            binding.toastAvatarImage.setBackgroundResource(R.drawable.bg_rounded_square_grey_100)
            binding.toastAvatarImage.visible()
            binding.toastStackedAvatarImage.gone()
        } else if (conversation.avatarUrls.hasMultipleItems()) {
            binding.toastStackedAvatarImage.setAvatarUrls(conversation.avatarUrls, StackedAvatarBorderStyle.GREY_3_THIN)
            binding.toastStackedAvatarImage.maxItemCount = MAX_ITEMS_CHAT_TOAST
            // Passes memberCount minus one. For example, a 5-member conversation passes 4, while
            // maxItemCount is 3.
            binding.toastStackedAvatarImage.originalAvatarCount = conversation.memberCount - 1
            binding.toastStackedAvatarImage.spacing = StackedAvatarSpacing.MEDIUM
            binding.toastStackedAvatarImage.layout = StackedAvatarLayout.HORIZONTAL
            binding.toastStackedAvatarImage.size = StackedAvatarSize.TINY
            binding.toastStackedAvatarImage.visible()
            binding.toastAvatarImage.gone()
        } else {
            // This branch is reached only after the isEmpty check, so first() has at least one
            // item to return.
            binding.toastAvatarImage.setAvatarUrl(conversation.avatarUrls.first())
            binding.toastAvatarImage.visible()
            binding.toastStackedAvatarImage.gone()
        }

        // Text and colors
        binding.toastText.setTextColorRes(model.getTextColorRes())
        binding.toastText.setTextAsHtml(model.getConversation().latestMessageToastText)

        // Margins use fixed dimension resources, s2 horizontally and s0_5 vertically, and are
        // reapplied on every render.
        initializeMargins()

        // The background color resource comes from the model and defaults to mightyYellowColor.
        rootView.paintBackground(model.getBackgroundColorRes())
    }

    private fun initializeMargins() {
        rootView.setMarginsRes(
            R.dimen.s2,
            R.dimen.s0_5,
            R.dimen.s2,
            R.dimen.s0_5
        )
    }

    companion object {
        /**
         * Maximum number of avatars given to the stacked image.
         */
        const val MAX_ITEMS_CHAT_TOAST = 3
    }
}
