/*
 * One gift transaction list row, whose click handler does nothing by default.
 */
package com.syrino.android.features.gamification.models

import com.syrino.android.data.models.Person

data class GiftTransactionItemModel(
    val giftName: String,
    val giftAvatarUrl: String,

    val sender: Person,
    val receiver: Person,
    val sourceName: String,
    val onItemClick: (() -> Unit) = {}
)
