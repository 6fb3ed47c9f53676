package com.syrino.android.data.json

import app.callbacks.dispatch.FeatureCallbackDispatcher
import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.settings.adapters.SettingsNotificationsListItemAdapter
import com.syrino.android.features.settings.components.SettingsSwitchModel

/**
 * One notification switch of the settings screen (per space): its label and whether it is on.
 */
class NotificationSettingsData : JsonData()
{
    @JvmField @SerializedName("id")            var id: String = ""
    @JvmField @SerializedName("name")          var name: String = ""
    @JvmField @SerializedName("description")   var descriptionText: String = ""
    @JvmField @SerializedName("value")         var value: Boolean = false

    val label: MNString
        get() = MNString.fromString(name)

    val description: MNString
        get() = MNString.fromString(descriptionText)

    /** Sends the switch's new state for this setting (see FeatureCallbackDispatcher case 20). */
    fun toggleListener(model: SettingsSwitchModel, holder: SettingsNotificationsListItemAdapter.BodyAdapter.BodyViewHolder)
    {
        FeatureCallbackDispatcher(this, holder, 20).accept(model)
    }

    override fun isEmpty(): Boolean = id.isEmpty()
}
