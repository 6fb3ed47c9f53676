package com.syrino.android.features.settings.adapters

import android.view.View
import com.syrino.android.ui.adapters.holders.MNViewHolder
import com.syrino.android.ui.components.NavigationButtonComponent

/**
 * Holds one default navigation button tied to a single row view.
 */
class `SettingsPurchaseListItemAdapter$BodyAdapter$BodyViewHolder` : MNViewHolder {
    val component = NavigationButtonComponent.forDefault()

    /**
     * The button is attached to the row view once, when the holder is created.
     */
    constructor(itemView: View) : super(itemView) {
        component.attachRootView(itemView)
    }
}
