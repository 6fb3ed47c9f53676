/*
 * Compact view for a plan link attachment, implementing the same PlanLinkAttachmentView setters as
 * the full-size view so that setWithPlanLinkAttachment can fill either one. Compared with that
 * view it uses tiny avatars, rounds only the thumbnail's left corners, and sets up no join button
 * or title ellipsizing in code.
 */
package com.syrino.android.features.media.attachments.link.plan

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.StackedAvatarBorderStyle
import com.syrino.android.data.constants.StackedAvatarLayout
import com.syrino.android.data.constants.StackedAvatarSize
import com.syrino.android.data.constants.StackedAvatarSpacing
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.databinding.EmbeddedPlanLinkSmallViewLayoutBinding
import com.syrino.android.extensions.visible

class PlanLinkAttachmentSmallView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), PlanLinkAttachmentView
{
    private val binding: EmbeddedPlanLinkSmallViewLayoutBinding =
        EmbeddedPlanLinkSmallViewLayoutBinding.bind(
            inflate(
                context,
                R.layout.embedded_plan_link_small_view_layout,
                this
            )
        )


    init
    {
        // Avatar styling is fixed once here; later setAvatars calls only replace the items.
        with(binding.linkAvatars) {
            size = StackedAvatarSize.TINY
            layout = StackedAvatarLayout.HORIZONTAL
            spacing = StackedAvatarSpacing.LOOSE
        }
        binding.linkThumbnail.setRounding(CornerRadius.leftOnlyRes(R.dimen.corner_radius))
    }

    override fun setTitle(text: String)
    {
        binding.linkTitle.text = text
    }

    override fun setAvatars(avatarUrls: List<String>)
    {
        // Each URL becomes an item with a white border, in the same order as the list.
        binding.linkAvatars.setAvatars(avatarUrls.map {
            AvatarUrlItem(it, StackedAvatarBorderStyle.WHITE)
        })
    }

    override fun setImage(url: String)
    {
        binding.linkThumbnail.loadThumbnail(url)
    }

    override fun setPrice(price: MNString)
    {
        binding.linkPrice.setText(price)
    }

    override fun setOnRemoveListener(onClose: MNAction?)
    {
        // The listener is replaced on every call, and a null onClose makes clicks do nothing.
        binding.linkRemoveButton.setOnClickListener { onClose?.run() }
    }

    override fun toggleRemoveLink(show: Boolean)
    {
        // Visibility follows show directly; setWithPlanLinkAttachment passes the model's allowEdit
        // flag here.
        binding.linkRemoveButton.visible(show)
    }

}
