/*
 * Holds the data for a link attachment that points at a plan bundle, built from an
 * EmbeddedLinkData; the views read its title, image, price and avatar URLs when they populate.
 */
package com.syrino.android.features.media.attachments.link.plan

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.extensions.empty
import com.syrino.android.features.media.attachments.link.base.BaseLinkAttachment

class PlanLinkAttachment : BaseLinkAttachment()
{
    var bundleId: Long = -1
    var imageUrl: String = String.empty()
    var price: MNString = MNString.EMPTY
    var avatarUrls: List<String> = listOf()

    companion object
    {
        fun empty(): PlanLinkAttachment
        {
            return PlanLinkAttachment()
        }

        fun create(embeddedLinkData: EmbeddedLinkData): PlanLinkAttachment
        {
            return PlanLinkAttachment().apply {
                linkId = embeddedLinkData.id
                title = embeddedLinkData.title
                imageUrl = embeddedLinkData.imageUrl
                url = embeddedLinkData.url

                // With a null bundle, bundleId, price and avatarUrls keep their defaults of -1,
                // MNString.EMPTY and an empty list, while the link fields are still copied.
                embeddedLinkData.bundle?.let {
                    bundleId = it.id
                    // The price text comes only from the bundle's default plan.
                    price = it.defaultPlan.buildPriceAmountWithIntervalText()
                    avatarUrls = it.avatarUrls
                }
            }
        }
    }
}
