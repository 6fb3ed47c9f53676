package com.syrino.android.app.models.spaces.features

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.data.json.space.OwnableSpaceData
import com.syrino.android.extensions.contentNotEquals
import com.syrino.android.extensions.toDebugString
import com.syrino.android.features.feed.data.FeedQueryEntryData
import com.syrino.android.features.feed.models.FeedInstance
import org.apache.commons.lang3.StringUtils
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Feed feature implementation. Extracts common feed capabilities.
 * Concrete subclasses provide remoteLastSeenFeedIds and updateRemoteLastSeen.
 */
abstract class BaseFeedImpl<T : OwnableSpaceData>(
    var data: T
) : Feed<T> {

    /**
     * The last-seen feed IDs as reported by the server.
     */
    abstract val remoteLastSeenFeedIds: List<String>

    /**
     * Updates the server-side record of the feed item IDs this user has seen.
     */
    abstract fun updateRemoteLastSeen(lastSeenIds: List<String>)

    /**
     * -1 means the badge has never been dismissed, so nothing is throttled until
     * trackNewActivityBadgeDismissed stores a server timestamp.
     */
    private var lastNewActivityBadgeDismiss: Long = -1

    override val parentId: Long
        get() = data.id

    override fun updateData(data: T) {
        this.data = data
    }

    /**
     * Updates the remote last seen state now that the feed has been viewed.
     */
    override fun updateRemoteLastSeen(payload: FeedUpdateData) =
        updateRemoteLastSeen(payload.lastSeenFeedIds)

    /**
     * Fetches top feed item IDs from the server, then runs the provided callback
     * whether the fetch succeeded or failed.
     */
    override fun checkFeedForNewActivity(
        onComplete: MNAction,
        broadcastFeedUpdate: Boolean
    ) {
        // Success and failure both run onComplete, so callers are notified whether or not the
        // fetch worked.
        fetchTopFeedItems(
            { onComplete.run() },
            { onComplete.run() }
        )
    }

    /**
     * Returns whether feed activity tracking is available.
     * Requires data.isNotEmpty() and that the user is a member.
     */
    val canTrackFeedActivity: Boolean
        get() = data.isNotEmpty() && OwnableSpace.get(parentId).isMember

    /**
     * Returns the current default feed sort entry, or null if not found in the sort list.
     */
    override val defaultFeedSortEntry: FeedQueryEntryData
        get() {
            // The first entry whose id matches wins. StringUtils.equals does not throw on null ids
            // and counts two nulls as equal.
            feedSorts.forEach {
                if (StringUtils.equals(it.id, defaultFeedSortId)) return it
            }
            // If we're here, we've got an error
            Timber.e("Default sort ID not found in collection of feed sorts.")
            // An empty entry means defaultFeedSortId is not in the sort list, which includes an empty list.
            return FeedQueryEntryData()
        }

    override val defaultFeedSortId: String
        get() = data.defaultSortId

    /**
     * toList returns a new list, so callers keep a snapshot that later changes to data do not
     * alter. feedSorts does the same.
     */
    override val feedFilters: List<FeedQueryEntryData>
        get() = data.feedFilters.toList()

    override val feedSorts: List<FeedQueryEntryData>
        get() = data.feedSorts.toList()

    /**
     * Compares the cached top feed item IDs against what has been remotely seen.
     * Always false when feed activity can't be tracked.
     */
    override val hasFeedNewActivity: Boolean
        get() {
            // New activity is never reported when data is empty or the user is not a member.
            if (!canTrackFeedActivity) return false
            // New activity means the fetched top IDs differ from the IDs the server last recorded
            // as seen.
            val mismatch = remoteTopFeedIds.contentNotEquals(remoteLastSeenFeedIds)
            Timber.d("hasFeedNewActivity(${data.name}): ${remoteTopFeedIds.toDebugString()} == ${remoteLastSeenFeedIds.toDebugString()} -> $mismatch")
            return mismatch
        }

    override fun hasFeedFilters(): Boolean = data.feedFilters.isNotEmpty()

    override fun hasFeedSorts(): Boolean = data.feedSorts.isNotEmpty()

    /**
     * Returns **true** if the top feed item IDs currently loaded for this feed
     * differ from the top feed item IDs fetched previously for this feed.
     */
    override val isSpaceFeedStale: Boolean get() {
        // Compares the fetched remote top IDs with the IDs held by this space's feed instance. The
        // instance is created if it does not exist.
        if (!canTrackFeedActivity) return false
        val mismatch = remoteTopFeedIds.contentNotEquals(
            if (canTrackFeedActivity) {
                com.syrino.android.features.feed.models.Feed.getOrCreateFeedInstanceForSpace(OwnableSpace.get(parentId)).getTopFeedIds()
            } else {
                emptyList()
            }
        )
        val localTopFeedIds = if (canTrackFeedActivity) {
            com.syrino.android.features.feed.models.Feed.getOrCreateFeedInstanceForSpace(OwnableSpace.get(parentId)).getTopFeedIds()
        } else {
            emptyList()
        }
        Timber.d("isSpaceFeedStale(${data.name}): ${remoteTopFeedIds.toDebugString()} == ${localTopFeedIds.toDebugString()} -> $mismatch")
        return mismatch
    }

    /**
     * Pushes the most recently displayed feed to a variable for future comparisons.
     * Should be called right after feed items have been received.
     * Track the feed that was just displayed remotely to compare any new changes.
     */
    override fun trackDisplayedLatestFeed(feedInstance: FeedInstance) {
        // Nothing is recorded or sent when data is empty or the user is not a member.
        if (!canTrackFeedActivity) return

        // The remote top IDs are refreshed before the server call, so they change even if that
        // request fails.
        updateRemoteTopFeedIds(feedInstance)
        val instanceFeed = feedInstance.getTopFeedIds()

        if (canTrackFeedActivity)
            // The remote last-seen IDs change only after the server accepts the update. A failure
            // leaves the previous last-seen IDs in place.
            NetworkPresenter.updateSpaceLastSeen(
                MBApplication.mainActivity,
                parentId,
                instanceFeed,
                { updateRemoteLastSeen(instanceFeed) },
                { }
            )
    }

    override fun trackNewActivityBadgeDismissed() {
        // Server time is used, so the throttle window does not depend on the device clock.
        lastNewActivityBadgeDismiss = TimeKeeper.getInstance().serverTimeMillis
    }

    override val shouldNewActivityBeThrottled: Boolean
        get() {
            if (lastNewActivityBadgeDismiss <= -1) return false

            val currentTime = TimeKeeper.getInstance().serverTimeMillis
            // For example, a dismiss at 1,000,000 ms and a current time of 1,030,000 ms give 30
            // seconds. With a 60-second throttle the badge stays hidden.
            val secondsFromLastDismiss = TimeKeeper.getDateDiff(lastNewActivityBadgeDismiss, currentTime, TimeUnit.SECONDS)
            val isNewActivityHidden =  secondsFromLastDismiss < AppConfig.getNewActivityThrottleSeconds()
            val newActivityThrottleSeconds = AppConfig.getNewActivityThrottleSeconds()

            Timber.d("Last badge dismiss timestamp: $lastNewActivityBadgeDismiss, time since last dismiss: $secondsFromLastDismiss seconds, throttle server value: $newActivityThrottleSeconds seconds, should throttle? $isNewActivityHidden")
            return isNewActivityHidden
        }
}
