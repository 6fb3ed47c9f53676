/*
 * Adapts a network's data to the Feed contract. The feed tab's id is resolved once at
 * construction, while name, isEnabled and position are re-read from the navigation tabs on each
 * access. Top feed ids are cached in memory and replaced wholesale when a matching feed instance
 * reports new ones. Last-seen ids are read from and written to the current user instead. Fetching
 * top items runs as a coroutine on the application scope, and empty data fails at once through the
 * error callback.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.setAll
import com.syrino.android.extensions.toDebugString
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature
import kotlinx.coroutines.launch
import timber.log.Timber
import app.feed.coroutines.NetworkTopFeedFetch

class NetworkFeedImpl(data: NetworkData) : BaseFeedImpl<NetworkData>(data) {
  /**
   * Taken from the first tab whose feature is FEED, or -1 when the network has no such tab.
   */
  override val id: Feed.FeedId =
    Feed.FeedId(data.navigationTabs.find { it.feature == OwnableSpaceFeature.FEED }?.id ?: -1L)
  override val remoteTopFeedIds: MutableList<String> = mutableListOf()

  override val remoteLastSeenFeedIds: List<String> get() {
    return User.current().getLastSeenFeedIds()
  }

  override fun updateRemoteLastSeen(lastSeenIds: List<String>) {
    User.current().updateLastSeenFeedIDs(lastSeenIds)
  }

  override fun updateRemoteTopFeedIds(feedInstance: FeedInstance) {
    // Only the current network's default space feed query may overwrite the cache, so results from
    // any other feed are ignored.
    if (data.isEmpty() || !feedInstance.isQueryDefaultSpaceFeed(Network.current())) return

    Timber.d("New remote top feed ids for ${data.name}: ${remoteTopFeedIds.toDebugString()} -> ${feedInstance.getTopFeedIds().toDebugString()}")
    remoteTopFeedIds.setAll(feedInstance.getTopFeedIds())
  }

  override val name: MNString get() {
    return data.navigationTabs.find { it.id == id.value }?.displayName?.toMNString()
        ?: MNString.fromStringRes(R.string.network_feed_title)
  }

  override val isEnabled: Boolean get() {
    return data.navigationTabs.any { it.feature == OwnableSpaceFeature.FEED }
  }

  override val position: Int get() {
    return data.navigationTabs.find { it.feature == OwnableSpaceFeature.FEED }?.position ?: -1
  }

  override fun fetchTopFeedItems(
      onSuccess: MNConsumer<List<FeedCard>>,
      onError: MNConsumer<CommandError>
  ) {
    if (data.isEmpty()) {
      // Fails synchronously, so onError runs on the calling thread before any coroutine is
      // launched.
      onError.accept(CommandError.genericError(ErrorCode.GENERIC_CLIENT_ERROR))
      return
    }
    MBApplication.scope.launch(block = NetworkTopFeedFetch(this, onSuccess, onError))
  }

  override fun fetchTrackingInfoIfNeeded() {}
}
