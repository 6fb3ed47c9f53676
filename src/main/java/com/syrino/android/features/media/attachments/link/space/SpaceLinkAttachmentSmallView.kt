/*
 * Compact view for a space link, with a left-rounded thumbnail, a title, an avatar and an optional
 * remove button. It takes the same calls as the full-size view through the space link view
 * contract, but drops the description and the action button text.
 */
package com.syrino.android.features.media.attachments.link.space

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.databinding.EmbeddedSpaceLinkSmallViewLayoutBinding
import com.syrino.android.extensions.visible

class SpaceLinkAttachmentSmallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), SpaceLinkAttachmentView {

    private val binding = EmbeddedSpaceLinkSmallViewLayoutBinding.bind(
        inflate(context, R.layout.embedded_space_link_small_view_layout, this)
    )

    init {
        binding.linkThumbnail.setRounding(CornerRadius.leftOnlyRes(R.dimen.corner_radius_default))
    }

    override fun setTitle(text: String) {
        binding.linkTitle.text = text
    }

    override fun setImage(url: String) {
        binding.linkThumbnail.loadThumbnail(url)
    }

    /**
     * Accepted and discarded so the shared populate routine can call it on either view.
     */
    override fun setDescription(text: String) = Unit

    override fun setAvatar(avatarUrl: String) {
        binding.linkAvatar.setAvatarUrl(avatarUrl)
    }

    override fun setOnRemoveListener(onClose: MNAction?) {
        // A null onClose leaves the button tappable but doing nothing.
        binding.linkRemoveButton.setOnClickListener { onClose?.run() }
    }

    override fun toggleRemoveLink(show: Boolean) {
        binding.linkRemoveButton.visible(show)
    }

    override fun setActionButtonText(actionText: String?) = Unit
}
