/*
 * Leaderboard feature contract that adds only a typed LeaderboardId and the LEADERBOARD mapping.
 * EMPTY uses id -1, delegates the rest to Feature.EMPTY and maps to null.
 */
package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature

interface Leaderboard<T : Any> : Feature<T>
{
  override val id: LeaderboardId

  override fun toOwnableSpaceFeature(): OwnableSpaceFeature? = OwnableSpaceFeature.LEADERBOARD

  class LeaderboardId(override val value: Long) : Feature.FeatureId

  object EMPTY : Leaderboard<Any>, Feature<Any> by Feature.EMPTY
  {
    override val id: LeaderboardId = LeaderboardId(-1L)

    override fun toOwnableSpaceFeature(): OwnableSpaceFeature? = null
  }
}
