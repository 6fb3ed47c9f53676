/*
 * Request body listing the user ids to remove from a conversation.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

data class RemoveConversationMembersBody(
    @SerializedName("user_ids") var userIds: List<Long>)
