package com.syrino.android.features.media.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.constants.IconSize
import com.syrino.android.data.constants.VideoUploadProcessingType
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.databinding.VideoUploadThumbnailViewLayoutBinding
import com.syrino.android.R
import com.syrino.android.ui.views.IconView

/**
 * A video attachment's thumbnail with its upload state: a progress bar while uploading, a
 * processing panel while the server prepares the video, and a top bar with settings (replace the
 * thumbnail) and dismiss buttons while the video can still be edited.
 */
class VideoUploadThumbnailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
{
    private val binding = VideoUploadThumbnailViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /** Runs on a thumbnail click (read at click time). */
    @JvmField var primaryClickAction: MNAction? = null
    /** Runs on a settings button click. */
    @JvmField var secondaryClickAction: MNAction? = null
    /** Runs on a dismiss button click. */
    @JvmField var tertiaryClickAction: MNAction? = null

    init
    {
        binding.thumbnail.setOnClickListener { primaryClickAction?.run() }
        binding.settingsButton.setOnClickListener { secondaryClickAction?.run() }
        binding.closeButton.setOnClickListener { tertiaryClickAction?.run() }
    }

    fun togglePlayIcon(show: Boolean) = binding.thumbnail.togglePlayIcon(show)

    fun setOnThumbnailClicked(action: () -> Unit) { primaryClickAction = MNAction { action() } }

    fun setOnSettingsClicked(action: () -> Unit) { secondaryClickAction = MNAction { action() } }

    fun setOnDismissClicked(action: () -> Unit) { tertiaryClickAction = MNAction { action() } }

    fun enableThumbnailRounding(enable: Boolean)
    {
        if (enable) binding.thumbnail.setRounding(CornerRadius.singleRes(R.dimen.corner_radius))
        else binding.thumbnail.removeRounding()
    }

    fun setThumbnailUrl(url: String?)
    {
        if (!url.isNullOrEmpty()) binding.thumbnail.loadThumbnail(url)
    }

    fun setProgressPercentage(percentage: Int)
    {
        val clamped = percentage.coerceIn(0, 100)
        binding.progressBar.progress = clamped
        binding.progressLabel.text = "$clamped%"
    }

    /** Uploading shows the progress bar; processing shows the processing panel. The top bar stays for editable videos only. */
    @JvmOverloads
    fun setVideoProcessingStatus(type: VideoUploadProcessingType, allowEdit: Boolean = true)
    {
        binding.videoProcessingView.visibility = View.VISIBLE
        binding.progressLayout.visibility = if (type == VideoUploadProcessingType.UPLOADING) View.VISIBLE else View.GONE
        binding.videoProcessStatusImage.visibility = if (type == VideoUploadProcessingType.PROCESSING) View.VISIBLE else View.GONE
        binding.topBar.visibility = if (allowEdit) View.VISIBLE else View.GONE
        binding.settingsButton.visibility = View.GONE
        togglePlayIcon(false)
    }

    /** The upload is done and the video can still be changed: settings and dismiss are offered. */
    fun showReadyState()
    {
        binding.videoProcessingView.visibility = View.GONE
        binding.topBar.visibility = View.VISIBLE
        binding.settingsButton.visibility = View.VISIBLE
        binding.closeButton.visibility = View.VISIBLE
        togglePlayIcon(true)
    }

    /** The video is done and can't be changed: only the thumbnail and its play icon show. */
    fun showAsReadOnlyVideo()
    {
        binding.videoProcessingView.visibility = View.GONE
        binding.topBar.visibility = View.GONE
        togglePlayIcon(true)
    }

    /** The upload or processing failed: only dismiss stays, over the processing panel without progress. */
    fun showVideoErrorState()
    {
        binding.videoProcessingView.visibility = View.VISIBLE
        binding.progressLayout.visibility = View.GONE
        binding.videoProcessStatusImage.visibility = View.VISIBLE
        binding.topBar.visibility = View.VISIBLE
        binding.settingsButton.visibility = View.GONE
        binding.closeButton.visibility = View.VISIBLE
        togglePlayIcon(false)
    }

    fun setLayoutParamsWidth(width: Int)
    {
        layoutParams = (layoutParams ?: ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)).also { it.width = width }
    }

    fun setLayoutParamsHeight(height: Int)
    {
        layoutParams = (layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)).also { it.height = height }
    }

    fun setTopBarMargins(topBarMarginTop: MNDimen, topBarMarginEnd: MNDimen)
    {
        (binding.topBar.layoutParams as? MarginLayoutParams)?.let {
            it.topMargin = topBarMarginTop.get(context)
            it.marginEnd = topBarMarginEnd.get(context)
            binding.topBar.layoutParams = it
        }
    }

    fun setTopBarIconsSize(size: IconSize)
    {
        binding.settingsButton.iconSize = size
        binding.closeButton.iconSize = size
    }

    fun setTopBarIconsMargin(margin: MNDimen)
    {
        (binding.closeButton.layoutParams as? MarginLayoutParams)?.let {
            it.marginStart = margin.get(context)
            binding.closeButton.layoutParams = it
        }
    }

    fun setProcessingTextStyleResId(resId: Int) = binding.title.setTextAppearance(resId)

    fun setProcessingTextStyleColor(color: MNColor)
    {
        binding.title.setTextColor(color.get(context))
        binding.progressLabel.setTextColor(color.get(context))
    }

    fun setProcessingTextHorizontalPadding(padding: MNDimen)
    {
        val px = padding.get(context)
        binding.title.setPadding(px, binding.title.paddingTop, px, binding.title.paddingBottom)
    }

    fun setProcessingStatusIconSize(size: IconSize) { binding.videoProcessStatusImage.iconSize = size }

    fun setThumbnailPlayIconSize(size: IconSize)
    {
        binding.thumbnail.findViewById<IconView>(R.id.thumb_icon)?.iconSize = size
    }
}
