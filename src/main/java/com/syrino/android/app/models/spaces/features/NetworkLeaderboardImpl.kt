/*
 * Exposes a network's leaderboard tab through the Leaderboard contract. The tab id is fixed at
 * construction, while updateData swaps the backing data, so name, parentId, isEnabled and position
 * reflect the latest network on each read. Name looks the tab up by that fixed id; isEnabled and
 * position look it up by feature.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.features.api.Leaderboard
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature

class NetworkLeaderboardImpl(
  private var data: NetworkData
) : Leaderboard<NetworkData> {
  override val id: Leaderboard.LeaderboardId =
    Leaderboard.LeaderboardId(data.navigationTabs.find { it.feature == OwnableSpaceFeature.LEADERBOARD }?.id
        ?: -1L)

  override fun updateData(data: NetworkData) {
    this.data = data
  }

  override val name: MNString get() {
    return data.navigationTabs.find { it.id == id.value }?.displayName?.toMNString()
        ?: MNString.fromStringRes(R.string.leaderboard)
  }

  override val parentId: Long get() {
    return data.id
  }

  override val isEnabled: Boolean get() {
    // All three must hold: the tab must exist and both the leaderboard and gamification points
    // flags must be on, so either flag alone being off disables it.
    return data.navigationTabs.any { it.feature == OwnableSpaceFeature.LEADERBOARD } &&
        data.isFeatureFlagEnabled(FeatureFlag.LEADERBOARDS) &&
        data.isFeatureFlagEnabled(FeatureFlag.GAMIFICATION_POINTS)
  }

  override val position: Int get() {
    return data.navigationTabs.find { it.feature == OwnableSpaceFeature.LEADERBOARD }?.position ?: -1
  }
}
