/*
 * Runs feed refresh steps for a FeedComposite as serializable MNActions picked by variant.
 * Variants 0 and 1 ask the model for a hard refresh and pass a follow-up instance of this class as
 * its callback. Variant 2 then redraws the whole adapter. Variant 3 also switches off the
 * recycler's refreshing state.
 */
package app.feed.bindings

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.shared.FeedComposite
import java.io.Serializable

class FeedRefreshAction(
    private val composite: FeedComposite,
    private val variant: Int,
) : MNAction, Serializable {
    override fun runThrows() {
        when (variant) {
            // Variants 0 and 1 refresh the model and then update the list through variants 2 and 3
            0 -> composite.model.signalHardRefresh(FeedRefreshAction(composite, 2))
            1 -> composite.model.signalHardRefresh(FeedRefreshAction(composite, 3))
            2 -> composite.componentAdapter.notifyDataSetChanged()
            else -> {
                composite.componentAdapter.notifyDataSetChanged()
                // Only the path through variant 1 reaches this branch, so only that path clears
                // the refreshing state.
                composite.recyclerComponent.toggleRecyclerRefreshing(false)
            }
        }
    }
}
