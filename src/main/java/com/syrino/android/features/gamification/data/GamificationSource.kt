/*
 * Identifies one gamification entity by its type and id, compared by value.
 */
package com.syrino.android.features.gamification.data

import com.syrino.android.features.gamification.data.enums.GamificationEntityType

data class GamificationSource(
    val entityType: GamificationEntityType,
    val entityId: Long
)
