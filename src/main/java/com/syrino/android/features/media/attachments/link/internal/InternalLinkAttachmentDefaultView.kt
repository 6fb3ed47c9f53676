/*
 * Default-size internal link preview view. It inflates its own layout into itself, sets thumbnail
 * rounding and text truncation once at construction, and implements the setters that the
 * interface's fill method calls. Its badge is small, where the compact variant uses tiny.
 */
package com.syrino.android.features.media.attachments.link.internal

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.constants.BadgeSize
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.data.models.Tag
import com.syrino.android.databinding.EmbeddedInternalLinkViewLayoutBinding
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.BadgeModel

class InternalLinkAttachmentDefaultView : ConstraintLayout, InternalLinkAttachmentView {
    /**
     * Property initializers run before the constructor body, so the three-argument constructor can
     * already style the bound views.
     */
    private val binding = EmbeddedInternalLinkViewLayoutBinding.bind(inflate(context, R.layout.embedded_internal_link_view_layout, this))

    /**
     * Both shorter constructors chain to the three-argument one, so the styling there applies
     * however the view is created.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Rounds only the top corners, using the space_12 dimension.
        binding.linkThumbnail.setRounding(CornerRadius.topOnlyRes(R.dimen.space_12))
        binding.linkTitle.apply {
            setEllipsize(TextUtils.TruncateAt.END)
            setMaxLines(2)
        }
        binding.linkDescription.apply {
            setEllipsize(TextUtils.TruncateAt.END)
            setMaxLines(1)
        }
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
        binding.linkBadge.setBadgeModel(BadgeModel.createEmbeddedLinkTag(tag, ContrastStyle.DEFAULT, BadgeSize.SMALL))
    }

    /**
     * The click listener is always set; when the action is null, a tap does nothing.
     */
    override fun setOnRemoveListener(onClose: MNAction?) {
        binding.linkRemoveButton.setOnClickListener { onClose?.invoke() }
    }

    override fun toggleRemoveLink(show: Boolean) {
        binding.linkRemoveButton.visible(show)
    }
}
