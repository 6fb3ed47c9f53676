/*
 * Feed feature contract covering new-activity flags, filter and sort choices, and remote top-item
 * ids. It also has calls to fetch top items, track display and badge dismissal, and sync last-seen
 * and top ids remotely. Results arrive through MNConsumer/MNAction callbacks rather than return
 * values. EMPTY is a no-op implementation whose callback methods still complete at once, so
 * callers waiting on them do not stall.
 */
package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.extensions.empty
import com.syrino.android.features.feed.data.FeedQueryEntryData
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature

interface Feed<T : Any> : Feature<T>
{
  override val id: FeedId

  val hasFeedNewActivity: Boolean
  val isSpaceFeedStale: Boolean
  val shouldNewActivityBeThrottled: Boolean
  val feedFilters: List<FeedQueryEntryData>
  val feedSorts: List<FeedQueryEntryData>
  val defaultFeedSortId: String
  val defaultFeedSortEntry: FeedQueryEntryData
  val remoteTopFeedIds: List<String>

  fun fetchTopFeedItems(
    onSuccess: MNConsumer<List<FeedCard>> = MNConsumer { },
    onError: MNConsumer<CommandError> = MNConsumer { }
  )
  fun trackDisplayedLatestFeed(feedInstance: FeedInstance)
  fun updateRemoteTopFeedIds(feedInstance: FeedInstance)
  fun updateRemoteLastSeen(payload: FeedUpdateData)
  /**
   * broadcastFeedUpdate defaults to ENABLE_FEED_ACTIVITY_LOGS, which is true, so callers that omit
   * it ask for a broadcast.
   */
  fun checkFeedForNewActivity(
    onComplete: MNAction = MNAction { },
    broadcastFeedUpdate: Boolean = ENABLE_FEED_ACTIVITY_LOGS
  )
  fun trackNewActivityBadgeDismissed()
  fun fetchTrackingInfoIfNeeded()
  fun hasFeedFilters(): Boolean
  fun hasFeedSorts(): Boolean

  override fun toOwnableSpaceFeature(): OwnableSpaceFeature? = OwnableSpaceFeature.FEED

  companion object
  {
    const val ENABLE_FEED_ACTIVITY_LOGS = true
    const val MAIN_FEED_LIST_SIZE = 10
  }

  class FeedId(override val value: Long) : Feature.FeatureId

  /**
   * Delegates the base Feature members to Feature.EMPTY, so its parentId, position and name are
   * the base placeholders.
   */
  object EMPTY : Feed<Any>, Feature<Any> by Feature.EMPTY
  {
    override val hasFeedNewActivity: Boolean = false
    override val isSpaceFeedStale: Boolean = false
    override val shouldNewActivityBeThrottled: Boolean = false
    override val id: FeedId = FeedId(-1L)
    override val feedFilters: List<FeedQueryEntryData> = emptyList()
    override val feedSorts: List<FeedQueryEntryData> = emptyList()
    override val defaultFeedSortId: String = String.empty()
    // A new FeedQueryEntryData built with its constructor defaults, which keeps the type non-null.
    override val defaultFeedSortEntry: FeedQueryEntryData = FeedQueryEntryData()
    override val remoteTopFeedIds: List<String> = emptyList()

    override fun fetchTopFeedItems(
      onSuccess: MNConsumer<List<FeedCard>>,
      onError: MNConsumer<CommandError>
    )
    {
      // Reports success with an empty list instead of doing nothing, so a loader driven by
      // onSuccess still finishes.
      onSuccess.accept(emptyList())
    }

    override fun trackDisplayedLatestFeed(feedInstance: FeedInstance)
    {
    }

    override fun updateRemoteTopFeedIds(feedInstance: FeedInstance)
    {
    }

    override fun updateRemoteLastSeen(payload: FeedUpdateData)
    {
    }

    override fun checkFeedForNewActivity(onComplete: MNAction, broadcastFeedUpdate: Boolean)
    {
      // Runs onComplete right away and ignores broadcastFeedUpdate; skipping the call would leave
      // callers waiting.
      onComplete.run()
    }

    override fun trackNewActivityBadgeDismissed()
    {
    }

    override fun fetchTrackingInfoIfNeeded()
    {
    }

    override fun hasFeedFilters(): Boolean = false

    override fun hasFeedSorts(): Boolean = false

    // Overrides Feed's FEED mapping so the placeholder counts as no ownable feature.
    override fun toOwnableSpaceFeature(): OwnableSpaceFeature? = null
  }
}
