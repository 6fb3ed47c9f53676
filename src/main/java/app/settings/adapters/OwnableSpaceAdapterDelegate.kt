/*
 * Shows each OwnableSpace as a navigation row with one avatar and the space's name.
 * onCreateViewHolder inflates the navigation layout, and every bind rewrites the model and then
 * renders it.
 */
package app.settings.adapters

import android.view.ViewGroup
import app.R
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.extensions.inflate
import com.syrino.android.features.settings.adapters.SettingsProductListItemAdapter.BodyAdapter.BodyViewHolder

class OwnableSpaceAdapterDelegate
    : AbsListItemAdapterDelegate<OwnableSpace, OwnableSpace, BodyViewHolder>()
{
    // Returning true sends every item in the list to this delegate.
    override fun isForViewType(item: OwnableSpace, items: MutableList<OwnableSpace>, position: Int): Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup): BodyViewHolder
    {
        return BodyViewHolder(parent.inflate(R.layout.mn_component_navigation))
    }

    override fun onBindViewHolder(
        item: OwnableSpace,
        holder: BodyViewHolder,
        payloads: MutableList<Any>
    ) {
        val model = holder.component.model
        // The avatar URL is resolved with the row's context. The list is replaced with a single
        // avatar on each bind, so a recycled row keeps no avatars from its last item.
        model.avatars = arrayListOf<AvatarItem>(AvatarUrlItem(item.avatarUrl.get(holder.itemView.context)))
        model.title = item.name
        // The model is marked dirty only after all fields are set, so renderAndPopulate draws the
        // new avatar and title together.
        model.markDirty()

        holder.component.renderAndPopulate()
    }
}
