/*
 * Model for the advertisement prompt card. It only overrides the card height, using the carousel
 * item height dimension resource, and keeps the rest of the base prompt model.
 */
package com.syrino.android.features.feed.cards.prompt.advertisement

import com.syrino.android.R
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.features.feed.cards.prompt.BasePromptCardModel
import com.syrino.android.features.feed.models.AdvertisementCard

class AdvertisementPromptModel : BasePromptCardModel<AdvertisementPromptModel, AdvertisementCard>()
{
    override var height = MNDimen.fromDimensionRes(R.dimen.mn_card_item_carousel_height)
}
