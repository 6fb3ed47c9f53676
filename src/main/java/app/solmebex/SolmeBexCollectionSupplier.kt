/*
 * Supplies values that the collection fragment needs, chosen by actionType: the collection looked
 * up by its argument id in the current network, a ComponentAdapter bound to the fragment's paging
 * model and lifecycle scope, or a screen-view analytics model.
 */
package app.solmebex

import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.flexspaces.api.SolmeBexCollection
import com.syrino.android.features.flexspaces.fragments.SolmeBexCollectionFragment
import com.syrino.android.ui.components.recycler.ComponentAdapter

// actionType 0 supplies the collection, 1 the adapter, anything else the analytics model
class SolmeBexCollectionSupplier(
    val fragment: SolmeBexCollectionFragment,
    val actionType: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (actionType) {
            0 -> {
                // A missing argument falls back to -1; an id not in the current network gives
                // SolmeBexCollection.EMPTY, never null.
                val collectionId =
                    fragment.getArgumentSafe("collection_id", -1L).toLong()
                return Network.current().solmeBexCollections
                    .firstOrNull { it.getId() == collectionId }
                    ?: SolmeBexCollection.EMPTY
            }

            1 -> {
                // Needs the fragment to be attached, since requireContext throws otherwise.
                return ComponentAdapter.create(
                    fragment.lifecycleScope,
                    fragment.pagingModel,
                    fragment.requireContext()
                )
            }

            else -> {
                // Reads fragment.collection and detects EMPTY by id; in that case it returns null,
                // so no screen-view event is built for a collection that was not found.
                val collection = fragment.collection
                return if (collection.getId() != SolmeBexCollection.EMPTY.getId()) {
                    ViewScreenAnalyticsEventModel(
                        ViewScreenEvent.SPACES_COLLECTION,
                        ObjectType.FLEX_SPACE_COLLECTION,
                        collection.getId().toString()
                    )
                } else {
                    null
                }
            }
        }
    }
}
