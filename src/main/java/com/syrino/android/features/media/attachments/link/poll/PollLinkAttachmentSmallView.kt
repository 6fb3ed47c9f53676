/*
 * Compact poll link view that implements the PollLinkAttachmentView setters over its own bound
 * layout. init only rounds the left corners of the background. Unlike the full-size view, the
 * button is built later, in setBackgroundColor, because its style depends on the space tag's
 * color. The badge, remove button and question setters mirror the full-size view, with a tiny
 * badge instead of a small one.
 */
package com.syrino.android.features.media.attachments.link.poll

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.BadgeSize
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.data.models.Tag
import com.syrino.android.databinding.EmbeddedPollLinkSmallViewLayoutBinding
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.models.view.ButtonViewModel

class PollLinkAttachmentSmallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    PollLinkAttachmentView {
    private val binding = EmbeddedPollLinkSmallViewLayoutBinding.bind(inflate(context, R.layout.embedded_poll_link_small_view_layout, this))

    init {
        binding.linkBackground.setRounding(CornerRadius.leftOnlyRes(2131166648))
    }

    override fun setQuestion(text: String) {
        binding.linkQuestion.text = text
    }

    override fun setBackgroundColor(spaceTag: Tag) {
        binding.linkBackground.backgroundTintList =
            ColorStateList.valueOf(spaceTag.theme.buttonColor.get(this))
        // The secondary button gets the negation of isButtonColorLight, so its flag flips with the
        // tint: a light button color passes false and a dark one passes true. Calling
        // setBackgroundColor again rebuilds the button.
        binding.linkButton.setButtonModel(
            ButtonViewModel.asSecondary(
                MNString.fromStringRes(2131953798),
                ButtonSize.TINY,
                !spaceTag.theme.isButtonColorLight(context)
            )
        )
    }

    override fun setBadge(tag: Tag) {
        binding.linkBadge.setBadgeModel(
            BadgeModel.createEmbeddedLinkTag(
                tag,
                ContrastStyle.DEFAULT,
                BadgeSize.TINY,
            )
        )
    }

    override fun toggleRemoveLink(show: Boolean) {
        binding.linkRemoveButton.visible(show)
    }

    override fun setOnRemoveListener(onClose: MNAction?) {
        binding.linkRemoveButton.setOnClickListener { onClose?.run() }
    }
}
