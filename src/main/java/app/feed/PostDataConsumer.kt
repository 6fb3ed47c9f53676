/*
 * Handles a saved post's PostData: it refreshes the existing card, or places a new post in the
 * feed, and then runs the callback. For a new post, filters and sorting are cleared in the space
 * feed instances of the current network and of the post's space, and any instance that changed is
 * marked stale. The card is stored directly only when nothing was cleared. A toast confirms
 * creation only for new posts whose status is "posted".
 */
package app.feed

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.PostData
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.models.utils.ToastUtil
import java.io.Serializable

class PostDataConsumer(
    private val updatingExisting: Boolean,
    private val spaceId: Long,
    private val callback: MNAction
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(postData: Any?) {
        postData as PostData

        when {
            updatingExisting -> {
                // If no card with this id is loaded, nothing is updated, but the callback below
                // still runs.
                Feed.getPostCard(postData.id)?.apply {
                    updateFromPostData(postData)
                    Feed.refreshCard(this)
                }
            }
            else -> {
                val hasClearedFilters = clearFiltersFromSpaceFeedInstances()
                if (!hasClearedFilters) {
                    Feed.storeCard(FeedCard.createFromPostData(postData), true)
                }
            }
        }

        if (!updatingExisting && postData.status == "posted") {
            ToastUtil.showDefault(R.string.post_created)
        }
        // The callback runs on every path, after any toast.
        this.callback.run()
    }

    private fun clearFiltersFromSpaceFeedInstances(): Boolean {
        var clearedAny = false
        val instances = Feed.getInstancesForSpaceFeed(Network.current()
            .id, -1L)
        for (instance in instances) {
            // Only SpaceFeedQuery instances can clear filters; other query types are skipped.
            if (instance.query !is SpaceFeedQuery) continue

            val didClear = (instance.query as SpaceFeedQuery).clearFiltersAndSorting()
            if (didClear) {
                instance.signalCollectionStale()
                clearedAny = true
            }
        }

        // The post's own space is handled only when it differs from the current network, so the
        // same instances are not processed twice.
        if (Network.current().id != spaceId) {
            val instancesFromPostSpaceId = Feed.getInstancesForSpaceFeed(spaceId, -1L)
            for (instance in instancesFromPostSpaceId) {
                if (instance.query !is SpaceFeedQuery) continue

                val didClear = (instance.query as SpaceFeedQuery).clearFiltersAndSorting()
                if (didClear) {
                    instance.signalCollectionStale()
                    clearedAny = true
                }
            }
        }

        return clearedAny
    }
}
