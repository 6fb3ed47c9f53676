package com.syrino.android.features.gamification.models

import com.syrino.android.features.gamification.data.StreakDayData

/**
 * The days of a member's daily visits streak, oldest first.
 */
data class StreaksComponentModel(
    val items: List<StreakDayData> = emptyList()
)
