package com.syrino.android.features.gamification.models

import com.syrino.android.data.models.Person
import com.syrino.android.features.gamification.data.GamificationSource
import com.syrino.android.features.gamification.data.GiftDefinitionData

/**
 * What the send-gift screen shows: who receives, who sends (and their points), the gifts to pick
 * from, and where the gift was started from.
 */
data class SendGiftModel(
    val receiver: Person,
    val sender: Person,
    val giftDescriptions: List<GiftDefinitionData> = emptyList(),
    val gamificationSource: GamificationSource? = null
)
