/*
 * Model for the discovery prompt card. It only overrides the card height, using the discovery card
 * height dimension resource.
 */
package com.syrino.android.features.feed.cards.prompt.discovery

import com.syrino.android.R
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.features.feed.cards.prompt.BasePromptCardModel

class DiscoveryCardPromptModel : BasePromptCardModel<DiscoveryCardPromptModel, DiscoveryCard>()
{
    override var height = MNDimen.fromDimensionRes(R.dimen.mn_discovery_card_height)
}
