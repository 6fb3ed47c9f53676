/*
 * Compact view for an event link card, filled by setWithEventLinkAttachment from the
 * EventLinkAttachmentView interface. It inflates its layout into itself and rounds only the
 * thumbnail's left corners. Its setters match those of the default view except the badge size,
 * which is TINY here rather than SMALL, and no button or title truncation is set up in code.
 */
package com.syrino.android.features.media.attachments.link.event

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.constants.BadgeSize
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.data.models.Tag
import com.syrino.android.databinding.EmbeddedEventLinkSmallViewLayoutBinding
import com.syrino.android.extensions.formatSmartDateTimeShort
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.BadgeModel
import java.time.ZonedDateTime

class EventLinkAttachmentSmallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), EventLinkAttachmentView {

    /**
     * View.inflate with this as the root attaches the children to this layout, so the binding
     * reads them from it.
     */
    private val binding = EmbeddedEventLinkSmallViewLayoutBinding.bind(View.inflate(context, R.layout.embedded_event_link_small_view_layout, this))

    init {
        binding.linkThumbnail.setRounding(CornerRadius.leftOnlyRes(R.dimen.sm))
    }

    override fun setBadge(tag: Tag) {
        binding.linkBadge.setBadgeModel(BadgeModel.createEmbeddedLinkTag(tag, ContrastStyle.DEFAULT, BadgeSize.TINY))
    }

    override fun setDate(dateTime: ZonedDateTime, shouldShowTimezone: Boolean) {
        binding.linkDate.text = dateTime.formatSmartDateTimeShort(context, shouldShowTimezone).get(context)
    }

    override fun setImage(url: String) {
        binding.linkThumbnail.loadThumbnail(url)
    }

    override fun setOnRemoveListener(onClose: MNAction?) {
        // A null onClose still installs a listener; tapping then does nothing.
        binding.linkRemoveButton.setOnClickListener {
            onClose?.invoke()
        }
    }

    override fun setTitle(text: String) {
        binding.linkTitle.text = text
    }

    override fun toggleRemoveLink(show: Boolean) {
        binding.linkRemoveButton.visible(show)
    }

}
