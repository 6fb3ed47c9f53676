/*
 * Compact internal link preview view. It inflates its own layout, rounds the thumbnail's left
 * corners and uses a tiny badge, and it implements the same setters as the default view, driven by
 * the interface's fill method.
 */
package com.syrino.android.features.media.attachments.link.internal

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.constants.BadgeSize
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.data.models.Tag
import com.syrino.android.databinding.EmbeddedInternalLinkSmallViewLayoutBinding
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.BadgeModel

class InternalLinkAttachmentSmallView : ConstraintLayout, InternalLinkAttachmentView {
    /**
     * Created before the constructor body runs, so the rounding call there can reach the
     * thumbnail.
     */
    private val binding = EmbeddedInternalLinkSmallViewLayoutBinding.bind(inflate(context, R.layout.embedded_internal_link_small_view_layout, this))

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Unlike the default view, this one sets no truncation or line limit on the title or
        // description.
        binding.linkThumbnail.setRounding(CornerRadius.leftOnlyRes(R.dimen.space_12))
    }

    override fun setTitle(text: String) {
        binding.linkTitle.setText(text)
    }

    override fun setDescription(text: String) {
        binding.linkDescription.setText(text)
    }

    override fun setImage(url: String) {
        binding.linkThumbnail.loadThumbnail(url)
    }

    override fun setBadge(tag: Tag) {
        binding.linkBadge.setBadgeModel(BadgeModel.createEmbeddedLinkTag(tag, ContrastStyle.DEFAULT, BadgeSize.TINY))
    }

    /**
     * When the action is null, a tap does nothing.
     */
    override fun setOnRemoveListener(onClose: MNAction?) {
        binding.linkRemoveButton.setOnClickListener { onClose?.invoke() }
    }

    /**
     * Receives the model's edit flag through the interface's fill method.
     */
    override fun toggleRemoveLink(show: Boolean) {
        binding.linkRemoveButton.visible(show)
    }
}
