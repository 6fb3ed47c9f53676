/*
 * Full-size view that shows a space link: a thumbnail rounded only at the top, a one-line title, a
 * description of up to two lines, an avatar, an optional remove button and an optional action
 * button. It implements the space link view contract, so setWithSpaceLinkAttachment drives it by
 * calling each setter in turn. The layout is inflated into this view itself and bound once at
 * construction.
 */
package com.syrino.android.features.media.attachments.link.space

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.databinding.EmbeddedSpaceLinkViewLayoutBinding
import com.syrino.android.extensions.toMNString
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.models.view.ButtonViewModel

class SpaceLinkAttachmentDefaultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), SpaceLinkAttachmentView {

    private val binding = EmbeddedSpaceLinkViewLayoutBinding.bind(
        inflate(context, R.layout.embedded_space_link_view_layout, this)
    )

    init {
        binding.linkThumbnail.setRounding(CornerRadius.topOnlyRes(R.dimen.corner_radius_default))
        // Long titles and descriptions are cut with a trailing ellipsis rather than running past
        // these line limits.
        binding.linkTitle.ellipsize = TextUtils.TruncateAt.END
        binding.linkTitle.maxLines = 1
        binding.linkDescription.ellipsize = TextUtils.TruncateAt.END
        binding.linkDescription.maxLines = 2
    }

    override fun setTitle(text: String) {
        binding.linkTitle.text = text
    }

    override fun setImage(url: String) {
        binding.linkThumbnail.loadThumbnail(url)
    }

    override fun setDescription(text: String) {
        binding.linkDescription.text = text
    }

    override fun setAvatar(avatarUrl: String) {
        binding.linkAvatar.setAvatarUrl(avatarUrl)
    }

    override fun setOnRemoveListener(onClose: MNAction?) {
        // onClose is read when the button is tapped, and a null action makes the tap do nothing.
        binding.linkRemoveButton.setOnClickListener { onClose?.run() }
    }

    override fun toggleRemoveLink(show: Boolean) {
        binding.linkRemoveButton.visible(show)
    }

    override fun setActionButtonText(actionText: String?) {
        // A null text hides the button, while any non-null text, even an empty one, shows it as a
        // primary wrap-sized button in the current network's theme.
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
}
