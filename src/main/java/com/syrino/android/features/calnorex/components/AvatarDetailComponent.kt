/*
 * Wires the member detail card once and then, on each populate, switches it between the member
 * detail and the invite section. The click handlers set in onInitializeLayout read the model only
 * when tapped, so they act on whatever avatar the last populate left in it. onPopulateView only
 * chooses which layout is visible and hands each layout an AvatarDetailUpdater.
 */
package com.syrino.android.features.calnorex.components

import android.view.View
import app.actions2.ActionClickListener
import app.calnorex.avatar.AvatarDetailUpdater
import app.calnorex.avatar.AvatarPrivateChatHandler
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.data.models.Person
import com.syrino.android.databinding.ComponentAvatarDetailBinding
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.services.ChatMessagesServiceImpl
import com.syrino.android.features.chat.services.ConversationStarterServiceImpl
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCaseImpl
import com.syrino.android.features.chat.usecases.GetMessagesUseCaseImpl
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.models.view.ButtonViewModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.utils.sendNavigationCommand

/**
 * Detail card of the member picked in the people graph: avatar, name, bio or similarities, a chat
 * button and a view-profile button. With no member picked it shows the invite section. The view
 * parts are bound by AvatarDetailUpdater.
 */
class AvatarDetailComponent private constructor(model: AvatarDetailModel) :
    BaseComponent<AvatarDetailComponent, AvatarDetailModel>(model) {
    /**
     * ComponentAvatarDetailBinding.bind finds the layout's views inside rootView.
     */
    val binding by AutoComponentViewBinding(this) { ComponentAvatarDetailBinding.bind(rootView) }

    companion object {
        /**
         * The constructor is private, so every instance starts here with a fresh
         * AvatarDetailModel.
         */
        fun create(): AvatarDetailComponent = AvatarDetailComponent(AvatarDetailModel())
    }

    override fun getLayoutResource() = R.layout.component_avatar_detail

    override fun onInitializeLayout(view: View) {
        // The safe call makes the close tap do nothing while no listener is set.
        binding.closeButton.setOnClickListener { v -> model.onCloseClickListener?.invoke(v) }
        binding.avatarInnerIcon.setOnClickListener {
            // Each of these taps logs its analytics event first, if one is set, and then navigates
            // using the avatar id held at tap time.
            model.avatarClickAnalyticsEventModel?.logEvent()
            sendNavigationCommand(NavigateToProfile(model.avatar.id))
        }
        // The button's label and style are set only here; onPopulateView never changes them.
        binding.secondaryButton.setButtonModel(ButtonViewModel.asSecondary(
            MNString.fromStringRes(R.string.go_to_profile), ButtonSize.LARGE, false))
        binding.secondaryButton.setOnClickListener {
            model.secondaryButtonClickAnalyticsEventModel?.logEvent()
            sendNavigationCommand(NavigateToProfile(model.avatar.id))
        }
        binding.primaryButton.setOnClickListener {
            model.primaryButtonClickAnalyticsEventModel?.logEvent()
            // Each tap builds a new conversation with the selected member as its only member and
            // with new service and use-case instances, then opens the chat.
            val conversation = Conversation.beginWithMembers(
                listOf(Person.create(model.avatar)),
                GetMessagesUseCaseImpl(ChatMessagesServiceImpl()),
                GetConversationStarterUseCaseImpl(ConversationStarterServiceImpl())
            )
            sendNavigationCommand(NavigateToChat(conversation))
        }
        // Variant 14 fetches the referral link, copies it and logs the share event.
        binding.inviteButton.setOnClickListener(ActionClickListener(binding, this, 14))
    }

    override fun onPopulateView() {
        // The two layouts get opposite flags: the detail layout when an avatar is set, the invite
        // section otherwise.
        val hasAvatar = model.avatar.isNotEmpty()
        binding.detailLayout.toggleVisibilityWithAction(hasAvatar, AvatarDetailUpdater(binding, this, 0))
        binding.inviteLayout.toggleVisibilityWithAction(!hasAvatar, AvatarDetailUpdater(this, binding))
    }

    override fun onRenderLayout() {}
}
