/*
 * Shows a single footer row with a bundle's prices. Each bind refreshes the component's model from
 * the bundle, marks it dirty and renders it.
 */
package productlist

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.extensions.inflate
import com.syrino.android.features.payments.adapters.ProductListItemAdapter.FooterAdapter.FooterViewHolder

/**
 * Footer of a bundle's product list: one row with the bundle's prices.
 */
class ProductListFooterAdapter(private val bundle: BundleThinData) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    /**
     * Always exactly one row, so onBindViewHolder only ever sees position 0.
     */
    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        return FooterViewHolder(parent.inflate(R.layout.component_product_list_item_price))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        // The cast holds because onCreateViewHolder only returns FooterViewHolder.
        val footerHolder = holder as FooterViewHolder
        val model = footerHolder.component.model
        model.updateFromBundle(holder.itemView.context, bundle)
        model.markDirty()

        footerHolder.component.renderAndPopulate()
    }
}
