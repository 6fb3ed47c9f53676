/*
 * Screen state for one person: gift definitions plus show flags for gifts and streaks, which
 * default to empty and off.
 */
package com.syrino.android.features.gamification.models

import com.syrino.android.features.gamification.data.GiftDefinitionData

data class GameCenterScreenModel(
    val personId: Long,
    val giftDefinitionList: List<GiftDefinitionData> = listOf(),
    val shouldShowGifts: Boolean = false,
    val shouldShowStreaks: Boolean = false
)
