/*
 * Shows a chat message's thumbnail image through a MediaAttachmentComposite owned by this
 * component. onInitializeLayout attaches the composite to the preview layout and sets its
 * placeholder drawable and click handler. onPopulateView then swaps in an image attachment built
 * from the message's thumbnail URL and flags the model as changed. A long press on the root view
 * goes to CommentLongClickHandler.
 */
package com.syrino.android.features.chat.component.detail.message

import android.view.View
import features.onboarding.footer.OnboardingCallback
import com.syrino.android.data.json.AssetData
import com.syrino.android.databinding.ComponentChatThumbnailBinding
import com.syrino.android.features.chat.component.detail.ChatMessageModel
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import handlers.CommentLongClickHandler

class ChatThumbnailComponent(
    model: ChatMessageModel,
) : BaseComponent<ChatThumbnailComponent, ChatMessageModel>(model) {
    private val b by AutoComponentViewBinding(this) { ComponentChatThumbnailBinding.bind(rootView) }
    /**
     * Each component gets its own composite, which starts with an empty MediaAttachmentModel that
     * is filled in later.
     */
    private val attachments = MediaAttachmentComposite(MediaAttachmentModel())

    override fun getLayoutResource() = 2131558483

    override fun onInitializeLayout(view: View) {
        attachments.attachRootView(b.attachmentPreviewLayout.root)
        (attachments.model as MediaAttachmentModel).apply {
            preloadPlaceholderDrawableRes = 2131231295
            onClickHandler = OnboardingCallback(this@ChatThumbnailComponent, 27)
        }
    }

    override fun onPopulateView() = with(attachments.model as MediaAttachmentModel) {
        attachment = ImageAttachment.create(
            AssetData().apply {
                assetUrl = model.message.thumbnailUrl
            }
        )

        // Flags the model as changed after its attachment is replaced.
        markDirty()
        // Makes the with block return Unit, which the expression-bodied override needs.
        Unit
    }

    override fun onRenderLayout() = with(rootView) {
        setOnLongClickListener(CommentLongClickHandler(this@ChatThumbnailComponent, 5))
    }
}
