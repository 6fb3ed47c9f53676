/*
 * Adapter for a paged list of search results over OwnableSpace items. The constructor passes the
 * infinite-loading provider to the MNAdapter base, then registers one body delegate and sets a
 * footer built from the bundle data. The nested classes only hold view holders, and each holder
 * wraps its item view in a component backed by a fresh model.
 */
package com.syrino.android.features.payments.adapters

import android.view.View

import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.features.content.shared.ProductListItemComponent
import com.syrino.android.features.content.shared.ProductListItemModel
import com.syrino.android.features.content.shared.ProductListItemPriceComponent
import com.syrino.android.features.content.shared.ProductListItemPriceModel
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.adapters.MNAdapter
import com.syrino.android.ui.adapters.holders.MNViewHolder

import productlist.ProductListFooterAdapter
import productlist.ProductListItemDelegate

class ProductListItemAdapter(
    bundleData: BundleThinData,
    infiniteLoadingProvider: InfiniteLoadingProvider<ListData<SearchResultData>>
) : MNAdapter<OwnableSpace, ListData<SearchResultData>>(infiniteLoadingProvider) {

    init {
        bodyManager.addDelegate(ProductListItemDelegate())

        // The footer is built once from the constructor's bundleData, so that bundle backs it for
        // the adapter's lifetime unless footer is reassigned.
        footer = ProductListFooterAdapter(bundleData)
    }

    class BodyAdapter {
        class BodyViewHolder(itemView: View) : MNViewHolder(itemView) {
            /**
             * Each holder creates its own component and model and attaches itemView once, when the
             * holder is created, so a recycled holder keeps the same component.
             */
            val component = ProductListItemComponent(ProductListItemModel()).apply {
                attachRootView(itemView)
            }
        }
    }

    class FooterAdapter {
        class FooterViewHolder(itemView: View) : MNViewHolder(itemView) {
            /**
             * Same pattern as the body holder, but with the price component and its model.
             */
            val component = ProductListItemPriceComponent(ProductListItemPriceModel()).apply {
                attachRootView(itemView)
            }
        }
    }
}
