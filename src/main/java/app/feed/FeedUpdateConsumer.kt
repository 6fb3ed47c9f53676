/*
 * Handles one of two outcomes of fetching a space for a realtime feed update, chosen by action.
 * Action 0 receives the fetched OwnableSpace and updates its feed state; any other value receives
 * a CommandError and only logs.
 */
package app.feed

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.FeedUpdateData
import timber.log.Timber
import java.io.Serializable

class FeedUpdateConsumer(private val data: FeedUpdateData, private val action: Int) : MNConsumer<Any?>,
    Serializable {
    override fun acceptThrows(item: Any?) {
        when (action) {
            0 -> {
                (item as OwnableSpace).feedFeature.updateRemoteLastSeen(data)
                // The activity check runs when no remote top feed ids are known yet, or when new
                // activity is already flagged. If ids exist and no activity is flagged, nothing
                // more happens.
                if (item.feedFeature.remoteTopFeedIds.isEmpty()) {
                    item.feedFeature.checkFeedForNewActivity()
                } else if (item.feedFeature.hasFeedNewActivity) {
                    item.feedFeature.checkFeedForNewActivity()
                }
            }
            else -> {
                item as CommandError
                Timber.w("Failed fetching Space ${data.spaceId} in Feed.realtimeFeedUpdate()")
            }
        }
    }
}
