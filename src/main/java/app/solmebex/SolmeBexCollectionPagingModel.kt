/*
 * Pages forward through the spaces of one collection shown by SolmeBexCollectionFragment. Each
 * next-page load runs SolmeBexLoadPageLambda, which calls fetchSpaces with the current page
 * number. appendPage filters a returned list, appends it to items and advances the page.
 * replaceSpace swaps a single entry in place and notifies the fragment's adapter. clear must reset
 * both the list and the page counter so the next load starts again from page 1.
 */
package app.solmebex

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.models.generic.ListIndexablePageableModel
import com.syrino.android.data.models.query.BundleQueryOptions
import com.syrino.android.features.flexspaces.fragments.SolmeBexCollectionFragment
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.lambdas2.MultiActionConsumer
import network.results.DeferredResultConsumer

class SolmeBexCollectionPagingModel(
    val fragment: SolmeBexCollectionFragment
) : ListIndexablePageableModel<SearchResultData>() {

    /**
     * There is no previous-page strategy, so loading only moves forward.
     */
    override val previousPageLoadStrategy: PageLoadStrategy? = null
    override val nextPageLoadStrategy =
        PageLoadStrategy(SolmeBexLoadPageLambda(this, fragment))
    /**
     * One-based number of the next server page to request; only appendPage advances it and only
     * clear resets it.
     */
    private var page: Int = 1

    override fun clear() {
        super.clear()
        this.nextPageLoadStrategy.clear()
        this.page = 1
    }

    companion object {

        // Keeps only spaces and galleries, then advances to the next page
        @JvmStatic
        fun appendPage(
            model: SolmeBexCollectionPagingModel,
            consumer: DeferredResultConsumer,
            solmeBexList: ListData<*>
        ) {
            @Suppress("UNCHECKED_CAST")
            val spaces = solmeBexList.items as List<SearchResultData>
            val items = ArrayList<SearchResultData>()

            for (result in spaces) {
                if (result.isSolmeBex()) {
                    result.toSolmeBex()
                    items.add(result)
                } else if (result.isGallery()) {
                    items.add(result)
                }
            }

            model.items.addAll(items)
            // The page advances by one per response even when filtering keeps none of the results:
            // 10 results containing 7 spaces and galleries add 7 items and move page from 1 to 2.
            model.page++

            consumer.accept(items)
        }

        @JvmStatic
        fun fetchSpaces(
            model: SolmeBexCollectionPagingModel,
            handler: SubscriptionHandler,
            onSuccess: DeferredResultConsumer,
            onFailure: DeferredResultConsumer
        ) {
            val pagingModel = model
            val fragment = pagingModel.fragment

            // Requests 10 results per page for the collection's id, passing the approval and
            // profile-question gate types.
            NetworkPresenter.getSolmeBexCollectionSpaces(
                handler,
                fragment.collection.getId(),
                pagingModel.page,
                10,
                arrayOf(
                    BundleQueryOptions.InternalBundleGateType.APPROVAL.gateType,
                    BundleQueryOptions.InternalBundleGateType.PROFILE_QUESTIONS.gateType,
                ),
                MultiActionConsumer(pagingModel, onSuccess, 9),
                MultiActionConsumer(onFailure, fragment, 10)
            )
        }
    }

    fun replaceSpace(updated: SolmeBex) {
        val position = items.indexOfFirst { (it as SearchResultData).isSolmeBex() && it.solmeBex.id == updated.id }
        // A space that is not in the loaded list is ignored.
        if (position < 0) return
        items.removeAt(position)
        items.add(position, updated.toSearchResultData())
        val adapter = fragment.componentAdapter
        // The model index is converted with getAdapterIndex before notifying, because the adapter
        // is addressed by its own indices.
        adapter.notifyItemChanged(adapter.getAdapterIndex(position))
    }
}
