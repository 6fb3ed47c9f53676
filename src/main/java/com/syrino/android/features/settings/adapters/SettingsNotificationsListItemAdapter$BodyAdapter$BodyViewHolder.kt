package com.syrino.android.features.settings.adapters

import android.view.View
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.ui.adapters.holders.MNViewHolder

/**
 * Holds one switch component tied to a single row view.
 */
class `SettingsNotificationsListItemAdapter$BodyAdapter$BodyViewHolder` : MNViewHolder {
    val component = SettingsSwitchComponent(SettingsSwitchModel())

    /**
     * The component is attached to the row view once, when the holder is created.
     */
    constructor(itemView: View) : super(itemView) {
        component.attachRootView(itemView)
    }
}
