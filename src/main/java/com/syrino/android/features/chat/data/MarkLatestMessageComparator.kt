/*
 * Orders chat messages by createdAtEpoch in ascending order, so the newest message sorts last and
 * equal times compare as zero.
 */
package com.syrino.android.features.chat.data

import com.syrino.android.data.json.chat.ChatMessageData

class MarkLatestMessageComparator : Comparator<ChatMessageData> {
    override fun compare(o1: ChatMessageData, o2: ChatMessageData): Int {
        return compareValues(
            o1.createdAtEpoch,
            o2.createdAtEpoch
        )
    }
}
