/*
 * Shows each SettingsPurchase as a navigation row. The row has the purchase's avatars, a title of
 * up to two lines and a past-due badge when isPastDue reports it. Every bind rewrites the model,
 * marks it dirty and then renders it.
 */
package app.settings.adapters

import android.view.ViewGroup
import app.R
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.syrino.android.extensions.inflate
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.settings.adapters.SettingsPurchaseListItemAdapter.BodyAdapter.BodyViewHolder
import com.syrino.android.models.view.BadgeModel

class PurchaseAdapterDelegate
    : AbsListItemAdapterDelegate<SettingsPurchase, SettingsPurchase, BodyViewHolder>()
{
    // Returning true sends every item in the list to this delegate.
    override fun isForViewType(item: SettingsPurchase, items: MutableList<SettingsPurchase>, position: Int): Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup): BodyViewHolder
    {
        return BodyViewHolder(parent.inflate(R.layout.mn_component_navigation))
    }

    override fun onBindViewHolder(
        item: SettingsPurchase,
        holder: BodyViewHolder,
        payloads: MutableList<Any>
    ) {
        val s = item
        val vh = holder

        val model = vh.component.model
        model.avatars = s.getAvatars()
        // The title is resolved with the row's context before it goes into the model.
        model.title = s.getTitle().get(holder.itemView.context)
        model.titleMaxLines = 2

        // The else branch clears the badge because holders are recycled. Without it, a row could
        // keep the past-due badge of an earlier purchase.
        if (s.isPastDue())
        {
            model.badge = BadgeModel.createSettingsPastDueBadge()
        }
        else model.clearBadge()
        model.markDirty()

        vh.component.model.onClickHandler = { vh to s }
        vh.component.renderAndPopulate()
    }
}
