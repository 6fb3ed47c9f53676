package com.syrino.android.features.chat.compose.models

import com.syrino.android.data.json.PersonTinyData

/**
 * Only the click handler has a default; count, timestamp and participants must always be supplied.
 */
data class ChatRepliesBarModel(
    val replyCount: Int,
    val lastReplyTimestamp: String,
    val participants: List<PersonTinyData>,
    val onRepliesButtonClicked: () -> Unit = {}
)
