/*
 * Renders a video attachment through the videoUpload view of the bound layout, driven by a
 * VideoAttachmentModel. Layout initialization wires the taps, rendering applies sizes, margins and
 * text styling from the model's component style, and population wires the settings and dismiss
 * callbacks and maps the attachment's asset status to an uploading, ready, read-only, processing
 * or error look. Upload progress is applied at population when the model reports progress, and
 * again on each "current_progress" property change; at 100 or more the model is switched to
 * PROCESSING and marked dirty.
 */
package com.syrino.android.features.media.attachments.video

import android.view.View

import com.syrino.android.R
import com.syrino.android.data.constants.VideoUploadProcessingType
import com.syrino.android.databinding.ComponentVideoAttachmentBinding
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.setLayoutParamsWidth
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import video.VideoAttachmentAction

class VideoAttachmentComponent(
    model: VideoAttachmentModel
) : BaseComponent<VideoAttachmentComponent, VideoAttachmentModel>(model) {

    override fun getLayoutResource(): Int = R.layout.component_video_attachment

    /**
     * Binds the layout's rootView; every method below reaches the video view through this binding.
     */
    val binding by AutoComponentViewBinding(this) {
        ComponentVideoAttachmentBinding.bind(rootView)
    }

    override fun onInitializeLayout(view: View) {
        binding.videoUpload.togglePlayIcon(true)
        // The same click action serves both the whole component and the thumbnail
        // Then the tap itself: the model's click handler, else the video plays (VideoAttachmentAction kind 0).
        val onThumbnailClicked: () -> Unit = { model.onClickAttachment(); VideoAttachmentAction(this, 0).run() }
        binding.root.setOnClickListener { onThumbnailClicked() }
        binding.videoUpload.setOnThumbnailClicked(onThumbnailClicked)
    }

    override fun onRenderLayout() {
        binding.videoUpload.apply {
            setLayoutParamsWidth(model.componentStyle.layoutWidth.get(context))
            setLayoutParamsHeight(model.componentStyle.layoutHeight.get(context))
            setTopBarMargins(topBarMarginTop = model.componentStyle.topBarMarginTop, topBarMarginEnd = model.componentStyle.topBarMarginEnd)
            setTopBarIconsSize(model.componentStyle.topBarIconsSize)
            setTopBarIconsMargin(model.componentStyle.topBarIconsMargin)
            setProcessingTextStyleResId(model.componentStyle.processingTextStyleResId)
            // Unlike the other style values, the processing text color is computed against the
            // theme context.
            setProcessingTextStyleColor(model.componentStyle.computeProcessingText(themeContext))
            setProcessingTextHorizontalPadding(model.componentStyle.processingTextHorizontalPadding)
            setProcessingStatusIconSize(model.componentStyle.processingStatusIconSize)
            setThumbnailPlayIconSize(model.componentStyle.thumbnailPlayIconSize)
        }
    }

    override fun onPopulateView() {
        // The local copy pins the model present now: the dismiss handler uses it, while the
        // settings handler reads this.model when clicked, so should model be reassigned later only
        // the settings handler would see the new one.
        val model = model
        binding.videoUpload.setOnSettingsClicked { this.model.onReplaceThumbnailClicked?.run() }
        binding.videoUpload.setOnDismissClicked { model.onRemoveAttachment?.run() }

        // Runs before the status switch, so a "starting" status afterwards resets the shown
        // percentage to 0.
        if(model.hasUploadProgress) {
            applyUploadProgress()
        }
        binding.videoUpload.enableThumbnailRounding(model.hasRoundedCorners)

        // Any other status string falls through to the uploading look, like "starting" but without
        // resetting the percentage.
        when(this.model.videoAttachment.assetStatus) {
            "starting" -> {
                binding.videoUpload.setVideoProcessingStatus(VideoUploadProcessingType.UPLOADING)
                binding.videoUpload.setProgressPercentage(0)
            }
            "complete" -> {
                if (model.allowEdit) {
                    binding.videoUpload.showReadyState()
                } else {
                    binding.videoUpload.showAsReadOnlyVideo()
                }
            }
            "processing" -> {
                binding.videoUpload.setVideoProcessingStatus(VideoUploadProcessingType.PROCESSING, model.allowEdit)
            }
            "failed" -> {
                binding.videoUpload.showVideoErrorState()
            }
            else -> {
                binding.videoUpload.setVideoProcessingStatus(VideoUploadProcessingType.UPLOADING)
            }
        }

        binding.videoUpload.setThumbnailUrl(model.videoAttachment.getThumbnailUrl())
    }

    override fun onPropertyChanged(property: String) {
        when (property) {
            "current_progress" -> applyUploadProgress()
            else -> super.onPropertyChanged(property)
        }
    }

    fun applyUploadProgress() {
        binding.videoUpload.setProgressPercentage(model.uploadProgress)
        // For example, uploadProgress 100 shows 100 percent and flips the model to PROCESSING,
        // while 99 only updates the percentage.
        if (model.uploadProgress >= 100) {
            model.uploadProcessingType = VideoUploadProcessingType.PROCESSING
            model.markDirty()
        }
    }
}
