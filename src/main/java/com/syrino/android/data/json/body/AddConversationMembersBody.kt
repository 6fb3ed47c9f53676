/*
 * Wraps a list of user ids under the user_ids key for a Gson-serialized request body.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

class AddConversationMembersBody(
    @SerializedName("user_ids") val userIds: List<Long>,
)
