package com.syrino.android.features.chat.compose.models

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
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
{
    // Label of the replies button, e.g. the reply count in the plural form.
    val repliesText: MNString
        get() = MNString.fromPluralStringRes(R.plurals.comment_exp_replies, replyCount, replyCount)
}
