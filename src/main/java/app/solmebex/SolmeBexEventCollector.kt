/*
 * Reacts to app events for an open collection screen. Collection events are matched by id against
 * fragment.collection; they either leave the screen with a toast or refresh the title and
 * empty-state text. Space events edit the items of fragment.pagingModel and notify the adapter row
 * by row. Events of any other type fall through the when and are ignored.
 */
package app.solmebex

import com.syrino.android.app.events.Event
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.extensions.getNavigationBus
import com.syrino.android.features.flexspaces.api.SolmeBexCollectionDeletedEvent
import com.syrino.android.features.flexspaces.api.SolmeBexCollectionUpdatedEvent
import com.syrino.android.features.flexspaces.api.SpaceDeletedEvent
import com.syrino.android.features.flexspaces.api.SpaceUpdatedEvent
import com.syrino.android.features.flexspaces.api.UserJoinedSpaceEvent
import com.syrino.android.features.flexspaces.fragments.SolmeBexCollectionFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.RecyclerModel
import kotlinx.coroutines.flow.FlowCollector

class SolmeBexEventCollector(
    val fragment: SolmeBexCollectionFragment
) : FlowCollector<Event> {
    override suspend fun emit(event: Event) {
        when (event) {
            is SolmeBexCollectionDeletedEvent -> {
                if (event.collection.getId() == fragment.collection.getId()) {
                    // string resource id of the "collection deleted" toast
                    ToastUtil.showNeutral(2131952045)
                    // After the toast, navigation pops back to the network root, since the
                    // screen's collection no longer exists.
                    fragment.getNavigationBus().send(PopToNetworkRoot())
                }
            }
            is SolmeBexCollectionUpdatedEvent -> {
                if (event.collection.getId() == fragment.collection.getId()) {
                    val model = fragment.titleComponent.model as TitleModel
                    // The title is read from fragment.collection, and markDirty follows each
                    // change so the component redraws.
                    model.setTitle(fragment.collection.getName())
                    model.markDirty()
                    val recyclerModel = fragment.recyclerComponent.model as RecyclerModel
                    recyclerModel.setEmptyStateText(fragment.emptyStateText)
                    recyclerModel.markDirty()
                }
            }
            is SpaceUpdatedEvent -> {
                // Spaces of other kinds are ignored; only a SolmeBex can be placed into the list.
                val solmeBex = event.space as? SolmeBex
                if (solmeBex != null) {
                    fragment.pagingModel.replaceSpace(solmeBex)
                }
            }
            is SpaceDeletedEvent -> {
                val model = fragment.pagingModel
                val position = model.items.indexOfFirst {
                    (it as SearchResultData).isSolmeBex() && it.solmeBex.id == event.spaceId
                }
                val adapter = model.fragment.componentAdapter
                // Removal and notifyItemRemoved happen only when the space is loaded, keeping the
                // adapter in step with items.
                if (position >= 0) {
                    model.items.removeAt(position)
                    adapter.notifyItemRemoved(adapter.getAdapterIndex(position))
                }
            }
            is UserJoinedSpaceEvent -> {
                // SolmeBex.get supplies the space by id to replaceSpace, which does nothing when
                // that space is not in the list.
                fragment.pagingModel.replaceSpace(SolmeBex.get(event.spaceId))
            }
        }
    }
}
