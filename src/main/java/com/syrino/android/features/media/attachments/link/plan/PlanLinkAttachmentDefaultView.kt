/*
 * Full-size view for a plan link attachment, inflating its layout into itself and exposing the
 * PlanLinkAttachmentView setters that setWithPlanLinkAttachment drives. Fixed styling is applied
 * once at construction, and each setter forwards one value to its child view, so the view can be
 * refilled for a new attachment without rebuilding it.
 */
package com.syrino.android.features.media.attachments.link.plan

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.StackedAvatarBorderStyle
import com.syrino.android.data.constants.StackedAvatarLayout
import com.syrino.android.data.constants.StackedAvatarSize
import com.syrino.android.data.constants.StackedAvatarSpacing
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.databinding.EmbeddedPlanLinkViewLayoutBinding
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.models.view.ButtonViewModel

class PlanLinkAttachmentDefaultView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), PlanLinkAttachmentView
{
    // View.inflate with this as the root attaches the layout's views here and returns this, which
    // bind then searches for the child views.
    private val binding: EmbeddedPlanLinkViewLayoutBinding =
        EmbeddedPlanLinkViewLayoutBinding.bind(View.inflate(
            context,
            R.layout.embedded_plan_link_view_layout,
            this
        ))

    init
    {
        binding.linkThumbnail.setRounding(CornerRadius.topOnlyRes(R.dimen.corner_radius))
        // The join button text and primary styling are fixed here, themed by whichever network is
        // current when the view is built.
        binding.linkButton.setButtonModel(ButtonViewModel.asPrimary(MNString.fromStringRes(R.string.join_btn_text), ButtonSize.TINY, Network.current().theme))
        with(binding.linkAvatars) {
            size = StackedAvatarSize.SMALL
            layout = StackedAvatarLayout.HORIZONTAL
            spacing = StackedAvatarSpacing.LOOSE
        }
        binding.linkTitle.ellipsize = TextUtils.TruncateAt.END

    }

    override fun setTitle(text: String)
    {
        binding.linkTitle.text = text
    }

    override fun setAvatars(avatarUrls: List<String>)
    {
        // Every URL gets a white border, in list order; an empty list passes through as an empty
        // item list.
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
        // A null onClose leaves the button clickable but doing nothing.
        binding.linkRemoveButton.setOnClickListener { onClose?.run() }
    }

    override fun toggleRemoveLink(show: Boolean)
    {
        binding.linkRemoveButton.visible(show)
    }
}
