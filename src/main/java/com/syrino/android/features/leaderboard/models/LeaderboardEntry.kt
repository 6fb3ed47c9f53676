package com.syrino.android.features.leaderboard.models

import com.syrino.android.data.json.PersonThinData

/**
 * A single entry in a leaderboard
 */
data class LeaderboardEntry(
    val person: PersonThinData,
    val count: Int
)
