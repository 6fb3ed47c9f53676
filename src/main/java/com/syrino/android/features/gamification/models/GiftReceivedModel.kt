/*
 * Pairs a gift definition with its sender and its receiver.
 */
package com.syrino.android.features.gamification.models

import com.syrino.android.data.models.Person
import com.syrino.android.features.gamification.data.GiftDefinitionData

data class GiftReceivedModel(
    val sender: Person,
    val receiver: Person,
    val gift: GiftDefinitionData
)
