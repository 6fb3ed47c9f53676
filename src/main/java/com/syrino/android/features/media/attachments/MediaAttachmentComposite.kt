/*
 * Shows one attachment by picking, on each populate, the child component that matches the runtime
 * type of the model's attachment, then copying the model's shared attachment settings into that
 * child's model. Every child is built once with the composite and reused; populating clears the
 * previous child, adds the chosen one and remembers it in currentComponent. Later upload-progress
 * changes are pushed to that remembered child without a repopulate. Video listeners and style go
 * straight to the video child, and its listeners are dropped when the view detaches.
 */
package com.syrino.android.features.media.attachments

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.file.FileAttachmentComponent
import com.syrino.android.features.media.attachments.file.FileAttachmentModel
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachmentComponent
import com.syrino.android.features.media.attachments.image.ImageAttachmentModel
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachment
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachmentComponent
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachment
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentComposite
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachment
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentComposite
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachment
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentComposite
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachment
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentComposite
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachment
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentComposite
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachment
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentComposite
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentModel
import com.syrino.android.features.media.attachments.unsupported.UnsupportedAttachmentComponent
import com.syrino.android.features.media.attachments.unsupported.UnsupportedAttachmentModel
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import com.syrino.android.features.media.attachments.video.VideoAttachmentModel
import com.syrino.android.features.media.attachments.video.styles.VideoAttachmentComponentStyle
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

class MediaAttachmentComposite(model: MediaAttachmentModel) :
    BaseCompositeComponent<MediaAttachmentComposite, MediaAttachmentModel>(model)
{
    companion object {
        /**
         * Corner radius built from the card_default_corner_radius dimension and shared by all
         * instances.
         */
        val roundedCornerRadius = CornerRadius.singleRes(R.dimen.card_default_corner_radius)
    }

    /**
     * Child added by the latest onPopulateView; it is null until the first populate, and progress
     * changes before then are ignored.
     */
    private var currentComponent: BaseComponent<*, *>? = null
    /**
     * There is one instance per supported attachment kind, created with the composite and reused
     * across populates, so settings put on a child model, such as the video listeners, stay until
     * overwritten.
     */
    val imageAttachment = ImageAttachmentComponent(ImageAttachmentModel())
    val externalLinkAttachment = ExternalLinkAttachmentComposite(ExternalLinkAttachmentModel())
    val internalLinkAttachment = InternalLinkAttachmentComposite(InternalLinkAttachmentModel())
    val videoAttachment = VideoAttachmentComponent(VideoAttachmentModel())
    val fileAttachment = FileAttachmentComponent(FileAttachmentModel())
    val collectionLinkAttachment = CollectionLinkAttachmentComponent(CollectionLinkAttachmentModel())
    val eventLinkAttachment = EventLinkAttachmentComposite(EventLinkAttachmentModel())
    val planLinkAttachment = PlanLinkAttachmentComposite(PlanLinkAttachmentModel())
    val pollLinkAttachment = PollLinkAttachmentComposite(PollLinkAttachmentModel())
    val spaceLinkAttachment = SpaceLinkAttachmentComposite(SpaceLinkAttachmentModel())
    val unsupportedAttachment = UnsupportedAttachmentComponent(UnsupportedAttachmentModel())

    /**
     * Clears both video listeners before the base detach; nothing sets them again on reattach, so
     * callers must supply them anew.
     */
    override fun onComponentViewDetached() {
        setOnVideoAttachmentReplaceThumbnailClicked(null)
        setOnVideoAttachmentCaptionsEnabled(null)

        super.onComponentViewDetached()
    }

    /**
     * There are no fixed children here; the single child is chosen and added in onPopulateView.
     */
    override fun onSetupComponents()
    {
    }

    override fun onRenderLayout()
    {
    }

    override fun onPopulateView()
    {
        // Removes the child from the previous populate so that at most one attachment child is
        // shown.
        clearAllComponents()

        // The first matching branch wins, and any attachment type not listed falls to the
        // unsupported component.
        val component: BaseComponent<*, *> = when (model.attachment)
        {
            is ImageAttachment -> imageAttachment
            is ExternalLinkAttachment -> externalLinkAttachment
            is InternalLinkAttachment -> internalLinkAttachment
            is VideoAttachment -> videoAttachment
            is FileAttachment -> fileAttachment
            is CollectionLinkAttachment -> collectionLinkAttachment
            is EventLinkAttachment -> eventLinkAttachment
            is PlanLinkAttachment -> planLinkAttachment
            is PollLinkAttachment -> pollLinkAttachment
            is SpaceLinkAttachment -> spaceLinkAttachment
            else -> unsupportedAttachment
        }

        // A composite click handler is wrapped so that a click on the child reports this
        // composite's model, not the child's. Without one, the child's handler is reset to null so
        // that a handler from an earlier populate does not linger.
        if (model.hasClickHandler()) {
            // Forward clicks on the inner attachment to this composite's click handler
            component.model.onClickHandler = MNConsumer { model.onClickHandler?.invoke(model) }
        } else {
            component.model.onClickHandler = null
        }

        (component.model as BaseAttachmentModel<*>).apply {
            // The child model is cast to BaseAttachmentModel, so every child chosen above must use
            // such a model. Setting uploadProgress runs the child's clamping setter, so 150
            // becomes 100 and -5 becomes -1.
            draftRepositoryKey = model.draftRepositoryKey
            attachment = model.attachment
            uploadProgress = model.uploadProgress
            onRemoveAttachment = model.onRemoveAttachment
            hasRoundedCorners = model.hasRoundedCorners
            preloadPlaceholderDrawableRes = model.preloadPlaceholderDrawableRes
            size = model.size
        }

        addComponent(component)

        // Remembered so that onPropertyChanged can forward progress and the component getter can
        // expose the shown child.
        currentComponent = component
    }

    override fun onPropertyChanged(property: String)
    {
        when (property)
        {
            // Only progress is forwarded on change; it goes to the current child's model, whose
            // setter clamps it and marks that child's own progress property changed.
            BaseAttachmentModel.CURRENT_PROGRESS_PROPERTY -> currentComponent?.let {
                (currentComponent!!.model as BaseAttachmentModel<*>).uploadProgress = model.uploadProgress
            }
            else -> super.onPropertyChanged(property)
        }
    }

    //region Video Attachment
    fun setOnVideoAttachmentReplaceThumbnailClicked(listener: MNAction?)
    {
        // Written to the video child whichever child is current, so it applies whenever a video
        // attachment is shown later.
        videoAttachment.model.onReplaceThumbnailClicked = listener
    }

    fun setOnVideoAttachmentCaptionsEnabled(listener: MNConsumer<Boolean>?) {
        videoAttachment.model.onVideoCaptionsEnabled = listener
    }

    fun setVideoAttachmentComponentStyle(style: VideoAttachmentComponentStyle)
    {
        // The style likewise goes straight to the video child's model and is kept across
        // populates.
        videoAttachment.model.componentStyle = style
    }
    //endregion

    val component: BaseComponent<*, *>? get() = currentComponent
}
