/*
 * Binds each NotificationSettingsData into a switch row. onCreateViewHolder inflates the row
 * layout into a BodyViewHolder. onBindViewHolder copies the label, description and value into the
 * component's model, tags the model with the item id, sends clicks to the item's toggleListener
 * and then renders.
 */
package app.settings.adapters

import android.view.ViewGroup
import app.R
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.extensions.inflate
import com.syrino.android.features.settings.adapters.SettingsNotificationsListItemAdapter.BodyAdapter.BodyViewHolder

class NotificationSettingsAdapterDelegate
    : AbsListItemAdapterDelegate<NotificationSettingsData, NotificationSettingsData, BodyViewHolder>()
{
    // Returning true makes this delegate claim every item in the list.
    override fun isForViewType(item: NotificationSettingsData, items: MutableList<NotificationSettingsData>, position: Int): Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup): BodyViewHolder
    {
        return BodyViewHolder(parent.inflate(R.layout.mn_component_settings_switch))
    }

    override fun onBindViewHolder(
        item: NotificationSettingsData,
        holder: BodyViewHolder,
        payloads: MutableList<Any>
    ) {
        val model = holder.component.model
        model.title = item.label
        model.description = item.description
        model.toggled = item.value
        model.setDataTag(item.id)
        // The fields are set before the model is marked dirty, so the render below shows the new
        // values.
        model.markDirty()

        // The lambda captures this holder, so toggleListener gets both the click argument and the
        // row that was tapped.
        holder.component.model.onClickHandler = { item.toggleListener(it, holder) }
        holder.component.renderAndPopulate()
    }
}
