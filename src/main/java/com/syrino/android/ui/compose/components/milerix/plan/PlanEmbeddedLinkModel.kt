/*
 * Holds the display data for a plan link preview and builds it from a plan link attachment.
 * `fromAttachment` copies the price and avatar URLs as they are, wraps the plain title in
 * `MNString`, and maps the image URL to the optional thumbnail.
 */
package com.syrino.android.ui.compose.components.milerix.plan

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachment

data class PlanEmbeddedLinkModel(
    val price: MNString,
    val avatarUrls: List<String>,
    val title: MNString,
    val thumbnailUrl: String? = null
) {
    companion object {
        /**
         * A null or blank `imageUrl` makes the component leave out its thumbnail slot.
         */
        fun fromAttachment(attachment: PlanLinkAttachment): PlanEmbeddedLinkModel {
            return PlanEmbeddedLinkModel(
                price = attachment.price,
                avatarUrls = attachment.avatarUrls,
                title = MNString.fromString(attachment.title),
                thumbnailUrl = attachment.imageUrl
            )
        }
    }
}
