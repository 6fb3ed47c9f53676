/*
 * Compact external link row: a thumbnail rounded on its left corners beside title, description,
 * favicon and remove button, filled through the ExternalLinkAttachmentView setters. It has no
 * image-only arrangement and ignores action text, so only the thumbnail, text, favicon, play icon
 * and remove button respond to callers.
 */
package com.syrino.android.features.media.attachments.link.external

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.databinding.EmbeddedExternalLinkSmallViewLayoutBinding
import com.syrino.android.extensions.visible

class ExternalLinkAttachmentSmallView @JvmOverloads
constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ExternalLinkAttachmentView {
    private val binding = EmbeddedExternalLinkSmallViewLayoutBinding.bind(View.inflate(context, R.layout.embedded_external_link_small_view_layout, this))

    init {
        binding.apply {
            linkThumbnail.setRounding(CornerRadius.leftOnlyRes(R.dimen.large_margin))
            linkFavicon.clearIconColor()
            // The favicon text color is fixed here once, so setFavicon only changes the icon and
            // text, unlike the default view, which recolors on each call.
            linkFavicon.setOverrideTextColor(MNColor.textSecondaryColor)
            linkFavicon.setTextMaxLines(1)
        }
    }

    override fun setDescription(text: String) {
        binding.linkDescription.text = text
    }

    override fun setFavicon(url: String, name: String) {
        binding.apply {
            linkFavicon.setIcon(url)
            linkFavicon.setText(name)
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

    // Left empty, so any action text from the attachment is dropped in the compact layout.
    override fun setActionButtonText(actionText: String?) {}

    override fun togglePlayIcon(show: Boolean) {
        binding.linkThumbnail.togglePlayIcon(show)
        // Same bottom-start placement as the default view, reapplied on every toggle.
        binding.linkThumbnail.setIconGravity(Gravity.START or Gravity.BOTTOM)
    }

    override fun toggleRemoveLink(show: Boolean) {
        binding.linkRemoveButton.visible(show)
    }
}
