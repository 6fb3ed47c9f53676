package com.syrino.android.features.gamification.models

import com.syrino.android.features.gamification.data.GiftDefinitionData

/**
 * How many of each gift a member received, keyed by gift definition id, with the definitions that
 * name and picture them.
 */
data class GiftsCountModel(
    val giftCountByDefinitionId: Map<Long, Int> = emptyMap(),
    val giftDefinitions: List<GiftDefinitionData> = emptyList()
)
