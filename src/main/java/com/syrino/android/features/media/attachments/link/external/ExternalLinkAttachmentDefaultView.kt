/*
 * Full-size external link card: a thumbnail rounded on its top corners, then title, description,
 * favicon row, an optional action button and a remove button. Callers fill it through the
 * ExternalLinkAttachmentView setters. They then pick a layout with setupImageView or
 * setupLinkView, which switch the thumbnail between full height and its inflated height and hide
 * or show the text.
 */
package com.syrino.android.features.media.attachments.link.external

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.databinding.EmbeddedExternalLinkViewLayoutBinding
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.toMNString
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.models.view.ButtonViewModel

class ExternalLinkAttachmentDefaultView @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
), ExternalLinkAttachmentView {
    private val binding = EmbeddedExternalLinkViewLayoutBinding.bind(View.inflate(context, R.layout.embedded_external_link_view_layout, this))
    // Captured once from the inflated layout so setupLinkView can restore it after setupImageView
    // has replaced it with MATCH_PARENT; reading it later could return the overridden value.
    private val defaultThumbnailHeight = binding.linkThumbnail.layoutParams.height

    init {
        binding.apply {
            linkThumbnail.setRounding(CornerRadius.topOnlyRes(R.dimen.large_margin))
            // Title is capped at two lines and description at one, each cut with a trailing
            // ellipsis.
            linkTitle.ellipsize = TextUtils.TruncateAt.END
            linkTitle.maxLines = 2
            linkDescription.ellipsize = TextUtils.TruncateAt.END
            linkDescription.maxLines = 1
            linkFavicon.clearIconColor()
            linkFavicon.setTextMaxLines(1)
        }
    }

    override fun setDescription(text: String) {
        binding.linkDescription.text = text
    }

    // Always uses the tertiary text color; the three-argument overload below picks primary instead
    // for image links.
    override fun setFavicon(url: String, name: String) {
        binding.apply {
            linkFavicon.setIcon(url)
            linkFavicon.setText(name)
            linkFavicon.setOverrideTextColor(MNColor.textTertiaryColor)
        }
    }

    // Not part of the interface, so only callers holding this concrete type reach it.
    fun setFavicon(url: String, name: String, isImage: Boolean) {
        binding.apply {
            linkFavicon.setIcon(url)
            linkFavicon.setText(name)
            linkFavicon.setOverrideTextColor(
                if (isImage) MNColor.textPrimaryColor else MNColor.textTertiaryColor
            )
        }
    }

    override fun setTitle(text: String) {
        binding.linkTitle.text = text
    }

    override fun setImage(url: String) {
        binding.linkThumbnail.loadThumbnail(url)
    }

    override fun setOnRemoveListener(onClose: MNAction?) {
        binding.linkRemoveButton.setOnClickListener { onClose?.run() }
    }

    override fun setActionButtonText(actionText: String?) {
        // Null hides the button. Any non-null text, even an empty one, shows a wrap-sized primary
        // button themed from Network.current() at the moment of the call.
        if (actionText != null) {
            binding.actionButton.setButtonModel(
                ButtonViewModel.asPrimary(
                    actionText.toMNString(),
                    ButtonSize.WRAP,
                    Network.current().theme
                )
            )
            binding.actionButton.visible()
        } else {
            binding.actionButton.visible(false)
        }
    }

    fun setupImageView() {
        binding.apply {
            // The thumbnail's height is changed rather than its visibility, so setupLinkView must
            // run to undo this when the view is reused.
            linkThumbnail.setLayoutParamsHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            linkTitle.visible(false)
            linkDescription.visible(false)
        }
    }

    fun setupLinkView() {
        binding.apply {
            linkThumbnail.setLayoutParamsHeight(defaultThumbnailHeight)
            linkTitle.visible(true)
            linkDescription.visible(true)
        }
    }

    override fun togglePlayIcon(show: Boolean) {
        binding.linkThumbnail.togglePlayIcon(show)
        // The gravity is reapplied on each toggle, placing the icon at bottom start whether it is
        // shown or hidden.
        binding.linkThumbnail.setIconGravity(Gravity.START or Gravity.BOTTOM)
    }

    override fun toggleRemoveLink(show: Boolean) {
        binding.linkRemoveButton.visible(show)
    }
}
