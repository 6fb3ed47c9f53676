/*
 * Joins each filter's value into one comma-separated string, in the set's iteration order.
 */
@file:JvmName("ConversationFilterKt")

package com.syrino.android.features.chat.data

public fun Set<ConversationFilter>.toFiltersCsvQuery(): String =
    joinToString(",") { it.value }
