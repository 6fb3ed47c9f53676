package productlist

import android.view.ViewGroup
import app.settings.handlers.SpaceAboutActions
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.extensions.inflate
import com.syrino.android.features.payments.adapters.ProductListItemAdapter.BodyAdapter.BodyViewHolder

/**
 * Rows of a bundle's product list: each space is shown as a product list item, and a tap opens the
 * space's about page in bundled product mode.
 */
class ProductListItemDelegate
    : AbsListItemAdapterDelegate<OwnableSpace, OwnableSpace, BodyViewHolder>()
{
    // Returns true for every item, so each OwnableSpace in the list is bound here.
    override fun isForViewType(item: OwnableSpace, items: MutableList<OwnableSpace>, position: Int): Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup): BodyViewHolder
    {
        return BodyViewHolder(parent.inflate(R.layout.component_product_list_item))
    }

    override fun onBindViewHolder(
        item: OwnableSpace,
        holder: BodyViewHolder,
        payloads: MutableList<Any>
    ) {
        val model = holder.component.model
        model.updateFromSpace(item, holder.itemView.context)
        model.setOnClickHandler(SpaceAboutActions(2, item))
        model.markDirty()

        holder.component.renderAndPopulate()
    }
}
