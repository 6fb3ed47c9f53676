/*
 * Wraps another conversation binder so that each chat row is rendered inside a container that can
 * also hold a timestamp separator and a sender attribution header above the wrapped content.
 * createComponent builds the container once and stores the wrapped component and both header
 * components in a HeaderContainer on the container's data tag. populateComponent, called on every
 * bind, reads that tag back, compares the message with the previous item in the fragment's
 * conversation, and decides which headers to show. It then rebuilds the children in a fixed order
 * (separator, attribution, original content) and renders.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.data.constants.ChatMessageType
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.chat.component.detail.ChatAttributionComponent
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent

class ConversationComponentBinder<C : BaseComponent<*, *>>(
    private val fragment: LegacyBaseConversationDetailFragment,
    private val originalBinder: ComponentBinder<Conversation, C>
) : ComponentBinder<Conversation, ContainerComponent> {
    /**
     * Binding eligibility is decided entirely by the wrapped binder, so this wrapper handles
     * exactly the same conversations.
     */
    override fun canBind(dataModel: Conversation): Boolean {
        return originalBinder.canBind(dataModel)
    }

    /**
     * The wrapped component is created here once per container and reused across rebinds;
     * populateComponent depends on the data tag being a HeaderContainer.
     */
    override fun createComponent(): ContainerComponent {
        return ContainerComponent(ContainerModel()).apply {
            model.onClickHandler =
                ConversationActionConsumer(fragment, 16)
            model.setDataTag(HeaderContainer(
                originalBinderComponent = originalBinder.createComponent()
            ))
        }
    }

    /**
     * Containers are recycled, so every call must fully rebuild the children from the current
     * message rather than add to what a previous bind left.
     */
    override fun populateComponent(component: ContainerComponent, dataModel: Conversation) {
        // The first item has no previous message, so it always gets the full header.
        val currentPosition = fragment.conversation.getItemPosition(dataModel)
        val previousMessage =
            if (currentPosition == 0) null else fragment.conversation.getItem(currentPosition - 1)

        val headerContainer = component.model.dataTag as HeaderContainer
        val originalBinderComponent = headerContainer.originalBinderComponent
        val attributionComponent = headerContainer.attributionComponent
        val chatSeparatorComponent = headerContainer.timestampComponent

        // Clearing all three children first stops headers from an earlier bind from lingering, and
        // re-adding afterwards keeps the order separator, attribution, content.
        component.removeChild(attributionComponent)
        component.removeChild(chatSeparatorComponent)
        component.removeChild(originalBinderComponent)

        // Ages count back from now, so an older previous message has the larger age and the delta
        // is positive; for example, ages of 600 and 60 seconds give a 540-second gap.
        val messageDelta =
            if (previousMessage == null) 0L else previousMessage.messageData.ageInSeconds - dataModel.messageData.ageInSeconds
        // Pick the header based on sender change and the time gap to the previous message
        val headerStyle = when {
            previousMessage == null -> MessageHeaderStyle.TIMESTAMP_AND_ATTRIBUTION
            previousMessage.messageData.user.id != dataModel.messageData.user.id -> {
                if (messageDelta > AppConfig.chatSeparatorSeconds) MessageHeaderStyle.TIMESTAMP_AND_ATTRIBUTION else MessageHeaderStyle.ATTRIBUTION
            }
            messageDelta > AppConfig.chatSeparatorSeconds -> MessageHeaderStyle.TIMESTAMP_AND_ATTRIBUTION
            messageDelta > AppConfig.chatSetGapSeconds -> MessageHeaderStyle.ATTRIBUTION
            else -> null
        }
        headerStyle?.let {
            when (it) {
                MessageHeaderStyle.TIMESTAMP_AND_ATTRIBUTION -> {
                    chatSeparatorComponent.model.apply {
                        hasShadow = fragment.shouldShowElevation()
                        hasTimestamp = fragment.shouldShowTimestamps()
                        timestamp = dataModel.messageData.createdAt
                    }
                    bindAttribution(attributionComponent, dataModel)
                    component.addChild(chatSeparatorComponent)
                    component.addChild(attributionComponent)
                }
                MessageHeaderStyle.ATTRIBUTION -> {
                    bindAttribution(attributionComponent, dataModel)
                    component.addChild(attributionComponent)
                }
            }
        }
        @Suppress("UNCHECKED_CAST") originalBinder.populateComponent(originalBinderComponent as C, dataModel)
        // Grouped messages with no header sit flush (dp0); after a header, text gets dp8 and other
        // message types get dp24.
        originalBinderComponent.withTopMarginRes(
            if (headerStyle != null) {
                if (dataModel.messageData.type == ChatMessageType.TEXT) {
                    R.dimen.dp8
                } else {
                    R.dimen.dp24
                }
            } else {
                R.dimen.dp0
            }
        )
        component.addChild(originalBinderComponent)

        component.renderAndPopulate()
    }

    /**
     * The member, click handler and timestamp settings are reapplied on every bind because the
     * attribution component is reused between messages.
     */
    private fun bindAttribution(
        attributionComponent: ChatAttributionComponent,
        dataModel: Conversation
    ) {
        attributionComponent.model.apply {
            onUserProfileClickHandler =
                ConversationActionConsumer(fragment, 17)
            hasShadow = fragment.shouldShowElevation()
            hasTimestamp = fragment.shouldShowTimestamps()
            timestamp = dataModel.messageData.createdAt
            member = dataModel.messageData.user
            // Live space chat is checked first, so a chat flagged both live space and private gets
            // BLOCKED_ONLY.
            updateTrackingMode = when {
                fragment.conversation.isLiveSpaceChat -> Avatar.UpdateTrackingMode.BLOCKED_ONLY
                fragment.conversation.isPrivateChat -> Avatar.UpdateTrackingMode.ALL_STATUS
                else -> Avatar.UpdateTrackingMode.PRESENCE_ONLY
            }
        }
    }

    /**
     * Reporting the wrapped binder's text lets this wrapper appear as the binder it delegates to.
     */
    override fun toString(): String {
        return originalBinder.toString()
    }
}
