/*
 * Default-size view for an event link card, implementing EventLinkAttachmentView so
 * setWithEventLinkAttachment can fill it. It inflates its layout into itself, then applies fixed
 * styling in init: a top-only rounded thumbnail, a tiny primary "view event" button themed from
 * the current network, and a one-line ellipsized title. Each setter writes one piece of attachment
 * data into a bound child view.
 */
package com.syrino.android.features.media.attachments.link.event

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.BadgeSize
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.data.models.Tag
import com.syrino.android.databinding.EmbeddedEventLinkViewLayoutBinding
import com.syrino.android.extensions.formatSmartDateTimeShort
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.models.view.ButtonViewModel
import java.time.ZonedDateTime

class EventLinkAttachmentDefaultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), EventLinkAttachmentView {

    /**
     * Inflating with this as the root attaches the layout's children directly to this
     * ConstraintLayout before they are bound.
     */
    private val binding = EmbeddedEventLinkViewLayoutBinding.bind(View.inflate(context, R.layout.embedded_event_link_view_layout, this))

    init {
        with(binding) {
            linkThumbnail.setRounding(CornerRadius.topOnlyRes(R.dimen.sm))
            // The button gets only a label and a style here; this view sets no click listener on
            // it.
            linkButton.setButtonModel(ButtonViewModel.asPrimary(MNString.fromStringRes(R.string.view_event), ButtonSize.TINY, Network.current().theme))
            with(linkTitle) {
                // A long title is cut to one line ending in an ellipsis, so the card does not
                // grow.
                ellipsize = TextUtils.TruncateAt.END
                maxLines = 1
            }
        }
    }

    override fun setBadge(tag: Tag) {
        binding.linkBadge.setBadgeModel(BadgeModel.createEmbeddedLinkTag(tag, ContrastStyle.DEFAULT, BadgeSize.SMALL))
    }

    override fun setDate(dateTime: ZonedDateTime, shouldShowTimezone: Boolean) {
        // formatSmartDateTimeShort returns a value that is turned into text with get(context);
        // shouldShowTimezone is passed straight through to it.
        binding.linkDate.text = dateTime.formatSmartDateTimeShort(context, shouldShowTimezone).get(context)
    }

    override fun setImage(url: String) {
        binding.linkThumbnail.loadThumbnail(url)
    }

    /**
     * Replaces any earlier listener; with a null action, tapping the button does nothing.
     */
    override fun setOnRemoveListener(onClose: MNAction?) {
        binding.linkRemoveButton.setOnClickListener {
            onClose?.invoke()
        }
    }

    override fun setTitle(text: String) {
        binding.linkTitle.text = text
    }

    override fun toggleRemoveLink(show: Boolean) {
        // Driven by the model's allowEdit flag through setWithEventLinkAttachment.
        binding.linkRemoveButton.visible(show)
    }

}
