/*
 * Gson model of one leaderboard row that converts into the domain entry used by the leaderboard
 * feature.
 */
package com.syrino.android.data.json.leaderboard

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.features.leaderboard.models.LeaderboardEntry

data class LeaderboardEntryJson(
    @SerializedName("gift_definition_id") val giftDefinitionId: Long,
    @SerializedName("count") val count: Int,
    @SerializedName("user") val user: PersonThinData
)
{
    /**
     * Keeps only the user and the count, so giftDefinitionId does not reach the domain model.
     */
    fun toDomain(): LeaderboardEntry
    {
        return LeaderboardEntry(
            person = user,
            count = count
        )
    }
}
