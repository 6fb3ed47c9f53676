/*
 * Full-size poll link view that draws a PollLinkAttachment through the PollLinkAttachmentView
 * setters. The layout is inflated into this view and bound once, at construction. init then rounds
 * the top of the background and sets a tiny primary button themed by the current network. Later
 * calls tint the background and question text from the space tag, show its badge, and show or hide
 * the remove button with its tap action.
 */
package com.syrino.android.features.media.attachments.link.poll

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.BadgeSize
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.data.models.Tag
import com.syrino.android.databinding.EmbeddedPollLinkViewLayoutBinding
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.models.view.ButtonViewModel

class PollLinkAttachmentDefaultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr),
    PollLinkAttachmentView {
    private val binding = EmbeddedPollLinkViewLayoutBinding.bind(inflate(context, R.layout.embedded_poll_link_view_layout, this))

    init {
        // Only the top corners are rounded here, unlike the small view, which rounds only the left
        // side.
        binding.linkBackground.setRounding(CornerRadius.topOnlyDp(2131166233))
        binding.linkButton.setButtonModel(
            ButtonViewModel.asPrimary(
                MNString.fromStringRes(2131951767),
                ButtonSize.TINY,
                Network.current().theme
            )
        )
    }

    override fun setQuestion(text: String) {
        binding.linkQuestion.text = text
    }

    override fun setBackgroundColor(spaceTag: Tag) {
        // The background takes the tag theme's button color, and the question takes the text color
        // that the theme pairs with it.
        binding.linkBackground.backgroundTintList =
            ColorStateList.valueOf(spaceTag.theme.buttonColor.get(this))
        binding.linkQuestion.setTextColor(spaceTag.theme.textOnButtonColor.get(context))
    }

    override fun setBadge(tag: Tag) {
        binding.linkBadge.setBadgeModel(
            BadgeModel.createEmbeddedLinkTag(
                tag,
                ContrastStyle.DEFAULT,
                BadgeSize.SMALL,
            )
        )
    }

    override fun toggleRemoveLink(show: Boolean) {
        binding.linkRemoveButton.visible(show)
    }

    override fun setOnRemoveListener(onClose: MNAction?) {
        // A null action leaves a listener that does nothing when tapped.
        binding.linkRemoveButton.setOnClickListener { onClose?.run() }
    }
}
